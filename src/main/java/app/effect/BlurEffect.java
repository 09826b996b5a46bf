package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import app.log.DebugManager;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public final class BlurEffect extends AbstractLayer
{
	//Ticker count
	private int count = 0;
	//Image (Applied Blur)
	private Image blurredImage = null;
	//Variable for Blur
	private int[] pixels = null;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public BlurEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			//Initialize Blur
			this.blurredImage = ImageUtil.composeImage( this.container.getImageName(), this.container.getColor(), this.container.getImageBeanArray(), this.width, this.height );
			this.pixels = new int[this.width*this.height];

			//######## 블러처리
			if( this.container.getTimerCountIntA() >= this.container.getTimerCountMAX() )
			{
				//최대값으로 제한하고 한 번만 블러처리
				this.count = this.container.getTimerCountMAX();
			
				//Blur Image
				applyBlur();
			}
			else
			{
				this.count = this.container.getTimerCountIntA();

				//count 횟수만큼 블러를 적용한다.
				for( int i=0; i<this.count; i++ )
				{
					applyBlur();
				}
			}//if
		}//if
	}//BlurEffect
	
	/**
	 * 블러처리
	 */
	private void applyBlur()
	{
		if( this.blurredImage != null )
		{
			//Pixelgrabber
			try
			{
				PixelGrabber pg = new PixelGrabber( this.blurredImage, 0, 0, this.width, this.height, this.pixels, 0, this.width );
				pg.grabPixels();
			}
			catch( InterruptedException e )
			{
				//Debug
				DebugManager.logException(e);
			}

			//블러(가장자리 픽셀은 범위 밖 접근 예외로 건너뛴다)
			for( int i=0; i<this.container.getOptionLevel(); i++ )
			{
				for( int j=0; j<this.width*this.height; j++ )
				{
					try
					{
						int c = ( this.pixels[j-this.width]&0xff0000 ) +
								( this.pixels[j-1]&0xff0000 ) +
								( this.pixels[j+1]&0xff0000 ) +
								( this.pixels[j+this.width]&0xff0000 );
						c = ( ( c/4 ) & 0xff0000 );
						int d = ( this.pixels[j-this.width]&0x00ff00 ) +
								( this.pixels[j-1]&0x00ff00 ) +
								( this.pixels[j+1]&0x00ff00 ) +
								( this.pixels[j+this.width]&0x00ff00 );
						d = ( ( d/4 ) & 0x00ff00 );
						int e = ( this.pixels[j-this.width]&0x0000ff ) +
								( this.pixels[j-1]&0x0000ff ) +
								( this.pixels[j+1]&0x0000ff ) +
								( this.pixels[j+this.width]&0x0000ff );
						e = ( ( e/4 ) & 0x0000ff );
						this.pixels[j] = 0xff000000 | c | d | e;
					}
					catch( Exception e )
					{
					}
				}//for
			}//for
			
			this.blurredImage = Toolkit.getDefaultToolkit().createImage( new MemoryImageSource( this.width, this.height, this.pixels, 0, this.width ) );
		}//if
	}//applyBlur
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.blurredImage != null )
		{			
			g.drawImage( this.blurredImage, 0, 0, this.width, this.height, null );
		}
	}//draw
	
	/**
	 * 동작중인지 체크
	 * 
	 * @return
	 */
	@Override
	public final boolean isAlive()
	{
		if( this.count >= this.container.getTimerCountMAX() )
		{
			return false;
		}
		return true;
	}//isAlive
	
	/**
	 * 실행
	 * 
	 * @param e ActionEvent
	 */
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		this.timer.stop();
		
		this.count++;
		if( this.count < this.container.getTimerCountMAX() )
		{
			applyBlur();
			if( this.timer != null )
			{
				this.timer.restart();
			}
		}//if
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.blurredImage = null;
		this.pixels = null;
	}//onStop

}//end class BlurEffect
