package org.dalredor.hitori.game;

/**
 * A cell of the board, x is the column and y the row.
 */
public class HitoriPoint {

	/**
	 * Without equals or hashCode, two points of the same cell still differ as keys.
	 */
	private final int x;
	private final int y;

	public HitoriPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

}
