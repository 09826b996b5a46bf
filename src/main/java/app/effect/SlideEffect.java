package app.effect;

import app.base.AbstractLayer;
import app.core.ResourceLoader;
import app.core.SaveFileSweeper;
import container.LayerContainer;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

/**
 * Slides from the first bean's point to the last bean's point, paced by the sound sweeper's
 * progress, while cycling through all bean images as frames.
 */
public final class SlideEffect extends AbstractLayer
{
	//Resource Loader
	private ResourceLoader resources = null;
	//Images
	private BufferedImage[] frames = null;
	//Animation running status
	private boolean active = false;
	//Image Index
	private int frameIndex = 0;
	//Frame ticker
	private int frameTick = 0;
	//Size
	private int imageWidth = 0;
	private int imageHeight = 0;
	//Image Position
	private Point position = null;
	//Animation start point
	private Point startPoint = null;
	//Animation end point
	private Point endPoint = null;
	//Sliding step
	private Point stepDelta = null;
	//Sound Controller
	private SaveFileSweeper sound = null;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public SlideEffect( final LayerContainer container, final int width, final int height )
	{
		//부모클래스 초기화
		super( container, width, height );

		//Resource Loader
		this.resources = ResourceLoader.getInstance();

		if( this.container != null )
		{
			//이미지가 2개 미만이면 슬라이드하지 않는다.
			if( this.container.getImageBeanArray().length < 2 )
			{
				this.active = false;
				return;
			}
			this.active = true;

			//Image Array
			this.frames = new BufferedImage[this.container.getImageBeanArray().length];
			// Every bean becomes a frame. Only the first supplies the start point and size, and
			// only the last supplies the end point.
			for( int i=0; i<this.container.getImageBeanArray().length; i++ )
			{
				//이미지 셋팅
				this.frames[i] = this.resources.getBufferedImage( "img", this.container.getImageBeanArray()[i].getImageName() );

				//이미지 크기(처음부분에 설정)
				if( 0 == i )
				{
					//시작 위치
					this.startPoint = new Point( this.container.getImageBeanArray()[0].getPointX(), this.container.getImageBeanArray()[0].getPointY() );

					//이미지 크기 설정
					if( this.container.getImageBeanArray()[0].getWidth() == 0 )
					{
						this.imageWidth = this.frames[0].getWidth();
					}
					else
					{
						this.imageWidth = this.container.getImageBeanArray()[0].getWidth();
					}
					if( this.container.getImageBeanArray()[0].getHeight() == 0 )
					{
						this.imageHeight = this.frames[0].getHeight();
					}
					else
					{
						this.imageHeight = this.container.getImageBeanArray()[0].getHeight();
					}
				}
				//애니메이션 중지 좌표(맨 뒷부분에 설정)
				else if( i == this.container.getImageBeanArray().length-1 )
				{
					//종료 위치
					this.endPoint = new Point( this.container.getImageBeanArray()[i].getPointX(), this.container.getImageBeanArray()[i].getPointY() );
				}//if
			}//for
			
			//현재 위치 초기화
			this.position = new Point( this.startPoint.x, this.startPoint.y );
			//사운드 컨트롤러
			this.sound = new SaveFileSweeper( "sound" );

			//사운드 진행 단계당 이동량
			int x = ( this.endPoint.x - this.startPoint.x )/this.sound.getFileCount();
			int y = ( this.endPoint.y - this.startPoint.y )/this.sound.getFileCount();
			this.stepDelta = new Point( x,y );
		}
	}//SlideEffect
	

	/**
	 * 화면시작시 사운드를 시작한다.
	 */
	@Override
	protected final void onStart()
	{
		this.sound.start();
	}//onStart

	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		if( this.frames == null )
		{
			return;
		}
		try
		{
			//Display selected image
			g.drawImage( this.frames[this.frameIndex], this.position.x, this.position.y, this.imageWidth, this.imageHeight, null );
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
		// The frame advances every getTimerCountMAX ticks and wraps to 0 after the last.
		if( this.frameTick >= this.container.getTimerCountMAX() )
		{
			this.frameTick = 0;
			//Control Animation Index Here
			if( this.frameIndex >= 0 )
			{
				if( this.frames != null )
				{
					this.frameIndex++;
					if( this.frameIndex >= this.frames.length )
					{
						//Loop Control
						this.frameIndex = 0;
					}
				}
			}
		}
		
		//################### 사운드 처리
		//슬라이딩 처리(사운드 진행도 기준)
		if( this.sound.getFileCount() == this.sound.getProgress() )
		{
			// position becomes the endPoint object itself. Nothing writes to it afterwards because
			// the timer is not restarted.
			this.position = this.endPoint;
			this.active = false;
			//타이머를 재기동하지 않고 종료한다.
			return;
		}
		else
		{
			// Computed from the start point rather than accumulated, so extra ticks within one
			// sound step do not move the image.
			this.position.x = this.startPoint.x + ( this.stepDelta.x*this.sound.getProgress() );
			this.position.y = this.startPoint.y + ( this.stepDelta.y*this.sound.getProgress() );
		}
		//화면동작중이면 타이머를 다시 기동한다.
		this.timer.restart();
	}//actionPerformed

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.frames = null;
		this.position = null;
		this.startPoint = null;
		this.endPoint = null;
		this.stepDelta = null;
		this.sound = null;
		this.resources = null;
	}//onStop

}//end class SlideEffect
