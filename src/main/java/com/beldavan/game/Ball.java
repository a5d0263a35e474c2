package com.beldavan.game;

public class Ball {
	public double X;
	public double Y;
	/**
	 * The velocity is whole-numbered, while the position keeps fractions.
	 */
	public int VX;
	public int VY;
	// the ball is in play
	public boolean addflg;
	// a strong ball breaks any block in one hit and does not bounce off it
	public boolean strongflg;
}
