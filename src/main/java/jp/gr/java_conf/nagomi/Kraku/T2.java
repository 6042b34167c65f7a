/*
 * Shows a picture on a SurfaceView with numbered points stored in SQLite, lets the user pan and
 * pinch-zoom it, pick a point from a list or the seek bar, and open a detail dialog for that
 * point. onCreate reads the Ehome settings row and caches every point's coordinates and flags in
 * krs and krn. It then runs crtkrc to load labels, crtlist to fill ktid with the chosen category's
 * points, and crtimg to compose the picture for the current layer and group. The seek bar listener
 * turns an index into ktid into the current point kkt, recenters imgMatrix on it and calls
 * present, which redraws everything from shared fields. Touch handlers only change imgMatrix and
 * redraw, while the settings dialogs write back to Ehome and reload the cached arrays.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nearly every method reads and writes the fields below instead of taking parameters, so call
 * order matters: present needs holder, fimg0 from crtimg, and ktid and ktmax from crtlist or
 * press.
 */
public class T2 extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener{ //画像ビューワ

	/**
	 * A single handle is opened in onCreate and shared by every query and update in this class; it
	 * is closed before returning to Home.
	 */
	static SQLiteDatabase db;
	static Home.MyDBHelper helper;
	static ListAdapter adapter0;
	static ListAdapter adapter;
	static SimpleAdapter adapter2;
	static SimpleAdapter adapter1;
	static SimpleAdapter leftListAdapter;

	private ActionView mMainDrawArea;
	private SurfaceHolder holder;
	private SurfaceView mSurfaceView;
	private ImageButton rlst,aibtn0,aibtn1,aibtn2,aibtn3,aibtn4,
	bibtn0,bibtn1,bibtn2,bibtn3,bibtn4,cibtn0,cibtn1,cibtn2,cibtn3,cibtn4,
	dibtn0,dibtn1,dibtn2,dibtn3,dibtn4,eibtn0,eibtn1,eibtn2,eibtn3,eibtn4,eibtn5,
	sfvbtn0,sfvbtn1,sfvbtn3;
	private Button sfvbtn2,fibtn1,fibtn2,fibtn3,fibtn4,fibtn5,fibtn6;
	private ImageButton iButton0;
	private CheckBox chbx;
	private TextView atx1,atx2,atx3,atx4,ctx1,ctx2,rtxt,textView,textView0,textView1,lftxt1;
	private ListView alist0,lflst0,lflst1;
	protected ArrayAdapter<String> adapterz;
	private Toast toast;
	private HorizontalScrollView hsl;
	private ScrollView sclz;
	private SeekBar seekBar;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private LinearLayout all0,all1,all2;
	private GestureDetector ges;

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SINGLE = 1;
	private static final int TOUCH_MULTI = 2;
	private Bitmap image01, image02, image03, image04, bitmap0,bitmap1,bitmap2
	,bitmap3,bitmap4,fimg0,fimg1;
	/**
	 * igw and igh are the picture size in pixels, and xh and yh are the size of the space the
	 * stored positions use, so a stored x becomes x*igw/xh picture pixels. ax and ay hold the
	 * surface size from surfaceChanged, kkt is the current point id and moid its index in ktid.
	 */
	private int resId, bmap = 0,vw=0, vh=0, ax=0,ay=0,clyp=10,kkt=1,a0id=0,a1id=1,krkid=1,logid=1,logno=0,moid=0,igw=0,igh=0,cdid=0,xh=500,yh=1200;
	private float rx,ry,px,py,dx,dy,zx=0,zy=0,vx=0,vy=0,bx=0,by=0,scale;
	private int rid=0,rcid=0,sid=0,nid=0,oid=1,paid=0,henid=0,qid,eid,ssu=12,e7id=0,zid,slid;
	private int e0,e1,e2,e3,e4,e5,e6,e7;
	/**
	 * Half the font size e5 is computed with integer division and capped at 5, and is used as dot
	 * radius and label padding; e5 = 7 gives 3 and e5 = 14 gives 5.
	 */
	private float e5h;
	private String lis0,lis1,lis2,lis3,lis4,titem0="",item1="",titem2="",titem3="",titem4="",titem5="",titem6="",skt="",dlog1="",dlog2="",dlog3="",dlog4="",yit1="",yit2="",ykno="",
	seart1="yomi",spkrk="",skrk1="あ",skrk2="ん",liststring01="B1 < 30",liststring02="_id asc",
	miststring01="m1 BETWEEN '"+skrk1+"' AND '"+skrk2+"' and m1 <> '"+skrk1+"'",miststring02="m1 asc",
	tiststring01="y1 = 0",ptxt="",tiststring02="mk2 = 0";

	private int sp0=0,ddate=0,suv0=0,suv1=0,suv3=0,suv=0,no5=0,no6=0;
	private int sp1=0,sp2=0,sp3=0,sp4=0,bitl=1,rlist=1,bits=0,bitf=0,bitc=0;
	private int psid=0,edid=0,epx=0;
	private int knid=1,baid=0,lisno=0,flno=0,fkno=1;
	private float kaku=1f,kakuz=1f;
	/**
	 * displayMode 0 draws dots only, 1 adds names and 2 adds group label plus position; dialogKind
	 * tells crtlg which Ehome column to write.
	 */
	int dialogKind=0,displayMode=0;
	private Cursor lisn=null;

	private final int MENU_ID1=1,MENU_ID2=2,MENU_ID3=3,MENU_ID4=4;

	/**
	 * bid sizes the per-point arrays, and ids 1 to bid-1 are loaded while index 0 stays empty.
	 * ktmax is the last valid index into ktid for the current list and is reset by crtlist and
	 * press.
	 */
	private int bid=362,ktmax=362,couid=4,cetuid=20,KERAI=22,seid=10;
	/**
	 * Per point id: [0] name, [1] yomi column, [2] ro column, read from the table named by lis1.
	 */
	private String[][] krs = new String[bid][10];
	/**
	 * Per point id: [0] group (B1 of lis1), [1..4] qx, qy, sx, sy, [5] layer b1 compared with
	 * a1id, [6..9] ids of related points p1..p4 with 0 meaning none, and [10] check flag c2 (0 or
	 * 1).
	 */
	private float[][] krn = new float[bid][11];
	/**
	 * Maps a list row or seek bar position to a point id.
	 */
	private int[] ktid = new int[bid];
	private String[] countryid = new String[couid], countryid2 = new String[couid];
	private String[] itms = {"3","4","5","6"};
	private String[] itmf = {"3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18",
			"19","20","21","22"};
	private String[] cetu = new String[cetuid];
	/**
	 * Indexed by group minus one and subtracted from a point id to give its position inside its
	 * group for displayMode 2 labels; for example id 15 in group 2 gives 15 - krksu[1] = 15 - 11 =
	 * 4.
	 */
	private int[] krksu = {0,11,31,76,97,106,125,192,219,228,251,295,309,333,361};
	/**
	 * KERAKU holds group labels from Whome rows 1..21, and KERAKUx and KERAKUy come from rows
	 * 29..49; all are indexed by group number.
	 */
	private String[] KERAKU = new String[KERAI], KERAKUy = new String[24], KERAKUx = new String[24];
	private String[] setu = new String[seid];
	private String[][] stword = new String[30][4];
	private String li2id="";
	private int li3id=0;

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトル非表示/フルスクリーン
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		helper = new Home.MyDBHelper(this);
		db=helper.getReadableDatabase();

		ges = new GestureDetector(this,this);
		// onScaleGestureListener is a field initializer, so it already exists here although it is
		// declared near the end of the class.
		gesDetect = new ScaleGestureDetector(this, onScaleGestureListener);

