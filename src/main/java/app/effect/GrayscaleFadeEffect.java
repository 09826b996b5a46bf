/*
 * Converts the container's composed image to grayscale once, in the constructor, then fades it in
 * over timer ticks. Each tick adds the container's float step to alpha, which runs from 0 to 100.
 * The draw method turns alpha into a SRC_OVER opacity of alpha/100. Once alpha reaches 100,
 * isAlive returns false, the timer is not restarted, and the image is drawn fully opaque.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import app.log.DebugManager;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public final class GrayscaleFadeEffect extends AbstractLayer
{
	//Effect
	private float alpha = 0;
	//Picture
	private Image grayImage = null;
	//Picture
	private BufferedImage sourceImage = null;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public GrayscaleFadeEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			//################# 화면 합성
			sourceImage
				= ImageUtil.composeImage( this.container.getImageName(), this.container.getColor(), this.container.getImageBeanArray(), this.width, this.height );
			this.grayImage = this.sourceImage;

			//################# 그레이스케일
			int w = this.width;
			int h = this.height;
			int[] pixels = new int[w*h];
			try
			{
				// Reads the composed image into pixels row by row, with a scan width of w.
				PixelGrabber pg = new PixelGrabber( this.grayImage, 0, 0, w, h, pixels, 0, w );
				pg.grabPixels();
			}
			catch( InterruptedException e )
			{
				DebugManager.logException(e);
			}

			int p;
			int r;
			int g;
			int b;
			for( int i=0; i<w*h; i++ )
			{
				p = pixels[i];
				r = (0xff & (p>>16));
				g = (0xff & (p>>8));
				b = (0xff & (p));
				// Plain average of the three channels, e.g. r=30, g=60, b=90 gives 60. That value
				// is written to all three channels, and the alpha byte is forced to 0xff.
				p = ( r+g+b)/3;
				p = ( 0xff000000 | ( (0xff&p) <<16 ) | ( (0xff&p) <<8 ) | (0xff&p) );
				pixels[i] = p;
			}

			this.grayImage = Toolkit.getDefaultToolkit().createImage( new MemoryImageSource( w, h, pixels, 0, w ) );

			//증가량이 100 이상이면 처음부터 완전히 표시한다.
			if( this.container.getTimerCountFloatObject() >= 100f)
			{
				// A step of 100 or more would finish in one tick, so the image starts fully shown
				// and isAlive is false from the start.
				this.alpha = 100f;
			}
		}
	}//GrayscaleFadeEffect
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		// alpha is clamped to exactly 100f, so this equality test catches the finished state and
		// draws without touching the composite.
		if( 100f == this.alpha )
		{
			g.drawImage( this.grayImage, 0, 0, this.width, this.height, null );
			return;
		}
		// Maps the 0–100 scale to 0–1, e.g. alpha 25 gives opacity 0.25.
		g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f*this.alpha ) );
		g.drawImage( this.grayImage, 0, 0, this.width, this.height, null );
	}//draw
	
	/**
	 * 동작중인지 체크
	 * 
	 * @return
	 */
	@Override
	public final boolean isAlive()
	{
		if( this.alpha >= 100.0f )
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
		
		//alpha가 100을 넘지 않도록 제한
		if( this.alpha + this.container.getTimerCountFloatObject() > 100.0f)
		{
			this.alpha = 100.0f;
			return;
		}
		
		this.alpha += this.container.getTimerCountFloatObject();
		this.timer.restart();
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.grayImage = null;
		this.sourceImage = null;
	}//onStop

}//end class GrayscaleFadeEffect
