package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

public final class FadeInOutEffect extends AbstractLayer
{
	//Image
	private Image image = null;
	//FadeIn / FadeOut
	private boolean fadingIn = true;
	//alpha value
	private float alpha = 0.0f;
	//Running flag
	private boolean running = true;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public FadeInOutEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			this.image = ImageUtil.composeImage( this.container.getImageName(), this.container.getColor(), this.container.getImageBeanArray(), this.width, this.height );
		}
	}//FadeInOutEffect
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.alpha > 0.0f )
		{
			//Alpha Composite
			g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f*this.alpha ) );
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
		
		//FadeInOut 방식체크
		if( this.fadingIn )//FadingIn
		{
			//알파 100을 넘으면 100으로 셋팅하고 페이딩아웃으로 변경
			if( this.alpha + this.container.getTimerCountIntA() > 100.0f)
			{
				this.alpha = 100.0f;
				this.fadingIn = false;
			}
			else
			{
				this.alpha += this.container.getTimerCountIntA();
			}
		}
		else
		{
			//Fadeout
			if( this.alpha - this.container.getTimerCountIntB() < 0.0f)
			{
				this.alpha = 0.0f;
				this.running = false;
			}
			else
			{
				this.alpha -= this.container.getTimerCountIntB();
			}
		}//if
		
		//동작중이면 타이머를 다시 기동한다.
		if( this.running )
		{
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
	}//onStop

}//end class FadeInOutEffect
