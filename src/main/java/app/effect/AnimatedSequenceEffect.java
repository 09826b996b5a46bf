package app.effect;

import app.base.AbstractLayer;
import app.core.ResourceLoader;
import container.LayerContainer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

public final class AnimatedSequenceEffect extends AbstractLayer
{
	//Resource Loader
	private ResourceLoader resources = null;
	//Images
	private BufferedImage[] frames = null;
	//Image Position
	private Point origin = null;
	//Effect
	private float alpha = 100.0f;
	//Frame Index
	private int frameIndex = -1;
	//Frame ticker
	private int frameTick = 0;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public AnimatedSequenceEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		//Resource Loader
		this.resources = ResourceLoader.getInstance();

		if( this.container != null )
		{
			//Image Array
			this.frames = new BufferedImage[this.container.getImageBeanArray().length];
			for( int i=0; i<this.container.getImageBeanArray().length; i++ )
			{
				//원점 좌표
				if( 0 == i )
				{
					//위치
					this.origin = new Point( this.container.getImageBeanArray()[0].getPointX(), this.container.getImageBeanArray()[0].getPointY() );
				}
				//이미지 읽기
				this.frames[i] = this.resources.getBufferedImage( "img", this.container.getImageBeanArray()[i].getImageName() );
			}//for
			
			//숨김 상태면 투명하게 시작
			if( !this.visible )
			{
				this.alpha = 0.0f;
			}
		}
	}//AnimatedSequenceEffect
	
	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		//투명도
		if( 0.0f != this.alpha && 100f != this.alpha )
		{
			g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f*this.alpha ) );
		}

		if( 0.0f != this.alpha )
		{
			if( this.frames != null )
			{
				if( this.frameIndex >= 0 )
				{
					//Display selected image
					g.drawImage( this.frames[this.frameIndex], this.origin.x, this.origin.y, null );
				}
			}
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
		return false;
	}//end isAlive
	
	/**
	 * 실행
	 * 
	 * @param e ActionEvent
	 */
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		this.timer.stop();
		
		this.frameTick++;
		if( this.frameTick >= this.container.getTimerCountMAX() )
		{
			this.frameTick = 0;
			//Control Animation Index Here
			if( this.frameIndex >= 0 )
			{
				if( this.frames != null )
				{
					if( this.frameIndex < this.frames.length-1 )
					{
						this.frameIndex++;
					}
					//루프
					else if( this.frameIndex >= this.frames.length-1 )
					{
						this.frameIndex = 0;
					}
				}
			}
		}
		//Fade in / Out
		if( this.visible )
		{
			//alpha가 100을 넘지 않도록 제한
			if( this.alpha + this.container.getTimerCountFloatObject() > 100.0f)
			{
				this.alpha = 100.0f;
			}
			else
			{
				this.alpha += this.container.getTimerCountFloatObject();
			}
		}
		else
		{
			//alpha가 0 미만이 되지 않도록 제한
			if( this.alpha - this.container.getTimerCountFloatObject() < 0.0f)
			{
				this.alpha = 0.0f;
			}
			else
			{
				this.alpha -= this.container.getTimerCountFloatObject();
			}
		}
		
		//Re-Running
		if( this.timer != null )
		{
			this.timer.restart();
		}
	}//actionPerformed

	/**
	 * 화면노출 설정
	 * 
	 * @param visible
	 */
	@Override
	public final void setVisible( boolean visible )
	{
		super.setVisible( visible );
		if( this.timer != null )
		{
			this.timer.stop();
			this.timer.restart();
		}
	}//setVisible
	
	/**
	 * 화면설정
	 */
	@Override
	public final void onRefresh()
	{
		this.frameIndex = 0;
		if( this.timer != null )
		{
			this.timer.restart();
		}
	}//onRefresh
	
	/**
	 * 화면시작(화면에진입)시 호출
	 * 
	 * @return 성공이면 null, 실패일 경우 실패정보
	 */
	@Override
	public final String onEnter()
	{
		if( this.visible )
		{
			if( this.timer != null )
			{
				this.timer.stop();
			}
		}
		
		//초기화 성공시(기본값)
		return null;
	}//onEnter

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.frames = null;
		this.origin = null;
		this.resources = null;
	}//onStop

}//end class AnimatedSequenceEffect
