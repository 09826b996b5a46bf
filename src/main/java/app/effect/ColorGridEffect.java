package app.effect;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import container.LayerContainer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

/**
 * Grid of squares that grow each tick until they touch and cover the layer in the container's
 * color.
 */
public final class ColorGridEffect extends AbstractLayer
{
	//Effect
	private int size = 0;
	private int max = 0;
	
	private Color color = null;

	// Number of columns
	private int columns = 0;
	// Number of rows
	private int rows = 0;
	
	/**
	 * 컨스트럭터
	 * 
	 * @param container LayerContainer
	 * @param width     가로크기
	 * @param height    세로크기
	 */
	public ColorGridEffect( final LayerContainer container, final int width, final int height )
	{
		//Initialize Parent Layer
		super( container, width, height );

		if( this.container != null )
		{
			this.color = ColorUtil.getColor( this.container.getColor() );

			// Set the column count, row count and maximum square size
			this.columns = this.width / this.container.getOptionLevel();
			// The extra column covers the partial cell at the edge. Width 100 with level 30 gives
			// 3+1 = 4 columns.
			this.columns++;
			this.rows = this.height / this.container.getOptionLevel();
			this.rows++;
			
			// The option level is both the cell pitch and the final square size.
			this.max = this.container.getOptionLevel();
		}
	}//ColorGridEffect

	/**
	 * 그래픽 출력
	 * 
	 * @param g Graphics2D
	 */
	@Override
	public final void draw( Graphics2D g )
	{
		
		// At full size the squares tile without gaps, so one fill replaces the grid.
		if( this.max == this.size )
		{
			g.setColor( this.color );
			g.fillRect( 0, 0, width, height );
			return;
		}
		
		int x;
		// Draw Adjustable-sized squares
		g.setColor( this.color );
		for( int a = 0; a < this.columns; a++ )
		{
			x = a * this.max;
			for( int b = 0; b < this.rows; b++ )
			{
				g.fillRect( x, b * this.max, this.size, this.size );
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
		if( this.size >= this.max )
		{
			return false;
		}
		return true;
	}

	/**
	 * 실행
	 * 
	 * @param e ActionEvent
	 */
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		this.timer.stop();
		
		this.size += this.container.getTimerCountIntA();
		if( this.size >= this.max )
		{
			// Clamp to exactly max so draw's equality test matches and isAlive ends. The timer
			// stays stopped.
			this.size = this.max;
		}
		else
		{
			this.timer.restart();
		}
	}

	/**
	 * 화면종료시 메모리해제
	 */
	@Override
	protected final void onStop()
	{
		this.color = null;
	}
}
