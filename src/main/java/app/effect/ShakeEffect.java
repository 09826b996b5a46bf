package app.effect;

import app.base.AbstractLayer;
import app.core.ImageUtil;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;

public final class ShakeEffect extends AbstractLayer
{
	private int tickCount = 0;
	private boolean active = true;
	//Effect
	private int offsetX = 0;
	private int offsetY = 0;
	//Pictures
	private Image image = null;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public ShakeEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		if( this.container != null )
		{
			this.image = ImageUtil.composeImage( this.container.getImageName(), this.container.getColor(), this.container.getImageBeanArray(), this.width, this.height );
		}
	}//ShakeEffect
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.active )
		{
			try
			{
				g.drawImage( this.image, this.offsetX, this.offsetY, null );
			}
			catch( java.lang.InternalError e )
			{
				//출력 중 발생하는 내부 오류는 무시한다.
			}
		}
		else
		{
			g.drawImage( this.image, 0, 0, null );	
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
		
		this.tickCount++;
		if( this.tickCount >= this.container.getTimerCountMAX() )
		{
			this.tickCount = this.container.getTimerCountMAX();
			this.offsetX = 0;
			this.offsetY = 0;
			//shake를 중지한다.
			this.active = false;
			return;
		}

		if( this.container.getOptionType() == 0 || 1 == this.container.getOptionType() )
		{
			this.offsetX = (int) ( (0.5 - Math.random() )*this.container.getOptionLevel() );
		}
		if( this.container.getOptionType() == 0 || 2 == this.container.getOptionType() )
		{
			this.offsetY = (int) ( (0.5 - Math.random() )*this.container.getOptionLevel() );
		}
		this.timer.restart();
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
	}//onStop

}//end class ShakeEffect