		adapterz = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);

		setContentView(R.layout.main0);

		// bmap keeps 0 when the activity was started without extras.
		if(getIntent().getExtras()!=null){
			bmap = getIntent().getExtras().getInt("ddate");		
		}

		//      ビューの宣言
		mSurfaceView = (SurfaceView)findViewById(R.id.sfv);
		// The ActionView constructor takes this SurfaceView's holder into the holder field, which
		// present draws on, and registers for surface size changes.
		mMainDrawArea = new ActionView(T2.this, mSurfaceView);

		seekBar = (SeekBar)findViewById(R.id.seek0);
		aibtn0 = (ImageButton)findViewById(R.id.Aibtn0);
		aibtn1 = (ImageButton)findViewById(R.id.Aibtn1);
		aibtn2 = (ImageButton)findViewById(R.id.Aibtn2);
		aibtn3 = (ImageButton)findViewById(R.id.Aibtn3);
		aibtn4 = (ImageButton)findViewById(R.id.Aibtn4);
		bibtn0 = (ImageButton)findViewById(R.id.Bibtn0);
		bibtn1 = (ImageButton)findViewById(R.id.Bibtn1);
		cibtn0 = (ImageButton)findViewById(R.id.Cibtn0);
		cibtn1 = (ImageButton)findViewById(R.id.Cibtn1);
		cibtn2 = (ImageButton)findViewById(R.id.Cibtn2);
		cibtn3 = (ImageButton)findViewById(R.id.Cibtn3);
		dibtn0 = (ImageButton)findViewById(R.id.Dibtn0);
		dibtn1 = (ImageButton)findViewById(R.id.Dibtn1);
		dibtn2 = (ImageButton)findViewById(R.id.Dibtn2);
		dibtn3 = (ImageButton)findViewById(R.id.Dibtn3);
		eibtn0 = (ImageButton)findViewById(R.id.Eibtn0);
		eibtn1 = (ImageButton)findViewById(R.id.Eibtn1);
		eibtn2 = (ImageButton)findViewById(R.id.Eibtn2);
		eibtn3 = (ImageButton)findViewById(R.id.Eibtn3);
		eibtn4 = (ImageButton)findViewById(R.id.Eibtn4);
		eibtn5 = (ImageButton)findViewById(R.id.Eibtn5);
		rlst = (ImageButton)findViewById(R.id.limgbtn);
		sfvbtn0= (ImageButton)findViewById(R.id.ckibtn);
		sfvbtn1= (ImageButton)findViewById(R.id.krkibtn);
		sfvbtn2= (Button)findViewById(R.id.syncbtn);
		sfvbtn3= (ImageButton)findViewById(R.id.srchbtn);

		fibtn1= (Button)findViewById(R.id.Fibtn1);
		fibtn2= (Button)findViewById(R.id.Fibtn2);
		fibtn3= (Button)findViewById(R.id.Fibtn3);
		fibtn4= (Button)findViewById(R.id.Fibtn4);
		fibtn5= (Button)findViewById(R.id.Fibtn5);
		fibtn6= (Button)findViewById(R.id.Fibtn6);

		sclz= (ScrollView)findViewById(R.id.ssclz);
		// Image alpha 90 marks a toggle as off and 255 as on; the click handlers switch between
		// these two values.
		sfvbtn0.setAlpha(90);
		sfvbtn1.setAlpha(90);
		sfvbtn3.setAlpha(90);
		sfvbtn2.setVisibility(View.GONE);
		sclz.setVisibility(View.GONE);
		aibtn0.setVisibility(View.GONE);
		aibtn1.setVisibility(View.GONE);
		aibtn2.setVisibility(View.GONE);
		aibtn3.setVisibility(View.GONE);
		aibtn4.setVisibility(View.GONE);
		eibtn5.setVisibility(View.GONE);
		atx1 = (TextView)findViewById(R.id.Atxt1);
		atx2 = (TextView)findViewById(R.id.Atxt2);
		atx3 = (TextView)findViewById(R.id.Atxt3);
		atx4 = (TextView)findViewById(R.id.Atxt4);
		ctx1 = (TextView)findViewById(R.id.centxt1);
		ctx2 = (TextView)findViewById(R.id.centxt2);
		rtxt = (TextView)findViewById(R.id.ltxts);

		atx1.setText("");
		atx2.setText("");
		atx3.setText("");
		atx4.setText("");
		ctx1.setText("サンプル治療所式電子ツボ");
		ctx2.setText("");
		rtxt.setText("ALL ");

		all1 = (LinearLayout)findViewById(R.id.Rll1);
		hsl=(HorizontalScrollView)findViewById(R.id.HSL);
		hsl.setVisibility(View.GONE);
		sfvbtn3.setVisibility(View.GONE);

		alist0=(ListView)findViewById(R.id.listv);
		alist0.setVisibility(View.GONE);

		// Settings row 1 of Ehome is read into e0..e7 without checking moveToFirst, so that row
		// has to exist.
		Cursor eDate = db.query(
				"Ehome",
				new String[] { "_id", "e0", "e1", "e2", "e3", "e4" ,"e5", "e6", "e7"},
				"_id = '"+1+"'", null, null, null, null, null);
		eDate.moveToFirst();
		e0=eDate.getInt(1);
		e1=eDate.getInt(2);
		e2=eDate.getInt(3);
		e3=eDate.getInt(4);
		e4=eDate.getInt(5);
		e5=eDate.getInt(6);
		e6=eDate.getInt(7);
		e7=eDate.getInt(8);

		// e2 is reset to 0 after reading, so here the name and reading tables are the ones ending
		// in 0 (lis1 becomes "krk0").
		e2=0;

		// The stored maximum zoom replaces the default 6 used by onScale.
		mamx=e4;
		lis1="krk"+e2;
		lis2="krk"+e3;
		lis3="ms"+e3;
		e5h= e5/2;
		if(e5h>=5){e5h=5;}

		// With e2 at 0 only the e7 branch applies; e7 = 1 makes seart1 the ro column, otherwise
		// yomi, and crtlist reads list readings from that column.
		if(e2==0){
			if(e7==0){
				seart1 = "yomi";
				e7id=0;fkno=0;
			}else if(e7==1){
				seart1 = "ro";
				e7id=1;fkno=1;liststring01="B1 < 30";liststring02="ro asc";
			}
		}else if(e2>=1){
			fkno=1;
			seart1 = "yomi";
			e7id=0;
		}
		eDate.close();

		// One query per id from 1 to bid-1 caches position, layer, related ids and check flag;
		// each id needs a zuk row because moveToFirst is not checked.
		for(int i = 1; i < bid; i++){
			Cursor Dbzuk = db.query("zuk",
					new String[] { "_id","qx","qy","sx","sy","b1","p1","p2","p3","p4","c2"},
					"_id = '"+i+"'", null, null, null, null, null);
			Dbzuk.moveToFirst();

			krn[i][1]= Dbzuk.getInt(1);
			krn[i][2]= Dbzuk.getInt(2);
			krn[i][3]= Dbzuk.getInt(3);
			krn[i][4]= Dbzuk.getInt(4);
			krn[i][5]= Dbzuk.getInt(5);
			krn[i][6]= Dbzuk.getInt(6);
			krn[i][7]= Dbzuk.getInt(7);
			krn[i][8]= Dbzuk.getInt(8);
			krn[i][9]= Dbzuk.getInt(9);
			krn[i][10]= Dbzuk.getInt(10);
			Dbzuk.close();
		}

		// crtkrc must come before crtlist, because crtlist reads krs, KERAKU and krn[][0], which
		// crtkrc fills. The seek listener is attached only after these calls.
		crtkrc();
		crtlist();
		// The first base layer is decoded only to learn the picture size, and crtimg builds every
		// composite at igw by igh.
		image01 = BitmapFactory.decodeResource(getResources(), R.drawable.n0_1);
		igw=image01.getWidth();
		igh=image01.getHeight();
		image01.recycle();
		crtimg();

		// Closes the shared database, finishes, and starts Home, the same path the back key takes.
		bibtn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				db.close();
				finish();
				Intent mainact0 = new Intent();
				mainact0.setClass(T2.this, Home.class);
				startActivity(mainact0);
			}});

		//DISPBUTTON
		bibtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				displayMode++;
				if(displayMode==3){
					displayMode=0;
				}
				present(); // 再描画
			}});

		fibtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Toast.makeText(T2.this, "Japanese_only", Toast.LENGTH_SHORT).show();
			}});

		fibtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Toast.makeText(T2.this, "Japanese_only", Toast.LENGTH_SHORT).show();
			}});

		fibtn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Toast.makeText(T2.this, "Japanese_only", Toast.LENGTH_SHORT).show();
			}});

		fibtn4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Toast.makeText(T2.this, "Japanese_only", Toast.LENGTH_SHORT).show();
			}});

		fibtn5.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// The preselected row is e4 - 3 because itms starts at "3", so e4 = 5 preselects
				// row 2. OK stores the chosen string in Ehome.e4 and sets mamx, so the next pinch
				// is clamped to it.
				dialogKind = 5;
				epx=e4;
				eid = e4;
				no5=e4-3;
				AlertDialog.Builder timeb5 = new AlertDialog.Builder(T2.this);
				timeb5.setSingleChoiceItems(itms, no5, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						no5 = which;
					}
				});
				timeb5.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						ContentValues values = new ContentValues();
						values.put("e4", itms[no5]);
						// 更新
						db.update("Ehome", values, "_id = 1", null);
						e4=no5+3;
						fibtn5.setText("\n"+"[Max] x"+" "+(no5+3));
						mamx=e4;
					}});
				timeb5.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					}});
				timeb5.show();
			}});

		fibtn6.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Works the same way for font size: e5 = 11 preselects row 8. OK stores the new
				// size and recomputes e5h, giving 11/2 = 5.
				no6=e5-3;
				AlertDialog.Builder timeb6 = new AlertDialog.Builder(T2.this);
				timeb6.setSingleChoiceItems(itmf, no6, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						no6 = which;
					}
				});
				timeb6.setPositiveButton("OK", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						ContentValues values = new ContentValues();
						values.put("e5", itmf[no6]);
						// 更新
						db.update("Ehome", values, "_id = 1", null);
						e5=no6+3;
						fibtn6.setText("Font\n"+e5);
						e5h=e5/2;
						if(e5h>=5){e5h=5;}
					}});
				timeb6.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					}});
				timeb6.show();
			}});


		// rlist 1 means the point list is hidden and 0 means it is shown; the settings panel is
		// closed either way.
		rlst.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				sclz.setVisibility(View.GONE);
				if(rlist==0){
					rlist=1;
					alist0.setVisibility(View.GONE);
				}else if(rlist==1){
					rlist=0;
					alist0.setVisibility(View.VISIBLE);
				}
			}});

		// suv0 (checked points only) and suv1 (all listed points) exclude each other: turning one
		// on turns the other off and dims its button.
		sfvbtn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(suv0==0){
					suv0=1; sfvbtn0.setAlpha(255);
					if(suv1==1){
						suv1=0; sfvbtn1.setAlpha(90);
					}
				}else if(suv0==1){
					suv0=0; sfvbtn0.setAlpha(90);
				}
				present(); // 再描画
			}});

		sfvbtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(suv1==0){
					suv1=1; sfvbtn1.setAlpha(255);
					if(suv0==1){
						suv0=0; sfvbtn0.setAlpha(90);
					}
				}else if(suv1==1){
					suv1=0; sfvbtn1.setAlpha(90);
				}
				present(); // 再描画
			}});

		// This button appears after a list checkbox change and present hides it again, so one tap
		// redraws with the new flags.
		sfvbtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				present(); // 再描画
			}});

		// logno selects which point crtlog describes: 1 to 4 are the related slots p1..p4 of the
		// current point, and 0 is the current point itself.
		aibtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				logno=1;
				crtlog();
			}});

		aibtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				logno=2;
				crtlog();
			}});

		aibtn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				logno=3;
				crtlog();
			}});

		aibtn4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				logno=4;
				crtlog();
			}});

		// Steps back with wraparound from 0 to ktmax. setProgress fires the seek listener, which
		// does the selection and redraw.
		cibtn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				moid--;
				if(moid<0){
					moid=ktmax;
				}
				seekBar.setProgress(moid);
			}});

		cibtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				moid++;
				if(moid> ktmax){
					moid=0;
				}
				seekBar.setProgress(moid);
			}});

		cibtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				logno=0;
				crtlog();
			}});

		// Resets the category filter to top-level rows and reopens the picker.
		cibtn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				tiststring01="y1 = 0";				
				liscrt();

				sclz.setVisibility(View.GONE);
				all1.setVisibility(View.GONE);

			}});


		// a0id cycles 0, 1, 2 and selects the base image family crtimg loads.
		eibtn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				a0id += 1;
				if (a0id >= 3) {
					a0id = 0;
				}
				crtimg();
				present(); // 再描画
			}});// 次の背景ボタン

		// a1id cycles 1, 2, 3. Only a1id 2 sets bits = 1, which switches all position reads to
		// sx/sy (krn[][3..4]) and stops filtering points by layer.
		eibtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				bits=0;
				a1id += 1;
				if (a1id >= 4) {
					a1id = 1;
				}
				if(a1id==2){
					bits=1;
				}
				crtimg();
				present(); // 再描画
			}});// 次の背景ボタン

		eibtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				displayMode++;
				if(displayMode==3){
					displayMode=0;
				}
				present(); // 再描画
			}});


		// Toggles bitc, then recomposes the picture and redraws.
		eibtn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(bitc==0){
					bitc=1;
				}else if(bitc==1){
					bitc=0;
				}
				crtimg();
				present(); // 再描画
			}});

		// Toggles the settings panel and always hides the point list, keeping the two from
		// overlapping.
		eibtn4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(edid==0){
					edid=1;
					sclz.setVisibility(View.VISIBLE);
				}else if(edid==1){
					edid=0;
					sclz.setVisibility(View.GONE);
				}
				rlist=1;
				alist0.setVisibility(View.GONE);
			}});

		// sp0 = 1 makes present draw and name the related points p1..p4 of the current point.
		eibtn5.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(sp0==0){
					sp0=1;
				}else if(sp0==1){
					sp0=0;
				}
				present(); // 再描画
			}});


		seekBar.setOnSeekBarChangeListener (seekListener = new SeekBar.OnSeekBarChangeListener(){

			// Turns the seek position into the current point with kkt = ktid[moid]; for a list of
			// ids {40, 7, 93}, progress 1 gives kkt = 7.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				moid=seekBar.getProgress();
				kkt = ktid[moid];
				ctx1.setText(krs[ktid[moid]][0]);
				ctx2.setText(KERAKU[(int) krn[kkt][0]]);

				int bsid=1;
				if(bits==0){
					bsid=1;
				}else if(bits==1){
					bsid=3;
				}

				// The current zoom is read back from the matrix so that recentering keeps it.
				float[] v =new float[9];
				imgMatrix.getValues(v);
				float xdd =v[Matrix.MSCALE_X];
				float bitx,bity;
				// bitx and bity are the point's position in picture pixels, taken from qx/qy or
				// sx/sy depending on bits.
				bitx = krn[kkt][bsid]*igw/xh;
				bity = krn[kkt][bsid+1]*igh/yh;

				// suv3 stays 0 in this class, so selection always recenters. Translating by -bitx
				// + ax/2/xdd and then scaling by xdd puts the point at ax/2: with ax = 1080 and
				// xdd = 2 the translate places it at 270, and scaling gives 540.
				if(suv3==0 ){
					imgMatrix.reset();
					imgMatrix.postTranslate(-bitx+ax/2/xdd, -bity+ay/2/xdd);
					imgMatrix.postScale(xdd,xdd);
				}

				// If the point is in another group, or on the bits 0 view on another layer, krkid
				// and a1id follow it and the picture is recomposed so the matching overlay is
				// shown.
				int hnid=0;
				if(kkt>=bid){
					kkt=1;
				}
				if(krkid != (int)krn[kkt][0]){
					hnid=1;
					krkid=(int)krn[kkt][0];	
				}
				if(bits==0){
					if(a1id != (int)krn[kkt][5]){
						hnid=1;
						a1id=(int)krn[kkt][5];	
					}
				}
				if(hnid==1){
					crtimg();
				}
				present(); 

				// Scrolls the list so the selected row is visible.
				if(ktmax>=0)alist0.setSelection(moid);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Shows the labels for list position 0 before any seek event has occurred.
		ctx1.setText(krs[ktid[moid]][0]);
		ctx2.setText(KERAKU[(int) krn[kkt][0]]);

		// Opens the category picker right away; the list stays on the initial filter until the
		// user confirms a choice.
		tiststring01="y1 = 0";				
		liscrt();
	}



	public void liscrt(){
		// リストの画面作成		
		AlertDialog.Builder lsdlg = new AlertDialog.Builder(T2.this);

		// The dialog heading is taken from Whome row flno. getString(e1+1) skips _id, so e1 = 0
		// reads w0.
		Cursor lisdate=db.query("Whome", new String[]{"_id","w0","w1","w2","w3" },
				"_id = '"+(flno)+"'", null, null, null, null, null);
		lisdate.moveToFirst();
		String lfstg=lisdate.getString(e1+1);
		lisdate.close();

		View inputlist = LayoutInflater.from(this).inflate(R.layout.listh, null);
		lftxt1= (TextView)inputlist.findViewById(R.id.lftext1);
		Button lfbtn0= (Button)inputlist.findViewById(R.id.btbtn0);
		Button lfbtn1= (Button)inputlist.findViewById(R.id.btbtn1);
		Button lfbtn2= (Button)inputlist.findViewById(R.id.btbtn2);
		CheckBox lfck= (CheckBox)inputlist.findViewById(R.id.lfchk);

		lflst0=(ListView)inputlist.findViewById(R.id.lflist);
		lflst1=(ListView)inputlist.findViewById(R.id.lists);

		lfbtn0.setVisibility(View.GONE);
		lfbtn1.setVisibility(View.GONE);
		lfbtn2.setVisibility(View.GONE);

		lftxt1.setText(lfstg);

		// The left list shows the eight categories that crtkrc put into leftListAdapter.
		lflst1.setAdapter(leftListAdapter);

		// crtmls fills lflst0 from tiststring01, so it must run after lflst0 is looked up above.
		crtmls();

		//リストビューのクリックイベント
		lflst1.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(
							AdapterView<?> parent, View view, int position, long id ){

						ListView listView = (ListView)parent;
						@SuppressWarnings("unchecked")
						Map<String,Object> DataList1 = (Map<String, Object>) listView.getItemAtPosition(position);

						// A category tap narrows the right list to hrok rows with that y2 and y1 =
						// 0. It clears psid, so OK without a row pick filters by mk2 = 0.
						tiststring01="y2 =  '"+ DataList1.get("nof") +"' and y1 = 0";
						crtmls();
						ptxt=(String)DataList1.get("name1");
						lftxt1.setText(ptxt);
						psid=0;
					}
				}
				);

		lflst0.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(
							AdapterView<?> parent, View view, int position, long id ){
						// タッチされたアイテムを取得
						ListView listView = (ListView)parent;
						@SuppressWarnings("unchecked")
						Map<String,Object> retDataList = (Map<String, Object>) listView.getItemAtPosition(position);

						// A row tap stores that hrok _id as psid and shows its name.
						ptxt = (String) retDataList.get("namg1");
						psid = (Integer) retDataList.get("nog");
						lftxt1.setText(ptxt);
					}
				}
				);


		lsdlg.setView(inputlist);
		lsdlg.setIcon(R.drawable.pic0);
		lsdlg.setPositiveButton("OK",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
				//変更
				bitl=1;
				rlist=0;
				alist0.setVisibility(View.VISIBLE);
				all1.setVisibility(View.VISIBLE);
				hsl.setVisibility(View.GONE);
				tiststring02="mk2 = '"+psid+"'";
				rtxt.setText(ptxt+" ");
				crtlist();
			}
		});

		// Cancel leaves the current list and filter unchanged.
		lsdlg.setNegativeButton("✘",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
			}});
		lsdlg.show();
	}


	/**
	 * Maps hrok rows matching tiststring01 to list rows with _id, m1 and the category name
	 * cetu[y2]; crtkrc fills cetu for indices 1..8.
	 */
	public void crtmls(){
		//リスト用のデータ
		List<Map<String, Object>> retDataList = new ArrayList<Map<String,Object>>();

		//リスト用データ-select
		String sql = tiststring01;
		Cursor tlist = db.query("hrok",
				new String[]{"_id","y1","m1","y2"},
				sql, null,null, null, "_id asc", null);

		boolean isEof = tlist.moveToFirst();
		while(isEof){
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("nog", tlist.getInt(0));
			data.put("namg1", tlist.getString(2));
			data.put("namg2", cetu[tlist.getInt(3)]);
			retDataList.add(data);
			isEof = tlist.moveToNext();
		}
		tlist.close();

		// fromに取得したいカラム名、toにそのカラム名を表示するTextView等のリソースIDを設定
		
		adapter1 = new SimpleAdapter(
				this,
				retDataList,
				R.layout.listr,
				new String[]{ "nog", "namg1","namg2" },
				new int[]{ R.id.rtext1, R.id.rtext2 ,R.id.rtext3}
		);
		lflst0.setAdapter(adapter1);
		lflst0.setAdapter(adapter1);
	}

	/**
	 * Composes fimg0 from a base layer "n{a0id}_{a1id}" plus, for groups up to 6 or from 13, an
	 * overlay "f{a1id}_{krkid}" drawn on top at the same size. For example a0id 0, a1id 1 and
	 * krkid 3 give n0_1 then f1_3, while krkid 8 gives n0_1 alone.
	 */
	public void crtimg(){
		fimg0=Bitmap.createBitmap(igw, igh, Bitmap.Config.ARGB_8888 );  //画像用
		Canvas canvas=new Canvas(fimg0);
		Paint paint = new Paint();

		// The resource is looked up by name, so each combination of a0id and a1id needs a drawable
		// with that name.
		resId=getResources().getIdentifier("n"+String.valueOf(a0id)+"_"+String.valueOf(a1id), "drawable", getPackageName());
		image01 = BitmapFactory.decodeResource(getResources(), resId);
		canvas.drawBitmap(image01, new Rect(0, 0, igw, igh),  new Rect(0, 0, igw, igh), paint);
		image01.recycle();

		if(krkid<=6){	
			resId=getResources().getIdentifier("f"+String.valueOf(a1id)+"_"+String.valueOf(krkid), "drawable", getPackageName());
			image01 = BitmapFactory.decodeResource(getResources(), resId);
			canvas.drawBitmap(image01, new Rect(0, 0, igw, igh),  new Rect(0, 0, igw, igh), paint);
			image01.recycle();
		}else if(krkid>=13){	
			resId=getResources().getIdentifier("f"+String.valueOf(a1id)+"_"+String.valueOf(krkid), "drawable", getPackageName());
			image01 = BitmapFactory.decodeResource(getResources(), resId);
			canvas.drawBitmap(image01, new Rect(0, 0, igw, igh),  new Rect(0, 0, igw, igh), paint);
			image01.recycle();
		}
	}

	public void crtkrc(){
		// Table names are recomputed from e2 and e3. For e3 = 3 the ms table is ms1 instead of
		// ms3.
		lis1= "krk"+e2;lis2= "krk"+e3;lis3= "ms"+e3;
		adapterz.clear();

		if(e3==3){lis3= "ms1";}
		fibtn3.setVisibility(View.GONE);
		if(e2==3){fibtn3.setVisibility(View.VISIBLE);}

		// Caches name, yomi and ro for each point, plus its group in krn[][0].
		for(int i = 1; i < bid; i++){
			Cursor Dbkrk = db.query("'"+lis1+"'",
					new String[] { "_id","name","yomi","ro","B1"},
					"_id = '"+i+"'", null, null, null, null, null);
			Dbkrk.moveToFirst();
			krs[i][0]=Dbkrk.getString(1);
			krs[i][1]=Dbkrk.getString(2);
			krs[i][2]=Dbkrk.getString(3);
			krn[i][0]=Dbkrk.getInt(4);
			Dbkrk.close();
		}

		// Group labels come from Whome rows 1..21, in the column chosen by e1.
		for(int i = 1; i < KERAI; i++){
			Cursor Dbkera = db.query("Whome", new String[]{"_id","w0","w1","w2","w3" },
					"_id = '"+(i)+"'", null, null, null, null, null);
			Dbkera.moveToFirst();
			KERAKU[i]=Dbkera.getString(e1+1);
			Dbkera.close();
		}

		// Chooses the column for KERAKUx: e2 up to 2 reads column 2 (w1), and e2 = 3 reads column
		// 4 (w3).
		int kerid = 0;
		if(e2<=2){
			kerid=2;
		}else if(e2>=3){
			kerid=e2+1;
		}

		// The second label set comes from rows i+28, so 29..49, filling KERAKUx from column kerid
		// and KERAKUy from the e1 column.
		for(int i = 1; i < KERAI; i++){
			Cursor Dbkera = db.query("Whome", new String[]{"_id","w0","w1","w2","w3" },
					"_id = '"+(i+28)+"'", null, null, null, null, null);
			Dbkera.moveToFirst();
			KERAKUx[i]=Dbkera.getString(kerid);
			KERAKUy[i]=Dbkera.getString(e1+1);
			Dbkera.close();
		}

		// setu[1..8] come from rows 56..63 and setu[9] from row 70; crtlog uses setu[3..7] and
		// setu[9] as field captions.
		for(int i = 1; i < seid; i++){
			int vx=0;
			if(i == seid-1){
				vx=70;
			}else{
				vx=i+55;	
			}
			Cursor Dbsetu = db.query("Whome", new String[]{"_id","w0","w1","w2","w3" },
					"_id = '"+vx+"'", null, null, null, null, null);
			Dbsetu.moveToFirst();
			setu[i]=Dbsetu.getString(e1+1);
			Dbsetu.close();
		}


		List<Map<String, Object>> fllst = new ArrayList<Map<String,Object>>();
		// hrok rows 1..8 become the category list and the cetu names. Column e2+2 is m1 when e2 is
		// 0.
		for(int i = 1; i < 9; i++){
			Map<String, Object> fldata = new HashMap<String, Object>();
			Cursor	worddate=db.query("hrok", new String[]{"_id","y1","m1","m2","m3","m4"},
					"_id = '"+i+"'", null, null, null, null, null);
			worddate.moveToFirst();
			fldata.put("nom", worddate.getInt(0));
			fldata.put("nof", worddate.getInt(0));
			fldata.put("name1", worddate.getString(e2+2));
			cetu[i] = worddate.getString(e2+2);
			// リストデータにセット
			fllst.add(fldata);
			worddate.close();
		}

		leftListAdapter = new SimpleAdapter(
				this,
				fllst,
				R.layout.listr,
				new String[]{"nom", "name1","nof" },
				new int[]{R.id.rtext1, R.id.rtext2,R.id.rtext3}
		);

		// Reads the four entries of Whome row 0 into adapterz for crtlg and into both countryid
		// arrays; countryid2[3] is then overwritten.
		for(int i = 0; i < couid; i++){
			Cursor Dbkera = db.query("Whome", new String[]{"_id","w0","w1","w2","w3" },
					"_id = 0", null, null, null, null, null);
			Dbkera.moveToFirst();
			countryid[i]=Dbkera.getString(i+1);
			countryid2[i]=Dbkera.getString(i+1);
			adapterz.add(Dbkera.getString(i+1));
			Dbkera.close();
		}
		countryid2[3]="símbolo";

		// Button captions show the current max zoom and font size.
		fibtn1.setText("");
		fibtn2.setText("\n(Main)");
		fibtn3.setText("\n(Sub)");
		fibtn4.setText("");
		fibtn5.setText("\n[Max] x "+e4);
		fibtn6.setText("Font\n"+e5);

	}

	/**
	 * The caller sets dialogKind, epx (preselected row and title index) and eid before showing
	 * this. eid follows the tapped row, OK writes it to e1, e2 or e3 according to dialogKind, and
	 * crtkrc then reloads the labels.
	 */
	public void crtlg(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		//タイトルの表示
		builder.setTitle(cetu[epx]);
		//ラジオボタン（排他選択）の項目表示
		builder.setSingleChoiceItems(
				adapterz,
				epx,
				onDialogClickListener);
		//Positiveボタンを追加し、リスナーを登録
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
				//選択されている項目を取得する
				String vtxt ="";
				if(dialogKind==1){
					vtxt ="e1";e1=eid;
				}else if(dialogKind==2){
					vtxt ="e2";e2=eid;
				}else if(dialogKind==4){
					vtxt ="e3";e3=eid;
				}

				ContentValues values = new ContentValues();
				values.put(vtxt, eid);
				// 更新
				db.update("Ehome", values, "_id = 1", null);
				crtkrc();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		builder.show();

	}

	public void crtlist(){
		// knid starts at 1 and is not changed in this class, so this branch runs on every call.
		if(knid==1){

			Cursor lisn;
			List<Lisitems> list00 = new ArrayList<Lisitems>();

			//		リストに追加
			lisn = db.query("huk",
					new String[]{"_id","mk1","mk2"},
					tiststring02, null, null, null, "mk1 asc", null);

			// qid counts rows and ktmax ends at the last filled index, or 0 when there are none.
			// With three rows ktid[0..2] are set, ktmax is 2 and the seek bar runs from 0 to 2.
			int qid =0;
			ktmax=qid;
			boolean isEof = lisn.moveToFirst();

			while(isEof){
				// Reads name and the reading column seart1 for the point from the lis1 table.
				Cursor lisn2 = db.query("'"+lis1+"'",
						new String[]{"_id","name",seart1,"B1"},
						"_id = '"+(lisn.getInt(1))+"'", null, null,null, "_id asc", null);
				lisn2.moveToFirst();
				Lisitems data = new Lisitems();
				data.setlsid(lisn2.getInt(0));
				// The check flag comes from the krn cache, which also tracks later toggles.
				data.setckid((int) krn[lisn2.getInt(0)][10]);
				data.setltxt0(lisn2.getString(1));
				data.setltxt1(lisn2.getString(2));
				data.setltxt2(KERAKU[(int) krn[lisn2.getInt(0)][0]]);
				list00.add(data);
				ktid[qid]=lisn2.getInt(0);
				ktmax=qid;
				qid++;
				isEof = lisn.moveToNext();
			}
			lisn.close();

			adapter = new ListAdapter(getApplicationContext(), list00);
			alist0.setAdapter(adapter);

			// 最初からリストの前方を表示している状態にする
			moid=0;
			// Setting progress to 0 both before and after setMax keeps the bar at 0 whatever the
			// previous max was. The bar calls its listener only on a change, so the new list's
			// first point is shown here, when the list holds one; onCreate builds the first list
			// before the listener is set.
			seekBar.setProgress(moid);
			seekBar.setMax(ktmax);
			seekBar.setProgress(moid);
			if(seekListener!=null && qid>0)seekListener.onProgressChanged(seekBar, moid, false);

			// qid counts the rows: a single point is listed, not reported as no data.
			if(qid==0){
				Toast.makeText(T2.this, "No_Date" + "\n" + "Select Again", Toast.LENGTH_LONG).show();
				seekBar.setEnabled(false);
				aibtn1.setEnabled(false);
				aibtn2.setEnabled(false);
			}else if(qid>=1){
				seekBar.setEnabled(true);
				aibtn1.setEnabled(true);
				aibtn2.setEnabled(true);
			}
		}
	}

	// 描画メソッド
	public void present() {
		// The related-point buttons are hidden first and shown again below only for filled slots.
		aibtn1.setVisibility(View.GONE);
		aibtn2.setVisibility(View.GONE);
		aibtn3.setVisibility(View.GONE);
		aibtn4.setVisibility(View.GONE);
		sfvbtn2.setVisibility(View.GONE);
		Paint paint = new Paint();
		// bsid 1 reads qx/qy from krn[][1..2] and bsid 3 reads sx/sy from krn[][3..4].
		int bsid=1;
		if(bits==0){
			bsid=1;
		}else if(bits==1){
			bsid=3;
		}

		// Every screen position below is stored*igw/xh*xdd + xadd. For stored x 250 with igw 1000,
		// xh 500, xdd 2 and xadd -300, that is 500 picture px, then 1000, then 700 on screen.
		float[] v =new float[9];
		imgMatrix.getValues(v);
		float xadd = v[Matrix.MTRANS_X];
		float yadd = v[Matrix.MTRANS_Y];
		float xdd =v[Matrix.MSCALE_X];

		clyp=(int)e5h;

		// The picture, dots and labels are drawn into one locked canvas and posted together at the
		// end.
		Canvas canvas = holder.lockCanvas();
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(fimg0,imgMatrix,null);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Covers every listed point, from index 0 to ktmax.
		for(int i = 0; i < ktmax+1; i++){
			suv=0;
			clyp=(int)e5h;
			paint.setColor(Color.WHITE);

			// suv0 admits only checked points and suv1 admits all of them. On the bits 0 view,
			// points on another layer are then dropped.
			if(suv0==1){
				if(krn[ktid[i]][10]==1){

					suv=1;
				}else if(krn[ktid[i]][10]==0){
					suv=0;
				}
			}

			if(suv1==1){
				suv=1;
			}

			if(suv==1){
				if(bits==0){
					if(krn[ktid[i]][5]==a1id){suv=1;}else{suv=0;}
				}else if(bits==1){
					suv=1;
				}
			}
			// The current point is skipped here and drawn last in red, so it sits on top.
			if(ktid[i]==kkt){suv=0;}

			if(suv==1){
					canvas.drawCircle(krn[ktid[i]][bsid]*igw/xh*xdd + xadd, krn[ktid[i]][bsid+1]*igh/yh*xdd + yadd,clyp,paint);


					if(displayMode>=1){
						String krkname = "";
						if(displayMode == 1){
							krkname = krs[ktid[i]][0];
						}else if(displayMode == 2){
							// The displayMode 2 label is the group label plus the position in the
							// group, computed with krksu as in the field example.
							int sa = ktid[i] - krksu[(int)(krn[ktid[i]][0]-1)];
							krkname = KERAKUx[(int)krn[ktid[i]][0]] + sa;
						}
						textPaint.setTextSize(e5);
						Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

						textPaint.setColor(Color.BLACK);
						float spt0Width0 = textPaint.measureText(krkname);
						// The text is centred horizontally on the dot. Its baseline starts from
						// the stored y moved up by e5h, and subtracting (ascent+descent)/2 centres
						// it vertically there; the rounded box adds e5h padding on each side.
						float x  = krn[ktid[i]][bsid]*igw/xh*xdd + xadd- spt0Width0 / 2;
						float y  = ((krn[ktid[i]][bsid + 1]-e5h))*igh/yh*xdd + yadd- ((fontMetrics.ascent + fontMetrics.descent) / 2);
						Paint paintz = new Paint(Paint.ANTI_ALIAS_FLAG);
						paintz.setTextSize(e5);
						paintz.setColor(Color.LTGRAY);
						if(ktid[i]==kkt){paintz.setColor(Color.RED);}
						// With related points shown, their label boxes take the slot colours used
						// in the block below.
						if(sp0==1){
							if(krn[kkt][6]>0&&ktid[i]==krn[kkt][6]){//青1
								paintz.setColor(Color.CYAN);
							}
							if(krn[kkt][7]>0&&ktid[i]==krn[kkt][7]){//緑2
								paintz.setColor(Color.GREEN);
							}
							if(krn[kkt][8]>0&&ktid[i]==krn[kkt][8]){//紫3
								paintz.setColor(Color.MAGENTA);
							}
							if(krn[kkt][9]>0&&ktid[i]==krn[kkt][9]){//黄4
								paintz.setColor(Color.YELLOW);
							}
						}
						float l = x - e5h ;  // x座標
						float t = y + fontMetrics.ascent- e5h ; // y座標
						float r = x + spt0Width0 + e5h; // x座標
						float b = y + fontMetrics.descent + e5h ; // y座標

						RectF rf = new RectF(l,t,r,b);
						canvas.drawRoundRect(rf,e5h,e5h,paintz);

						canvas.drawText(krkname, x, y, textPaint);

					}
			}
		}
		atx1.setText("");atx2.setText("");atx3.setText("");atx4.setText("");

		// Draws the related points of the current point, shows their buttons, and puts their names
		// in atx1..atx4.
		if(sp0==1){


			if(krn[kkt][6]>0){aibtn1.setVisibility(View.VISIBLE);}
			if(krn[kkt][7]>0){aibtn2.setVisibility(View.VISIBLE);}
			if(krn[kkt][8]>0){aibtn3.setVisibility(View.VISIBLE);}
			if(krn[kkt][9]>0){aibtn4.setVisibility(View.VISIBLE);}

			int skrid=0;
			// Slots 6..9 hold the ids p1..p4. Each one that is set is named and coloured, and it
			// is drawn only if it is on the current layer or bits is 1.
			for(int i = 6; i < 10; i++){
				clyp=(int)e5h;
				if(krn[kkt][i]>0){

					if(bits==0){
						if(krn[(int) krn[kkt][i]][5]==a1id){skrid=1;}else{skrid=0;}
					}else if(bits==1){
						skrid=1;
					}

					if(i==6){
						atx1.setText(krs[(int) krn[kkt][i]][0]);//青1
						paint.setColor(Color.CYAN);
					}else if(i==7){
						atx2.setText(krs[(int) krn[kkt][i]][0]);;//緑2
						paint.setColor(Color.GREEN);
					}else if(i==8){
						atx3.setText(krs[(int) krn[kkt][i]][0]);//紫3
						paint.setColor(Color.MAGENTA);
					}else if(i==9){
						atx4.setText(krs[(int) krn[kkt][i]][0]);//黄4
						paint.setColor(Color.YELLOW);
					}
					if(skrid==1){
						canvas.drawCircle(krn[(int) krn[kkt][i]][bsid]*igw/xh*xdd + xadd, krn[(int) krn[kkt][i]][bsid+1]*igh/yh*xdd + yadd,clyp,paint);
						if(displayMode>=1){
							String krkname = "";
							if(displayMode == 1){
								krkname = krs[(int) krn[kkt][i]][0];
							}else if(displayMode == 2){
								int sa = (int) krn[kkt][i] - krksu[(int)(krn[(int) krn[kkt][i]][0]-1)];
								krkname = KERAKUx[(int)krn[(int) krn[kkt][i]][0]] + sa;
							}
							textPaint.setTextSize(e5);
							Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

							textPaint.setColor(Color.BLACK);
							float spt0Width0 = textPaint.measureText(krkname);
							float x  = krn[(int) krn[kkt][i]][bsid]*igw/xh*xdd + xadd- spt0Width0 / 2;
							float y  = ((krn[(int) krn[kkt][i]][bsid + 1]-e5h))*igh/yh*xdd + yadd- ((fontMetrics.ascent + fontMetrics.descent) / 2);
							Paint paintz = new Paint(Paint.ANTI_ALIAS_FLAG);
							paintz.setTextSize(e5);
							paintz.setColor(Color.LTGRAY);
							if(sp0==1){
								if(i==6){//青1
									paintz.setColor(Color.CYAN);
								}else if(i==7){//緑2
									paintz.setColor(Color.GREEN);
								}else if(i==8){//紫3
									paintz.setColor(Color.MAGENTA);
								}else if(i==9){//黄4
									paintz.setColor(Color.YELLOW);
								}
							}

							float l = x - e5h ;  // x座標
							float t = y + fontMetrics.ascent- e5h ; // y座標
							float r = x + spt0Width0 + e5h; // x座標
							float b = y + fontMetrics.descent + e5h ; // y座標

							RectF rf = new RectF(l,t,r,b);
							canvas.drawRoundRect(rf,e5h,e5h,paintz);

							canvas.drawText(krkname, x, y, textPaint);
						}
					}
				}
			}
		}

		// The current point is drawn last, in red, using the same layer test as the other points.
		clyp=(int)e5h;

		suv=0;
		if(bits==0){
			if(krn[kkt][5]==a1id){suv=1;}
		}else if(bits==1){
			suv=1;
		}

		if(suv==1){
			paint.setColor(Color.RED);
			canvas.drawCircle(krn[kkt][bsid]*igw/xh*xdd + xadd, krn[kkt][bsid+1]*igh/yh*xdd + yadd,clyp,paint);

			if(displayMode>=1){
				String krkname = "";
				if(displayMode == 1){
					krkname = krs[kkt][0];
				}else if(displayMode == 2){
					int sa = kkt - krksu[(int)(krn[kkt][0]-1)];
					krkname = KERAKUx[(int)krn[kkt][0]] + sa;
				}
				textPaint.setTextSize(e5);
				Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

				textPaint.setColor(Color.WHITE);
				float spt0Width0 = textPaint.measureText(krkname);
				float x  = krn[kkt][bsid]*igw/xh*xdd + xadd- spt0Width0 / 2;
				float y  = ((krn[kkt][bsid + 1]-e5h))*igh/yh*xdd + yadd- ((fontMetrics.ascent + fontMetrics.descent) / 2);
				Paint paintz = new Paint(Paint.ANTI_ALIAS_FLAG);
				paintz.setTextSize(e5);
				paintz.setColor(Color.RED);


				float l = x - e5h ;  // x座標
				float t = y + fontMetrics.ascent- e5h ; // y座標
				float r = x + spt0Width0 + e5h; // x座標
				float b = y + fontMetrics.descent + e5h ; // y座標

				RectF rf = new RectF(l,t,r,b);
				canvas.drawRoundRect(rf,e5h,e5h,paintz);

				canvas.drawText(krkname, x, y, textPaint);

			}
		}


		// Posts the frame; nothing appears on screen until this call.
		holder.unlockCanvasAndPost(canvas);
	}

	public void crtkrk(){ //ルビ振り
		// Rewrites names in the lis1 table for rows whose yo column is 99. Inside this method the
		// cursor named kkt shadows the field kkt.
		if(e7 == 1){seart1 = "ro";}else if(e7 == 0){seart1="yomi";}

		lis1="krk"+e2;lis4="krk"+e6;

		ContentValues values1=new ContentValues();
		Cursor kkt = db.query("'"+lis1+"'", new String[]{"_id","name","yomi","B1","yo"},
				null, null, null, null, "_id asc", null);
		boolean isEof = kkt.moveToFirst();
		while(isEof){
			if(kkt.getInt(4)==99){
				if(e6<3){

					Cursor c2 = db.query("'"+lis4+"'",
							new String[]{"_id","name",seart1,"B1","yo"},
							"_id = '"+kkt.getInt(0)+"'", null, null, null, null, null);
					c2.moveToFirst();
					// For e6 below 3 the name becomes reading(name) from the lis4 table, except e6
					// = 1 keeps only the name; yomi gets the reading.
					values1.put("name", c2.getString(2)+"("+c2.getString(1)+")");				if(e6 == 1){values1.put("name", c2.getString(1));}
					values1.put("yomi", c2.getString(2));
					db.update("'"+lis1+"'", values1, "_id = '"+kkt.getInt(0)+"'", null);
					c2.close();
				}else if(e6 == 3){
					// For e6 = 3 both columns become a Whome label plus the position in the group.
					// The row is B1+28, so B1 2 reads row 30.
					int sa = (kkt.getInt(0) - krksu[kkt.getInt(3)-1]);
					Cursor c3 = db.query("Whome", new String[]{"_id","w0","w1","w2","w3","w4","w5","w6","w7","w8","w9" },
							"_id = '"+kkt.getInt(3)+"'+28", null, null, null, null, null);
					c3.moveToFirst();
					String spt0 = c3.getString(e6+1)+sa;
					values1.put("name", spt0);
					values1.put("yomi", spt0);
					db.update("'"+lis1+"'", values1, "_id = '"+kkt.getInt(0)+"'", null);
					c3.close();
				}
			}
			isEof = kkt.moveToNext();
		}
		kkt.close();
	}

	public void press(){
		float[] v =new float[9];
		imgMatrix.getValues(v);
		float xadd = v[Matrix.MTRANS_X];
		float yadd = v[Matrix.MTRANS_Y];
		float xdd =v[Matrix.MSCALE_X];

		// Inverts the screen mapping to get the visible area in stored units: with xadd -200, xdd
		// 2, xh 500 and igw 1000, xv0 = 200/2*500/1000 = 50, and xv1 adds ax/xdd*xh/igw.
		float xv0 = -1*xadd/xdd*xh/igw, yv0 = -1*yadd/xdd*yh/igh;
		float xv1 = xv0 + ax/xdd*xh/igw, yv1 = yv0 + ay/xdd*yh/igh;

		List<Lisitems> list00 = new ArrayList<Lisitems>();

		//		リストに追加
		Cursor Dbzuk = null;

		// The bits value picks which coordinate pair decides what is visible, matching what
		// present draws.
		if(bits==0){
			Dbzuk = db.query("zuk",
					new String[] { "_id","qx","qy","sx","sy","b1","p1","p2","p3","p4","c2"},
					"qx >= '"+xv0+"' and qx <= '"+xv1+"' and qy >= '"+yv0+"' and qy <= '"+yv1+"'",
					null,null, null, null, null);
		}else if(bits==1){
			Dbzuk = db.query("zuk",
					new String[] { "_id","qx","qy","sx","sy","b1","p1","p2","p3","p4","c2"},
					"sx >= '"+xv0+"' and sx <= '"+xv1+"' and sy >= '"+yv0+"' and sy <= '"+yv1+"'",
					null,null, null, null, null);
		}

		int qid =0;
		ktmax=qid;
		boolean isEof = Dbzuk.moveToFirst();
		while(isEof){
			if(bits==0){
				// On the bits 0 view only points on the current layer enter the list.
				if(krn[Dbzuk.getInt(0)][5]==a1id){
					Lisitems data = new Lisitems();
					data.setlsid(Dbzuk.getInt(0));
					data.setckid((int) krn[Dbzuk.getInt(0)][10]);
					// Rows are numbered from 1 in list order.
					data.setltxt0("("+(qid+1)+") "+krs[Dbzuk.getInt(0)][0]);
					data.setltxt1(krs[Dbzuk.getInt(0)][1]);
					data.setltxt2(KERAKU[(int)krn[Dbzuk.getInt(0)][0]]);
					list00.add(data);
					ktid[qid]=Dbzuk.getInt(0);
					ktmax=qid;
					qid++;
				}
			}else if(bits==1){
				Lisitems data = new Lisitems();
				data.setlsid(Dbzuk.getInt(0));
				data.setckid((int) krn[Dbzuk.getInt(0)][10]);
				data.setltxt0("("+(qid+1)+") "+krs[Dbzuk.getInt(0)][0]);
				data.setltxt1(krs[Dbzuk.getInt(0)][1]);
				data.setltxt2(KERAKU[(int)krn[Dbzuk.getInt(0)][0]]);
				list00.add(data);
				ktid[qid]=Dbzuk.getInt(0);
				ktmax=qid;
				qid++;
			}
			isEof = Dbzuk.moveToNext();
		}
		Dbzuk.close();

		adapter = new ListAdapter(getApplicationContext(), list00);
		alist0.setAdapter(adapter);

		// Resets the seek bar for the new list, the same way crtlist does.
		moid=0;
		seekBar.setProgress(moid);
		seekBar.setMax(ktmax);
		seekBar.setProgress(moid);
		// The bar calls its listener only on a change, so the new list's first point is shown here.
		seekListener.onProgressChanged(seekBar, moid, false);

		// qid counts the points: a single one is listed, not reported as no data.
		if(qid==0){
			Toast.makeText(T2.this, "No_Date" + "\n" + "Select Again", Toast.LENGTH_LONG).show();
			seekBar.setEnabled(false);
			aibtn1.setEnabled(false);
			aibtn2.setEnabled(false);
		}else if(qid>=1){
			seekBar.setEnabled(true);
			aibtn1.setEnabled(true);
			aibtn2.setEnabled(true);
		}
		present();
	}



	public void crtlog(){
	// logid is the point to describe, and 0 (an empty related slot) shows no dialog.
	if(logno==0){
		logid=kkt;
	}else if(logno==1){
		logid=(int)krn[kkt][6];
	}else if(logno==2){
		logid=(int)krn[kkt][7];
	}else if(logno==3){
		logid=(int)krn[kkt][8];
	}else if(logno==4){
		logid=(int)krn[kkt][9];	
	}


		if(logid>0){
			dlog1="【"+krs[logid][0]+"】";

			dlog2=KERAKU[(int)krn[logid][0]];

			String kin ="";
			String youc ="";

			String prf1 ="";
			String prf2 ="";
			String prf3 ="";
			String prf4 ="";
			String prf5 ="";
			String prf6 ="";


			int kid=1;
			// Each MuK row with mk1 = logid points through mk2 to a lis3 row whose m0 becomes a
			// numbered line.
			Cursor kdate=db.query("MuK", new String[]{"_id","mk1","mk2"},
					"mk1 = '"+logid+"'", null, null, null, null, null);

			boolean isEof = kdate.moveToFirst();
			while(isEof){
				Cursor ki=db.query("'"+lis3+"'", new String[]{"_id","m0","m2"},
						"_id = '"+(kdate.getInt(2))+"'", null, null, null, null, null);
				ki.moveToFirst();
				kin =kin+"("+kid+")"+ki.getString(1)+"\n";
				kid++;
				isEof = kdate.moveToNext();
				ki.close();
			}
			kdate.close();

			// Each Yuk row with mk0 = logid points through mk1 to a youn row. mk3 - 100 indexes
			// KERAKUy, so 105 gives label 5.
			Cursor ydate=db.query("Yuk", new String[]{"_id","mk0","mk1","mk2","mk3"},
					"mk0 = '"+logid+"'", null, null, null, null, null);
			boolean isEof1 = ydate.moveToFirst();
			kid=1;
			while(isEof1){

				Cursor yo=db.query("youn", new String[]{"_id","m0","m1","m2","m3"},
						"_id = '"+ydate.getInt(2)+"'", null, null, null, null, null);

				yo.moveToFirst();
				// For e3 = 3 the column read is e3-1 = 2 (m1); otherwise it is e3+1.
				if(e3==3){
					youc = youc+"("+kid+")"+yo.getString(e3-1)+"【"+KERAKUy[ydate.getInt(4)-100]+"】\n";		
				}else{
					youc = youc+"("+kid+")"+yo.getString(e3+1)+"【"+KERAKUy[ydate.getInt(4)-100]+"】\n";		
				}
				kid++;
				isEof1 = ydate.moveToNext();
				yo.close();
			}
			ydate.close();

			Cursor kktdate ;
			// e3 = 0 reads six detail fields captioned by setu, while other values read only syu
			// plus the MuK lines.
			if(e3 == 0){
				kktdate=db.query("'"+lis2+"'", new String[]{"_id","syu","msi","tsi","ti","B1","bu"},
						"_id = '"+logid+"'", null, null, null, null, null);
				kktdate.moveToFirst();
				prf1=setu[9]+":"+kktdate.getString(6);	
				prf2=setu[3]+":"+kktdate.getString(1);
				prf3=setu[4]+":"+kin;	
				prf4=setu[5]+":"+kktdate.getString(2);
				prf5=setu[6]+":"+kktdate.getString(3);
				prf6=setu[7]+":"+kktdate.getString(4);
			}else{
				kktdate=db.query("'"+lis2+"'", new String[]{"_id","syu","B1"},
						"_id = '"+logid+"'", null, null, null, null, null);
				kktdate.moveToFirst();
				prf1=setu[3]+":"+kktdate.getString(1);
				prf2=setu[4]+":"+kin;
			}

			kktdate.close();

			// The text is assembled per e3, and e3 = 3 leaves out prf2, the MuK lines.
			if(e3==0){
				dlog3= dlog2+"\n"+
						youc+"\n"+
						prf1+"\n"+"\n"+
						prf2+"\n"+"\n"+
						prf3+"\n"+
						prf4+"\n"+"\n"+
						prf5+"\n"+"\n"+
						prf6+"\n"+"\n"+
						"";
			}else if(e3==1){
				dlog3= dlog2+"\n"+
						youc+"\n"+
						prf1+"\n"+"\n"+
						prf2+"\n"+
						"";
			}else if(e3==2){
				dlog3= dlog2+"\n"+
						youc+"\n"+
						prf1+"\n"+"\n"+
						prf2+"\n"+
						"";
			}else if(e3==3){
				dlog3= dlog2+"\n"+
						youc+"\n"+
						prf1+"\n"+"\n"+
						"";		
			}

			// メッセージダイアログ
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);

			LayoutInflater laySet = LayoutInflater.from(this);
			View inputView = laySet.inflate(R.layout.lists, null);

			TextView lgtxt1= (TextView)inputView.findViewById(R.id.lgtext1);
			TextView lgtxt2= (TextView)inputView.findViewById(R.id.lgtext2);
			CheckBox lgck= (CheckBox)inputView.findViewById(R.id.lgchk);

			lgtxt1.setText(dlog1);
			lgtxt2.setText(dlog3);

			// The checkbox starts from the cached flag of logid.
			if(krn[logid][10]==0){
				lgck.setChecked(false);
			}else if(krn[logid][10]==1){
				lgck.setChecked(true);
			}

			// Flips the cached flag, saves it to zuk.c2, and refreshes the list rows.
			lgck.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if(krn[logid][10]==0){
						krn[logid][10]=1;
					}else if(krn[logid][10]==1){
						krn[logid][10]=0;
					}

					ContentValues values = new ContentValues();
					values.put("c2", krn[logid][10]);
					// 更新
					db.update("zuk", values, "_id = '"+logid+"'", null);
					// The list rows read the flag again.
					adapter.notifyDataSetChanged();

				}});

			dlg.setView(inputView);
			dlg.setIcon(R.drawable.pic0);

			dlg.setPositiveButton("✘",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int id) {
				}
			});

			dlg.show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	/**
	 * Passes every event to the GestureDetector and reports it as consumed.
	 */
	public boolean onTouch(View v, MotionEvent e) {

		ges.onTouchEvent(e);

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:  // タッチした時
			break;

		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:  

			break;

		default:
			break;
		}
		return true;
	}


	/**
	 * Back closes the shared database and returns to Home; other keys are left unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			db.close();
			finish();
			Intent mainact0 = new Intent();
			mainact0.setClass(T2.this, Home.class);
			startActivity(mainact0);
			ret = true;
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * Click listener whose onClick does nothing.
	 */
	class ClickListener implements View.OnClickListener{

		public void onClick(View v) {
		}	
	}

	/**
	 * Remembers the tapped row in eid; the value is used only when crtlg's OK is pressed.
	 */
	private DialogInterface.OnClickListener onDialogClickListener =
			new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which){

			eid=which;
		}
	};



	////============================================
	////リスト・カラム構造の定義
	////============================================
	class ListAdapter extends ArrayAdapter<Lisitems> {
		private LayoutInflater mInflater;

		public ListAdapter(Context context, List<Lisitems> objects) {
			super(context, 0, objects);
			// 行生成のためのインフレータを生成
			mInflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 指定した位置のデータを元に行View生成
			if (convertView == null) {    // Viewがnullの場合、Viewを作成する。
				// Recycled row views are reused, so every field and listener is set again on each
				// bind.
				convertView = mInflater.inflate(R.layout.list, null);
			}

			final Lisitems item = getItem(position);    // 指定した位置の ViewからLisitemsを取得

			if (item != null) {      // Lisitemsがnullでない場合、値を設定する。
				textView0= (TextView) convertView.findViewById(R.id.text2);   // TextView（ID：text2）にタイトルを設定する。
				textView0.setText(item.Litxt0);
				textView1= (TextView) convertView.findViewById(R.id.text3);   // TextView（ID：text3）に値を設定する。
				textView1.setText(item.Litxt2);
				// When e2 is 0 or 2 the reading goes above the group label.
				if(e2==0){ //発声ルビ表示
					textView1.setText("("+item.Litxt1+")"+"\n"+item.Litxt2);
				}else if(e2==2){
					textView1.setText("("+item.Litxt1+")"+"\n"+item.Litxt2);
				}

				chbx = (CheckBox) convertView.findViewById(R.id.chka);

				// The flag comes from krn, not item.Ckid, so a toggle made in crtlog shows after
				// notifyDataSetChanged.
				if(krn[item.Lsid][10]==0){
					chbx.setChecked(false);			
				}else{
					chbx.setChecked(true);
				}

				// Tapping either text moves the seek bar to this row, and the seek listener then
				// selects and centres the point.
				textView0.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						seekBar.setProgress(position);
					}});

				textView1.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						seekBar.setProgress(position);
					}});

				// Flips and saves the flag. The sync button is shown so the user can redraw with
				// the new flag.
				chbx.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						if(krn[item.Lsid][10]==0){
							krn[item.Lsid][10]=1;					
						}else if(krn[item.Lsid][10]==1){
							krn[item.Lsid][10]=0;
						}

						ContentValues values = new ContentValues();
						values.put("c2", krn[item.Lsid][10]);
						// 更新
						db.update("zuk", values, "_id = '"+item.Lsid+"'", null);

						sfvbtn2.setVisibility(View.VISIBLE);
					}});
			}
			return convertView;  
		}
	}

	/**
	 * Serves only as the SurfaceHolder callback for the layout's SurfaceView and records its size.
	 */
	public class ActionView extends SurfaceView implements SurfaceHolder.Callback {
		public ActionView(Context context,SurfaceView sv) {
			super(context);
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display disp = wm.getDefaultDisplay();

			// vh gets the display width and vw the height, as the names stand.
			vh = disp.getWidth();
			vw = disp.getHeight();
			holder=sv.getHolder();

			// コールバックを有効化
			holder.addCallback(this);
		}


		public void surfaceCreated(SurfaceHolder holder) {


		}
		public void surfaceDestroyed(SurfaceHolder holder) {

		}
		/**
		 * ax and ay feed recentering in the seek listener and the visible area in press.
		 */
		public void surfaceChanged(SurfaceHolder holder,
				int format, int w, int h) {
			ax = w;
			ay = h;
		}
	}

	/**
	 * GestureDetector callbacks: only a long press reacts, with a toast, and the others return
	 * false.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	public void onLongPress(MotionEvent e) {
		Toast.makeText(this, "LONGG", Toast.LENGTH_SHORT).show();

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Adds four fixed menu items with IDs MENU_ID1..MENU_ID4.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		//メニュー表示
		menu.add(0, MENU_ID1, 0, "整骨院").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, MENU_ID2, 1, "マッサージ").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, MENU_ID3, 2, "鍼灸").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, MENU_ID4, 3, "整体").setIcon(android.R.drawable.ic_menu_close_clear_cancel);;


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		// Each item opens a fixed web search address through ACTION_VIEW; only the first also
		// passes the item to super.
		switch (item.getItemId()) {
		case MENU_ID1:
			Uri uri1 = Uri.parse("https://www.google.co.jp/search?q=%E6%95%B4%E9%AA%A8%E9%99%A2+%E4%B8%8D%E6%AD%A3");
			Intent intt1 = new Intent(Intent.ACTION_VIEW,uri1);
			startActivity(intt1);
			ret = super.onOptionsItemSelected(item);
			break;

		case MENU_ID2:
			Uri uri2 = Uri.parse("https://www.google.co.jp/search?q=%E3%83%9E%E3%83%83%E3%82%B5%E3%83%BC%E3%82%B8+%E4%B8%8D%E6%AD%A3");
			Intent intt2 = new Intent(Intent.ACTION_VIEW,uri2);
			startActivity(intt2);
			break;

		case MENU_ID3:
			Uri uri3 = Uri.parse("https://www.google.co.jp/search?q=%E9%8D%BC%E7%81%B8+%E4%B8%8D%E6%AD%A3");
			Intent intt3 = new Intent(Intent.ACTION_VIEW,uri3);
			startActivity(intt3);
			break;

		case MENU_ID4:
			Uri uri4 = Uri.parse("https://www.google.co.jp/search?q=%E6%95%B4%E4%BD%93+%E7%84%A1%E8%B3%87%E6%A0%BC");
			Intent intt4 = new Intent(Intent.ACTION_VIEW,uri4);
			startActivity(intt4);
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Holds one list row: point id, check flag and three texts.
	 */
	public class Lisitems{
		public int Lsid,Ckid;
		public String Litxt0, Litxt1, Litxt2;	//項目


		// IDをセットする。
		public void setlsid(int lsid) {Lsid = lsid;}
		public int getlsid() { return Lsid;}

		public void setckid(int ckid) {Ckid = ckid;}
		public int getckid() { return Ckid;}

		// タイトルをセットする。
		public void setltxt0(String ltxt0) {Litxt0 = ltxt0;}
		public String getltxt0() { return Litxt0;}


		public void setltxt1(String ltxt1) {Litxt1 = ltxt1;}
		public String getltxt1() { return Litxt1;}

		public void setltxt2(String ltxt2) {Litxt2 = ltxt2;}
		public String getltxt2() { return Litxt2;}

	}


	@SuppressLint("NewApi")@TargetApi(Build.VERSION_CODES.ECLAIR)

	public boolean onTouchEvent(MotionEvent motionEvent) {
		final int action0 = motionEvent.getAction();
		// ACTION_MASK removes the pointer index bits, so the switch compares against the plain
		// action codes.
		final int action = (action0 & MotionEvent.ACTION_MASK);
		final int pcount = motionEvent.getPointerCount();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The first finger records the start point and a copy of the matrix, so moves apply
			// relative to that state.
			if(touchMode == TOUCH_NONE && pcount == 1){
				Log.v("touch", "DOWN");
				po0.set(motionEvent.getX(), motionEvent.getY());
				baseMatrix.set(imgMatrix);
				touchMode = TOUCH_SINGLE;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (touchMode == TOUCH_SINGLE){
				Log.v("touch", "UP");
				touchMode = TOUCH_NONE;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_SINGLE){
				Log.v("touch", "MOVE");
				// Each move rebuilds from baseMatrix plus the total offset, so small offsets do
				// not pile up. A scale gesture sets TOUCH_MULTI and stops this.
				imgMatrix.set(baseMatrix);
				imgMatrix.postTranslate(motionEvent.getX() - po0.x, motionEvent.getY() - po0.y);
			}
			break;
		}

		// The scale detector only receives events while two or more fingers are down.
		if (pcount >= 2){
			gesDetect.onTouchEvent(motionEvent);
		}

		// Redraws on every touch event, including ones that changed nothing.
		present();
		return true;
	}


	@SuppressLint("NewApi")
	private ScaleGestureDetector gesDetect = null;

	/**
	 * baseMatrix is the snapshot taken at gesture start, and imgMatrix maps picture pixels to the
	 * surface and is read by present.
	 */
	private Matrix baseMatrix = new Matrix();
	private Matrix imgMatrix = new Matrix();
	private PointF po0 = new PointF();
	private int touchMode = TOUCH_NONE;
	/**
	 * Zoom limits for onScale; mamx is replaced by e4 in onCreate and by the max-zoom dialog.
	 */
	private float	mamx=6f,
			mami=0.5f;
	private Paint.FontMetrics base_fMetrics = new Paint.FontMetrics();
	private Paint.FontMetrics img_fMetrics = new Paint.FontMetrics();


	@SuppressLint("NewApi")
	private final ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new
			ScaleGestureDetector.SimpleOnScaleGestureListener() {

		@Override
		public boolean onScale(ScaleGestureDetector scaleGesDetect) {
			boolean ret;
			Log.v("touch","onScale");

			// Each event starts again from baseMatrix and applies the current factor around the
			// focus point.
			imgMatrix.set(baseMatrix);
			float scale = scaleGesDetect.getScaleFactor();
			// 行列から現在の値を取得する。
			float[] values                 = new float[9];
			imgMatrix.getValues(values);
			float x_scale                 = values[Matrix.MSCALE_X];

			// Clamps the result to exactly the limit: with x_scale 2, factor 4 and mamx 6, scale
			// becomes 3, giving 6. Returning false tells the detector the event was not handled,
			// so it keeps accumulating the factor.
			if (x_scale*scale > mamx){
				scale = mamx/x_scale;
				imgMatrix.postScale(scale, scale, scaleGesDetect.getFocusX(), scaleGesDetect.getFocusY());
				ret = false;
			} else if (x_scale*scale < mami){
				scale = mami/x_scale;
				imgMatrix.postScale(scale, scale, scaleGesDetect.getFocusX(), scaleGesDetect.getFocusY());
				ret = false;
			} else {
				imgMatrix.postScale(scale, scale, scaleGesDetect.getFocusX(), scaleGesDetect.getFocusY());
				ret = super.onScale(scaleGesDetect);
			}

			return ret;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onScaleBegin(ScaleGestureDetector scaleGesDetect) {
			Log.v("touch","onScaleBegin");

			// Snapshots the matrix and blocks one-finger panning for the rest of the gesture.
			baseMatrix.set(imgMatrix);
			touchMode = TOUCH_MULTI;
			return super.onScaleBegin(scaleGesDetect);
		}

		@SuppressLint("NewApi")
		@Override
		public void onScaleEnd(ScaleGestureDetector scaleGesDetect) {
			Log.v("touch","onScaleEnd");
			// Ends the multi-touch mode; the next single DOWN starts a new pan.
			touchMode = TOUCH_NONE;
			super.onScaleEnd(scaleGesDetect);
		}
	};

}
