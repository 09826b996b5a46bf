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

/**
 * Shrinks the composed image to width/scale by height/scale and draws it back at full size. Scale
 * rises from 1 to getTimerCountMAX and then falls back to 1.
 */
public final class PixelateEffect extends AbstractLayer
{
	//Running flag
	private boolean running = true;
	//Reversing Flag (using pixelate)
	private boolean reversing = false;
	//Block size
	private int scale = 1;
	private int blockWidth = 1;
	private int blockHeight = 1;
	//Image Picture
	private Image image = null;
	//Pixels
	private int[] pixels = null;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public PixelateEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			//Initialize Pixelate
			this.image = ImageUtil.composeImage( this.container.getImageName(), this.container.getColor(), this.container.getImageBeanArray(), this.width, this.height );
			this.pixels = new int[this.width*this.height];

			//Pixel Grab
			try
			{
				PixelGrabber pg = new PixelGrabber( this.image, 0, 0, this.width, this.height, this.pixels, 0, this.width );
				pg.grabPixels();
			}
			catch( Exception e )
			{
				// If grabbing fails, the exception is only logged and pixels keep their zero
				// values.
				DebugManager.logException(e);
			}
		}//if
	}//PixelateEffect
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.image != null )
		{
			g.drawImage( this.image, 0, 0, this.width, this.height, null );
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
		return this.running;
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
		
		//최대 배율에 도달하면
		if( !this.reversing && this.scale == this.container.getTimerCountMAX() )
		{
			//리버스 시작
			this.reversing = true;
		}
		//모자이크 리버스가 종료되면
		else if( this.reversing && this.scale == 1 )
		{
			// The reverse scan below still runs, but with running false no image is rebuilt and
			// the timer is not restarted.
			this.running = false;
		}
		
		//다음레벨처리(블록 크기가 실제로 바뀌는 다음 배율을 찾는다)
		if( !this.reversing )
		{
			int max = this.container.getTimerCountMAX();
			int step = this.container.getTimerCountIntA();
			int t_scale = this.scale;
			boolean searching = true;
			// Skip scales that give the same block size, so every tick changes the picture. Width
			// 100 gives 2 for every scale from 34 to 50. The scan stops at max regardless.
			while( searching )
			{
				t_scale += step;
				if( t_scale >= max )
				{
					t_scale = max;
				}
				if( this.blockWidth != ( this.width/t_scale ) && ( this.width/t_scale ) != 0 )
				{
					searching = false;
				}
				if( this.blockHeight != ( this.height/t_scale ) && ( this.height/t_scale ) != 0 )
				{
					searching = false;
				}
				if( t_scale == max )
				{
					searching = false;
				}
			}//while
			if( t_scale <= 0 )
			{
				t_scale = 1;
			}
			this.scale = t_scale;
		}
		else
		{
			int step = this.container.getTimerCountIntA();
			int t_scale = this.scale;
			boolean searching = true;
			while( searching )
			{
				t_scale -= step;
				if( t_scale <= 1 )
				{
					t_scale = 1;
				}
				if( this.blockWidth != ( this.width/t_scale ) && ( this.width/t_scale ) != 0 )
				{
					searching = false;
				}
				if( this.blockHeight != ( this.height/t_scale ) && ( this.height/t_scale ) != 0 )
				{
					searching = false;
				}
				if( t_scale == 1 )
				{
					searching = false;
				}
			}//while
			if( t_scale <= 0 )
			{
				t_scale = 1;
			}
			this.scale = t_scale;
		}//if
		
		if( this.running )
		{
			this.blockWidth = this.width/this.scale;
			if( this.blockWidth <= 0 )
			{
				this.blockWidth = 1;
			}
			this.blockHeight = this.height/this.scale;
			if( this.blockHeight <= 0 )
			{
				this.blockHeight = 1;
			}
			
			/*
			 * Pixelate operation 
			 * Resize the image (down) and re-renders it back to its
			 * original size while retaining the smaller image size.
			 */
			int[] newpixels = new int[this.blockWidth*this.blockHeight];
			int index = 0;
			for( int y=0; y<this.blockHeight; y++ )
			{
				for( int x=0; x<this.blockWidth; x++ )
				{
					// Nearest-neighbour sample. The source row is floored before it is multiplied
					// by the stride. Width 100 with blockWidth 10 samples columns 0, 10, ... 90.
					newpixels[index++] = this.pixels[y*this.height/this.blockHeight*this.width+x*this.width/this.blockWidth];
				}
			}
			this.image = Toolkit.getDefaultToolkit().createImage( new MemoryImageSource( this.blockWidth, this.blockHeight, newpixels, 0, this.blockWidth ) );

			//Re-Running
			this.timer.restart();
		}
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.image = null;
		this.pixels = null;
	}//onStop

}//end class PixelateEffect
