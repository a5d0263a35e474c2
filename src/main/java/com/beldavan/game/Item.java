package com.beldavan.game;

public class Item {
	public int X;
	public int Y;
	// 0: none, 1: extra ball, 2: strong ball, 3: big paddle, 4: small paddle
	public int Itemflg;
}
