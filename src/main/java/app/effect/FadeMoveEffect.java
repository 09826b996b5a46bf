package app.effect;

import app.base.AbstractLayer;
import app.core.ResourceLoader;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

/**
 * Draws one image while fading its alpha and moving it from the first bean's point to the second's
 * over getTimerCountMAX ticks.
 */
public final class FadeMoveEffect extends AbstractLayer
{
	//Effect
	private float alpha = 0;
	private float alphaStep = 0;
	//Fade in mode flag
	private boolean fadingIn = true;
	//Image
	private BufferedImage image = null;
	//Render time ticker
	private int tickCount = 0;
	private boolean active = true;
	//Image Position
	private float x = 0;
	private float y = 0;
	private float endX = 0;
	private float endY = 0;
	private float stepX = 0;
	private float stepY = 0;
	private int imageWidth = 0;
	private int imageHeight = 0;

	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public FadeMoveEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			if( this.container.getImageBeanArray() != null )
			{
				// Exactly two beans are needed. The first gives the image, size and start point,
				// and the second gives only the end point. Otherwise image stays null and draw
				// paints nothing.
				if( this.container.getImageBeanArray().length == 2 )
				{
					//이미지 Loader
					ResourceLoader resources = ResourceLoader.getInstance();
					this.image = resources.getBufferedImage( "img", this.container.getImageBeanArray()[0].getImageName() );

					this.imageWidth = this.container.getImageBeanArray()[0].getWidth();
					// A bean size of 0 means the image's own size is used.
					if( this.imageWidth == 0 )
					{
						this.imageWidth = this.image.getWidth();
					}
					this.imageHeight = this.container.getImageBeanArray()[0].getHeight();
					if( this.imageHeight == 0 )
					{
						this.imageHeight = this.image.getHeight();
					}
					//시작 / 종료 위치
					this.x = this.container.getImageBeanArray()[0].getPointX();
					this.y = this.container.getImageBeanArray()[0].getPointY();
					this.endX = this.container.getImageBeanArray()[1].getPointX();
					this.endY = this.container.getImageBeanArray()[1].getPointY();

					//간격계산
					this.stepX = ( this.endX - this.x )/this.container.getTimerCountMAX();
					this.stepY = ( this.endY - this.y )/this.container.getTimerCountMAX();
				}
			}

			//페이드 없이 표시
			if( this.container.getOptionType() == 0 )
			{
				// Any other option type leaves alpha 0 with a step of 0, so the image stays
				// invisible.
				this.fadingIn = true;
				// Alpha is a percentage from 0 to 100, and draw scales it by 0.01.
				this.alpha = 100f;
				this.alphaStep = 0f;//처음부터 100%이므로 step 0정의
			}
			//FadeIn
			else if( 1 == this.container.getOptionType() )
			{
				this.fadingIn = true;
				this.alpha = 0f;
				// Over 20 ticks this is 5 per tick, reaching 100 on the last tick.
				this.alphaStep = 100f/this.container.getTimerCountMAX();
			}
			//FadeOut
			else if( 2 == this.container.getOptionType() )
			{
				this.fadingIn = false;
				this.alpha = 100f;
				this.alphaStep = 100f/this.container.getTimerCountMAX();
			}//if
		}//if
	}//FadeMoveEffect

	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.image == null )
		{
			return;
		}

		if( 100.0f == this.alpha && this.fadingIn )
		{
			g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f ) );
		}
		else if( 0.0f == this.alpha && !this.fadingIn )
		{
			g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.0f ) );
		}
		else
		{
			g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f*this.alpha ) );
		}
		
		try
		{
			//Display selected image
			g.drawImage( this.image, (int)this.x, (int)this.y, this.imageWidth, this.imageHeight, null );
		}
		catch( java.lang.InternalError e  )
		{
			//출력 중 발생하는 내부 오류는 무시한다.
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
		return this.active;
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
		
		if( this.fadingIn )	//Fading In
		{
			//alpha가 100을 넘지 않도록 제한
			if( this.alpha + this.alphaStep > 100.0f)
			{
				this.alpha = 100.0f;
			}
			else
			{
				this.alpha += this.alphaStep;
			}
		}
		else	//Fading Out
		{
			//alpha가 0 미만이 되지 않도록 제한
			if( this.alpha - this.alphaStep < 0.0f)
			{
				this.alpha = 0.0f;
			}
			else
			{
				this.alpha -= this.alphaStep;
			}
		}//if
		
		//마지막 단계 처리
		if( this.tickCount+1 >= this.container.getTimerCountMAX() )
		{
			this.tickCount = this.container.getTimerCountMAX();
			//종료 위치로 이동
			this.x = this.endX;
			this.y = this.endY;
			//화면을 종료시킨다.
			this.active = false;
			return;
		}
		else
		{
			//ticker+1
			this.tickCount++;
		}

		//X, Y 값 업데이트
		this.x += this.stepX;
		this.y += this.stepY;
		//화면동작중이면 타이머를 다시 기동한다.
		this.timer.restart();
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.image = null;
	}//onStop

}//end class FadeMoveEffect
