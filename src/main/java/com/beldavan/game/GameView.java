/*
 * Runs a brick-breaking game on a fixed 480x800 surface, with its own thread that updates and
 * redraws about 30 times a second. Touch events and the game loop talk through the init field:
 * touch handlers request a scene, and the loop applies it at the start of the next frame and sets
 * it back to -1. Each play frame moves the balls and items, then draws the blocks, paddle, balls
 * and items. Clearing every breakable block requests the clear scene, and losing every ball
 * requests the game-over scene. Player statistics are loaded from the database in the constructor
 * and are updated in Global counters during play.
 */
package com.beldavan.game;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.hittingballplus.Global;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class GameView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	Canvas canvas;
	/**
	 * Frames per second measured over the most recent window of about one second. The loop updates
	 * it and never reads it back.
	 */
	float mMeasuredFps;
	private StageMap stagemap;
	private StageMap2 stagemap2;
	Random rnd = new Random();
	/**
	 * Scene codes shared by the scene and init fields. Touch handling and the game loop pick their
	 * branch from these codes.
	 */
	public static  final int S_TITLE = 0;
	public static  final int S_PLAY = 1;
	public static final int S_CLEAR = 2;
	public static final int S_GAMEOVER = 3;
	/**
	 * Static, so every GameView instance shares the current scene and the on-screen message.
	 */
	public static int scene = S_TITLE;
	public static String message = null;
	/**
	 * Map number actually loaded. Values of 20 or less select the 11-column grid in block, and
	 * larger values select the 20-column grid in block2.
	 */
	private int map;

	/**
	 * Four ball slots. A ball is live only while its addflg is set, and each frame loops over
	 * every slot.
	 */
	private Ball[] ball = new Ball[4];
	private Item[] item = new Item[5];
	private Bitmap[] bmp = new Bitmap[17];
	private Bitmap[] itembmp = new Bitmap[4];
	private Bitmap ballbmp;
	private Bitmap stballbmp;
	private Bitmap stopbtnbmp;
	private Bitmap startbtnbmp;
	private Matrix matrix;
	/**
	 * Becomes true once play has started. surfaceCreated then no longer forces the title scene
	 * when the surface comes back.
	 */
	private boolean pasuflg = false;
	/**
	 * Pause state. While it is set, movement is skipped and the blocks, paddle, balls and items
	 * are not drawn.
	 */
	private boolean stopFlg = false;
	/**
	 * Pending scene request. The loop applies it on the next frame; -1 means nothing is pending.
	 */
	private int init = S_TITLE;
	private int score = 0;
	private int stage = Global.nowstage;
	private int barX = 0;
	/**
	 * Paddle size: 0 is normal at 90 px wide, 1 is long at 120 px, and 2 is short at 60 px. barX
	 * is the paddle's centre.
	 */
	private int longbar = 0;
	/**
	 * Remaining lives. The game ends on a miss only when this is already 0 or less.
	 */
	private int zanki = 0;
	/**
	 * 11 columns by 14 rows, used for maps 1 to 20. Cell values 1 to 3 are hits left, 6 cannot be
	 * broken, and 0 is empty.
	 */
	private int[] block = new int[11 * 14];
	/**
	 * 20 columns by 21 rows plus 14 extra cells, used for maps above 20. Values 1 to 5 are hits
	 * left, and 6 cannot be broken.
	 */
	private int[] block2  = new int[20 * 21 + 14];
	/**
	 * Starts true so the first title screen loads a map. After a clear it is true again, so the
	 * next stage's map gets loaded.
	 */
	private boolean clearflg = true;
	private boolean gameoverflg = false;
	/**
	 * Set after a miss that still leaves lives. The next title screen then keeps the current block
	 * layout instead of reloading the map.
	 */
	private boolean missflg = false;
	/**
	 * Counts the bonus lives already granted, from 0 to 4. Each score threshold (5000, 10000,
	 * 20000, 50000) can add a life only once.
	 */
	private int zankiupflg = 0;
	/**
	 * Volatile because the UI thread clears it in surfaceDestroyed while the game thread polls it
	 * to know when to stop.
	 */
	private volatile Thread thread;
	private SurfaceHolder holder;


	public GameView(Context context) {
		super(context);
		Global.stage = Global.nowstage;

		matrix = new Matrix();
		// Scale of 0.7 applied when the ball sprites are cut out below.
		matrix.postScale(0.7f, 0.7f);//ball.png

		//－－－－－－－－－－ボールブロックアイテム－－－－－－－－－－ここから
		for (int i = 0; i < 4; i++) {
			ball[i] = new Ball();
		}
		for (int i = 0; i < 5; i++) {
			item[i] = new Item();
		}
		for (int i = 0; i < 17; i++) {
			bmp[i] = readBitmap(context,"r" + i);
		}
		for (int i = 0; i < 4; i++) {
			itembmp[i] = readBitmap(context,"item" + (i + 1));
		}
		// Crops the top-left 28x28 of each ball sheet and scales it by 0.7, giving a sprite of
		// about 20 px. The drawing code offsets it by 7 px from the ball's position.
		ballbmp = Bitmap.createBitmap(bmp[2], 0, 0, 28, 28, matrix, true);
		stballbmp = Bitmap.createBitmap(bmp[8], 0, 0, 28, 28, matrix, true);
		stopbtnbmp = readBitmap(context,"bt_pause");
		startbtnbmp = readBitmap(context,"bt_play");
		//－－－－－－－－－－ボールブロックアイテム－－－－－－－－－－ここまで
		holder = getHolder();//SurfaceHolderを初期化
		holder.addCallback(this);//SurfaceHolderにcallback追加
		// Every coordinate in this class is in this 480x800 space. onTouchEvent scales real touch
		// positions into it.
		holder.setFixedSize(480, 800);

		
		zankiupflg = 0;
		zanki = 2;
		// Columns 0 to 12 of the first record fill the Global statistics. With no record, all of
		// them start at 0. The game counter is then raised by one for this session.
		Cursor cursor = Global.dbAdapter.GetRecord();
		cursor.moveToFirst();
		if(cursor.getCount() > 0){
			Global.record_game = cursor.getInt(0);
			Global.record_miss = cursor.getInt(1);
			Global.record_block = cursor.getInt(2);
			Global.record_clear = cursor.getInt(3);
			Global.record_maxscore = cursor.getInt(4);
			Global.record_minscore = cursor.getInt(5);
			Global.record_stballblock = cursor.getInt(6);
			Global.record_cleartimeave = cursor.getInt(7);
			Global.record_hitwall = cursor.getInt(8);
			Global.record_stballitem = cursor.getInt(9);
			Global.record_wballitem = cursor.getInt(10);
			Global.record_bigpaddleitem = cursor.getInt(11);
			Global.record_smallpaddleitem = cursor.getInt(12);
	    }else{
			Global.record_game = 0;
			Global.record_miss = 0;
			Global.record_block  = 0;
			Global.record_clear = 0;
			Global.record_maxscore = 0;
			Global.record_minscore = 0;
			Global.record_stballblock = 0;
			Global.record_cleartimeave = 0;
			Global.record_hitwall = 0;
			Global.record_stballitem = 0;
			Global.record_wballitem = 0;
			Global.record_bigpaddleitem = 0;
			Global.record_smallpaddleitem = 0;
		}
		cursor.close();
	    Global.record_game += 1;
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// After play has begun, a recreated surface keeps the current scene instead of going back
		// to the title.
		if(!pasuflg){
			init = S_TITLE;
		}
		thread = new Thread(this);//描画を行なうスレッドを作成
		thread.start();//スレッドを開始
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Copied to a local first, because clearing the field is what makes run return.
		Thread running = thread;
		thread = null;//スレッドを終了
		// The loop ends before the surface goes, so it never draws on a dead surface.
		try {
			running.join();
		} catch (InterruptedException e) {
		}
	}


	@Override
	public void run() {
		// 描く処理を記述する
		Paint paint = new Paint();
		// Frame pacing: a frame is drawn only once more than the frame period has passed since the
		// last frame. Otherwise the thread sleeps for the rest of the period.
		long lastTime = System.nanoTime();
		long frames = 0;
		long lastTimeBySeconds = lastTime;
		int TARGET_FPS = 30;

		// 1,000,000,000 / 30 in integer arithmetic gives 33,333,333 ns per frame.
		long frequency = (long) Math.floor(TimeUnit.SECONDS.toNanos(1) / TARGET_FPS);
		while(true){// メインループ
			if(thread==null){//スレッド終了
				return;
			}
	        long currTime = System.nanoTime();
	        long elapsedTime = currTime - lastTime;
	        // While drawing, the thread does not sleep. The continue at the end of the frame goes
	        // straight back to the time check.
	        if (elapsedTime > frequency) {
	            lastTime = currTime;
	            frames++;
	            long elapsedTimeBySeconds = currTime - lastTimeBySeconds;
	            if (elapsedTimeBySeconds >= TimeUnit.SECONDS.toNanos(1)) {
	               	// Frames times one second divided by the time elapsed. For example, 31 frames
	               	// in 1.02 s gives about 30.4.
	               	mMeasuredFps = (float) ((double) TimeUnit.SECONDS.toNanos(frames) / (double) elapsedTimeBySeconds);
	                frames = 0;
	                lastTimeBySeconds = lastTime;
	            }

				//ゲームの状態
				if(init >= 0){
					// Consumes the pending request once, so the setup for a scene runs only on the
					// frame it is entered.
					scene = init;//シーンを受け取る
					init = -1;

					if(scene == S_TITLE){
						message = "Touch Start";
						// Loads a map only on a fresh start or after a clear. After a miss, the
						// partly broken layout stays in place.
						if(!missflg && clearflg){
							// Stages above 500 pass their own number straight to StageMap2. The
							// HUD shows them as "H" plus stage % 500.
							if(stage > 500){
								stagemap2 = new StageMap2(stage);
								map = stage;

							}else if(stage > 80){
								// Stage numbers above 80 wrap back onto maps 1..80. For example,
								// stage 85 uses map 5 and stage 160 uses map 80.
								map = (stage - 1) % 80 + 1;
								if(map > 50){
									stagemap2 = new StageMap2(map);
								}else{
									stagemap = new StageMap(map);
								}

							}else{
								if(Global.stage > 50){
									stagemap2 = new StageMap2(stage);
								}else{
									stagemap = new StageMap(stage);
								}
								map = stage;

							}

							// Takes the grid array from the loaded map object. Maps 21 to 50 come
							// from StageMap and maps above 50 from StageMap2.
							if(map <= 20){
								block = stagemap.BLOCK;
							}else if(map > 50){
								block2 = stagemap2.BLOCK2;
							}else if(map > 20){
								block2 = stagemap.BLOCK2;
							}

						}

						// After a game over, score, lives and stage are reset. The first 75 cells
						// of the 11-column grid are then filled with random values from 0 to 2.
						if(gameoverflg){
							score = 0;
							stage = Global.nowstage;
							zanki = 2;
							gameoverflg = false;

							for(int i2 = 0; i2 < 15 * 5; i2++){//１＃０ブロック数
								block[i2] = rnd.nextInt(3);
							}
						}

						// Puts ball 0 at rest just above the paddle at the centre and turns off
						// every other ball. It also clears all items and resets the paddle to
						// normal size.
						ball[0].X = 240;
						ball[0].Y = 636;
						ball[0].VX = 0;
						ball[0].VY = 0;
						ball[0].addflg = true;
						ball[0].strongflg = false;
						ball[1].addflg = false;
						ball[1].strongflg = false;
						ball[2].addflg = false;
						ball[2].strongflg = false;
						ball[3].addflg = false;
						ball[3].strongflg = false;
						for(int i2 = 0; i2 < item.length; i2++){
							item[i2].Itemflg = 0;
						}
						longbar = 0;
						barX = 240;

						Global.tracker.trackPageView("Start");
						missflg = false;
						clearflg = false;
					}else if(scene == S_PLAY){
						// Launches ball 0 up and to the right, 4 px across and 8 px up per frame.
						ball[0].VX = 4;
						ball[0].VY = -8;
						pasuflg = true;
						message = null;
					}else if(scene == S_CLEAR){
						// Stages above 500 hand the clear to the activity. Other stages count the
						// clear, move on to the next stage and set clearflg, so the next title
						// loads its map.
						if(stage > 500){
							Global.stage = stage;
							Global.gameActivity.gameclear();
						}else{
							Global.record_clear++;
							message = "Clear!!";

							stage += 1;
							Global.score = score;
							Global.stage = stage;
							clearflg = true;
						}

					}else if(scene == S_GAMEOVER){
						// Every lost-all-balls event counts as a miss, whether or not lives
						// remain.
						Global.record_miss++;
						//ミス回数
						if(zanki <= 0){
							// Out of lives. Stages above 500 go straight to the activity. Other
							// stages first update the best and worst scores and save the score and
							// stage to Global.
							if(stage > 500){
								Global.gameActivity.gameover();
							}else{
								//スコア（最大、最小）記録処理
								if(Global.record_maxscore < score){
									Global.record_maxscore = score;
								}

								// A stored minimum of 0 is replaced by any score, so the first
								// finished game sets it.
								if(Global.record_minscore > score){
									Global.record_minscore = score;
								}else if(Global.record_minscore == 0){
									Global.record_minscore = score;
								}

								//ステージ
								Global.score = score;
								Global.nowstage = stage;
								gameoverflg = true;
								zankiupflg = 0;//残機アップフラグ
								Global.gameActivity.gameover();
							}
						}else{
							// A life remains. The player loses one, sees "Miss!!" and goes back to
							// the title on the next tap, with the blocks unchanged.
							zanki--;
							message = "Miss!!";
							missflg = true;
						}
					}
				}

				//－－－－－－－－パドルボール処理－－－－－－－－
				if(!stopFlg){
					// Balls move only during play, but items keep falling in any scene unless the
					// game is paused.
					if(scene == S_PLAY){
						moveBall();
					}
					moveItem();
				}

				//－－－－－－－－描画処理－－－－－－－－
				try {//例外処理
					// The canvas is locked, drawn in order (background, HUD, blocks, paddle,
					// balls, items, button, message) and then posted in the finally block.
					canvas = holder.lockCanvas();//canvasを取得
					canvas.drawBitmap(bmp[0], 0, 0, null);//背景を出力
					paint.setColor(Color.WHITE);
					paint.setAntiAlias(true);
					paint.setTextSize(25);
					canvas.drawText("SCORE:" + num2str(score,5), 100, 40, paint);

					paint.setColor(Color.WHITE);
					paint.setTextSize(25);
					// Pads with zeros to two digits. For example, stage 7 shows as "STAGE:07" and
					// stage 503 as "STAGE:H03".
					if(stage > 500){
						canvas.drawText("STAGE:H" + num2str(stage % 500,2), 290, 40, paint);
					}else{
						canvas.drawText("STAGE:" + num2str(stage,2), 290, 40,  paint);
					}

					//残機
					for(int i2 = 0; i2 < zanki; i2++){
						// Draws at most three life icons, even when more lives remain.
						if(i2 < 3){
							canvas.drawBitmap(bmp[2], i2*30+5, 17, null);
						}
					}

					//ブロック表示
					int blocktype = 0;
					//-------------------パドルボール処理ここから-------------------
					if(!stopFlg){
						// blocktype counts the breakable blocks drawn this frame. Indestructible
						// value-6 cells are drawn but not counted.
						if(map <= 20){
							for(int i2 = 0; i2 < block.length; i2++){
								if(block[i2] == 1){
									// Cell i2 sits at column i2 % 11 and row i2 / 11. For example,
									// index 13 is column 2, row 1, drawn at (91, 87).
									canvas.drawBitmap(bmp[1], i2 % 11 * 43+5, i2 / 11  * 25+62, null);
									blocktype++;
								}else if(block[i2] == 2){
									canvas.drawBitmap(bmp[6], i2 % 11 * 43+5, i2 / 11  * 25+62, null);
									blocktype++;
								}else if(block[i2] == 3){
									canvas.drawBitmap(bmp[10], i2 % 11 * 43+5, i2 / 11  * 25+62, null);
									blocktype++;
								}else if(block[i2] == 6){//無敵ブロック
									canvas.drawBitmap(bmp[7], i2 % 11 * 43+5, i2 / 11  * 25+62, null);
								}
							}
						}else if(map > 20){
							for(int i2 = 0; i2 < block2.length; i2++){//１＃０ブロック数
								if(block2[i2] == 1){
									// 20-column grid with 24x16 cells. For example, index 45 is
									// column 5, row 2, drawn at (120, 94).
									canvas.drawBitmap(bmp[11], i2 % 20 * 24, i2 / 20  * 16+62, null);
									blocktype++;
								}else if(block2[i2] == 2){
									canvas.drawBitmap(bmp[12], i2 % 20 * 24, i2 / 20  * 16+62, null);
									blocktype++;
								}else if(block2[i2] == 3){
									canvas.drawBitmap(bmp[13], i2 % 20 * 24, i2 / 20  * 16+62, null);
									blocktype++;
								}else if(block2[i2] == 4){
									canvas.drawBitmap(bmp[14], i2 % 20 * 24, i2 / 20  * 16+62, null);
									blocktype++;
								}else if(block2[i2] == 5){
									canvas.drawBitmap(bmp[15], i2 % 20 * 24, i2 / 20  * 16+62, null);
									blocktype++;
								}else if(block2[i2] == 6){//無敵ブロック
									canvas.drawBitmap(bmp[16], i2 % 20 * 24, i2 / 20  * 16+62, null);
								}
							}
						}
						// The stage counts as cleared when no breakable block was drawn. This
						// check is skipped while paused because it sits inside the drawing branch.
						if(scene == S_PLAY && blocktype == 0){
							init = S_CLEAR;
						}

						//バー
						if(longbar == 0){
							// The sprite's left edge is barX minus half the paddle width, matching
							// the hit rectangles in moveBall.
							canvas.drawBitmap(bmp[3], barX-45, 650, null);
						}else if(longbar == 1){
							canvas.drawBitmap(bmp[4], barX-60, 650, null);
						}else if(longbar == 2){
							canvas.drawBitmap(bmp[5], barX-30, 650, null);
						}

						//球
						for(int i2 = 0; i2 < ball.length; i2++){
							// A strong ball uses a different sprite. Both sprites are drawn 7 px
							// up and to the left of the ball's position.
							if(ball[i2].addflg){
								if(ball[i2].strongflg){
									canvas.drawBitmap(stballbmp, (int)ball[i2].X-7, (int)ball[i2].Y-7, null);
								}else{
									canvas.drawBitmap(ballbmp, (int)ball[i2].X-7, (int)ball[i2].Y-7, null);
								}
							}
						}

						//アイテム
						for(int i2 = 0; i2 < item.length; i2++){
							// Item kinds 1 to 4 map to itembmp[0] to itembmp[3]. Slots with kind 0
							// are empty and not drawn.
							switch(item[i2].Itemflg){
							case 1:
								canvas.drawBitmap(itembmp[0], (item[i2].X+15)  , (item[i2].Y), null);
								break;
							case 2:
								canvas.drawBitmap(itembmp[1], (item[i2].X+15)  , (item[i2].Y), null);
								break;
							case 3:
								canvas.drawBitmap(itembmp[2], (item[i2].X+15)  , (item[i2].Y), null);
								break;
							case 4:
								canvas.drawBitmap(itembmp[3], (item[i2].X+15)  , (item[i2].Y), null);
								break;
							}
						}
					}

			        //ボタン
					if(stopFlg){
						// Sets the on-screen message to "PAUSE" while paused. The play button
						// replaces the pause button at the top right.
						message = "PAUSE";
						canvas.drawBitmap(startbtnbmp, 480f-57f, 5, null);
					}else{
						canvas.drawBitmap(stopbtnbmp, 480f-57f, 5, null);
					}
					//-------------------パドルボール処理ここまで-------------------

					//メッセージ
					if(message != null){
						// Centres the message horizontally on the 480-wide surface by measuring
						// its width at this text size.
						paint.setTextSize(50);
						canvas.drawText(
								message,
								(480f - paint.measureText(message)) / 2f,
								450,
								paint);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				continue;
			}

	        // Reached only when the frame period has not yet passed. The thread sleeps for the
	        // rest of that period.
	        long sleepTime = frequency - (currTime - lastTime);

	        try {
	            if (sleepTime > 0) {
	                TimeUnit.NANOSECONDS.sleep(sleepTime);
	            }
	        } catch (InterruptedException e) {
	        }
		}
	}

	/**
	 * Advances each live ball by its velocity. It then bounces the ball off the walls, tests it
	 * against every block and finally tests it against the paddle.
	 */
	private void moveBall(){
		for(int i2 = 0; i2 < ball.length; i2++){
			if(ball[i2].addflg){
				ball[i2].X += ball[i2].VX;
				ball[i2].Y += ball[i2].VY ;

				//場内
				if(ball[i2].X < 20){
		     		// The ball is clamped to the play area and its velocity on that axis is
		     		// reversed. The top edge is 62, just below the HUD.
		     		ball[i2].X = 20;
		     		ball[i2].VX = -ball[i2].VX;
		     		Global.record_hitwall++;
		     	}
		     	if(460 < ball[i2].X){
		     		ball[i2].X = 460;
		     		ball[i2].VX = -ball[i2].VX;
		     		Global.record_hitwall++;
		     	}
		     	if(ball[i2].Y < 62){
		     		ball[i2].Y = 62;
		     		ball[i2].VY = -ball[i2].VY;
		     		Global.record_hitwall++;
		     	}

		     	// A ball that falls below 820 is switched off. Only when all four slots are off is
		     	// a miss requested.
		     	if(ball[i2].Y > 820){
		     		ball[i2].addflg = false;
		     		// Checks all four slots by hand, so it relies on the array having exactly four
		     		// balls.
		     		if(!ball[0].addflg && !ball[1].addflg && !ball[2].addflg && !ball[3].addflg){
		     			init = S_GAMEOVER;
		     		}
		     	}

		        //ブロックにあたったら
		     	int r = 0;
			    if(map <= 20){
		     		for(int i3 = 0; i3 < block.length; i3++){
			            if(block[i3] != 0){
			                // Uses the segment from the ball's previous position to its current
			                // one. The block's hit rectangle is 48x32, larger than the 43x25 cell
			                // spacing, so neighbouring rectangles overlap. For example, cell 13 is
			                // tested at (86, 75).
			                r = hitLineRect(
			                		(int)ball[i2].X - ball[i2].VX, (int)ball[i2].Y - ball[i2].VY,
			                        (int)ball[i2].X,         (int)ball[i2].Y,
			                        i3 % 11 * 43, i3 / 11  * 25+50, 48, 32 );

			                if( r >= 0 ){
			                	if(block[i3] != 6){//無敵ブロックでなければ
			                		if(ball[i2].strongflg){//強い球だったら
										// A strong ball empties any breakable block in one hit and
										// keeps its direction. An ordinary ball bounces and
										// removes one hit from the block.
										block[i3] -= block[i3];
										if(block[i3] == 0){
											Global.record_stballblock++;
										}
			                			score += 10;

										// rand(40) returns 0 to 39, and only values 1 to 4 drop an
										// item, so about one hit in ten drops one. The 20-column
										// grid uses rand(80), which drops an item on about one hit
										// in twenty.
										switch(rand(40)){
										case 1://w
				                        	item(ball[i2].X, ball[i2].Y, 1);
											break;
										case 2://s
				                        	item(ball[i2].X, ball[i2].Y, 2);
											break;
										case 3://l
				                        	item(ball[i2].X, ball[i2].Y, 3);
											break;
										case 4://黒
				                        	item(ball[i2].X, ball[i2].Y, 4);
											break;
										}

			                		}else{
					                	// hitLineRect reports which side was crossed. Top or
					                	// bottom flips the vertical speed, and left or right flips
					                	// the horizontal speed.
					                	if(r == 0 || r == 1 ){
					                        ball[i2].VY = -ball[i2].VY;
					                    }
					                	if( r == 2 || r == 3 ){
					                	  	ball[i2].VX = -ball[i2].VX;
					                	}

					                	block[i3] -= 1;
					                	if(block[i3] == 0){
											Global.record_block++;
										}
					                	score += 10;

					                	switch(rand(40)){
										case 1://w
				                        	item(ball[i2].X, ball[i2].Y, 1);
											break;
										case 2://s
				                        	item(ball[i2].X, ball[i2].Y, 2);
											break;
										case 3://l
				                        	item(ball[i2].X, ball[i2].Y, 3);
											break;
										case 4://黒
				                        	item(ball[i2].X, ball[i2].Y, 4);
											break;
										}
					                }
			                	}else{
				                	// Indestructible blocks only bounce the ball, strong or not,
				                	// and they score nothing.
				                	if(r == 0 || r == 1 ){
				                        ball[i2].VY = -ball[i2].VY;
				                    }
				                	if( r == 2 || r == 3 ){
				                	  	ball[i2].VX = -ball[i2].VX;
				                	}
			                	}

			                	//１Upアイテムゲットチェック
			                	if(score >= 5000 && zankiupflg == 0){
			                		// The else-if chain grants at most one life per block hit. The
			                		// bonus count makes each threshold pay out only once.
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 10000 && zankiupflg == 1){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 20000 && zankiupflg == 2){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 50000 && zankiupflg == 3){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}
			                }
			            }
			        }
			    }else if(map > 20){
		     		for(int i3 = 0; i3 < block2.length; i3++){
			            if(block2[i3] != 0){
			                // Same test as the 11-column grid, but the hit rectangle is the 24x16
			                // cell itself, starting 12 px above where it is drawn.
			                r = hitLineRect(
			                		(int)ball[i2].X - ball[i2].VX, (int)ball[i2].Y - ball[i2].VY,
			                        (int)ball[i2].X,         (int)ball[i2].Y,
			                        i3 % 20 * 24, i3 / 20  * 16+50, 24, 16 );

			                if( r >= 0 ){
			                	if(block2[i3] != 6){//無敵ブロックでなければ
			                		if(ball[i2].strongflg){//強い球だったら
										// Strong ball on the 20-column grid: the block is emptied
										// with no bounce, and it is counted in the strong-ball
										// statistic.
										block2[i3] -= block2[i3];
										if(block2[i3] == 0){
											Global.record_stballblock++;
										}
				                		score += 10;

										switch(rand(80)){
										case 1://w
				                        	item(ball[i2].X, ball[i2].Y, 1);
											break;
										case 2://s
				                        	item(ball[i2].X, ball[i2].Y, 2);
											break;
										case 3://l
				                        	item(ball[i2].X, ball[i2].Y, 3);
											break;
										case 4://黒
				                        	item(ball[i2].X, ball[i2].Y, 4);
											break;
										}
			                		}else{
			                			if(r == 0 || r == 1 ){
					                        ball[i2].VY = -ball[i2].VY;
					                    }
					                	if( r == 2 || r == 3 ){
					                	  	ball[i2].VX = -ball[i2].VX;
					                	}

					                	block2[i3] -= 1;
					                	if(block2[i3] == 0){
											Global.record_block++;
										}
					                	score += 10;

					                	switch(rand(80)){
										case 1://w
				                        	item(ball[i2].X, ball[i2].Y, 1);
											break;
										case 2://s
				                        	item(ball[i2].X, ball[i2].Y, 2);
											break;
										case 3://l
				                        	item(ball[i2].X, ball[i2].Y, 3);
											break;
										case 4://黒
				                        	item(ball[i2].X, ball[i2].Y, 4);
											break;
										}
			                		}
			                	}else{
				                	if(r == 0 || r == 1 ){
				                        ball[i2].VY = -ball[i2].VY;
				                    }
				                	if( r == 2 || r == 3 ){
				                	  	ball[i2].VX = -ball[i2].VX;
				                	}
			                	}

			                	//１Upアイテムゲットチェック
			                	if(score >= 5000 && zankiupflg == 0){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 10000 && zankiupflg == 1){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 20000 && zankiupflg == 2){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}else if(score >= 50000 && zankiupflg == 3){
			                		zanki++;
			                		zankiupflg++;
			                		message = "1UP!!";
			                	}
			                }
			            }
			        }
			    }

		     	//バーにあたったら
		     	r = 0;
		     	// The hit rectangle matches the paddle's current width, always starting at y 650
		     	// with barX at its centre.
		     	if(longbar == 0){
			        r = hitLineRect(
			        		(int)ball[i2].X - ball[i2].VX, (int)ball[i2].Y - ball[i2].VY,
		                    (int)ball[i2].X, (int)ball[i2].Y,
		                    barX - 45, 650, 90,  22);
		     	}else if(longbar == 1){
			        r = hitLineRect(
			        		(int)ball[i2].X - ball[i2].VX, (int)ball[i2].Y - ball[i2].VY,
		                    (int)ball[i2].X, (int)ball[i2].Y,
		                    barX - 60, 650, 120,  30);
		     	}else if(longbar == 2){
		     		r = hitLineRect(
			        		(int)ball[i2].X - ball[i2].VX, (int)ball[i2].Y - ball[i2].VY,
		                    (int)ball[i2].X, (int)ball[i2].Y,
		                    barX - 30, 650, 60,  15);
		     	}
		        if( r >= 0 ){
		        	// Any paddle hit replaces the current message.
		        	message = "";
		        	if(longbar == 0){
			        	ball[i2].Y =  636;
			        	// The ball is set to y 636, 14 px above the paddle top, so the angle comes
			        	// from the offset from barX. For example, an offset of 14 gives atan2(-14,
			        	// 14), which is -45°, and 4.0 × cos ≈ 2.83 gives VX = 2. A centred hit
			        	// gives VX = 0. The vertical speed is reversed.
			        	double rad = Math.atan2(ball[i2].Y - 650, ball[i2].X - barX);
			             ball[i2].VX = (int)(4.0 * Math.cos(rad));
			             ball[i2].VY = -ball[i2].VY;
		        	}else if(longbar == 1){
			        	ball[i2].Y =  636;
			        	double rad = Math.atan2(ball[i2].Y - 650, ball[i2].X - barX);
			             ball[i2].VX = (int)(3.3 * Math.cos(rad));
			             ball[i2].VY = -ball[i2].VY;
		        	}else if(longbar == 2){
			        	ball[i2].Y =  636;
			        	double rad = Math.atan2(ball[i2].Y - 650, ball[i2].X - barX);
			             ball[i2].VX = (int)(5.0 * Math.cos(rad));
			             ball[i2].VY = -ball[i2].VY;
		        	}
		        }
			}
		}
	}

	/**
	 * Moves every active item down 5 px per frame, removes items that fall past 820, and applies
	 * an item's effect when its short falling segment meets the paddle.
	 */
	private void moveItem(){
		//アイテム当たり
		for(int i2 = 0; i2 < item.length; i2++){//アイテム当たり
			if(item[i2].Itemflg != 0){
				item[i2].Y += 5;
				if(item[i2].Y > 820){
					item[i2].Itemflg = 0;
					// The remaining item slots still move and meet the paddle this frame.
					continue;
				}

				int r = 0;
		     	// Items use a 30 px tall paddle rectangle for every paddle size. The segment runs
		     	// from 10 px above the item to its current position.
		     	if(longbar == 0){
			        r = hitLineRect(
			        		item[i2].X, (item[i2].Y - 10),
			        		item[i2].X, item[i2].Y,
			        		barX - 45, 650, 90,  30);
		     	}else if(longbar == 1){
			        r = hitLineRect(
			        		item[i2].X, (item[i2].Y - 10),
			        		item[i2].X, item[i2].Y,
			        		barX - 60, 650, 120,  30);
		     	}else if(longbar == 2){
			        r = hitLineRect(
			        		item[i2].X, (item[i2].Y - 10),
			        		item[i2].X, item[i2].Y,
			        		barX - 30, 650, 60,  30);
		     	}
		     	// Kind 1 adds balls, 2 makes a strong ball, 3 makes the paddle long and 4 makes it
		     	// short. Each statistic is counted before the slot is freed.
		     	if( r >= 0 ){
			        if(item[i2].Itemflg == 1){
			        	Global.record_wballitem++;
			        	addball();
						item[i2].Itemflg = 0;
			        }else if(item[i2].Itemflg == 2){
			        	Global.record_stballitem++;
			        	strongball();
						item[i2].Itemflg = 0;
			        }else if(item[i2].Itemflg == 3){
			        	Global.record_bigpaddleitem++;
			        	longbar();
						item[i2].Itemflg = 0;
			        }else if(item[i2].Itemflg == 4){
			        	Global.record_smallpaddleitem++;
			        	shortbar();
						item[i2].Itemflg = 0;
			        }
		     	}
			}
		}
	}

	//アイテム発動条件
	public void item(double x,double y,int z){
		// Fills the first free slot of the five. When all five are taken, the drop is lost. The
		// position is truncated to int.
		if(item[0].Itemflg == 0){
			item[0].X = (int)x;
			item[0].Y = (int)y;
			item[0].Itemflg = z;
		}else if(item[1].Itemflg == 0){
			item[1].X = (int)x;
			item[1].Y = (int)y;
			item[1].Itemflg = z;
		}else if(item[2].Itemflg == 0){
			item[2].X = (int)x;
			item[2].Y = (int)y;
			item[2].Itemflg = z;
		}else if(item[3].Itemflg == 0){
			item[3].X = (int)x;
			item[3].Y = (int)y;
			item[3].Itemflg = z;
		}else if(item[4].Itemflg == 0){
			item[4].X = (int)x;
			item[4].Y = (int)y;
			item[4].Itemflg = z;
		}
	}
	//球追加
	public void addball(){
		// Counts live balls, then fills free slots depending on that count. One live ball gains
		// one more, two gain two more, and three gain the last. With zero or four live balls,
		// nothing happens.
		int flg = 0;
		for(int i2 = 0; i2 < ball.length; i2++){
			if(ball[i2].addflg){
				flg++;
			}
		}

		switch(flg){
		case 1://球一個
			for(int i2 = 0; i2 < ball.length; i2++){
				if(ball[i2].addflg){
					// The new ball goes in the slot after the live one, wrapping from slot 3 to
					// slot 0. It starts at the same position with VX from -1 to -5 and VY of -8.
					// The source ball loses its strong state.
					if(i2 == 3){
						ball[0].addflg = true;
						ball[i2].strongflg = false;
						ball[0].X = ball[i2].X;
						ball[0].Y = ball[i2].Y;
						ball[0].VX = -1 -rand(5);
						ball[0].VY = -8;
						break;
					}
					//一個目に追加
					ball[i2+1].addflg = true;
					ball[i2].strongflg = false;
					ball[i2+1].X = ball[i2].X;
					ball[i2+1].Y = ball[i2].Y;
					ball[i2+1].VX = -1 -rand(5);
					ball[i2+1].VY = -8;
					break;
				}
			}
			break;
		case 2://球二個
			// temp records the last source ball, so the two free slots are copied from two
			// different live balls.
			int temp = 10;
			for(int i2 = 0; i2 < ball.length; i2++){
				if(!ball[i2].addflg){
					for(int i3 = 0; i3 < ball.length; i3++){
						if(ball[i3].addflg){
							if(!(temp == i3)){
								ball[i2].addflg = true;
								ball[i2].strongflg = false;
								ball[i2].X = ball[i3].X;
								ball[i2].Y = ball[i3].Y;
								ball[i2].VX = -1 -rand(5);
								ball[i2].VY = -8;
								temp = i3;
								break;
							}
						}
					}
				}
			}
			break;
		case 3://球三個
			// Only one slot is free here. Slot 3 copies from slot 2, and any other free slot
			// copies from the slot after it.
			for(int i2 = 0; i2 < ball.length; i2++){
				if(!ball[i2].addflg){
					if(i2 == 3){
						ball[i2].addflg = true;
						ball[i2].strongflg = false;
						ball[i2].X = ball[i2 - 1].X;
						ball[i2].Y = ball[i2 - 1].Y;
						ball[i2].VX = -1 -rand(5);
						ball[i2].VY = -8;
						break;
					}
					//一個目に追加
					ball[i2].addflg = true;
					ball[i2].strongflg = false;
					ball[i2].X = ball[i2 + 1].X;
					ball[i2].Y = ball[i2 + 1].Y;

					ball[i2].VX = -1 -rand(5);
					ball[i2].VY = -8;
					break;
				}
			}
			break;
		}
	}
	//強い球
	public void strongball(){
		// Makes the lowest-numbered live ball strong and switches off every ball after it, leaving
		// a single strong ball.
		if(ball[0].addflg){
			ball[0].strongflg = true;
			ball[1].addflg = false;
			ball[2].addflg = false;
			ball[3].addflg = false;
		}else if(ball[1].addflg){
			ball[1].strongflg = true;
			ball[2].addflg = false;
			ball[3].addflg = false;
		}else if(ball[2].addflg){
			ball[2].strongflg = true;
			ball[3].addflg = false;
		}else if(ball[3].addflg){
			ball[3].strongflg = true;
		}
	}
	//バー長い
	public void longbar(){
		// Stays in effect until the next paddle item or the next title reset.
		longbar = 1;
	}
	//バー小さい
	public void shortbar(){
		longbar = 2;
	}
	//端末のスクリーンサイズ取得
	public DisplayMetrics getDisplayMetrics() {
		// Returns the real screen size of the game activity's default display. Touch handling uses
		// it to scale touches into the 480x800 space.
		DisplayMetrics dm = new DisplayMetrics();
		Global.gameActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();

			// Scales the touch into surface space. For example, on a screen 1080 px wide, a touch
			// at x 540 becomes 240.
			int x = (int)(e.getX() * (480f / getDisplayMetrics().widthPixels));
			int y = (int)(e.getY() * (800f / getDisplayMetrics().heightPixels));//フリック用
			// A press anywhere starts play from the title, and returns to the title from any scene
			// other than play.
			switch( ( action & MotionEvent.ACTION_MASK ) ){
			case MotionEvent.ACTION_DOWN:
				//タイトルからゲーム開始
				if(scene == S_TITLE){//タイトルから
					init = S_PLAY;
				}else if(scene != S_PLAY){
					init = S_TITLE;
				}
				break;
			}
			//バーコントロール
			if(y > 400){
				// The lower half of the screen moves the paddle. On the title screen, dragging
				// also carries the resting ball along with the paddle.
				switch( ( action & MotionEvent.ACTION_MASK ) ){
				case MotionEvent.ACTION_DOWN:
					if(scene == S_PLAY){
						barX = x;
					}else if(scene != S_PLAY){
						init = S_TITLE;
					}
					break;
				case MotionEvent.ACTION_UP:
					if(scene == S_TITLE){//タイトルから
						init = S_PLAY;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(scene == S_PLAY){
						barX = x;
					}else if(scene == S_TITLE){
						barX = x;
						ball[0].X = x;
					}
					break;
				}
			}


			//ポーズボタン処理
			if(y < 100 && x > 430){
				// The top-right corner toggles pause on press. Leaving pause also clears the
				// message.
				switch( ( action & MotionEvent.ACTION_MASK ) ){
				case MotionEvent.ACTION_DOWN:
					if(stopFlg){
						stopFlg = false;
						message = "";
					}else{
						stopFlg = true;
					}
					break;
				}
			}
		return true;
	}


	// 結果
	// 0～3: ０＃０の線
	//　-1: あたってない
	//　0 : 上
	//　1 : 下
	//　2 : 左
	// 3 : 右
	private static int hitLineRect( int x0 , int y0 , int x1 , int y1 ,
							int x2 , int y2 , int w2 , int h2 ){
		// A side is tested only when the segment's end point lies inside the rectangle, edges
		// included. The top is tested first, then bottom, left and right. For example, a move from
		// (100,112) to (104,104) against the rectangle (86,75,48,32) misses the top and crosses
		// the bottom, so 1 is returned.
		if( x2 <= x1 && x1 <= x2 + w2 && y2 <= y1 && y1 <= y2 + h2 ){
			if(hitLineLine( x0 , y0 , x1 , y1 ,x2 , y2 ,  x2 + w2, y2) ){
				return 0; // 上
			}
			if(hitLineLine( x0 , y0 , x1 , y1 ,x2 , y2 + h2 ,  x2 + w2, y2 + h2) ){
				return 1; // 下
			}
			if(hitLineLine( x0 , y0 , x1 , y1 ,x2 , y2 ,  x2 , y2 +h2 ) ){
				return 2; // 左
			}
			if(hitLineLine( x0 , y0 , x1 , y1 ,x2 + w2 , y2 ,  x2 + w2 , y2 + h2) ){
				return 3; // 右
			}
		}
		return -1;
	}

	private static boolean hitLineLine(
			float x0 , float y0 , float x1 , float y1 , 	// 0 ～ 1
			float x2 , float y2 , float x3 , float y3 ){	// 2 ～ 3

		// r is the fraction along the first segment and s the fraction along the second where the
		// lines meet. For parallel segments the divisor is 0, so r and s become infinite or NaN,
		// every comparison fails and false is returned.
		float r = ((y3 - y2) * (x2 - x0) - (x3 - x2) * (y2 - y0)) /
					((x1 - x0) * (y3 - y2) - (y1 - y0) * (x3 - x2));
		float s = ((y1 - y0) * (x2 - x0) - (x1 - x0) * (y2 - y0)) /
					((x1 - x0) * (y3 - y2) - (y1 - y0) * (x3 - x2));
		// Requiring values in (0, 1] means contact at either segment's start point does not count,
		// while contact at its end point does.
		if ((0 < r && r <= 1) && (0 < s && s <= 1)) {
			return true;
		}

		return false;
	}

	private static Random random = new Random();
	private static int rand(int num){
		// The unsigned shift makes the value non-negative, so the result is always between 0 and
		// num - 1.
		return ((random.nextInt() >>> 1) % num);
	}

	static private String num2str(int num, int len){
		// Pads with leading zeros up to len characters. For example, num2str(42, 5) gives "00042".
		// Longer numbers are returned unchanged.
		String str = "" + num;
		while(str.length() < len){
			str = "0" + str;
		}
		return str;
	}

	private static Bitmap readBitmap(Context context, String resName){
		// Looks up a drawable by resource name in the app's own package and decodes it.
		int resID = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), resID);
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {//キーダウン
	        switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_BACK://キー処理
	        	// Records the back-key press in Global.scene as 4, then still passes the event on
	        	// to the default handling.
	        	Global.scene = 4;
        		break;
	        }
		}
        return super.dispatchKeyEvent(event);
    }
}
