/*
 * Draws a fixed pink polygon on a white background and traces its black outline edge by edge over
 * max timer ticks. Each tick raises count; draw fills the whole polygon at once and has every edge
 * grow from its start vertex toward the next by count/max of its length, the last edge closing
 * back to the first vertex.
 */
package app.effect;

import app.base.AbstractLayer;
import app.core.ColorUtil;
import container.LayerContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;

/******************************************************************************************
* 多角形の輪郭を少しずつ描いていくエフェクト
******************************************************************************************/
public final class PolygonOutlineEffect extends AbstractLayer {

	/** アウトライン */
	private BasicStroke outlineStroke = new BasicStroke(4.0f);
	/** ポイント */
	private int offsetX = 130;
	/**
	 * Declared before the vertices, whose initialisers read them; Java runs field initialisers in
	 * textual order.
	 */
	private int offsetY = 80;
	/** 母岩の頂点 */
	private Point vertex0 = new Point(10 + offsetX, 14 + offsetY);
	private Point vertex1 = new Point(220 + offsetX, 138 + offsetY);
	private Point vertex2 = new Point(244 + offsetX, 273 + offsetY);
	private Point vertex3 = new Point(290 + offsetX, 176 + offsetY);
	private Point vertex4 = new Point(353 + offsetX, 133 + offsetY);
	private Point vertex5 = new Point(374 + offsetX, 50  + offsetY);
	private Point vertex6 = new Point(403 + offsetX, 94  + offsetY);
	private Point vertex7 = new Point(493 + offsetX, 135 + offsetY);
	private Point vertex8 = new Point(476 + offsetX, 164 + offsetY);
	private Point vertex9 = new Point(402 + offsetX, 191 + offsetY);
	private Point vertex10 = new Point(469 + offsetX, 233 + offsetY);
	private Point vertex11 = new Point(363 + offsetX, 256 + offsetY);
	private Point vertex12 = new Point(439 + offsetX, 336 + offsetY);
	private Point vertex13 = new Point(389 + offsetX, 377 + offsetY);
	private Point vertex14 = new Point(454 + offsetX, 407 + offsetY);
	private Point vertex15 = new Point(277 + offsetX, 407 + offsetY);
	private Point vertex16 = new Point(69  + offsetX, 327 + offsetY);
	private Point[] vertices = {vertex0, vertex1, vertex2, vertex3, vertex4, vertex5, vertex6, vertex7, vertex8, vertex9, vertex10, vertex11, vertex12, vertex13, vertex14, vertex15, vertex16};
	/** 時間経過 */
	private int count = 0;
	/**
	 * Number of ticks for a full edge; count can reach max + 1, and drawEdge and isAlive treat any
	 * count at or past max as finished.
	 */
	private int max = 30;
	private Polygon polygon = null;

	public PolygonOutlineEffect(LayerContainer container,int width, int height) {
		// 親クラス初期化
		super(container, width, height);
		// 多角形を生成
		if(this.container != null){
			polygon = toPolygon(vertices);
		}
	}

	/**
	 * 描画
	 */
	@Override
	public final void draw(Graphics2D g) {
		// 余白背景
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		// 母岩
		g.setColor(ColorUtil.getColor("F792BB"));
		g.fillPolygon(polygon);
		// 境界線
		g.setColor(Color.BLACK);
		g.setStroke(outlineStroke);
		for (int i = 0; i < vertices.length; i++) {
			if(i == vertices.length-1){
				drawEdge(g, vertices[i], vertices[0]);
			}else{
				drawEdge(g, vertices[i], vertices[i+1]);
			}
		}
	}
	
	/** 配列から多角形を生成 */
	private static Polygon toPolygon(Point[] points){
		int[] xpoints = new int[points.length];
		int[] ypoints = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			xpoints[i] = points[i].x;
			ypoints[i] = points[i].y;
		}
		// Copies the coordinates into parallel x and y arrays in vertex order.
		return new Polygon(xpoints, ypoints, points.length);
	}

	/**
	 * エッジ線を描画
	 * @param g
	 * @param pFromPoint
	 * @param pToPoint
	 */
	private void drawEdge(Graphics2D g, Point pFromPoint, Point pToPoint){
		// アニメーション Max回数？
		if(count >= max){
			g.drawLine(pFromPoint.x, pFromPoint.y, pToPoint.x, pToPoint.y);
		}else{
			// Linear interpolation. Example: from vertex0 (140, 94) to vertex1 (350, 218) at count
			// 15 of 30, the end point is (140 + 7*15, 94 + 4.133*15), truncated to (245, 156).
			float toX = pFromPoint.x+((float)(pToPoint.x-pFromPoint.x)/(float)max)*count;
			float toY = pFromPoint.y+((float)(pToPoint.y-pFromPoint.y)/(float)max)*count;
			g.drawLine(pFromPoint.x, pFromPoint.y, (int)toX, (int)toY);
		}
	}

	/**
	 * 生きてますか？
	 */
	@Override
	public final boolean isAlive() {
		return count < max ? true : false ;
	}

	/**
	 * イベントを受信する
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		timer.stop();
		// The timer keeps running while count is at most max, so the last restart happens at count
		// 30 and the next tick, at 31, stops it.
		if(count<=max) {
			count++;
			timer.restart();
		}
	}
	
	@Override
	protected final void onStop() {
		outlineStroke = null;
		vertices = null;
		polygon = null;
	}

}
