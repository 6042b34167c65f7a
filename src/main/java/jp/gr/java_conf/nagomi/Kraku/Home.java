/*
 * Home is the launcher screen. It opens the shared SQLite database through MyDBHelper, which
 * builds and loads every table from tab-separated assets the first time it runs or after a version
 * change. It seeds a default Ehome row and shows a set of buttons. Most buttons close the
 * database, finish this activity and start another screen; one dumps zuk rows into a dialog, and
 * one opens an ad page. The back key and the finish override drive the appCCloud cut-in ad and its
 * shutdown.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import net.app_c.cloud.sdk.AppCCloud;

public class Home extends Activity {
	private Button Button1, Button2, Button3, Button4, Button5, Button6, Button7, Button8, Button9, Button10;
	private ImageButton sub_btn1, sub_btn2, sub_btn3, sub_btn4, imgbt;
	private TextView tx1,tx2,tx3,tx4,tx5,tx6,mtx1,mtx2,mtx3,
	m5tx0,m5tx1,m5tx2,m5tx3;
	private EditText etxt0;
	private Button mbtn1,mbtn2,mbtn3,mbtn4,mbtn5;
	private ListView mlist1,mlist0;
	/**
	 * Static, so one helper and one database handle are shared by every Home instance and
	 * reachable from outside this class; each onCreate replaces both.
	 */
	static MyDBHelper helper;
	static SQLiteDatabase db;
	private AppCCloud appCCloud;
	static SimpleAdapter adapter0;
	private final int MENU_ID1 = 1;
	private final int MENU_ID2 = 2;
	private final int MENU_ID3 = 3;
	private final int MENU_ID4 = 4;
	private final int MENU_ID5 = 5;
	/**
	 * mmm selects the layout mode read in onCreate: 0 shows Button4 and Button5, while 1 hides
	 * Button5 and etxt0 and relabels Button6.
	 */
	private int mmm=1, hid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2);
		helper = new MyDBHelper(this);
		// The database must be open before the Ehome query below; on first run this call triggers
		// MyDBHelper.onCreate, which creates and fills all tables.
		db = helper.getReadableDatabase();
		   appCCloud = new AppCCloud(this).start();
		Button1 = (Button) findViewById(R.id.button1);
		Button2 = (Button) findViewById(R.id.button2);
		Button3 = (Button) findViewById(R.id.button3);
		Button4 = (Button) findViewById(R.id.button4);
		Button5 = (Button) findViewById(R.id.button5);
		Button6 = (Button) findViewById(R.id.button6);
		Button7 = (Button) findViewById(R.id.button7);
		Button8 = (Button) findViewById(R.id.button8);
		Button9 = (Button) findViewById(R.id.button9);
		etxt0 = (EditText) findViewById(R.id.etxt0);
		imgbt = (ImageButton) findViewById(R.id.imBt);

Button1.setVisibility(Button.VISIBLE);
Button2.setVisibility(Button.VISIBLE);
Button3.setVisibility(Button.VISIBLE);
Button6.setVisibility(Button.VISIBLE);
Button7.setVisibility(Button.VISIBLE);

// Button8 and Button9 start hidden, and the ClickListener switch has no case for them, so they do
// nothing even if shown.
Button8.setVisibility(Button.GONE);
Button9.setVisibility(Button.GONE);
imgbt.setVisibility(ImageButton.VISIBLE);

Cursor j = db.query("Ehome", new String[] {
		"_id"
		},
		null, null, null, null, null, null );
		// A fresh database has an empty Ehome table because no asset ships for it, so a count of 0
		// seeds one row with _id 1 and fixed defaults. Later launches see a count of 1 and insert
		// nothing; any other count is left alone.
		if (j.getCount()==1){
Button1.setText("壱");
		} else if (j.getCount()==0){
Button1.setText("零");
db.execSQL("INSERT INTO Ehome(_id, e0,e1,e2,e3,e4,e5,e6,e7) values (1, '0', '0', '0', '0', '4', '4', '1', '0');");
		}
