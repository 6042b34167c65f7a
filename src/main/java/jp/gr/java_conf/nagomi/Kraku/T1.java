/*
 * Shows a hand chart built from drawable layers, lets the user pick a point from a database list,
 * and marks points on the chart with pan and pinch zoom. onCreate reads settings from Ehome and
 * loads each krk0 row with B1 = 30, plus its zuk coordinates, into adapter1, teid and pointNames
 * in matching order. It then wires the tab buttons, which change the shared fields tileIndex,
 * selectedId, overlayMode and listMode and call crtimg. crtimg redraws the whole chart into
 * bitmap0 through imgMatrix. onTouchEvent pans and the scale listener zooms imgMatrix, with a
 * redraw on each event; TOP and Back close the shared database and return to Home.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class T1 extends Activity implements
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Names of the listed points in _id order; row position i in this adapter matches slot i of
	 * teid and pointNames, which the list dialog and crtimg rely on.
	 */
	static ArrayAdapter<String> adapter1;
	/**
	 * Opened in onCreate through getReadableDatabase and closed by the TOP button and the Back
	 * key; every query in this class goes through it.
	 */
	static SQLiteDatabase db;
	static Home.MyDBHelper helper;

	private int index = 1;
	private int selectedMode = 0;
	private int mode2 = 0;
	/**
	 * krk _id of the row last tapped in the list dialog; stays 0 until a row is tapped.
	 */
	private int selectedId;
	private int columnIndex = 1;
	private int krkPrefix;
	/**
	 * 0 or 1, flipped by the 骨 button; at 1 crtimg adds the tb3 layer on top of the tile.
	 */
	private int overlayMode = 0;
	/**
	 * Values e0 to e5 of Ehome row 1 are copied into these six fields in onCreate.
	 */
	private int ehomeValue0;
	private int language;
	private int nameTable;
	private int detailTable;
	private int ehomeValue4;
	private int fontSize;

	private String choice1 = "";
	private String choice2 = "";
	private String choice3 = "";
	private String choice4 = "";
	private String choice5 = "";
	private String choice6 = "";
	private String choice7 = "";
	private String tableName0;
	private String tableName1;
	private String tableName2;
	private String tableName3;
	private String tableName4;
	private String message50;
	private String message53;
	private String urlName = "";
    private String linkUrl;
    private String currentName = "";

	/**
	 * Square canvas, viewWidth on each side, reused by every crtimg call; bitmap1 is a scratch
	 * bitmap decoded and recycled once per layer.
	 */
	private Bitmap bitmap0;
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private Bitmap bitmap4;

	private ImageView timg;

	private TextView textView;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;

	private Button tabButton0;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private Button tabButton4;
	private Button tabButton5;

	private GestureDetector ges;

	//画像伸縮用の変数
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SINGLE = 1;
	private static final int TOUCH_MULTI = 2;
	private static final float minScale = 1f;
	private static final float maxScale = 5f;
	private static final int MATRIX_VALUES_NUM = 9;
	/**
	 * TOUCH_SINGLE while one finger pans, TOUCH_MULTI between onScaleBegin and onScaleEnd; MOVE
	 * and UP are ignored outside TOUCH_SINGLE.
	 */
	private int touchMode =TOUCH_NONE;
	/**
	 * Snapshot of imgMatrix at the start of a pan or pinch; each move rebuilds imgMatrix from it,
	 * so changes do not compound.
	 */
	private Matrix baseMatrix = new Matrix();
	/**
	 * Transform applied to every layer and every point marker in crtimg; starts as the identity.
	 */
	private Matrix imgMatrix = new Matrix();
	private PointF downPoint = new PointF();
	private float mInitialScale = 0.5f;
	private float mMaxScale = 5f;
	//画像関連のローカル変数
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Size of the decoded tb0 bitmap, measured once in onCreate; point coordinates are scaled
	 * against it.
	 */
	private int imageWidth;
	private int imageHeight;
	private int bitmapWidth = 1;
	private int bitmapHeight = 1;
	private int touchX;
	private int touchY;
	private int barWidth = 0;


	/**
	 * Selects the drawable tb<tileIndex> drawn over tb0; stays 0 until OK in the list dialog
	 * copies the chosen row's wp value into it.
	 */
	private int tileIndex = 0;

	private int spotX;
	private int spotY;

	/**
	 * One row per listed point: [0] krk _id, [1] wp, compared with tileIndex to find the tile the
	 * point lies on, [2] and [3] wx and wy on the 0 to 500 grid crtimg uses.
	 */
	private int[][] teid = new int[30][5];
	private String[] pointNames = new String[30];
	/**
	 * 0 marks only the selected point; 1 marks every point on the current tile. Flipped by the 一覧
	 * button.
	 */
	private int listMode = 0;

    private int imageWidthPx = 0;
    private int imageHeightPx = 0;

    /**
     * wp of the row last tapped in the dialog; starts at 1, so OK with no tap shows tile 1.
     */
    private int selectedTile = 1;

    private ScaleGestureDetector gesDetect = null;
	//Alert & Toastのみ
	private Toast toast;

	private final int MENU_ID1 = 1; // 整骨院
	private final int MENU_ID2 = 2; // マッサージ
	private final int MENU_ID3 = 3; // 鍼灸
	private final int MENU_ID4 = 4; // 整体

    @Override
    // 画面表示時の処理
    @SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1);

        // helper and db are static, so the database opened here is the one the buttons and the
        // Back key later close.
        helper = new Home.MyDBHelper(this);
        db = helper.getReadableDatabase();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // Display size in pixels; the width also sets the side of bitmap0 and the marker radius.
        viewWidth = disp.getWidth();
        viewHeight = disp.getHeight();

        tabButton0 = (Button) findViewById(R.id.tbtn0);
        tabButton1 = (Button) findViewById(R.id.tbtn1);
        tabButton2 = (Button) findViewById(R.id.tbtn2);
        tabButton3 = (Button) findViewById(R.id.tbtn3);
        tabButton4 = (Button) findViewById(R.id.tbtn4);
        tabButton5 = (Button) findViewById(R.id.tbtn5);

        timg = (ImageView) findViewById(R.id.timg);
        timg.setOnTouchListener(this);

		ges = new GestureDetector(this, this);
		gesDetect = new ScaleGestureDetector(this, onScaleGestureListener);
        adapter1 = new ArrayAdapter<String>(this,
        		android.R.layout.simple_list_item_multiple_choice);

        String sql1;
    	Cursor c1;
        //DBからEhome情報を読み出す
        sql1 = "_id = '1'";
        // Settings row _id 1 must exist, since its columns are read right after moveToFirst
        // without checking the result.
        c1 = db.query("Ehome", new String[] {"_id","e0","e1","e2","e3","e4","e5",},
        							sql1, null, null, null, null, null);
        c1.moveToFirst();
        ehomeValue0 = c1.getInt(1);
        language = c1.getInt(2);
        nameTable = c1.getInt(3);
        detailTable = c1.getInt(4);
        ehomeValue4 = c1.getInt(5);
        fontSize = c1.getInt(6);
        //添字は0に固定
        nameTable = 0;

        // tableName1 is krk0 in every case; tableName2 and tableName3 follow e3.
        tableName1 = "krk" + nameTable;
        tableName2 = "krk" + detailTable;
        tableName3 = "ms" + detailTable;
        c1.close();

        c1 = db.query("hrok", new String[] {"_id","m1","m2","m3","m4",},
    			"_id = 100" , null, null, null, null, null);
		c1.moveToFirst();

        // Overwritten below by "TOP" in this same method, so this m1 text is never what the button
        // shows.
        tabButton0.setText(c1.getString(columnIndex));

        c1.close();
        adapter1.clear();
        // Only rows with B1 = 30 are listed, in ascending _id order, which fixes the shared order
        // of adapter1, teid and pointNames.
        c1 = db.query("'" + tableName1 + "'",
        				new String[] {"_id","name","yomi","syu","B1",},
        				"B1 =  30" ,null, null, null, "_id asc", null);

        Cursor ceid;
        String sqleid;
        // j counts loaded rows and indexes teid and pointNames in step with adapter1.
        int j = 0;
        boolean bind;
        bind = c1.moveToFirst();
        while (bind) {
        	adapter1.add(c1.getString(1));

			//DBからzuk情報を読み出す（座標）
	        sqleid = "_id = '"+ c1.getInt(0) + "'";
	        ceid = db.query("zuk", new String[] {"_id","wp", "wx", "wy",},sqleid, null, null, null, null, null);
	        ceid.moveToFirst();
	        teid[j][1] = ceid.getInt(1);
	        teid[j][2] = ceid.getInt(2);
	        teid[j][3] = ceid.getInt(3);
			pointNames[j] = c1.getString(1);
	        teid[j][0] = c1.getInt(0);
	        j ++;
	        ceid.close();

	        bind = c1.moveToNext();
        }

        c1.close();

        tabButton0.setText("TOP");
    	tabButton1.setText("LIST");
    	tabButton2.setText("骨");
    	tabButton3.setText("取穴");
    	tabButton4.setText("一覧");
    	tabButton5.setText("手背");
    	// The chart tabs stay hidden until OK in the LIST dialog reveals them.
    	tabButton2.setVisibility(View.GONE);
    	tabButton3.setVisibility(View.GONE);
    	tabButton4.setVisibility(View.GONE);
    	tabButton5.setVisibility(View.GONE);

    	tabButton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			    AlertDialog.Builder builder
		    	= new AlertDialog.Builder(T1.this);
				builder.setTitle("LIST_手の新穴");

				//選択肢リスト、選択肢リスナを設定
				builder.setSingleChoiceItems(adapter1, -1,
						new DialogInterface.OnClickListener(){
							// item is the row position in adapter1, which indexes teid because
							// both were filled in the same loop.
							public void onClick(DialogInterface dialog, int item){
								selectedId = teid[item][0];
								selectedTile = teid[item][1];
							}

						});

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// Tapping a row only records selectedId and selectedTile; nothing is
							// redrawn until OK copies the tile into tileIndex here.
							tileIndex = selectedTile;
					        tabButton2.setVisibility(View.VISIBLE);
					        tabButton3.setVisibility(View.VISIBLE);
					        tabButton4.setVisibility(View.VISIBLE);
					        tabButton5.setVisibility(View.VISIBLE);

					        // The label names the tile now shown; a wp other than 1 or 2 keeps the
					        // previous label.
					        if (selectedTile == 1) {
						    	tabButton5.setText("手背");
					        } else if (selectedTile == 2){
						    	tabButton5.setText("手掌");
					        }

							crtimg();
						}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							//Nothing To Do.
						}
				});

			    builder.show();

			}
		});

    	tabButton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Toggles between 0 and 1, then redraws with or without the tb3 layer.
				if (overlayMode == 0) {
					overlayMode = 1;
				} else if (overlayMode == 1) {
					overlayMode = 0;
				}
				crtimg();
			}
		});

    	tabButton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Toggles between showing one point and every point on the current tile.
				if (listMode == 0) {
					listMode = 1;
				} else if (listMode == 1) {
					listMode = 0;
				}
				crtimg();
			}
		});

    	tabButton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			    Cursor c2;
				// Re-reads the selected row so the dialog can show name and yomi as the title and
				// syu as the body.
				c2 = db.query(
						"'"
								+ tableName1 + "'",
						new String[] { "_id", "name", "yomi", "syu", "B1", },
						"_id = '" + selectedId + "'",
						null, null, null, null, null);
				// OK with nothing picked leaves no point to show.
				if (!c2.moveToFirst()) {
					c2.close();
					return;
				}
			    AlertDialog.Builder builder
				= new AlertDialog.Builder(T1.this);
				builder.setTitle(c2.getString(1) + "\n(" + c2.getString(2) + ")" );
				builder.setMessage(c2.getString(3));
				c2.close();
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					}
				});

				builder.show();
			}
		});

    	tabButton5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Flips between tiles 1 and 2 and relabels the button with the tile now shown, so
				// crtimg draws tb1 or tb2.
				if (tileIndex == 1) {
					tileIndex = 2;
			    	tabButton5.setText("手掌");
				} else if (tileIndex == 2){
					tileIndex = 1;
			    	tabButton5.setText("手背");
				}

				crtimg();
			}
		});


        tabButton0.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// finish only schedules the teardown, so closing db and starting Home below still
				// run.
				finish();
		        db.close();
		    	Intent intent4 = new Intent();

		        // 遷移するClassを指定
		        intent4.setClass(T1.this, Home.class);
		        // HOME画面のアクティビティ起動
		        startActivity(intent4);

			}
		});

    	String image1 = "tb0";
    	int resId1 = 0;

		// tb0 is decoded here only to learn its size, the same size crtimg later draws it at
		// through imgMatrix.
		resId1 = getResources().getIdentifier(image1, "drawable", getPackageName());
		bitmap1 = BitmapFactory.decodeResource(getResources(), resId1);
	    imageWidth = bitmap1.getWidth();
	    imageHeight = bitmap1.getHeight();
		bitmap1.recycle();

	    // Height is viewWidth too, making the canvas square.
	    bitmap0 = Bitmap.createBitmap(viewWidth, viewWidth, Bitmap.Config.ARGB_8888);

        new ClickListener();
    }

    /**
     * Rebuilds the chart from scratch: black fill, then tb0, tb<tileIndex> and, with overlayMode
     * 1, tb3, each through imgMatrix, then markers and labels for the points chosen by listMode.
     * Called after each button change and each touch event.
     */
    public void crtimg(){
		Canvas canvas = new Canvas(bitmap0);
		Paint paint = new Paint();

		// Clearing first leaves no trace of the previous pan or zoom.
		canvas.drawColor(Color.BLACK);
		//背景画像の処理

		String image_tb0 = "tb" + String.valueOf(0);

		//画像を作成
		int resId0 = 0;

        resId0 = getResources().getIdentifier(image_tb0, "drawable", getPackageName());
		bitmap1 = BitmapFactory.decodeResource(getResources(), resId0);
		canvas.drawBitmap(bitmap1, imgMatrix, null);
		bitmap1.recycle();

		// With tileIndex 0 this draws tb0 a second time.
		String image_tb1 = "tb" + String.valueOf(tileIndex);

		//画像を作成
		resId0 = getResources().getIdentifier(image_tb1, "drawable", getPackageName());
		bitmap1 = BitmapFactory.decodeResource(getResources(), resId0);
		canvas.drawBitmap(bitmap1, imgMatrix, null);
		bitmap1.recycle();

		if (overlayMode == 1) {
			String image_tb3 = "tb" + String.valueOf(3);
			resId0 = getResources().getIdentifier(image_tb3, "drawable", getPackageName());
			bitmap1 = BitmapFactory.decodeResource(getResources(), resId0);
			canvas.drawBitmap(bitmap1, imgMatrix, null);
			bitmap1.recycle();
		}

	      float[] matrixValues;
	      float xadd;
	      float yadd;
	      float scaleX;

		//imgMatrixの各要素の値を取得
		matrixValues= new float[MATRIX_VALUES_NUM];
		// Only translation and MSCALE_X are read; imgMatrix is changed only by translations and
		// postScale with equal x and y factors, so scaleX serves for y as well.
		imgMatrix.getValues(matrixValues);
		//拡大縮小・移動の各値を取得
		xadd = matrixValues[Matrix.MTRANS_X];  //移動
		yadd = matrixValues[Matrix.MTRANS_Y];  //移動
		scaleX = matrixValues[Matrix.MSCALE_X];  //拡大・縮小

		// Only the slots that onCreate filled, one for each row of adapter1.
		for(int i =0; i < adapter1.getCount(); i++){
			int cv = 0;
			paint.setColor(Color.YELLOW);
			// listMode 1 marks every point on the current tile; listMode 0 marks only the selected
			// point, and only when its tile is the one shown.
			if (listMode == 1){
				if (tileIndex == teid[i][1]) {
					cv = 1;
				}
			} else if (listMode == 0) {
				cv = 0;
				if (selectedId == teid[i][0] && tileIndex == teid [i][1]) {
					cv = 1;
				}
			}

			if (cv == 1) {
				spotX = teid[i][2];
				spotY = teid[i][3];
				currentName = pointNames[i];

				// The selected point is red; the others stay yellow.
				if (selectedId == teid[i][0]) {
					paint.setColor(Color.RED);
				}

				// Coordinates sit on a 0 to 500 grid over tb0, in integer math before scaling:
				// spotX 250 with imageWidth 720 gives 250*720/500 = 360, and with scaleX 2 and
				// xadd 30 the marker lands at 750. The radius viewWidth/60 is 18 px on a 1080-wide
				// screen.
				canvas.drawCircle(xadd + spotX * imageWidth / 500 * scaleX,
						yadd + spotY * imageHeight / 500  * scaleX,
						viewWidth / 60, paint);

				Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		        textPaint.setColor(Color.BLACK);

				//フォントサイズ
				textPaint.setTextSize(20);
		        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
				float spt0Width;
				float spt0X;
				float spt0Y;

				//センタリング
				spt0Width = textPaint.measureText(currentName);
				// The label is centred on the marker; its baseline is 40 px above it, then moved
				// by -(ascent + descent) of the size-20 font metrics.
				spt0X = xadd + spotX * imageWidth / 500 * scaleX - (spt0Width/2);
				spt0Y = yadd + spotY * imageHeight / 500 * scaleX  - 40  - (fontMetrics.ascent + fontMetrics.descent);
				//裏側に記入

				Paint temp = new Paint(Paint.ANTI_ALIAS_FLAG);

				//フォントサイズ
				temp.setTextSize(20);
				temp.setColor(Color.LTGRAY);;

				// The backdrop spans the text from ascent to descent with 10 px padding on each
				// side, and is drawn before the text so the text lands on top.
				RectF rectf = new RectF(spt0X - 10,
										spt0Y + fontMetrics.ascent - 10,
										spt0X + spt0Width + 10,
										spt0Y + fontMetrics.descent + 10);

				canvas.drawRoundRect(rectf, 10, 10, temp);

				canvas.drawText(currentName, spt0X,spt0Y, textPaint);
			}
		}

		//最後にimageViewに追加
		timg.setImageBitmap(bitmap0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
      super.onCreateOptionsMenu(menu);

      // Each item opens a web search in the browser through ACTION_VIEW.
      menu.add(0, MENU_ID1, 0, "整骨院").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
      menu.add(0, MENU_ID2, 1, "マッサージ").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
      menu.add(0, MENU_ID3, 2, "鍼灸").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
      menu.add(0, MENU_ID4, 3, "整体").setIcon(android.R.drawable.ic_menu_close_clear_cancel);

      return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
       switch (mi.getItemId()) {
         // This case breaks and returns the superclass result; the other three return true after
         // starting the browser.
         case MENU_ID1:

 			Uri uri = Uri.parse(
    			"https://www.google.co.jp/search?q=%E6%95%B4%E9%AA%A8%E9%99%A2+%E4%B8%8D%E6%AD%A3");
         	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         	startActivity(intent);
         	break;

         case MENU_ID2:
      			Uri uri2 = Uri.parse(
             "https://www.google.co.jp/search?q=%E3%83%9E%E3%83%83%E3%82%B5%E3%83%BC%E3%82%B8+%E4%B8%8D%E6%AD%A3");
          	Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
          	startActivity(intent2);
          	return true;


         case MENU_ID3:
				Uri uri3 = Uri.parse(
	         "https://www.google.co.jp/search?q=%E9%8D%BC%E7%81%B8+%E4%B8%8D%E6%AD%A3");
	         	Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
	         	startActivity(intent3);
	         	return true;

         case MENU_ID4:
				Uri uri4 = Uri.parse(
	         "https://www.google.co.jp/search?q=%E6%95%B4%E4%BD%93+%E7%84%A1%E8%B3%87%E6%A0%BC");
	         	Intent intent4 = new Intent(Intent.ACTION_VIEW, uri4);
	         	startActivity(intent4);
	         	return true;
	         default:
      }
      return super.onOptionsItemSelected(mi);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event){
      // イベントから、アクションとタッチしている指の数を取得
      int action = event.getAction();
      int count = event.getPointerCount();
      // Masking drops the pointer index bits, so a second finger's down and up arrive as
      // ACTION_POINTER_DOWN and ACTION_POINTER_UP and match no case below.
      action &= MotionEvent.ACTION_MASK;

      // アクションごとの処理
      switch(action) {

        // 1つめの指がタッチ
        case MotionEvent.ACTION_DOWN:
                // タッチしている指が1つの場合以外は処理をしない
                if(touchMode != TOUCH_NONE || count > 1) break;
                Log.v("touch", "DOWN");

                // The start point and current matrix are kept so each MOVE can work from them.
                downPoint.set(event.getX(), event.getY());
                baseMatrix.set(imgMatrix);
                touchMode = TOUCH_SINGLE;
          break;

        // 1つめの指がリリース
        case MotionEvent.ACTION_UP:
          // 1つの指によるタッチ以外は処理しない
          if(touchMode != TOUCH_SINGLE) break;
          Log.v("touch", "UP");

          touchMode = TOUCH_NONE;
          break;

        // 指がスライド
        case MotionEvent.ACTION_MOVE:
          // 1つの指でのタッチ以外は処理しない
          if(touchMode != TOUCH_SINGLE) break;
          Log.v("touch", "MOVE");

          // Rebuilding from baseMatrix makes the shift absolute from the down point: a finger 40
          // px right of DOWN gives exactly a 40 px shift, however many MOVE events arrived.
          imgMatrix.set(baseMatrix);

          //移動を行い、現在のmatrixとする
          imgMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);

          break;
      }

      //2つ以上の指でタッチでピンチイン・アウトの処理
      if(count >= 2) {
        // The detector sees events only while two or more fingers are down; it drives
        // onScaleBegin, onScale and onScaleEnd below.
        gesDetect.onTouchEvent(event);
      }

      // Redraws on every event, including ones that changed nothing.
      crtimg();

      return true;
    }


    @SuppressLint("NewApi")
    private final ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @SuppressLint("NewApi")
        @Override
        //拡大縮小中に呼ばれる
       public boolean onScale(ScaleGestureDetector detector) {

    	  	// Stays false in every branch, because SimpleOnScaleGestureListener.onScale returns
    	  	// false. The detector then keeps measuring getScaleFactor from the span at gesture
    	  	// start, which fits rebuilding from baseMatrix on each call.
    	  	boolean calledSuper = false;

    	    imgMatrix.set(baseMatrix);

    	      float scale = detector.getScaleFactor();
    	      float[] matrixValues;
    	      float scaleX;

    	    matrixValues= new float[MATRIX_VALUES_NUM];
    		imgMatrix.getValues(matrixValues);
    		//拡大縮小・移動の各値を取得
    		scaleX = matrixValues[Matrix.MSCALE_X];  //拡大・縮小

          // Keeps the total scale within 1 to 5 around the focus point: with a base scaleX of 4
          // and a factor of 1.5 the product 6 is too large, so scale becomes 5/4 = 1.25 and the
          // result is exactly 5.
          if(scaleX * scale > maxScale) {
        	  scale = maxScale / scaleX;

        	  imgMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
          } else if (scaleX * scale < minScale) {
        	  scale = minScale / scaleX;

        	  imgMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
          } else  {
        	  imgMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());

              calledSuper = super.onScale(detector);
          }

          return calledSuper;
       }

        @SuppressLint("NewApi")
        @Override
        //拡大縮小開始
       public boolean onScaleBegin(ScaleGestureDetector detector) {
    	  Log.v("touch", "onScaleBegin");
          // Takes the snapshot onScale rebuilds from; TOUCH_MULTI stops single-finger panning for
          // the rest of the gesture.
          baseMatrix.set(imgMatrix);
          touchMode = TOUCH_MULTI;

          return super.onScaleBegin(detector);
       }

        @SuppressLint("NewApi")
        @Override
        //拡大縮小終了
       public void onScaleEnd(ScaleGestureDetector detector) {
    	  Log.v("touch", "onScaleEnd");
            // With the mode back at NONE, a finger still down after a pinch does not pan; a fresh
            // single DOWN is needed.
            touchMode = TOUCH_NONE;

            super.onScaleEnd(detector);
       }
    };

    /**
     * Steps index through 1 to 5 with wrap-around (button1 goes down and turns 0 into 5, button3
     * goes up and turns 6 into 1) and sets selectedMode to 0, 1 or 2.
     */
    class ClickListener implements View.OnClickListener {
        public void onClick(View view)
        {
            switch (view.getId()) {
                case R.id.button1:
                    selectedMode = 0;
                    --index;
                    if (index == 0) {
                    	index = 5;
                    }
                    break;
                case R.id.button2:
                    selectedMode = 1;
                    break;
                case R.id.button3:
                    selectedMode = 0;
                    ++index;
                    if (index == 6) {
                    	index = 1;
                    }
                    break;
                case R.id.button4:
                    selectedMode = 2;
                    break;
            }
        }
    }

    /**
     * Back closes the database and returns to Home, and true consumes the key; any other key
     * returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent mess) {
 		if( keyCode == KeyEvent.KEYCODE_BACK ) {

 			db.close();

			finish();

	        Intent in4 = new Intent();

	        //クラスを指定
	        in4.setClass(T1.this, Home.class);

	        //HOME画面のアクティビティ起動
	        startActivity(in4);

	        return true;
	    }
 		else {
	        return false;
 		}

	}

	/**
	 * Returning false leaves the event unconsumed by this listener.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	/**
	 * Each GestureDetector callback below reports the event as not handled or does nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}

    @SuppressLint("NewApi")
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
    	return false;
	}
}