j.close();

		Button1.setText("壱");
		Button2.setText("弐");
		Button3.setText("参");
		Button4.setText("四");
		Button5.setText("五");
		Button6.setText("六");
		Button7.setText("★");
		Button9.setText("Reset");


		// With mmm at its initial 1, the mode-1 branch runs; Button4's visibility is only changed
		// in mode 0 and otherwise keeps its layout default.
		if (mmm == 0){
Button4.setVisibility(Button.VISIBLE);//mode0
Button5.setVisibility(Button.VISIBLE);
		} else if (mmm == 1){
Button5.setVisibility(Button.GONE);
etxt0.setVisibility(EditText.GONE);
			Button6.setText("『俺のツボ鍼』(試作　Jananese Only)");
		}

		// The image button goes to the same K3 screen as Button1, with the same close-then-finish
		// order.
		imgbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				db.close();
				finish();
				Intent intent = new Intent();
				intent.setClass(Home.this, K3.class);
				startActivity(intent);
			}});

		// A View holds a single click listener, so this empty one is replaced when the shared
		// ClickListener is set on Button2 below.
		Button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}});

		ClickListener listener = new ClickListener();
		Button1.setOnClickListener(listener);
		Button2.setOnClickListener(listener);
		Button3.setOnClickListener(listener);
		Button4.setOnClickListener(listener);
		Button5.setOnClickListener(listener);
		Button6.setOnClickListener(listener);
		Button7.setOnClickListener(listener);
		Button8.setOnClickListener(listener);
		Button9.setOnClickListener(listener);

	}

	/**
	 * One listener dispatches on the clicked view's id. Ids without a case, such as button8 and
	 * button9, fall out of the switch without any effect.
	 */
	class ClickListener implements View.OnClickListener {
		Cursor b8, ck3;

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.button1:
				// Each navigation case closes the shared database, finishes Home and then starts
				// the target. startActivity still works after finish, because finish only marks
				// this activity to be removed.
				db.close();
				finish();
				intent.setClass(Home.this, K3.class);
				startActivity(intent);
				break;
			case R.id.button2:
				db.close();
				finish();
				intent.setClass(Home.this, K2.class);
				startActivity(intent);
				break;
			case R.id.button3:
				db.close();
				finish();
				intent.setClass(Home.this, T1.class);
				startActivity(intent);
				break;
			case R.id.button4:
				db.close();
				finish();
				intent.setClass(Home.this, T2.class);
				startActivity(intent);
				break;
			case R.id.button5:
				AlertDialog.Builder dlg1 = new AlertDialog.Builder(Home.this);
				dlg1.setTitle("mail → Data");
				String cdate="";
				 // Only rows with _id 0 or above are read, in ascending _id order. The selected
				 // column indices 1 to 12 are the x/y pairs, and 13 and 14 are bnid and bmid.
				 Cursor ccc = db.query("zuk", new String[] {
						 "_id", "x0", "y0", "x1", "y1","x2", "y2", "x3", "y3","x4", "y4", "x5", "y5", "bnid", "bmid" },
						 "_id >= 0", null, null, null, "_id asc", null );
				 // moveToFirst returns false on an empty cursor, so no rows leaves cdate empty and
				 // the dialog shows no message.
				 for(boolean isEof=ccc.moveToFirst(); isEof; isEof=ccc.moveToNext())
				 {
					 // Each row becomes one text line. For example, _id 3 with all coordinates 0
					 // and empty bnid and bmid gives "zzz (3 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,0 ,
					 // ,); fff".
					 cdate += "zzz "+"(" +""+ ccc.getInt(0)+" " +","+
							 ccc.getInt(1)+" ," + ccc.getInt(2)+" ,"+
							 ccc.getInt(3)+" ," + ccc.getInt(4)+" ,"+
							 ccc.getInt(5)+" ," + ccc.getInt(6)+" ,"+
							 ccc.getInt(7)+" ," + ccc.getInt(8)+" ,"+
							 ccc.getInt(9)+" ," + ccc.getInt(10)+" ,"+
							 ccc.getInt(11)+" ," + ccc.getInt(12)+" ,"+
							 ccc.getString(13)+" ,"+
							 ccc.getString(14)+"); fff \n";
				 }
				 dlg1.setMessage(cdate);
				 dlg1.show();
				 // The same text also goes into etxt0, which stays hidden in mode 1.
				 etxt0.setText(cdate);
				 ccc.close();				break;
			case R.id.button6:
				db.close();
				finish();
				intent.setClass(Home.this, T2.class);
				startActivity(intent);
				break;
			case R.id.button7:
				// Opens the ad SDK's web page without leaving or closing this activity, so the
				// database stays open.
				appCCloud.Ad.callWebActivity();
				break;
			}
		}
	}

	public static class MyDBHelper extends SQLiteOpenHelper {
		/** Each table, filled by onCreate from assets/<table>.tsv when that file ships. */
		private static final String[] TABLES = {
			"Ehome (_id INTEGER PRIMARY KEY, e0 INTEGER, e1 INTEGER, e2 INTEGER, e3 INTEGER, e4 INTEGER, e5 INTEGER, e6 INTEGER, e7 INTEGER)",
			"krk0 (_id INTEGER PRIMARY KEY, name TEXT, yomi TEXT, ro TEXT, syu TEXT, B1 INTEGER, yo INTEGER, msi TEXT, tsi TEXT, ti TEXT, bu TEXT)",
			"krk1 (_id INTEGER PRIMARY KEY, name TEXT, yomi TEXT, ro TEXT, syu TEXT, B1 INTEGER, yo INTEGER, bu TEXT)",
			"krk2 (_id INTEGER PRIMARY KEY, name TEXT, yomi TEXT, ro TEXT, syu TEXT, B1 INTEGER, yo INTEGER, bu TEXT)",
			"krk3 (_id INTEGER PRIMARY KEY, name TEXT, yomi TEXT, ro TEXT, syu TEXT, B1 INTEGER, yo INTEGER, bu TEXT)",
			"Whome (_id INTEGER PRIMARY KEY, w0 TEXT, w1 TEXT, w2 TEXT, w3 TEXT, w4 TEXT, w5 TEXT, w6 TEXT, w7 TEXT, w8 TEXT, w9 TEXT)",
			"zuk (_id INTEGER PRIMARY KEY, qx INTEGER, qy INTEGER, sx INTEGER, sy INTEGER, b1 INTEGER, p1 INTEGER, p2 INTEGER, p3 INTEGER, p4 INTEGER, c2 INTEGER,"
				+ " wp INTEGER, wx INTEGER, wy INTEGER, x0 INTEGER, y0 INTEGER, x1 INTEGER, y1 INTEGER, x2 INTEGER, y2 INTEGER, x3 INTEGER, y3 INTEGER,"
				+ " x4 INTEGER, y4 INTEGER, x5 INTEGER, y5 INTEGER, bnid TEXT DEFAULT '', bmid TEXT DEFAULT '')",
			"sc1 (_id INTEGER PRIMARY KEY, c1 TEXT, c2 TEXT, c3 TEXT, c4 TEXT, c5 TEXT, c6 TEXT, c7 TEXT, c8 TEXT, c9 TEXT, c10 TEXT, c11 TEXT, c12 TEXT,"
				+ " c13 TEXT, c14 TEXT, c15 TEXT, c16 TEXT, c17 TEXT, c18 TEXT, c19 TEXT, c20 TEXT, c21 TEXT, c22 TEXT, c23 TEXT, c24 TEXT,"
				+ " c25 TEXT, c26 TEXT, c27 TEXT, c28 TEXT, c29 TEXT, c30 TEXT, c31 TEXT, c32 TEXT, c33 TEXT, c34 TEXT)",
			"ms0 (_id INTEGER PRIMARY KEY, m0 TEXT, m1 TEXT, m2 TEXT)",
			"ms1 (_id INTEGER PRIMARY KEY, m0 TEXT, m1 TEXT, m2 TEXT)",
			"ms2 (_id INTEGER PRIMARY KEY, m0 TEXT, m1 TEXT, m2 TEXT)",
			"MuK (_id INTEGER PRIMARY KEY, mk1 INTEGER, mk2 INTEGER)",
			"youn (_id INTEGER PRIMARY KEY, m0 TEXT, m1 TEXT, m2 TEXT, m3 TEXT, m4 TEXT, y1 INTEGER, y2 INTEGER)",
			"YuK (_id INTEGER PRIMARY KEY, mk0 INTEGER, mk1 INTEGER, mk2 INTEGER, mk3 INTEGER)",
			"hrok (_id INTEGER PRIMARY KEY, y1 INTEGER, y2 INTEGER, m1 TEXT, m2 TEXT, m3 TEXT, m4 TEXT)",
			"huk (_id INTEGER PRIMARY KEY, mk1 INTEGER, mk2 INTEGER)",
		};
		private final Context context;

		public MyDBHelper(Context context) {
			// The database is named "sampledev" at version 31. When an installed database has an
			// older version, onUpgrade runs and rebuilds everything, which also discards the
			// seeded Ehome row.
			super(context, "sampledev", null, 31);
			this.context = context;
		}

		/**
		 * Creates every table and loads its rows from the tab-separated asset of the same name,
		 * whose first line names the columns. An empty cell is left NULL.
		 */
		public void onCreate(SQLiteDatabase db) {
			for (String table : TABLES) {
				db.execSQL("CREATE TABLE " + table);
				// The table name is the text before the first space in the definition; for
				// example, "zuk (_id ..." yields "zuk", which is also the asset name zuk.tsv.
				String name = table.substring(0, table.indexOf(' '));
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(
							context.getAssets().open(name + ".tsv"), "UTF-8"));
					String[] columns = in.readLine().split("\t");
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						// The -1 limit keeps trailing empty cells. A line ending in a tab still
						// yields one cell per header column, and each line needs at least as many
						// cells as the header has.
						String[] cells = line.split("\t", -1);
						ContentValues values = new ContentValues();
						for (int i = 0; i < columns.length; i++) {
							if (cells[i].length() > 0) values.put(columns[i], cells[i]);
						}
						db.insert(name, null, values);
					}
					in.close();
				} catch (FileNotFoundException e) {
					// No data file ships for this table (Ehome): it starts empty.
				} catch (IOException e) {
					// onCreate cannot throw checked exceptions, so a read failure is rethrown
					// unchecked and aborts database creation.
					throw new RuntimeException(e);
				}
			}
		}

		public void onUpgrade(SQLiteDatabase db,
				int oldVersion, int newVersion) {
			// The old and new version numbers are ignored. Every table is dropped, including
			// several that onCreate no longer makes, and then onCreate recreates and reloads all
			// of them from the assets. SQLite table names are case-insensitive, so "Muk" drops
			// MuK.
			db.execSQL("DROP TABLE IF EXISTS Ehome");
			db.execSQL("DROP TABLE IF EXISTS krk0");
			db.execSQL("DROP TABLE IF EXISTS krk1");
			db.execSQL("DROP TABLE IF EXISTS krk2");
			db.execSQL("DROP TABLE IF EXISTS krk3");
			db.execSQL("DROP TABLE IF EXISTS Whome");
			db.execSQL("DROP TABLE IF EXISTS zuk");
			db.execSQL("DROP TABLE IF EXISTS sc1");
			db.execSQL("DROP TABLE IF EXISTS ms0");
			db.execSQL("DROP TABLE IF EXISTS ms1");
			db.execSQL("DROP TABLE IF EXISTS ms2");
			db.execSQL("DROP TABLE IF EXISTS Muk");
			db.execSQL("DROP TABLE IF EXISTS youn");
			db.execSQL("DROP TABLE IF EXISTS YuK");
			db.execSQL("DROP TABLE IF EXISTS huk");
			db.execSQL("DROP TABLE IF EXISTS hrok");
			db.execSQL("DROP TABLE IF EXISTS jpnt");
			db.execSQL("DROP TABLE IF EXISTS Monj");
			db.execSQL("DROP TABLE IF EXISTS jpnk");
			db.execSQL("DROP TABLE IF EXISTS engk");
			db.execSQL("DROP TABLE IF EXISTS chak");

			db.execSQL("DROP TABLE IF EXISTS msjpn");
			db.execSQL("DROP TABLE IF EXISTS mseng");
			db.execSQL("DROP TABLE IF EXISTS mscha");

			db.execSQL("DROP TABLE IF EXISTS portk");

			onCreate(db);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {//着くとき
	  	super.onCreateOptionsMenu(menu);
	  		// Four items are added with ids 1 to 4, and their order values 0 to 3 fix the menu
	  		// order.
	  		menu.add(0, MENU_ID1, 0, "Sampledev").setIcon(R.drawable.ic003);
	  		menu.add(0, MENU_ID2, 1, "HP").setIcon(R.drawable.bim0);
	  		menu.add(0, MENU_ID3, 2, "Blog").setIcon(R.drawable.pic1009);
	  		menu.add(0, MENU_ID4, 3, "APP開発").setIcon(R.drawable.pic1002);
	  	return true;
	  	}

	  	public boolean onOptionsItemSelected(MenuItem item) {//押したとき
	  	boolean ret = true;
	  	// Each known id opens a web page through an ACTION_VIEW intent. Unknown ids go to the
	  	// superclass, and its result is returned; switch matches by value, so the default's place
	  	// among the cases does not matter.
	  	switch (item.getItemId()) {
	 	 case MENU_ID1:
	 	Uri uri0 = Uri.parse("https://play.google.com/store/apps/developer?id=sampledev");
	 	Intent intent0 = new Intent(Intent.ACTION_VIEW,uri0);
	 	startActivity(intent0);
	 	break;
	 	case MENU_ID2:
	 	Uri uri1 = Uri.parse("https://sites.google.com/site/sampledev/home");
	 	Intent intent1 = new Intent(Intent.ACTION_VIEW,uri1);
	 	startActivity(intent1);
	 	break;
	 	default:
	 	ret = super.onOptionsItemSelected(item);
	 	break;
	 	case MENU_ID3:
	 	Uri uri2 = Uri.parse("http://sampledev.example/");
	 	Intent intent2 = new Intent(Intent.ACTION_VIEW,uri2);
	 	startActivity(intent2);
	 	break;
	 	case MENU_ID4:
	 		Uri uri3 = Uri.parse("https://sites.google.com/site/sampledev-apps/");
	 	Intent intent3 = new Intent(Intent.ACTION_VIEW,uri3);
	 	startActivity(intent3);
	 	break;
	 	}
	 	return ret;
	 	}

	/**
	 * apc tracks back-key presses: 0 means the next press shows the cut-in ad, and 1 means the
	 * next press exits.
	 */
	private int apc=0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back presses alternate: the first shows the cut-in ad and sets apc to 1, and the second
	    // resets apc and finishes. Other keys only reach the return below.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        if(apc == 0) {
	            appCCloud.Ad.callCutin();
	            apc = 1;
	        }
	        else if(apc == 1){
	            apc = 0;
	            finish();
	        }
	    }
	    return false;
	}

	@Override
	protected void onResume() {
	    // アプリ呼び出し、アプリ復帰時にカットインを再表示可能状態にする
	    super.onResume();
	    appCCloud.Ad.initCutin();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	public void finish() {
	    // Every finish call, from the buttons or the back key, closes the shared database and ends
	    // the appCCloud session after the activity is marked finished.
	    super.finish();
	    db.close();
	    appCCloud.finish();
	}


}
