/*
 * Shows numbered points over a picture on a SurfaceView, lets the user step through a filtered
 * list of them with a seek bar, and edits display settings kept in SQLite. onCreate reads the
 * settings row and, for each point id from 1 to 361, its coordinates, picture, related ids and
 * check flag into krNumbers. crtkrc then loads names and labels, crtlist builds the current list
 * into ktid and krMax, and crtimg composes the picture. Moving the seek bar sets currentKr from
 * ktid, recentres imgMatrix on that point, recomposes the picture when the group or picture
 * changes, and calls present to draw the frame. Index dialogs from liscrt set the filter strings
 * and knid that crtlist reads. Drags and pinches edit imgMatrix starting from snapshots in
 * baseMatrix, and every method shares these fields, so they rely on the call orders used here.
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
import android.graphics.Paint.FontMetrics;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Dragging and pinching are handled in onTouchEvent and onScaleGestureListener. The gesture
 * interface methods only matter when onTouch forwards to gestureDetector, and there only
 * onLongPress does anything, showing a toast.
 */
public class K3 extends Activity implements GestureDetector.OnGestureListener,
        OnTouchListener{
    /**
     * Values of touchMode. TOUCH_SINGLE lets ACTION_MOVE drag the picture. TOUCH_MULTI, set in
     * onScaleBegin, blocks dragging until onScaleEnd returns to TOUCH_NONE.
     */
    private static final int TOUCH_NONE   = 0;
    private static final int TOUCH_SINGLE   = 1;
    private static final int TOUCH_MULTI  = 2;
    /**
     * Gets events only while two or more pointers are down. Its listener clamps the zoom between
     * mami and mamx.
     */
    private ScaleGestureDetector gesDetect = null;
    private int bmap = 0;

    private int vw = 0;
    private int vh = 0;
    private float zx = 0;
    private float zy = 0;
    private float vx = 0;
    private float vy = 0;
    private float dx;
    private float dy;
    private float px;
    private float py;
    private float rx;
    private float ry;
    private float scale;

    //    グラフィック用のデータ
    private int a0id = 0;
    /**
     * Picture number 1 to 3, used in the drawable names n<a0id>_<imageId> and f<imageId>_<krkid>.
     * In mode bits 0 it follows the current point's krNumbers[..][5], so only points on the same
     * picture are marked.
     */
    private int imageId = 1;
    /**
     * Id of the selected point, used as an index into krNames and krNumbers. It is set from
     * ktid[moid] each time the seek bar moves.
     */
    private int currentKr = 1;
    /**
     * Group number whose overlay is now composed into image00. onProgressChanged compares it with
     * the current point's group to decide whether crtimg must run again.
     */
    private int krkid = 1;
    /**
     * Point id shown by the open crtlog dialog. The dialog's checkbox listener reads it to toggle
     * that point's flag.
     */
    private int logid = 1;
    /**
     * Picks which point crtlog details: 0 the current point, 1 to 4 its related ids p1 to p4 in
     * krNumbers slots 6 to 9.
     */
    private int logno = 0;
    private int bitf = 0;
    /**
     * Coordinate mode. With 0, the front coordinates qx/qy (krNumbers slots 1 and 2) are used and
     * points are filtered by picture. With 1, sx/sy (slots 3 and 4) are used and every listed
     * point is marked. cycleImageButton sets it to 1 only for picture 2.
     */
    private int bits = 0;
    private int bitc = 0;
    /**
     * 1 while the main bar all1 is shown, 0 while the index scroller indexScroll replaces it.
     */
    private int bitl = 1;

    /**
     * Pixel size of the base drawable, read once in onCreate. Points are stored in a refWidth by
     * refHeight space and multiplied by imageWidth / refWidth and imageHeight / refHeight to land
     * on the picture.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Surface size in pixels, from surfaceChanged. It is used to centre the current point and, in
     * press, to find which part of the picture is visible.
     */
    private int ax = 0;
    private int ay = 0;
    private float bx = 0;
    private float by = 0;
    private int cdid = 0;
    private int rid = 0;
    private int rcid = 0;
    private int resId;

    //    Matrix用
    private int touchMode = 0;
    private Matrix baseMatrix = new Matrix();		//操作の始点となるときの画像変換行列
    private Matrix imgMatrix = new Matrix();		//画像変換行列（ドラッグ操作に使用する）
    private PointF po0 = new PointF( ); //タッチされた最初の座標を保持する
    /**
     * Upper zoom limit. onCreate and the fibtn5 dialog replace it with maxScale, which ranges from
     * 3 to 6.
     */
    private float mamx = 6;
    /**
     * Lower zoom limit: pinching can shrink the picture to half size but no further.
     */
    private float mami = 0.5f;

    private float kaku = 1.0f;
    private float kakuz = 1.0f;

    //文字表示用データ
    private FontMetrics base_fMetrics = new FontMetrics();
    private FontMetrics img_fMetrics = new FontMetrics();
    private int baid = 0;
    private String dlog1 = "";
    private String dlog2 = "";
    private String dlog3 = "";
    private String dlog4 = "";
    private String skt = "";
    private String yit1 = "";
    private String yit2 = "";

    /**
     * Column used as the reading in list queries and sorting, either yomi or ro. readingMode,
     * nameTable and fkno switch it.
     */
    private String seart1 = "yomi";
    private String spkrk ="";

    private String skrk1 = "あ";
    private String skrk2 = "ん";
    /**
     * WHERE clause used by crtlist and crtmls when lisno is 0 or 1. B1 < 30 takes every group, so
     * the first list holds every point.
     */
    private String liststring01 = "B1 < 30";
    /**
     * ORDER BY clause paired with liststring01. _id asc keeps the first list in id order, which
     * becomes the seek order.
     */
    private String liststring02 = "_id asc";
    /**
     * WHERE clause on column m1 of the lis3 table for the lisno 2 index. Its starting value takes
     * readings from skrk1 up to skrk2, leaving out skrk1 itself.
     */
    private String miststring01 = "m1 BETWEEN '" + skrk1 + "' AND '" + skrk2 + "' and m1 <> '" + skrk1 + "'";
    private String miststring02 = "m1 asc";

    /**
     * Text shown in rightText after the index dialog's OK. It is set from the tapped row, or for
     * lisno 0 and 1 from psid.
     */
    private String pickedText = "";
    /**
     * When 1, crtlist rebuilds the main list. It starts at 1 so onCreate builds the first list. At
     * 0, the index dialog is still on a category level, and a tap on lflst0 drills down to points
     * and sets it back to 1.
     */
    private int knid = 1; //list 0=musicdb 1=zukandb

    //設定用配列格納用
    private int fkno = 1; //文字種類 0=yomi 1=ro
    private int e7id = 0;
    private int henid = 0;
    private int slid;
    private int nid = 0;
    private int oid = 1;
    private int sid = 0;
    private int paid = 0;
    /**
     * Row count of the lisno 1 and 2 indexes: 12 for fkno 0, 27 for fkno 1. Row p filters from
     * stword[p] up to stword[p + 1], so ssu must stay below the 30 rows of stword.
     */
    private int ssu = 12;
    /**
     * Scratch flag that present reuses to decide whether each marker is drawn.
     */
    private int suv = 0;
    /**
     * Filter toggles read by present. suv0 1 marks only checked points (flag c2); suv1 1 marks
     * every listed point. The button handlers never leave both at 1.
     */
    private int suv0 = 0;
    private int suv1 = 0;
    /**
     * Search mode. While it is 1, the seek bar leaves the view in place instead of centring each
     * point, and the list holds what press found inside the visible area.
     */
    private int suv3 = 0;
    /**
     * 1 while the point list alist0 is meant to be hidden, 0 while it is shown.
     */
    private int rlist = 1;
    private int zid;
    private int ddate;
    private int qid;
    /**
     * Base marker radius in pixels. Related points get rings at clyp + 3 and the current point at
     * clyp + 4.
     */
    private int clyp = 10;
    private int eid; //Dialog選択地格納
    /**
     * Which setting the dialogs edit: 1 language (e1), 2 name table (e2), 3 sub naming, 4 detail
     * table (e3), 5 max scale.
     */
    int ie0 = 0;
    /**
     * Label mode cycled by the view buttons: 0 no labels, 1 the point name, 2 the group prefix
     * plus the point's number within its group.
     */
    int iv0 = 0;
    /**
     * Row that a settings dialog checks when it opens, copied from the field being edited.
     */
    private int epx = 0;
    /**
     * Row index in fontItems; row n stands for size n + 3, so font 12 is row 9.
     */
    private int no6 = 0;
    /**
     * Row index in itms; row n stands for zoom n + 3, so zoom 5 is row 2.
     */
    private int no5 = 0;
    /**
     * 1 shows the current point's related points p1 to p4 in their colours, with their names in
     * the text boxes and their detail buttons.
     */
    private int sp0 = 0;
    private int sp1;
    private int sp2;
    private int sp3;
    private int sp4;

    // 設定用変数
    private int settingIndex0;
    /**
     * Offset for localised text: most Whome and youn reads take column language + 1, skipping _id,
     * so language 0 reads w0 or m0.
     */
    private int language;
    /**
     * Suffix of the name table krk<nameTable> (lis1), which supplies names, readings and group
     * numbers.
     */
    private int nameTable;
    /**
     * Suffix of krk<detailTable> (lis2) and ms<detailTable> (lis3), which crtlog reads. It also
     * picks crtlog's text layout.
     */
    private int detailTable;
    /**
     * Max zoom from settings column e4, 3 to 6.
     */
    private int maxScale;
    /**
     * Label text size from e5, 3 to 22. It also sets e5h.
     */
    private int fontSize;
    /**
     * Chooses where crtkrk takes the names it writes into lis1 for rows with yo 99. It is also the
     * row the sub naming dialog checks.
     */
    private int subNaming;
    /**
     * 1 sorts and filters by the romanised reading ro, 0 by yomi. The sub naming dialog sets it
     * together with subNaming.
     */
    private int readingMode;
    /**
     * Half the font size, capped at 5. It is the balloon padding and corner radius, and the upward
     * label offset in reference units. Integer division comes first, so fontSize 7 gives 3 and
     * fontSize 12 gives 5.
     */
    private float e5h;

    //menu定数
    private final int MENU_ID1 = Menu.FIRST;
    /**
     * Item ids of the four menu entries, counted up from Menu.FIRST so they do not clash with
     * system ids.
     */
    private final int MENU_ID2 = Menu.FIRST + 1;
    private final int MENU_ID3 = Menu.FIRST + 2;
    private final int MENU_ID4 = Menu.FIRST + 3;

    //dialog lid用
    private int li3id = 0;
    /**
     * Index kind chosen by the dibtn buttons: 0 groups, 1 reading initials, 2 ms entries, 3 youn
     * categories. liscrt, crtmls, crtlist and the dialog's click handlers all branch on it.
     */
    private int lisno = 0;
    /**
     * 1 while the settings panel settingsScroll is shown.
     */
    private int edid = 0;
    /**
     * Whome row that holds the index dialog's title.
     */
    private int flno = 0;
    /**
     * Row last tapped in the dialog's left list; 0 means ALL. The OK handler turns it into
     * pickedText for lisno 0 and 1.
     */
    private int psid = 0;
    /**
     * _id of the row tapped in lflst0, or of the category chosen in lisno 3. crtlist matches it
     * against MuK.mk2 or YuK.mk1 to find points.
     */
    private String listKey = "";
    private Cursor lisn = null;
    /**
     * _id of the youn category tapped, kept as text. crtmls parses it as a number for li3id 0 and
     * 3.
     */
    private String youKey = "";

    //楽句参照用配列
    private int krCount = 362;
    /**
     * Per point id: [0] display name, [1] yomi, [2] ro, filled by crtkrc from lis1. Row 0 is never
     * filled.
     */
    private String[][] krNames  = new String[krCount][10];
    /**
     * Per point id: [0] group B1 from lis1; [1], [2] qx, qy; [3], [4] sx, sy; [5] picture b1; [6]
     * to [9] related ids p1 to p4, with 0 when empty; [10] check flag c2 as 0 or 1.
     */
    private float[][] krNumbers = new float[krCount][11];
    /**
     * Point ids of the current list in order; seek position n shows ktid[n]. Its size is krCount.
     */
    private int[] ktid = new int[krCount];
    /**
     * Index of the last entry in ktid, used as the seek bar's max. It is 0 both for one entry and
     * for none.
     */
    private int krMax = 362;

    /**
     * Current seek position, used as an index into ktid.
     */
    private int moid = 0;
    private int couid = 4;
    /**
     * Language names from Whome row 0. crtlg offers the same names through adapterz.
     */
    private String[] countryid = new String[couid];
    /**
     * Same names for the sub naming dialog, with entry 3 replaced by a fixed label in crtkrc.
     */
    private String[] countryid2 = new String[couid];
    /**
     * Max zoom choices; row n stands for n + 3.
     */
    private String[] itms = new String[]{"3","4","5","6"};
    /**
     * Font size choices; row n stands for n + 3.
     */
    private String[] fontItems = new String[] {"3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22"};
    private int cetuid = 5;
    /**
     * Setting button and dialog titles. cetu[1] to cetu[4] come from Whome rows 23 to 26.
     */
    private String[] cetu = new String[cetuid];
    /**
     * Size of the coordinate space that the stored point positions use. It is converted to picture
     * pixels with imageWidth and imageHeight.
     */
    private int refWidth = 500;
    private int refHeight = 1200;

    //楽句切り替え用配列
    private int[] krOffsets = new int[] { 0, 11, 31, 76, 97, 106, 125, 192, 219, 228, 251, 295, 309, 333, 361 };
    /**
     * Size of the group tables. crtkrc fills indexes 1 to 21, and index 0 stays unset.
     */
    private int KERAI = 22;
    /**
     * Group names by group number, from Whome rows 1 to 21 in the current language.
     */
    private String[] KERAKU = new String[KERAI];
    /**
     * Group labels from Whome rows 29 to 49 in the current language. crtlog indexes them with the
     * 100-based mk3 numbers.
     */
    private String[] kerakuSuffix = new String[KERAI + 2];
    /**
     * Short group prefixes from the same rows, column kerid. Label mode 2 appends the point's
     * number within its group.
     */
    private String[] kerakuPrefix = new String[KERAI + 2];

    private int seid = 10;
    /**
     * Detail headings for crtlog. setu[1] to setu[8] come from Whome rows 56 to 63, and setu[9]
     * from row 70.
     */
    private String[] setu = new String[ seid];
    /**
     * Reading initials from table sc1. stword[i][r] is column i of the r-th row in _id order, and
     * fkno chooses r. Index 0 holds the _id column, which is why index rows start at 1.
     */
    private String[][] stword = new String[30][4];

    /**
     * Static, so a new K3 replaces the helper and database in onCreate. The back handlers close db
     * before leaving.
     */
    static Home.MyDBHelper helper;
    static SQLiteDatabase db;

    /**
     * Adapter of the main list alist0. crtlog's checkbox calls notifyDataSetChanged on it so the
     * rows reread the flags.
     */
    static ListAdapter adapter;
    /**
     * Adapter of lflst0 while it lists points.
     */
    static ListAdapter adapter0;
    //List引数用
    protected ArrayAdapter<String > adapterz;
    static SimpleAdapter adapter1;
    /**
     * Adapter of the index dialog's left list lflst1, replaced each time liscrt runs.
     */
    static SimpleAdapter lfAdapter;
    private String lis0;
    private String lis1;
    private String lis2;
    private String lis3;
    private String lis4;
    private String item0 = "";
    private String item1 = "";
    private String item2 = "";
    private String item3 = "";
    private String item4 = "";
    /**
     * Text from Whome row 66 in the current language. crtlog shows it for point ids above 125.
     */
    private String item5 = "";
    private String item6 = "";
    private Toast toast;
    private GestureDetector gestureDetector;

    //画像
    private Bitmap image00;
    private Bitmap fimg1;
    /**
     * Temporary decode target: each decoded drawable is drawn into image00 and recycled at once.
     */
    private Bitmap image01;
    private Bitmap image02;
    private Bitmap image03;
    private Bitmap image04;
    private Bitmap bitmap0;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    //画面部品
    private SurfaceHolder holder;
    private SurfaceView mSurfaceView;
    /**
     * Registers the surface callbacks on R.id.sfv. present draws into that surface through holder.
     */
    private ActionView mMainDrawArea;
    /**
     * Its progress is moid. setProgress from the buttons and list rows drives every point change
     * through seekListener.
     */
    private SeekBar seekBar;
    /**
     * Kept so crtlist and press can run the change logic directly when the progress value does not
     * change. It is null until the end of onCreate.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;
    private ImageButton aiButton0;
    private ImageButton aiButton1;
    private ImageButton aiButton2;
    private ImageButton aiButton3;
    private ImageButton aiButton4;
    private ImageButton backButton;
    private ImageButton viewModeButton;
    private ImageButton bibtn2;
    private ImageButton bibtn3;
    private ImageButton bibtn4;
    private ImageButton prevButton;
    private ImageButton nextButton;
    private ImageButton detailButton;
    private ImageButton indexToggleButton;
    private ImageButton cibtn4;
    private ImageButton dibtn0;
    private ImageButton dibtn1;
    private ImageButton dibtn2;
    private ImageButton dibtn3;
    private ImageButton dibtn4;
    private ImageButton eibtn0;
    private ImageButton cycleImageButton;
    private ImageButton viewModeButton2;
    private ImageButton eibtn3;
    private ImageButton settingsToggleButton;
    private ImageButton relatedToggleButton;
    private ImageButton iButton0;
    private ImageButton rlst;
    private ImageButton filterButton0;
    private ImageButton filterButton1;
    private Button syncButton;
    private ImageButton searchButton;
    private Button fibtn1;
    private Button fibtn2;
    private Button fibtn3;
    private Button fibtn4;
    private Button fibtn5;
    private Button fibtn6;
    private ScrollView settingsScroll;
    private TextView relatedText1;
    private TextView relatedText2;
    private TextView relatedText3;
    private TextView relatedText4;
    private TextView ctx1;
    private TextView ctx2;
    private TextView rightText;
    private LinearLayout all0;
    private LinearLayout all1;
    private LinearLayout all2;
    private HorizontalScrollView indexScroll;
    private ListView alist0;
    private ListView lflst0;
    private ListView lflst1;
    private TextView leftTitleText;
    private TextView textView;
    private TextView textView0;
    private TextView textView1;
    private CheckBox itemCheckBox;

//    メニュー
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        // Each entry opens a web search in onOptionsItemSelected. The order arguments 0 to 3 fix
        // the display order.
        menu.add(0,MENU_ID1,0,"整骨院").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        menu.add(0,MENU_ID2,1,"マッサージ").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        menu.add(0,MENU_ID3,2,"鍼灸").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        menu.add(0,MENU_ID4,3,"整体").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // true reports the item as handled; only the default branch defers to the superclass.
        boolean result = true;
        // The default label sits between the cases, which does not change matching. Each case ends
        // in break, so none falls through.
        switch( item.getItemId() ) {
            case MENU_ID1:
                // Opens a fixed search query in the app that handles ACTION_VIEW for this URI.
                // startActivity throws ActivityNotFoundException when no app does.
                Uri uri1 = Uri.parse( "https://www.google.co.jp/search?q=%E6%95%B4%E9%AA%A8%E9%99%A2+%E4%B8%8D%E6%AD%A3" );
                Intent i1 = new Intent( Intent.ACTION_VIEW, uri1 );
                startActivity( i1 );
                break;
            default:
                result = super.onOptionsItemSelected( item );
                break;
            case MENU_ID2:
                Uri uri2 = Uri.parse( "https://www.google.co.jp/search?q=%E3%83%9E%E3%83%83%E3%82%B5%E3%83%BC%E3%82%B8+%E4%B8%8D%E6%AD%A3" );
                Intent i2 = new Intent( Intent.ACTION_VIEW, uri2 );
                startActivity( i2 );
                break;
            case MENU_ID3:
                Uri uri3 = Uri.parse( "https://www.google.co.jp/search?q=%E9%8D%BC%E7%81%B8+%E4%B8%8D%E6%AD%A3" );
                Intent i3 = new Intent( Intent.ACTION_VIEW, uri3 );
                startActivity( i3 );
                break;
            case MENU_ID4:
                Uri uri4 = Uri.parse( "https://www.google.co.jp/search?q=%E6%95%B4%E4%BD%93+%E7%84%A1%E8%B3%87%E6%A0%BC" );
                Intent i4 = new Intent( Intent.ACTION_VIEW, uri4 );
                startActivity( i4 );
                break;
        }
        return result;
    }

    //    ListItems 定義
    public class Lisitems {
        /**
         * Point id, which ListAdapter uses as the index into krNumbers.
         */
        public int Lsid;

        public void setlsid( int lsid ) {
            Lsid = lsid;
        }

        public int getlsid() {
            return Lsid;
        }

        /**
         * Check flag copied when the row is built. ListAdapter reads krNumbers[Lsid][10] instead,
         * so rows follow later toggles.
         */
        public int Ckid;

        public void setckid( int ckid ) {
            Ckid = ckid;
        }

        public int getckid() {
            return Ckid;
        }

        /**
         * Display name, shown in R.id.text2.
         */
        public String Litxt0;

        public void setltxt0( String ltxt0 ) {
            Litxt0 = ltxt0;
        }

        public String getltxt0() {
            return Litxt0;
        }

        /**
         * Reading, shown in brackets above the group name for nameTable 0 and 2.
         */
        public String Litxt1;

        public void setltxt1( String ltxt1 ) {
            Litxt1 = ltxt1;
        }

        public String getltxt1() {
            return Litxt1;
        }

        /**
         * Group name from KERAKU, shown in R.id.text3.
         */
        public String Litxt2;

        public void setltxt2( String ltxt2 ) {
            Litxt2 = ltxt2;
        }

        public String getltxt2() {
            return Litxt2;
        }
    }
//List Adapter 定義
    class ListAdapter extends ArrayAdapter< Lisitems > {
        private LayoutInflater mInflater;

        public ListAdapter( final Context context, List< Lisitems > objects ) {
            // Resource 0 is passed because getView inflates its own layout and never uses
            // ArrayAdapter's default view.
            super( context, 0, objects );

            //mInflaterは、XMLに定義したレイアウトを、Viewクラスに変換するために使う
            mInflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }

        //getView()は、リストに１行ずつ、アイテムデータを出力するために使う
        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {

            // Reuses a recycled row when ListView offers one, so every field below is set again
            // for each position.
            if( convertView == null ) {
                //行のレイアウトを、XMLから生成
                convertView = mInflater.inflate( R.layout.list, null );
            }

            //ArrayAdapterクラスのgetItem()は、引数のpositionで指定された位置のアイテムデータを取得する
            final Lisitems item = getItem( position );

            if( item != null ) {
                // textView0, textView1 and itemCheckBox are activity fields overwritten per row.
                // The listeners below capture position and item instead, so they still act on
                // their own row.
                textView0 = ( TextView ) convertView.findViewById( R.id.text2 );
                textView0.setText( item.Litxt0 );

                textView1 = ( TextView ) convertView.findViewById( R.id.text3 );
                textView1.setText( item.Litxt2 );
                // nameTable 0 and 2 show the reading in brackets above the group text; other
                // values show the group text only.
                if( nameTable == 0 ) {
                    textView1.setText( "(" + item.Litxt1 + ")" + "\n" + item.Litxt2 );
                } else if( nameTable == 2 ) {
                    textView1.setText( "(" + item.Litxt1 + ")" + "\n" + item.Litxt2  );
                }

                itemCheckBox = ( CheckBox ) convertView.findViewById( R.id.chka );
                // The box follows the live flag in krNumbers rather than item.Ckid, so a toggle
                // made in crtlog shows once the list redraws.
                if( krNumbers[item.Lsid][10] == 0 ) {
                    itemCheckBox.setChecked( false );
                } else
                    itemCheckBox.setChecked( true );

//                TextViewのリスナー
                textView0.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // Jumps the seek bar to this row. In alist0 the row order matches ktid,
                        // because crtlist and press build both together, so the point in this row
                        // becomes current.
                        seekBar.setProgress( position );
                    }
                } );
                textView1.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        seekBar.setProgress( position );
                    }
                } );
//                CheckBoxのリスナー
                itemCheckBox.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // Flips the flag between 0 and 1; any other value is left as is.
                        if( krNumbers[item.Lsid][10] == 0 ) {
                            krNumbers[item.Lsid][10] = 1;
                        } else if( krNumbers[item.Lsid][10] == 1 )
                            krNumbers[item.Lsid][10] = 0;

                        ContentValues values = new ContentValues();
                        values.put( "c2", krNumbers[item.Lsid][10] );
                        // Stores the flag in zuk.c2 so it survives a restart. It then shows
                        // syncButton, whose click redraws the markers; present hides the button
                        // again.
                        db.update( "zuk", values, "_id = '" + item.Lsid + "'", null );

                        syncButton.setVisibility( View.VISIBLE );
                    }
                } );

            }

            return convertView;
        }

    }

    ///////////////// Main creates //////////////////
    @SuppressLint("NewApi")
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Fullscreen flags are set on the window before any content is added.
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // requestWindowFeature must come before setContentView; Android throws if it comes after.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        // Opens the shared database. Everything below reads it, and the back handlers close it.
        helper = new Home.MyDBHelper( this );
        db = helper.getReadableDatabase();

        // gestureDetector receives only what onTouch forwards. gesDetect receives events from
        // onTouchEvent when two or more fingers are down.
        gestureDetector = new GestureDetector( this, this );
        gesDetect = new ScaleGestureDetector( this, onScaleGestureListener );

        // Empty here; crtkrc fills it with the language names.
        adapterz = new ArrayAdapter< String>( this, android.R.layout.simple_list_item_single_choice );

        setContentView( R.layout.main0 );
//      Home画面から開く部替え判定
        if( getIntent().getExtras() != null ) {
            bmap = getIntent().getExtras().getInt( "ddate" );
        }
        mSurfaceView = ( SurfaceView ) findViewById( R.id.sfv );
        // 画像等を表示する
        mMainDrawArea = new ActionView( this, mSurfaceView );

        seekBar = ( SeekBar ) findViewById( R.id.seek0 );

        aiButton0 = ( ImageButton ) findViewById( R.id.Aibtn0 );
        aiButton1 = ( ImageButton ) findViewById( R.id.Aibtn1 );
        aiButton2 = ( ImageButton ) findViewById( R.id.Aibtn2 );
        aiButton3 = ( ImageButton ) findViewById( R.id.Aibtn3 );
        aiButton4 = ( ImageButton ) findViewById( R.id.Aibtn4 );

        backButton = ( ImageButton ) findViewById( R.id.Bibtn0 );
        viewModeButton = ( ImageButton ) findViewById( R.id.Bibtn1 );


        prevButton = ( ImageButton ) findViewById( R.id.Cibtn0 ); //戻る
        nextButton = ( ImageButton ) findViewById( R.id.Cibtn1 ); //進む
        detailButton = ( ImageButton ) findViewById( R.id.Cibtn2 );

        indexToggleButton = ( ImageButton ) findViewById( R.id.Cibtn3 );

        dibtn0 = ( ImageButton ) findViewById( R.id.Dibtn0 );
        dibtn1 = ( ImageButton ) findViewById( R.id.Dibtn1 );
        dibtn2 = ( ImageButton ) findViewById( R.id.Dibtn2 );
        dibtn3 = ( ImageButton ) findViewById( R.id.Dibtn3 );

        eibtn0 = ( ImageButton ) findViewById( R.id.Eibtn0 );
        cycleImageButton = ( ImageButton ) findViewById( R.id.Eibtn1 );
        viewModeButton2 = ( ImageButton ) findViewById( R.id.Eibtn2 );
        eibtn3 = ( ImageButton ) findViewById( R.id.Eibtn3 );
        settingsToggleButton = ( ImageButton ) findViewById( R.id.Eibtn4 );
        relatedToggleButton = ( ImageButton ) findViewById( R.id.Eibtn5 );

        rlst = ( ImageButton ) findViewById( R.id.limgbtn );

        filterButton0 = ( ImageButton ) findViewById( R.id.ckibtn );
        filterButton1 = ( ImageButton ) findViewById( R.id.krkibtn );
        syncButton = ( Button ) findViewById( R.id.syncbtn );
        searchButton = ( ImageButton ) findViewById( R.id.srchbtn );

        fibtn1 = ( Button ) findViewById( R.id.Fibtn1 );
        fibtn2 = ( Button ) findViewById( R.id.Fibtn2 );
        fibtn3 = ( Button ) findViewById( R.id.Fibtn3 );
        fibtn4 = ( Button ) findViewById( R.id.Fibtn4 );
        fibtn5 = ( Button ) findViewById( R.id.Fibtn5 );
        fibtn6 = ( Button ) findViewById( R.id.Fibtn6 );
        settingsScroll = ( ScrollView ) findViewById( R.id.ssclz );

        // Alpha 90 marks a toggle as off and 255 as on. The listeners below switch between these
        // two values.
        filterButton0.setAlpha( 90 );
        filterButton1.setAlpha( 90 );
        searchButton.setAlpha( 90 );
        // syncButton appears only after a list check box changes, and present hides it.
        syncButton.setVisibility( View.GONE );
        settingsScroll.setVisibility( View.GONE );

        relatedText1 = ( TextView ) findViewById( R.id.Atxt1 );
        relatedText2 = ( TextView ) findViewById( R.id.Atxt2 );
        relatedText3 = ( TextView ) findViewById( R.id.Atxt3 );
        relatedText4 = ( TextView ) findViewById( R.id.Atxt4 );
        ctx1 = ( TextView ) findViewById( R.id.centxt1 );
        ctx2 = ( TextView ) findViewById( R.id.centxt2 );
        rightText = ( TextView ) findViewById( R.id.ltxts );


        relatedText1.setText( "" );
        relatedText2.setText( "" );
        relatedText3.setText( "" );
        relatedText4.setText( "" );
        ctx1.setText( "みどり治療院式電子ツボ" );
        ctx2.setText( "" );
        // ALL is the label for no filter. The index dialog's OK replaces it with the picked entry.
        rightText.setText("ALL ");

        all1 = ( LinearLayout ) findViewById( R.id.Rll1);
        indexScroll = ( HorizontalScrollView ) findViewById( R.id.HSL );
        // The index scroller and the list start hidden, matching the starting values bitl 1 and
        // rlist 1.
        indexScroll.setVisibility( View.GONE );
        alist0 = ( ListView ) findViewById( R.id.listv );
        alist0.setVisibility( View.GONE );

//      Home からの初期設定読込
        Cursor ib1 = db.query( "Ehome", new String[] { "_id", "e0", "e1", "e2","e3", "e4", "e5","e6","e7" }, "_id = '" + "1" + "'", null, null, null, null, null );
        // Row 1 of Ehome holds the settings. getInt indexes 1 to 8 map to columns e0 to e7; index
        // 0 is _id.
        ib1.moveToFirst();

        settingIndex0 = ib1.getInt( 1 );
        language = ib1.getInt( 2 );
        nameTable = ib1.getInt( 3 );
        detailTable = ib1.getInt( 4 );
        maxScale = ib1.getInt( 5 );
        fontSize = ib1.getInt( 6 );
        subNaming = ib1.getInt( 7 );
        readingMode = ib1.getInt( 8 );

        // The max zoom follows the stored setting from the start.
        mamx = maxScale;
        // Tables are chosen by suffix: lis1 krk<nameTable> for names, and lis2 krk<detailTable>
        // and lis3 ms<detailTable> for details. crtkrc sets them again.
        lis1 = "krk" + nameTable;
        lis2 = "krk" + detailTable;
        lis3 = "ms" + detailTable;

        // Integer division comes before the cap: fontSize 9 gives 4, and fontSize 10 or more gives
        // 5.
        e5h = fontSize / 2;
        if( e5h >= 5  ) {
            e5h = 5;
        }
        // With nameTable 0 the sort column follows readingMode. Any other value sorts by yomi
        // with fkno 1.
        if( nameTable == 0 ) {
            // readingMode 0 picks yomi with fkno 0. readingMode 1 picks ro with fkno 1 and also
            // sorts the first list by ro instead of _id.
            if( readingMode == 0 ) {
                seart1 = "yomi";
                e7id = 0;
                fkno = 0;
            } else if( readingMode == 1 ) {
                seart1 = "ro";
                e7id = 1;
                fkno = 1;
                liststring01 = "B1 < 30";
                liststring02 = "ro asc";
            }
        } else if( nameTable >=1 ) {
            fkno = 1;
            seart1 = "yomi";
            e7id = 0;
        }

        ib1.close();

        // One query per id from 1 to 361; row 0 of krNumbers stays zero. The zuk columns fill
        // slots 1 to 10, and crtkrc fills slot 0 later.
        for( int i2 = 1; i2< krCount; i2 ++ ) {

            Cursor mb2 = db.query ( "zuk",new String[] { "_id", "qx","qy","sx","sy" ,"b1","p1","p2","p3","p4","c2"}, "_id = '" + i2 + "'", null, null, null, null, null );
            // An id missing from zuk leaves the cursor empty and getInt throws, so zuk must hold
            // every id below krCount.
            mb2.moveToFirst ();

            krNumbers[i2][1] = mb2.getInt( 1 );
            krNumbers[i2][2] = mb2.getInt( 2 );
            krNumbers[i2][3] = mb2.getInt( 3 );
            krNumbers[i2][4] = mb2.getInt( 4 );
            krNumbers[i2][5] = mb2.getInt( 5 );
            krNumbers[i2][6] = mb2.getInt( 6);
            krNumbers[i2][7] = mb2.getInt( 7 );
            krNumbers[i2][8] = mb2.getInt( 8 );
            krNumbers[i2][9] = mb2.getInt( 9 );
            krNumbers[i2][10 ] = mb2.getInt( 10 );

            mb2.close();
        }

        // Must run before crtlist, whose rows read group names from KERAKU and group numbers from
        // krNumbers[..][0].
        crtkrc();

        // Builds ktid and krMax from the starting filter. seekListener is still null here, so
        // nothing is drawn yet.
        crtlist();

        // The start shows the list's first point, on its own picture and overlay.
        currentKr = ktid[moid];
        // The first point's picture and group choose the base image and overlay that crtimg
        // composes.
        imageId = ( int )krNumbers[currentKr][5];
        krkid = ( int )krNumbers[currentKr][0];

        // Decodes n0_1 only to learn the picture size. All base and overlay drawables are later
        // drawn with this size as both source and target rectangle.
        image01 = BitmapFactory.decodeResource( getResources(), R.drawable.n0_1 );
        imageWidth = image01.getWidth();
        imageHeight = image01.getHeight();
        // Recycled at once; only the size is kept.
        image01.recycle();

        crtimg( );

        // Leaving closes the shared database and starts Home as a new activity, as the back key
        // does in onKeyDown.
        backButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

                db.close();
                finish();
                Intent intent = new Intent();
                intent.setClass( K3.this, Home.class );
                startActivity( intent ); 	//Intentを使って画面遷移する

            }
        } );

        viewModeButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

                // Cycles the label mode 0, 1, 2, 0.
                iv0 = iv0 + 1;
                if( iv0 == 3 ) {
                    iv0 = 0;
                }
                present( );
            }
        } );

//        設定用setting dialog呼び出し１　index1
        fibtn1.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // ie0, epx and eid must be set before crtlg. It reads them for the title, the
                // checked row and the value to save.
                ie0 = 1;
                epx = language;
                eid = language;
                crtlg();

            }
        } );
//        設定用setting dialog呼び出し１　index2
        fibtn2.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                ie0 = 2;
                epx = nameTable;
                eid = nameTable;

                crtlg();

            }
        } );
//        設定用setting dialog呼び出し１　index6
        fibtn3.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                ie0 = 3;
                epx = subNaming;
                eid = subNaming;

                // Sub naming has its own dialog over countryid2, whose entry 3 is a fixed label
                // instead of a language name.
                AlertDialog.Builder builder = new AlertDialog.Builder( K3.this );
                builder.setTitle( cetu[2 ] );
                builder.setSingleChoiceItems (countryid2, epx , onDialogClickListener);
                builder.setPositiveButton( "OK" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog , int which ) {

                        ContentValues values = new ContentValues();

                        // e6 keeps the chosen sub naming.
                        values.put( "e6", eid );
                        // eid 0 stores e7 1 (search by ro), and any other choice stores e7 0
                        // (yomi). crtkrk reads readingMode to pick the column.
                        if(eid == 0) {
                            values.put( "e7", 1 );
                            readingMode = 1;
                        } else if( eid > 0 ) {
                            values.put( "e7", 0 );
                            readingMode = 0;
                        }

                        db.update( "Ehome", values, "_id = 1", null);
                        subNaming = eid;
                        // Order matters: crtkrk writes the new names into the lis1 table, then
                        // crtkrc reads them back into krNames and refreshes the labels.
                        crtkrk();
                        crtkrc();

                    }
                }
                );
                builder.show( );

            }
        } );
//        設定用setting dialog呼び出し１　index3
        fibtn4.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                ie0 = 4;
                epx = detailTable;
                eid = detailTable;
                crtlg();

            }
        } );

//        設定用setting dialog呼び出し１　index4
        fibtn5.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                ie0 = 5;
                epx = maxScale;
                eid = maxScale ;
                // Row of the current value: maxScale 5 is row 2, since itms starts at 3.
                no5 = maxScale - 3 ;

                AlertDialog.Builder builder = new AlertDialog.Builder( K3.this );
                builder.setTitle( cetu[4 ] );

                builder.setSingleChoiceItems (itms , no5 , new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int which){
                        // Only the row is noted here; nothing is saved until OK.
                        no5 = which;


                    }
                });

                builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which ) {


                        ContentValues values = new ContentValues();
                        // Stored as the row's text, so Ehome.e4 gets 5 for row 2. onCreate reads
                        // it back with getInt.
                        values.put( "e4", itms[no5] );
                        db.update( "Ehome", values, "_id = 1", null);
                        // Row 2 gives maxScale 5. The new limit applies from the next pinch,
                        // through mamx.
                        maxScale = no5 + 3;
                        fibtn5.setText( cetu[4] + "\n[Max] x" + " " + (no5 + 3) );
                        mamx = maxScale;


                    }
                } );
                builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog , int which ) {

                    }
                } );
                builder.show( );
            }
        } );

//        文字サイズ設定
        fibtn6.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

                // Row of the current size: fontSize 12 is row 9 of fontItems.
                no6 = fontSize - 3;

                AlertDialog.Builder timeb = new AlertDialog.Builder( K3.this );

                timeb.setSingleChoiceItems( fontItems, no6, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        no6 = which;
                    }
                } );
                timeb.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {


                        ContentValues values = new ContentValues();
                        // Stored as the row's text, as e4 is above.
                        values.put( "e5", fontItems[no6] );
                        db.update( "Ehome", values, "_id = 1", null );
                        fontSize = no6 + 3;
                        fibtn6.setText( "Font" + "\n" + fontSize );

                        // Padding and label offset follow the new size from the next present.
                        e5h = fontSize / 2;
                        if( e5h >= 5 ) {
                            e5h = 5;
                        }

                    }
                } );
                timeb.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {

                    }
                } );
                timeb.show( );

            }
        } );

        // Toggles the point list alist0 and always closes the settings panel first.
        rlst.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

                settingsScroll.setVisibility( View.GONE );


                if( rlist == 0 ) {
                    rlist = 1;
                    alist0.setVisibility( View.GONE );
                } else if( rlist == 1 ) {
                    rlist = 0;
                    alist0.setVisibility( View.VISIBLE );
                }

            }
        } );

//        チェック済み「c2」表示・非表示
        filterButton0.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Turning this filter on turns the all-points filter off, so present sees at most
                // one of them active.
                if( suv0 == 0 ) {
                    suv0 = 1;
                    filterButton0.setAlpha( 255 );
                    if( suv1 == 1 ) {
                        suv1 = 0;
                        filterButton1.setAlpha( 90 );
                    }
                } else if( suv0 == 1 ) {
                    suv0 = 0;
                    filterButton0.setAlpha( 90 );
                }
                present( );
            }
        } );

//        全楽句の表示・非表示
        filterButton1.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Mirror of filterButton0: turning this on forces suv0 and its button off.
                if( suv1 == 0 ) {
                    suv1 = 1;
                    filterButton1.setAlpha( 255 );
                    if( suv0 == 1 ) {
                        suv0 = 0;
                        filterButton0.setAlpha( 90 );
                    }
                } else if( suv1 == 1 ) {
                    suv1 = 0;
                    filterButton1.setAlpha( 90 );
                }
                present( );
            }
        } );
//        更新同期
        syncButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Redraws after check box changes; present also hides this button again.
                present( );
            }
        } );
//        img近辺有効検索モード
        searchButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Turning search on lists the points inside the visible area at once. Turning it
                // off keeps that list until an index choice rebuilds it, but the seek bar centres
                // points again.
                if( suv3 == 0 ) {
                    suv3 = 1;
                    searchButton.setAlpha( 255 );
                    press( );
                } else if( suv3 == 1 ) {
                    suv3 = 0;
                    searchButton.setAlpha( 90 );
                }

                // Runs whether search was turned on or off. It turns the all-points filter on, and
                // with it the checked-only filter off, so the listed points are marked.
                if( suv1 == 0 ) {
                    suv1 = 1;
                    filterButton1.setAlpha( 255 );
                    if( suv0 == 1 ) {
                        suv0 = 0;
                        filterButton0.setAlpha( 90 );
                    }
                }
                present( );
            }
        } );

//        関連楽句1～4の詳細表示
        aiButton1.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // logno 1 to 4 select related ids p1 to p4. crtlog opens nothing when that slot is
                // 0.
                logno = 1;
                crtlog( );
            }
        } );
        aiButton2.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                logno = 2;
                crtlog( );
            }
        } );
        aiButton3.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                logno = 3;
                crtlog( );
            }
        } );
        aiButton4.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                logno = 4;
                crtlog( );
            }
        } );
        prevButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Steps back and wraps from 0 to krMax, so with krMax 10, 0 becomes 10.
                moid = moid - 1;
                if( moid < 0  ) {
                    moid = krMax ;
                }

                // setProgress runs seekListener only on a change. With one entry (krMax 0) the
                // wrap lands on the same position and no move follows.
                seekBar.setProgress( moid );
            }
        } );

        nextButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Wraps from krMax back to 0.
                moid = moid + 1;
                if( moid > krMax ) {
                    moid = 0;
                }
                seekBar.setProgress( moid );
            }
        } );

        detailButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // logno 0 details the current point.
                logno = 0 ;
                crtlog( );
            }
        } );

        indexToggleButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                settingsScroll.setVisibility( View.GONE );

                // Switching to the index shows alist0 and indexScroll and hides the main bar.
                // Switching back restores all1 and hides the index.
                if( bitl == 0 ) {
                    bitl = 1;
                    rlist = 1;
                    all1.setVisibility( View.VISIBLE );
                    indexScroll.setVisibility( View.GONE );
                } else if( bitl == 1 ) {
                    bitl = 0;
                    rlist = 0;
                    alist0.setVisibility( View.VISIBLE );
                    all1.setVisibility( View.GONE );
                    indexScroll.setVisibility( View.VISIBLE );
                }

            }
        } );

        dibtn0.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Each index button sets lisno for the kind of index and flno for the Whome row
                // with its title, then opens liscrt.
                lisno = 0;
                flno = 56;
                liscrt( );


            }
        } );

        dibtn1.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                lisno = 1;
                flno = 57;
                liscrt( );

            }
        } );
        dibtn2.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                lisno = 2;
                flno = 59;
                liscrt( );

            }
        } );
        dibtn3.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                lisno = 3;
                flno = 63;
                liscrt( );
            }
        } );

        eibtn0.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

            }
        } );

        cycleImageButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Pictures cycle 1, 2, 3, 1: from 3, imageId becomes 4 and wraps to 1. Only
                // picture 2 switches to the sx/sy coordinates (bits 1).
                bits = 0;
                imageId = imageId + 1;
                if( imageId >= 4 ) {
                    imageId = 1 ;
                }
                if(imageId == 2) {
                    bits = 1;
                }
                // Recomposes before redrawing, since present only paints whatever image00 holds.
                crtimg( );
                present( );
            }
        } );

        viewModeButton2.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                iv0 = iv0 + 1;
                if( iv0 == 3 ) {
                    iv0 = 0;
                }
                present( );
            }
        } );

         eibtn3.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {

            }
        } );

        settingsToggleButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Opening or closing the settings always hides the point list.
                if( edid == 0 ) {
                    edid = 1;
                    settingsScroll.setVisibility( View.VISIBLE );
                } else if( edid == 1 ) {
                    edid = 0;
                    settingsScroll.setVisibility( View.GONE );
                }
                rlist = 1;
                alist0.setVisibility( View.GONE );

            }
        } );

        relatedToggleButton.setOnClickListener( new OnClickListener()  {
            @Override
            public void onClick( View v ) {
                if( sp0 == 0 ) {
                    sp0 = 1;
                } else if( sp0 == 1 ) {
                    sp0 = 0;
                }
                // Redraws with or without the related points, their buttons and their names.
                present();
            }
        } );



        //        seekbar listener
        seekBar.setOnSeekBarChangeListener( seekListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch( SeekBar seekBar ) {

            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar ) {

            }

            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {

                // The seek position selects the point through ktid, so the bar's max and ktid must
                // come from the same list build.
                moid = seekBar.getProgress( );
                currentKr = ktid[moid];
                ctx1.setText( krNames[ktid[moid]][0] );
                ctx2.setText( KERAKU[( int )krNumbers[currentKr][0]] );

                // Slot of the x coordinate in krNumbers: 1 for qx in mode 0, 3 for sx in mode 1. y
                // is always the next slot.
                int bsid = 1;
                if( bits == 0 ) {
                    bsid = 1;
                } else if( bits == 1 ) {
                    bsid = 3;
                }

                float[] vv = new float[9];
                imgMatrix.getValues( vv );
                // Current zoom, kept while the view is recentred.
                float vyy = vv[Matrix.MSCALE_X];

                // Reference to picture pixels: x 250 on a 1000-px-wide picture becomes 250 * 1000
                // / 500 = 500.
                float bitx = krNumbers[currentKr][bsid] * imageWidth / refWidth;
                float bity = krNumbers[currentKr][bsid + 1] * imageHeight / refHeight;
                // In search mode the view stays put, so the searched area remains on screen.
                if( suv3 == 0 ) {
                    imgMatrix.reset();
                    // Shifts so the point lands at the surface centre after scaling. With bitx
                    // 500, ax 800 and zoom 2, the shift is -500 + 200 = -300, and (500 - 300) * 2
                    // = 400, half of 800. ax / 2 is integer division.
                    imgMatrix.postTranslate( -bitx + ax / 2 / vyy , -bity + ay / 2 / vyy );
                    imgMatrix.postScale( vyy, vyy );
                }

                if(currentKr >= krCount) {
                    currentKr = 1;
                }


                int hnid = 0; //画像のリフレッシュが必要かどうかの判定項目
                // A group change means another overlay f<imageId>_<group>, so the picture must be
                // composed again.
                if( krkid != ( int )krNumbers[currentKr][0] ) {
                    hnid = 1;
                    krkid = ( int )krNumbers[currentKr][0];
                }

                // In mode 0 the base picture follows the point. In mode 1, imageId stays as
                // cycleImageButton set it.
                if( bits == 0 ) {
                    if( imageId != ( int )krNumbers[currentKr][5] ) {
                        hnid = 1;
                        imageId = ( int )krNumbers[ currentKr][5];
                    }
                }
//                画像のリフレッシュが必要ならここ
                if( hnid == 1 ) {
                    crtimg();
                }


                // Redraws, then scrolls alist0 so the row at moid is visible.
                present( );
                if( krMax >= 0 ) {
                    alist0.setSelection( moid );
                } // listview 同期 here

            }
        } );

        ctx1.setText( krNames[ktid[moid]][0] );
        ctx2.setText( KERAKU[( int )krNumbers[currentKr][0]] );

    }
    /**
     * Builds and shows the index dialog for lisno. The left list lflst1 offers groups, reading
     * initials, ms initials or youn categories; the right list lflst0 shows what a tap selects; OK
     * applies the choice to the main list through crtlist.
     */
    public void liscrt( ) {

        AlertDialog.Builder lsdlg = new AlertDialog.Builder( this );
        // A new index dialog starts with no row picked.
        psid = 0;
        ssu = 12;     //表検索、音声ファイルselect用
        // fkno 0 uses 12 initials with yomi. fkno 1 uses 27 initials, reading ro for nameTable 0
        // and yomi for tables 1 to 3.
        if( fkno == 0 ) {
            ssu = 12;
            seart1 = "yomi";
        } else if( fkno == 1 ) {
            ssu =27;
            if( nameTable == 0 ) {
                seart1 = "ro";
            } else if( nameTable <= 3 ) {
                seart1 = "yomi";
            }
        }
        // The title comes from Whome row flno in the current language.
        Cursor lisdate = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3" }, "_id = '" + flno + "'", null, null, null, null, null );
        lisdate.moveToFirst();
        String lfstg = lisdate.getString( language + 1 );
        lisdate.close( );

        // idからViewを取得
        LayoutInflater laySet = LayoutInflater.from( this );
        View inputlist = laySet.inflate( R.layout.listh, null );
        leftTitleText = ( TextView ) inputlist.findViewById( R.id.lftext1 );

        Button lfbtn0 = ( Button ) inputlist.findViewById( R.id.btbtn0 );
        Button lfbtn1 = ( Button ) inputlist.findViewById( R.id.btbtn1 );
        Button lfbtn2 = ( Button ) inputlist.findViewById( R.id.btbtn2 );
        CheckBox box = ( CheckBox ) inputlist.findViewById( R.id.lfchk );

        lflst0 = ( ListView ) inputlist.findViewById( R.id.lflist );
        lflst1 = ( ListView ) inputlist.findViewById( R.id.lists );

        // The layout's own buttons stay hidden; OK and ✘ come from the builder.
        lfbtn0.setVisibility( View.GONE );
        lfbtn1.setVisibility( View.GONE );
        lfbtn2.setVisibility( View.GONE );

        leftTitleText.setText( lfstg );

//        楽句選択リスト
        List< Map< String, Object > > fllst = new ArrayList< Map< String, Object > >();
        List< Map< String, String > > retDataList = new ArrayList< Map< String, String > >();

        // Lists ALL plus groups 1 to 14, with group i named from Whome row i + 28, so rows 29 to
        // 42.
        if( lisno == 0 ) {

            for( int i = 0; i < 15; i ++ ) {

                Map< String, Object > fldata = new HashMap< String, Object >();
                fldata.put( "nom", i );
                if( i == 0 ) {
                    fldata.put( "name1", "ALL" );
                } else if( i >= 1 ) {
                    int iii = i + 28;
                    Cursor li0s = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3" }, "_id = '" + iii + "'", null, null, null, null, null );
                    li0s.moveToFirst();
                    fldata.put( "name1", li0s.getString( language + 1 ) );
                    li0s.close( );

                }

                fldata.put( "name2", "" );
                fllst.add( fldata );
            }
            lfAdapter = new SimpleAdapter( this, fllst, R.layout.listr, new String[] { "nom", "name1", "name2"}, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3} );
            lflst1.setAdapter( lfAdapter );

            // Starts with every group listed on the right.
            liststring01 = "B1 < 30";

// ListView に設定
            crtmls( );

        } else if( lisno == 1 ) {

            // Row i shows the initial stword[i][fkno]. Row 0 shows ALL because stword[0] holds the
            // _id of sc1.
            for( int i = 0; i < ssu; i ++  ) {

                Map< String, Object > fldata = new HashMap< String, Object >();
                fldata.put( "nom", i );


                if( i == 0 ) {
                    fldata.put( "name1", "ALL" );
                } else if( i >= 1 ) {
                    fldata.put( "name1", stword[i][fkno] );

                }
                fldata.put( "name2", "" );

                fllst.add( fldata );
            }
            lfAdapter = new SimpleAdapter( this, fllst, R.layout.listr, new String[] { "nom", "name1", "name2"}, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3} );
            lflst1.setAdapter( lfAdapter );
            liststring01 = "B1 < 30";
            crtmls( );

        }  else if( lisno == 2 ) {
            // knid 0: the right list shows ms entries, and a tap on one must drill down to points
            // before OK can rebuild the main list.
            knid = 0;
            // The Japanese table's symptoms are keyed in kana, also in romaji mode.
            if( nameTable == 0 ) {
                ssu = 12;
            }
            for( int i = 0; i < ssu; i ++  ) {

                Map< String, Object > fldata = new HashMap< String, Object >();
                fldata.put( "nom", i );

                if( i == 0 ) {
                    fldata.put( "name1", "ALL" );
                } else if( i >= 1 ) {
                    if( nameTable >= 1 ) {
                        fldata.put("name1", stword[i][fkno]);
                    } else if( nameTable == 0 ) {
                        fldata.put( "name1", stword[i][0] );
                    }

                }
                fldata.put( "name2", "" );

                fllst.add( fldata );
            }
            lfAdapter = new SimpleAdapter( this, fllst, R.layout.listr, new String[] { "nom", "name1", "name2"}, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3} );
            lflst1.setAdapter( lfAdapter );
            miststring01 = "";
            crtmls();

        }  else if( lisno == 3 ) {

            Cursor youkdate;
            // Categories with y1 = 1 and _id up to 15. Each row's _id goes into nom for later
            // lookup.
            youkdate = db.query( "youn", new String[] { "_id", "m0", "m1","m2","m3","m4","y2","y1" }, "y1 = 1 and _id <= 15", null, null, null, null, null );
             for( boolean isEof =youkdate.moveToFirst();isEof;isEof =youkdate.moveToNext()) {

                Map<String, Object> fldata = new HashMap<String, Object>();

                fldata.put( "nom", youkdate.getString( 0 ) );
                fldata.put( "name1", youkdate.getString( language + 1 ) );

                fllst.add(fldata);
            }
            youkdate.close( );
            lfAdapter = new SimpleAdapter( this, fllst, R.layout.listr, new String[] { "nom", "name1", "name2"}, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3} );
            lflst1.setAdapter( lfAdapter );

        }

        // A tap on the left list sets the filter and refreshes the right list through crtmls. psid
        // remembers the row for OK.
        lflst1.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id ) {

                ListView listView = ( ListView )parent;
//      クリックされたアイテムを取得します
                @SuppressWarnings( "unchecked" )
                Map< String, Object > DataList11 = ( Map< String, Object > )listView.getItemAtPosition( position );

                if( lisno == 0 ) {
                    knid = 1;
                    // Row p filters by group number p; ALL takes every group below 30.
                    if( position == 0 ) {
                        liststring01 = "B1 < 30";
                    } else
                        liststring01 = "B1 = '" + position + "'";
                    liststring02 = "_id asc";

                } else if( lisno == 1 ) {
                    knid =1;
                    if( position == 0 ) {
                        liststring01 = "B1 < 30";

                    } else if( position == ssu ) {
                        liststring01 = seart1 +  " > '" + stword[position][fkno] + "' +  and B1 < 30" ;
                    } else {
                        // Row p selects readings from initial p up to, but not including, initial
                        // p + 1. BETWEEN is inclusive, so the <> term removes the upper bound. The
                        // last row, ssu - 1, reads stword[ssu].
                        liststring01 = seart1 + " BETWEEN '" + stword[position][fkno] + "' AND '" + stword[position + 1][fkno] + "' and "  + seart1 + " <> '" +  stword[position + 1][fkno] + "' and B1 < 30";
                    }

                    // Sorted by the same reading column, which becomes the seek order.
                    liststring02 = seart1 + " asc";
                } else if( lisno == 2 ) {

                    knid =0;
                    // The rows are labelled in kana for the Japanese table, as liscrt made them.
                    int skno = fkno;
                    if( nameTable == 0 ) {
                        skno = 0;
                    }
                    if( position == 0 ) {
                        miststring01 = "";

                    } else if( position == ssu ) {
                        miststring01 = "m1 > '" + stword[position][skno] + "' " ;
                    } else {
                        // Same half-open range as for lisno 1, on ms column m1. For row 3 it takes
                        // entries from stword[3] up to stword[4].
                        miststring01 = "m1  BETWEEN '" + stword[position][skno] + "' AND '" + stword[position + 1][skno] + "' and m1 <> '"  + stword[position + 1][skno] + "'";
                    }

                } else if( lisno == 3 ) {
                    // youKey is the category _id stored in nom when liscrt built the row.
                    youKey = ( String )DataList11.get( "nom" );


                    // Positions 0 to 4 lead to sub-categories, 11 and 12 to fixed youn ranges, and
                    // the rest straight to their points (li3id 1).
                    if( position <= 4 ) {
                        li3id = 0;
                        knid = 0;

                    } else if( position == 11 ) {
                        li3id = 2;
                        knid = 0;
                    } else if( position == 12 ) {
                        li3id = 3;
                        knid = 0;
                    } else if( position >= 5) {
                        knid = 1;
                        li3id = 1;
                        // The category's points are listed at once, so OK takes this row as the key.
                        listKey = youKey;
                        pickedText = ( String )DataList11.get( "name1" );
                    }
                }

                // Refreshes the right list for the new filter.
                crtmls();

                psid = position;

            }
        } );
//        List0選択時の処理
        lflst0.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id ) {

                ListView listView = ( ListView )parent;
//      クリックされたアイテムを取得します
                @SuppressWarnings( "unchecked" )
                Map< String, String > retDataList = ( Map< String, String > )listView.getItemAtPosition( position );
                // nom is the row's _id as text, set by crtmls or by the drill-down below.
                listKey = retDataList.get( "nom" );
                pickedText = retDataList.get( "name1" );

                if( lisno == 2 ) {
                    // The first tap on an ms entry replaces the list with its points from MuK,
                    // where mk2 is the entry and mk1 the point. knid 1 stops later taps from
                    // drilling again and lets OK build the main list.
                    if(knid == 0 ) {
                        knid = 1;
                        List< Map< String, String > > retDataList1 = new ArrayList< Map< String, String > >();
                        Cursor mscl;
                        mscl = db.query( "MuK", new String[] { "_id", "mk1", "mk2" }, "mk2 = '" + listKey + "'", null, null, null, null, null );
                        boolean isEof = mscl.moveToFirst();
                        while( isEof ) {
                            // Each linked id is looked up in lis1 for its name. An id missing
                            // there leaves an empty cursor and getString throws.
                            Cursor cklm = db.query( "'" + lis1 + "'", new String[] { "_id", "name", seart1, "B1" }, "_id = '" + mscl.getInt( 1 ) + "'", null, null, null, "_id asc", null );
                            cklm.moveToFirst();
                            Map< String, String > data = new HashMap< String, String >();
                            data.put( "nom", cklm.getString( 0 ) );
                            data.put( "name1", cklm.getString( 1 ) );
                            retDataList1.add( data );

                            isEof = mscl.moveToNext();

                            cklm.close( );
                        }
                        mscl.close( );
                        adapter1 = new SimpleAdapter( K3.this, retDataList1, R.layout.listr, new String[] { "nom", "name1", "name2"}, new int[] { R.id.rtext1, R.id.rtext2, R.id.rtext3 } );
                        lflst0.setAdapter( adapter1 );
                    }
                } else if( lisno == 3  ) {
                    // Same drill-down for a youn sub-category: YuK rows with mk1 = category give
                    // the point id in mk0.
                    if( knid == 0) {
                        knid = 1;
                        List<Lisitems> list00 = new ArrayList<Lisitems>();
                        Cursor y1 = db.query( "YuK", new String[]{ "_id", "mk0", "mk1" }, "mk1 = '" + listKey + "'", null, null, null, null, null );
                        boolean isEof = y1.moveToFirst();
                        while( isEof ) {
                            Cursor ckl1 = db.query( "'" + lis1 + "'", new String[] { "_id", "name", seart1, "B1" }, "_id = '" + y1.getInt( 1 ) + "'", null, null, null, "_id asc", null );
                            ckl1.moveToFirst( );

                            Lisitems data = new Lisitems( );
                            data.setlsid( ckl1.getInt( 0 ) );
                            data.setckid( ( int )krNumbers[ckl1.getInt( 0 )][10] );
                            data.setltxt0( ckl1.getString( 1 ) );
                            data.setltxt1( ckl1.getString( 2 ) );
                            data.setltxt2( KERAKU[( int )krNumbers[ckl1.getInt(0)][0]] );
                            list00.add(data);
                            isEof = y1.moveToNext( );
                            ckl1.close();
                        }
                        y1.close( );
                        adapter0 = new ListAdapter( getApplicationContext( ), list00 ); 	//リストアイテムとListViewの紐付け
                        lflst0.setAdapter( adapter0 );
                    }
                }

            }
        } );


        lsdlg.setView( inputlist );

        lsdlg.setIcon( R.drawable.pic0 );

        lsdlg.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {

                // OK returns to the main bar and applies the choice. crtlist rebuilds the main
                // list only when knid is 1.
                bitl = 1;
                all1.setVisibility( View.VISIBLE );
                indexScroll.setVisibility( View.GONE );
                if( lisno == 0 ) {
                    // psid 0 is ALL. Other rows name group KERAKU[psid], matching how row p
                    // filters group p.
                    if( psid == 0 ) {
                        pickedText = "ALL";
                    } else
                        pickedText = KERAKU[psid];

                } else if( lisno == 1 ) {
                    if( psid == 0 ) {
                        pickedText = "ALL";
                    } else
                        pickedText = stword[psid][fkno];
                }

                rightText.setText( pickedText  + " " );

                // For lisno 2 and 3, pickedText was set from the tapped lflst0 row.
                crtlist( );

            }
        } );

        lsdlg.setNegativeButton( "✘", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {

            }
        } );

        lsdlg.show( );

    }

    /**
     * Fills the dialog's right list lflst0 from the current filter. It shows points from lis1 for
     * lisno 0 and 1, ms entries from lis3 for lisno 2, and for lisno 3 whatever li3id picks.
     */
    public void crtmls() {
        if( lisno <= 1 ) {
            List< Lisitems > list00 = new ArrayList< Lisitems >();
            // liststring01 and liststring02 supply the WHERE and ORDER BY clauses.
            Cursor tlist = db.query( "'" + lis1 + "'", new String[]{ "_id", "name", seart1, "B1" }, liststring01, null, null, null, liststring02, null );
            for( boolean isEof = tlist.moveToFirst(); isEof; isEof = tlist.moveToNext()) {
                Lisitems data = new Lisitems();
                data.setlsid( tlist.getInt( 0 ) );
                data.setckid( ( int )krNumbers[tlist.getInt( 0 )][10] );
                data.setltxt0( tlist.getString( 1 ) );
                data.setltxt1( tlist.getString( 2 ) );
                data.setltxt2( KERAKU[( int )krNumbers[tlist.getInt( 0 )][0]] );
                list00.add( data );
            }
            tlist.close( );
            adapter0 = new ListAdapter( getApplicationContext( ), list00 ); 	//リストアイテムとListViewの紐付け
            lflst0.setAdapter( adapter0 );

        } else if( lisno == 2 ) {
            List< Map< String, String > > retDataList = new ArrayList< Map< String, String > >();
            Cursor re1 = db.query( "'" + lis3 + "'", new String[]{"_id", "m0", "m1" }, miststring01, null, null, null, miststring02, null );

            for( boolean isEof = re1.moveToFirst(); isEof; isEof = re1.moveToNext() ) {
                Map< String, String > data = new HashMap< String, String >();
                data.put( "nom", re1.getString( 0 ) );
                data.put( "name1", re1.getString( 1 ) );
                data.put( "name2", re1.getString( 2 ) );
                retDataList.add( data );
            }
            re1.close( );
            adapter1 = new SimpleAdapter( this, retDataList, R.layout.listr, new String[] { "nom", "name1" ,"name2" }, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3 } );
            lflst0.setAdapter( adapter1 );

        } else if( lisno == 3 ) {
            List< Lisitems > list00 = new ArrayList<Lisitems>();

            if( li3id == 0 ) {
                // youKey must parse as a number. The next two youn ids after it are offered, so
                // category 3 offers rows 4 and 5.
                int yid0 = Integer.parseInt( youKey );
                List< Map< String, String > > retDataList = new ArrayList< Map< String, String > >();

                for( int i = 1; i<3; i++) {
                    int yid1 = yid0 + i;

                    Cursor b0 = db.query( "youn", new String[]{ "_id", "m0", "m1", "m2", "m3" }, "_id = '" + yid1 + "'", null, null, null, null, null );
                    b0.moveToFirst( );
                    Map< String, String > data = new HashMap< String, String >();
                    data.put( "nom", b0.getString( 0 ) );
                    data.put( "name1", b0.getString( language + 1 ) );
                    data.put( "name2", "" );
                    retDataList.add( data );
                    b0.close( );
                }
                adapter1 = new SimpleAdapter( this, retDataList, R.layout.listr, new String[] { "nom", "name1" ,"name2" }, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3 } );
                lflst0.setAdapter( adapter1 );


            } else if( li3id == 1 ) {
                // Points of the category, from YuK rows whose mk1 is the category and mk0 the
                // point.
                Cursor y1 = db.query( "YuK", new String[]{ "_id", "mk0", "mk1" }, "mk1 = '" + youKey + "'", null, null, null, null, null );
                for( boolean isEof = y1.moveToFirst(); isEof; isEof = y1.moveToNext()) {
                    Cursor ckl1 = db.query( "'" + lis1 + "'", new String[] { "_id", "name", seart1, "B1" }, "_id = '" + y1.getInt( 1 ) + "'", null, null, null, "_id asc", null );
                    ckl1.moveToFirst( );

                    Lisitems data = new Lisitems( );
                    data.setlsid( ckl1.getInt( 0 ) );
                    data.setckid( ( int )krNumbers[ckl1.getInt( 0 )][10] );
                    data.setltxt0( ckl1.getString( 1 ) );
                    data.setltxt1( ckl1.getString( 2 ) );
                    data.setltxt2( KERAKU[( int )krNumbers[ckl1.getInt(0)][0]] );
                    list00.add(data);
                    ckl1.close();
                }
                y1.close( );
                adapter0 = new ListAdapter( getApplicationContext( ), list00 ); 	//リストアイテムとListViewの紐付け
                lflst0.setAdapter( adapter0 );

            } else if( li3id == 2 ) {
                List<Map<String, String>> retDataList = new ArrayList<Map<String, String>>();

                // A fixed youn range, ids 21 to 28.
                Cursor b0 = db.query( "youn", new String[]{ "_id", "m0", "m1", "m2", "m3" }, "_id BETWEEN  21 AND 28", null, null, null, null, null );

                for( boolean isEof = b0.moveToFirst(); isEof; isEof = b0.moveToNext() ) {
                    Map< String, String> data = new HashMap< String, String >();
                    data.put( "nom", b0.getString( 0 ) );
                    data.put( "name1", b0.getString( language + 1 ) );
                    data.put( "name2", "" );
                    retDataList.add( data );

                }
                b0.close( );
                adapter1 = new SimpleAdapter( this, retDataList, R.layout.listr, new String[] { "nom", "name1" ,"name2" }, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3 } );
                lflst0.setAdapter( adapter1 );

            } else if ( li3id == 3) {
                // Counts from five below the category: for category 12 the rows offered are 8 and
                // 9.
                int yid0 = Integer.parseInt( youKey ) -5;
                List< Map< String,String>> retDataList = new ArrayList< Map< String, String >>();

                for( int i = 1; i<3; i++) {
                    int yid1 = yid0 + i;

                    Cursor b0 = db.query( "youn", new String[]{ "_id", "m0", "m1", "m2", "m3" }, "_id = '" + yid1 + "'", null, null, null, null, null );
                    b0.moveToFirst( );
                    Map< String, String> data = new HashMap< String, String >();
                    data.put( "nom", b0.getString(0) );
                    data.put( "name1", b0.getString(language + 1 ) );
                    data.put( "name2", "" );
                    retDataList.add( data );
                    b0.close( );
                }
                adapter1 = new SimpleAdapter( this, retDataList, R.layout.listr, new String[] { "nom", "name1" ,"name2" }, new int[] { R.id.rtext1, R.id.rtext2, R. id.rtext3 } );
                lflst0.setAdapter( adapter1 );

            }

        }

    }
    /**
     * Composes image00 at the base drawable's size: first n<a0id>_<imageId>, then the overlay
     * f<imageId>_<krkid> for groups up to 6 or from 13; groups 7 to 12 get no overlay. With a0id
     * 0, imageId 2 and krkid 4, the drawables are n0_2 and f2_4.
     */
    public void crtimg( ) {

        // A fresh bitmap on each call; present draws whatever image00 holds.
        image00 = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas( image00 );
        Paint paint = new Paint( );

        resId = getResources( ).getIdentifier( "n" + String.valueOf( a0id ) + "_" + String.valueOf( imageId ), "drawable", getPackageName( ) );
        image01 = BitmapFactory.decodeResource( getResources( ), resId );
        // The same rectangle is used as source and target, so every drawable is drawn unscaled at
        // the base picture's size.
        canvas.drawBitmap( image01, new Rect( 0, 0, imageWidth, imageHeight ), new Rect( 0, 0, imageWidth, imageHeight ), paint);
        image01.recycle( );

        if( krkid <= 6 ) {
            resId = getResources().getIdentifier("f" + String.valueOf(imageId ) + "_" + String.valueOf(krkid), "drawable", getPackageName( ) );
            image01 = BitmapFactory.decodeResource( getResources( ), resId );
            canvas.drawBitmap( image01, new Rect( 0, 0, imageWidth, imageHeight ), new Rect( 0, 0, imageWidth, imageHeight ), paint);
            image01.recycle( );
        } else if( krkid >= 13 ) {
            resId = getResources().getIdentifier("f" + String.valueOf(imageId ) + "_" + String.valueOf(krkid ), "drawable", getPackageName( ) );
            image01 = BitmapFactory.decodeResource( getResources( ), resId );
            canvas.drawBitmap( image01, new Rect( 0, 0, imageWidth, imageHeight ), new Rect( 0, 0, imageWidth, imageHeight ), paint);
            image01.recycle( );
        }

    }
    /**
     * Reloads all text that depends on language or table: table names; names and group numbers for
     * ids 1 to 361; group names and prefixes; detail headings; reading initials; button titles;
     * and the language list. It runs at start and after each settings change.
     */
    public void crtkrc() {

        lis1 = "krk" + nameTable;
        lis2 = "krk" + detailTable;
        lis3 = "ms" + detailTable;
        // detailTable 3 reads ms1.
        if( detailTable == 3) {
            lis3 = "ms1";
        }

        // item5 is Whome row 66 in the current language.
        Cursor ib1 = db.query( "Whome", new String[] { "_id", "w0", "w1", "w2","w3", "w4", "w5","w6","w7","w8","w9"}, "_id = 66", null, null, null, null, null );
        ib1.moveToFirst();
        item5 = ib1.getString( language + 1 );
        ib1.close( );

            // fibtn3 (subNaming) is offered only when nameTable is 3.
            fibtn3.setVisibility( View.GONE );
        if( nameTable == 3) {
            fibtn3.setVisibility( View.VISIBLE );
        }

        // Also fills krNumbers[id][0] with the group B1, which crtimg, the list rows and the
        // labels use. Each id must exist in lis1.
        for( int i1 = 1; i1 < krCount; i1 ++ ) {
            Cursor kktdate1;
            kktdate1 = db.query( "'" + lis1 + "'", new String[] { "_id", "name", "yomi", "ro", "B1" }, "_id = '" + i1 + "'", null, null, null, null, null );
            kktdate1.moveToFirst();

            krNames[i1][0] = kktdate1.getString( 1 ); //楽句表示名
            krNames[i1][1] = kktdate1.getString( 2 ); //参照用よみ
            krNames[i1][2] = kktdate1.getString( 3 ); //参照用ローマ字
            krNumbers[i1][0] = kktdate1.getInt( 4 );

            kktdate1.close( );
        }

        // Emptied here because the loop at the end adds the four language names on every call.
        adapterz.clear( );

        // Whome rows 1-21 hold the group names, and column language + 1 picks w0..w3.
        // KERAKU[0] stays unset.
        for( int i = 1; i< KERAI; i ++ ) {
            Cursor krkdate;
            krkdate = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3" }, "_id = '" +i + "'"  , null, null, null, null, null );
            krkdate.moveToFirst();

            KERAKU[i] = krkdate.getString( language + 1 );

            krkdate.close( );
        }

        // The prefix column is index 2 for nameTable 0-2, otherwise nameTable + 1.
        int kerid = 0;
        // nameTable 0 to 2 read column 2 (w1); nameTable 3 reads column 4 (w3).
        if( nameTable <= 2 ) {
            kerid = 2;
        } else if( nameTable >= 3 ) {
            kerid = nameTable + 1;
        }
        // Row i + 28 gives group i its prefix and suffix, so rows 29 to 49.
        for( int i = 1; i< KERAI; i ++ ) {
            int j = i + 28;
            Cursor krkdate;
            krkdate = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3" }, "_id = '" + j + "'"  , null, null, null, null, null );
            krkdate.moveToFirst( );

            kerakuPrefix[i] = krkdate.getString(kerid );
            kerakuSuffix[i] = krkdate.getString( language + 1 );
            krkdate.close( );
        }

        for( int i = 1; i< seid; i ++ ) {
            int j = i + 55;
            // The last heading comes from row 70 instead of 64; setu[1] to setu[8] are rows 56 to
            // 63.
            if( i == seid - 1 ) {
                j = 70;
            }
            Cursor setudate;
            setudate = db.query("Whome", new String[]{"_id", "w0", "w1", "w2", "w3"}, "_id = '" + j + "'", null, null, null, null, null);
            setudate.moveToFirst();

            setu[i] = setudate.getString( language + 1 );
            setudate.close( );
        }


        int eid = 0;
        Cursor worddate;
        // Rows of sc1 in _id order fill stword one column at a time: the first 30 columns of row
        // r, _id included, go to stword[0..29][r]. stword holds four such rows.
        worddate = db.query( "sc1", new String[]{ "_id", "c1", "c2", "c3","c4","c5","c6","c7","c8","c9","c10","c11","c12","c13","c14","c15","c16","c17","c18","c19","c20","c21","c22","c23","c24","c25","c26","c27","c28","c29","c30"," c31","c32","c33","c34" }, null, null, null, null, "_id asc", null );

        for( boolean isEof =worddate.moveToFirst();isEof;isEof =worddate.moveToNext()) {
            for( int i = 0; i<30; i ++ ) {
                stword[i][eid] = worddate.getString( i );
            }
            eid = eid + 1;
        }
        worddate.close();

        for( int i = 1; i< cetuid; i ++ ) {
            int j = i + 22;
            Cursor krkdate;
            krkdate = db.query("Whome", new String[]{"_id", "w0", "w1", "w2", "w3"}, "_id = '" + j + "'", null, null, null, null, null);
            krkdate.moveToFirst();

            cetu[i] = krkdate.getString(language + 1);
            krkdate.close( );
        }
        for( int i = 0; i<couid; i ++ ) {
            Cursor krkdate;
            // Each pass reads row 0 again and takes column i + 1, so the four entries are w0 to
            // w3.
            krkdate = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3" }, "_id = 0", null, null, null, null, null );
            krkdate.moveToFirst();
            countryid[i] = krkdate.getString(i + 1);
            countryid2[i] = krkdate.getString(i + 1);
            adapterz.add( krkdate.getString(i + 1) );

            krkdate.close( );
        }

        // The sub naming dialog shows this fixed label for choice 3 instead of the fourth language
        // name.
        countryid2[3] = "símbolo";

        // Button titles refresh in the new language; fibtn5 and fibtn6 also show their current
        // values.
        fibtn1.setText( cetu[ 1 ] );
        fibtn2.setText( cetu[ 2 ] + "\n(Main)" );
        fibtn3.setText( cetu[ 2 ] + "\n(Sub)" );
        fibtn4.setText( cetu[ 3 ] );
        fibtn5.setText( cetu[ 4 ] + "\n[Max] x" + " " + maxScale );
        fibtn6.setText( "Font" + "\n" + fontSize );

    }

    class ClickListener implements OnClickListener {
        @Override
        public void onClick( final View v ) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Hands events to gestureDetector, whose only active callback is onLongPress. Returning
        // true keeps this listener receiving the rest of the gesture.
        gestureDetector.onTouchEvent( event );

        return true;
    }

    @Override
    public void onLongPress( MotionEvent e ) {
        Toast.makeText( this, "LONGG", Toast.LENGTH_SHORT ).show( );
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDown( MotionEvent e ) {

        return false;
    }

    @Override
    public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
        return false;
    }

    @Override
    public void onShowPress( MotionEvent e ) {

    }

    @Override
    public boolean onSingleTapUp( MotionEvent e ) {

        return false;
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Only the back key is consumed. It closes the database and replaces this screen with
        // Home, as backButton does.
        boolean ret = false;

        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            db.close();	// データベースを閉じます
            finish( );			// アクティビティを終了します

            Intent intent = new Intent();		//インテントの生成
            intent.setClass( this, Home.class );	//遷移先アクティビティの設定
            startActivity( intent ); 	//Intentを使って画面遷移する

            ret = true;
        }

        return ret;
    }

    // 1本指でドラッグ、2本指以上で拡大縮小
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        // ACTION_MASK strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN
        // and falls to default.
        int action = event.getAction( ) & MotionEvent.ACTION_MASK;
        int count = event.getPointerCount( );
        switch( action ) {
            case MotionEvent.ACTION_DOWN:
                // Only a first finger, with no gesture in progress, starts a drag. The start point
                // and the matrix at that moment are kept.
                if( touchMode == TOUCH_NONE && count == 1 ) {
                    Log.v( "touch", "DOWN" );
                    po0.set( event.getX( ), event.getY( ) );
                    baseMatrix.set( imgMatrix );
                    touchMode = TOUCH_SINGLE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag ends when its finger lifts. After a pinch, touchMode is already
                // TOUCH_NONE, so the remaining finger does not drag until a new down.
                if( touchMode == TOUCH_SINGLE ) {
                    Log.v( "touch", "UP" );
                    touchMode = TOUCH_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if( touchMode == TOUCH_SINGLE ) {
                    Log.v( "touch", "MOVE" );
                    // The drag is rebuilt each time from the snapshot plus the total offset from
                    // the start point, so small errors do not add up. A finger 30 px right of
                    // where it went down shifts the picture exactly 30 px from baseMatrix.
                    imgMatrix.set( baseMatrix );
                    imgMatrix.postTranslate( event.getX( ) - po0.x, event.getY( ) - po0.y );
                }
                break;
            default:
                break;
        }
        // Pinch events go to gesDetect only with two or more fingers. Its onScaleBegin sets
        // TOUCH_MULTI, which stops the move branch above.
        if( count >= 2 ) {
            gesDetect.onTouchEvent( event );
        }
        // Every touch event redraws.
        present( );
        return true;
    }

    // グラフィックを管理するクラス
    public class ActionView extends SurfaceView implements SurfaceHolder.Callback {
        //	SurfaceView表示部
        public ActionView( Context context, SurfaceView sv ) {
            super( context );

            // Reads the display size, with vh taking the width and vw the height.
            WindowManager wm = ( WindowManager ) getSystemService( Context.WINDOW_SERVICE );
            Display disp = wm.getDefaultDisplay( );
            vh = disp.getWidth( );
            vw = disp.getHeight( );

            // Registers on the given SurfaceView's holder, not its own, so these callbacks and
            // present act on R.id.sfv. holder is the activity field that present locks.
            holder = sv.getHolder( );
            holder.addCallback( this );

        }

        @Override
        public void surfaceCreated( SurfaceHolder surfaceholder ) {

            // Draws the first frame once the surface exists; present's lockCanvas needs a live
            // surface.
            present( );

        }

        @Override
        public void surfaceDestroyed( SurfaceHolder surfaceholder ) {

        }

        @Override
        public void surfaceChanged( SurfaceHolder holder, int format, int w, int h ) {

            // The surface size feeds the centring in onProgressChanged and the visible-area search
            // in press.
            ax = w;
            ay = h;

        }

    }
    /**
     * Rewrites name and yomi in the lis1 table for rows whose yo is 99. For subNaming below 3 the
     * source is the same id in krk<subNaming>; for 3 it is a group prefix plus the number within
     * the group. The changes go only to the database, so crtkrc must run afterwards to load them.
     */
    public void crtkrk() {
//kraku name update

        if( readingMode == 1 ) {
            seart1 = "ro";
        } else if( readingMode == 0 ) {
            seart1 = "yomi";
        }
        lis1 = "krk" + nameTable;
        lis4 = "krk" + subNaming;

        ContentValues values1 = new ContentValues();
        // Reads every lis1 row in _id order; yo 99 marks the rows to rename.
        Cursor  kkt = db.query( "'" + lis1 + "'", new String[] { "_id", "name", "yomi", "B1", "yo" }, null, null, null, null, "_id asc", null );

        for( boolean isEof =kkt.moveToFirst();isEof;isEof =kkt.moveToNext()) {

            if( kkt.getInt(4) == 99 ) {
//リスト表示楽句名設定
                if( subNaming < 3) {
                    // The same _id in krk<subNaming> supplies the reading (column seart1) and the
                    // name.
                    Cursor kktr = db.query("'" + lis4 + "'", new String[]{"_id", "name", seart1, "B1", "yo"}, "_id = '" + kkt.getInt(0) + "'", null, null, null, null, null);
                    kktr.moveToFirst();
//                  楽句名変更
                    values1.put("name", kktr.getString(2) + "(" + kktr.getString(1) + ")");
                    // subNaming 1 keeps the plain name; 0 and 2 store "reading(name)".
                    if( subNaming == 1 ) {
                        values1.put("name", kktr.getString(1));
                    }
                    // values1 is reused for each row, but both keys are set again before each
                    // update, so nothing carries over from the previous row.
                    values1.put("yomi", kktr.getString(2));
                    db.update("'" + lis1 + "'", values1, "_id = '" + kkt.getInt(0) + "'", null);
                    kktr.close();
                } else if ( subNaming == 3 ) {
                    // Number within the group: id 15 in group 2 gives 15 - krOffsets[1] = 15 - 11
                    // = 4.
                    int sa = kkt.getInt( 0 ) - krOffsets[kkt.getInt( 3 ) -1];
                    // SQLite adds 28 to the quoted group number, so group 2 reads Whome row 30.
                    // Column subNaming + 1 is 4, which is w3.
                    Cursor c3 = db.query( "Whome", new String[] { "_id", "w0", "w1","w2","w3","w4","w5","w6","w7","w8","w9" }, "_id = '" + kkt.getInt( 3 ) + "'+28", null, null, null, null, null );
                    c3.moveToFirst();
                    // For id 15 in group 2, the stored name and reading are the w3 text followed
                    // by 4.
                    String spt0 = c3.getString( subNaming + 1 ) + sa;

                    values1.put( "name", spt0 );
                    values1.put( "yomi", spt0 );
                    db.update( "'" + lis1 + "'", values1, "_id = '" + kkt.getInt( 0 ) + "'", null );
                    c3.close( );

                }
            }

        }
        kkt.close( );

    }
    /**
     * Lists the points inside the visible part of the picture. It converts the view's edges back
     * to reference coordinates, queries zuk for points between them, and rebuilds ktid, krMax,
     * alist0 and the seek bar as crtlist does.
     */
    public void press( ) {

        float[] v = new float[9];
        imgMatrix.getValues( v );

        // Translation and zoom of the view. For the left edge, translation -200 at zoom 2 on a
        // 1000-px picture gives xv0 = 100 * 500 / 1000 = 50.
        float vxg = v[Matrix.MTRANS_X];
        float vyg = v[Matrix.MTRANS_Y];
        float vyy = v[Matrix.MSCALE_X];

        // 表示範囲を基準座標系に換算する
        float xv0 = ( vxg / vyy * -1 ) *refWidth / imageWidth;
        float yv0 = ( vyg / vyy * -1 ) *refHeight / imageHeight;

        // The right edge adds the surface width in picture pixels: ax 800 at zoom 2 is 400 px,
        // which is 200 reference units, so xv1 is 250.
        float xv1 = ( ax / vyy ) *refWidth / imageWidth + xv0;
        float yv1 = ( ay / vyy ) *refHeight / imageHeight + yv0;

        List<Lisitems> list00 = new ArrayList<Lisitems>();

        Cursor mb2 = null;
        // Mode 0 tests qx/qy and mode 1 tests sx/sy against the visible bounds.
        if( bits == 0 ) {
            mb2 = db.query( "zuk", new String[]{ "_id", "qx","qy","sx","sy" ,"b1","p1","p2","p3","p4","c2"}, "qx >= '" + xv0 + "' and qx <= '" + xv1 + "' and qy >= '" + yv0 + "' and qy <= '" + yv1 +  "'", null, null, null, null, null);
        } else if( bits ==  1 ) {
            mb2 = db.query( "zuk", new String[]{ "_id", "qx","qy","sx","sy" ,"b1","p1","p2","p3","p4","c2"}, "sx >= '" + xv0 + "' and sx <= '" + xv1 + "' and sy >= '" + yv0 + "' and sy <= '" + yv1 +  "'", null, null, null, null, null);
        }

        int qid = 0;

        krMax = qid;
        for( boolean isEof = mb2.moveToFirst(); isEof; isEof = mb2.moveToNext() ) {

            if( bits == 0 ) {
                // In mode 0 only points on the current picture are kept, so the list numbers (qid
                // + 1) count only those.
                if( krNumbers[mb2.getInt(0)][5] == imageId ) {
                    Lisitems data = new Lisitems();
                    data.setlsid( mb2.getInt( 0 ) );
                    data.setckid( ( int )krNumbers[mb2.getInt( 0 )][10] );
                    // Each name gets its list number as a prefix, so the first kept point reads
                    // (1) followed by its name.
                    data.setltxt0( "(" + ( qid + 1 ) + ") " + krNames[mb2.getInt(0)][0] );
                    data.setltxt1(krNames[mb2.getInt(0)][1] ); //平仮名表記
                    data.setltxt2(KERAKU[(int)krNumbers[mb2.getInt(0)][0]]);
                    list00.add( data );
                    ktid[qid] = mb2.getInt( 0 );
                    krMax = qid;
                    qid ++;

                }
            } else if ( bits == 1 ) {
                Lisitems data = new Lisitems();
                data.setlsid( mb2.getInt( 0 ) );
                data.setckid( ( int )krNumbers[mb2.getInt( 0 )][10] );
                data.setltxt0( "(" + ( qid + 1 ) + ") " + krNames[mb2.getInt(0)][0] );
                data.setltxt1(krNames[mb2.getInt(0)][1] ); //平仮名表記
                data.setltxt2(KERAKU[(int)krNumbers[mb2.getInt(0)][0]]);
                list00.add( data );
                ktid[qid] = mb2.getInt( 0 );
                krMax = qid;
                qid ++;
            }

        }
        mb2.close();
        adapter = new ListAdapter(getApplicationContext(), list00);
        alist0.setAdapter( adapter );

        // Restarts the seek bar at the first found point.
        moid = 0;
        seekBar.setProgress( moid );
        seekBar.setMax( krMax );
        seekBar.setProgress( moid );
        // The bar calls its listener only on a change, so the new list's first point is shown
        // here.
        seekListener.onProgressChanged( seekBar, moid, false );
//Max画像なしの場合

        // qid counts the points: a single one is listed, not reported as no data.
        if( qid == 0 ) {
            // With no point in view, the bar and the first two related buttons are disabled until
            // a later search or list finds points.
            Toast.makeText( this, "No_Date" + "\n" + "Select Again", Toast.LENGTH_LONG).show();
            seekBar.setEnabled( false );
            aiButton1.setEnabled( false );
            aiButton2.setEnabled( false );
        } else if( qid >= 1 ) {
            seekBar.setEnabled( true );
            aiButton1.setEnabled( true );
            aiButton2.setEnabled( true );
        }

        present( );
    }

    /**
     * Draws one frame: black, then image00 through imgMatrix, then markers for the listed points,
     * then related points when sp0 is 1, and the current point last so it sits on top. It hides
     * the related and sync buttons, showing related buttons again only for filled slots. It needs
     * a live surface, since lockCanvas returns null without one.
     */
    public void present( ) {

        // All four related buttons start hidden and come back below only for slots p1 to p4 that
        // hold an id.
        aiButton1.setVisibility( View.GONE );
        aiButton2.setVisibility( View.GONE );
        aiButton3.setVisibility( View.GONE );
        aiButton4.setVisibility( View.GONE );
        syncButton.setVisibility( View.GONE );

        int clypb = clyp;
        Paint paint = new Paint();
        int bsid = 1;
        if( bits == 0 ) {
            bsid = 1;
        } else if( bits == 1 ) {
            bsid = 3;
        }

        float[] v = new float[9];
        imgMatrix.getValues(v);

        // The zoom is uniform, so MSCALE_X also serves for y. A reference point maps to the screen
        // as ref * imageSize / refSize * zoom + translation.
        float xadd = v[Matrix.MTRANS_X];
        float yadd = v[Matrix.MTRANS_Y];
        float xdd = v[Matrix.MSCALE_X];

        Canvas canvas = holder.lockCanvas( );

        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap( image00, imgMatrix, null );

        Paint textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );

        // Visits every list entry from ktid[0] to ktid[krMax].
        for( int i = 0; i < krMax + 1 ; i ++ ) {

            suv = 0; //初期化
            clypb = clyp;
            paint.setColor( Color.WHITE );

            // suv decides the white marker. The checked-only filter takes points with flag 1; the
            // all-points filter takes each one. With neither on, no list markers are drawn.
            if( suv0 == 1 ) {
                if( krNumbers[ktid[i]][10] == 1 ) {
                    suv = 1;
                } else if( krNumbers[ktid[i]][10] == 0 ) {
                    suv = 0;
                }
            }
            if( suv1 == 1 ) {
                suv = 1;
            }
            // In mode 0, points on another picture are dropped.
            if( suv == 1 ) {
                if( bits == 0 ) {
                    if( krNumbers[ktid[i]][5] == imageId ) {
                        suv = 1;
                    } else {
                        suv = 0;
                    }
                } else if(  bits == 1 ) {
                    suv = 1;
                }
            }

            // The current point is skipped here and drawn last in red.
            if(ktid[i] == currentKr ) {
                suv = 0;
            }

            if( suv == 1 ) {
                // For example, qx 250, a picture 1000 px wide, zoom 2 and translation -300 give
                // 250 * 1000 / 500 * 2 - 300 = 700.
                canvas.drawCircle( krNumbers[ktid[i]][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[ktid[i]][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint );
                if( iv0 >= 1 ) {
                    String krkname = "";
                    if( iv0 == 1 ) {
                        krkname = krNames[ktid[i]][0];
                    } else if( iv0 == 2 ) {
                        // The number within the group is counted from krOffsets[group - 1], so id
                        // 15 in group 2 is labelled with group 2's prefix and 4.
                        int sa = ktid[i] - krOffsets[( int )( krNumbers[ktid[i]][0] - 1 )];
                        krkname = kerakuPrefix[( int )krNumbers[ktid[i]][0]] + sa;
                    }
                    textPaint.setTextSize( fontSize );
                    FontMetrics fontMetrics = textPaint.getFontMetrics( );

                    textPaint.setColor( Color.BLACK );
                    float spt0Width = textPaint.measureText( krkname );

                    // Centred horizontally on the marker.
                    float textX = krNumbers[ktid[i]][bsid] * imageWidth / refWidth * xdd + xadd - spt0Width / 2;
                    // Places the baseline so the middle of the text sits e5h reference units above
                    // the marker. ascent is negative, so subtracting (ascent + descent) / 2 moves
                    // the baseline down by half the text height.
                    float textY = ( krNumbers[ktid[i]][bsid + 1] - e5h ) * imageHeight / refHeight * xdd + yadd - ( fontMetrics.ascent + fontMetrics.descent ) / 2;

                    Paint balloonPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
                    balloonPaint.setTextSize( fontSize );

                    balloonPaint.setColor( Color.LTGRAY );
                    if( ktid[i] == currentKr ) {
                        balloonPaint.setColor( Color.RED );
                    }
                    // With related points shown, a listed related point's balloon takes its slot
                    // colour. If an id fills more than one slot, the later slot's colour wins.
                    if( sp0 == 1 ) {

                        if( krNumbers[currentKr][6] > 0 ) {
                            if(ktid[i] == krNumbers[currentKr][6] ) {
                                balloonPaint.setColor( Color.CYAN );
                            }
                        }
                        if( krNumbers[currentKr][7] > 0 ) {
                            if(ktid[i] == krNumbers[currentKr][7] ) {
                                balloonPaint.setColor( Color.GREEN );
                            }
                        }
                        if( krNumbers[currentKr][8] > 0 ) {
                            if(ktid[i] == krNumbers[currentKr][8] ) {
                                balloonPaint.setColor( Color.MAGENTA );
                            }
                        }
                        if( krNumbers[currentKr][9] > 0 ) {
                            if(ktid[i] == krNumbers[currentKr][9] ) {
                                balloonPaint.setColor( Color.YELLOW );
                            }
                        }
                    }

                    // The balloon pads the text by e5h on every side and rounds its corners by the
                    // same amount.
                    float balloonStartX = textX - e5h;
                    float balloonEndX = textX + spt0Width + e5h;
                    float balloonStartY = textY + fontMetrics.ascent - e5h;
                    float balloonEndY = textY  + fontMetrics.descent + e5h;


                    RectF balloonRectF = new RectF( balloonStartX, balloonStartY, balloonEndX, balloonEndY );
                    canvas.drawRoundRect( balloonRectF, e5h, e5h, balloonPaint );
                    canvas.drawText( krkname, textX, textY, textPaint );
                }

            }

        }

        relatedText1.setText( "" );
        relatedText2.setText( "" );
        relatedText3.setText( "" );
        relatedText4.setText( "" );

        // Related slots hold point ids, with 0 meaning empty.
        if( sp0 == 1 ) {
            if( krNumbers[currentKr][6] > 0 ) {
                aiButton1.setVisibility( View.VISIBLE );
            }
            if( krNumbers[currentKr][7] > 0 ) {
                aiButton2.setVisibility( View.VISIBLE );
            }
            if( krNumbers[currentKr][8] > 0 ) {
                aiButton3.setVisibility( View.VISIBLE );
            }
            if( krNumbers[currentKr][9] > 0 ) {
                aiButton4.setVisibility( View.VISIBLE );
            }

            int skrid = 0;

            for (int i = 6; i < 10; i++) {
                if (krNumbers[currentKr][i] > 0 ) {

                    // In mode 0, a related point on another picture still gets its name in the
                    // text box but no marker.
                    if (bits == 0) {
                        if (krNumbers[(int) krNumbers[currentKr][i]][5] == imageId) {
                            skrid = 1;
                        } else {
                            skrid = 0;
                        }
                    } else if (bits == 1) {
                        skrid = 1;
                    }

                    // A related ring is drawn 3 px wider in its colour, then a black disc at the
                    // base radius on top. Each pass starts from the base radius clyp.
                    clypb = clyp + 3;
                    if (i == 6) {
                        relatedText1.setText(krNames[(int) krNumbers[currentKr][i]][0]);
                        paint.setColor(Color.CYAN);


                    } else if (i == 7) {
                        relatedText2.setText(krNames[(int) krNumbers[currentKr][i]][0]);
                        paint.setColor(Color.GREEN);

                    } else if (i == 8) {
                        relatedText3.setText(krNames[(int) krNumbers[currentKr][i]][0]);
                        paint.setColor(Color.MAGENTA);

                    } else if (i == 9) {
                        relatedText4.setText(krNames[(int) krNumbers[currentKr][i]][0]);
                        paint.setColor(Color.YELLOW);

                    }
                    if (skrid == 1) {
                        canvas.drawCircle(krNumbers[(int) krNumbers[currentKr][i]][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[(int) krNumbers[currentKr][i]][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint);
                        clypb = clypb - 3;
                        paint.setColor(Color.BLACK);
                        canvas.drawCircle(krNumbers[(int) krNumbers[currentKr][i]][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[(int) krNumbers[currentKr][i]][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint);

                        if (iv0 >= 1) {
                            String krkname = "";
                            if (iv0 == 1) {
                                krkname = krNames[(int) krNumbers[currentKr][i]][0];
                            } else if (iv0 == 2) {
                                // Same numbering within the group as above, applied to the related
                                // id.
                                int sa = (int) krNumbers[currentKr][i] - krOffsets[( int )( krNumbers[( int )krNumbers[currentKr][i]][0] - 1 )];
                                krkname = kerakuPrefix[(int) krNumbers[(int) krNumbers[currentKr][i]][0]] + sa;
                            }
                            textPaint.setTextSize(fontSize);
                            FontMetrics fontMetrics = textPaint.getFontMetrics();

                            textPaint.setColor(Color.BLACK);
                            float spt0Width = textPaint.measureText(krkname);

                            float textX = krNumbers[(int) krNumbers[currentKr][i]][bsid] * imageWidth / refWidth * xdd + xadd - spt0Width / 2;
                            float textY = (krNumbers[(int) krNumbers[currentKr][i]][bsid + 1] - e5h) * imageHeight / refHeight * xdd + yadd - (fontMetrics.ascent + fontMetrics.descent) / 2;

                            Paint balloonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            balloonPaint.setTextSize(fontSize);

                            balloonPaint.setColor(Color.LTGRAY);
                            if (sp0 == 1) {
                                if( i == 6 ) {
                                    balloonPaint.setColor( Color.CYAN );
                                }  else if( i == 7 ) {
                                    balloonPaint.setColor( Color.GREEN );
                                }  else if( i == 8 ) {
                                    balloonPaint.setColor( Color.MAGENTA );
                                }  else if( i == 9 ) {
                                    balloonPaint.setColor( Color.YELLOW );
                                }
                            }

                            float balloonStartX = textX - e5h;
                            float balloonEndX = textX + spt0Width + e5h;
                            float balloonStartY = textY + fontMetrics.ascent - e5h;
                            float balloonEndY = textY + fontMetrics.descent + e5h;


                            RectF balloonRectF = new RectF(balloonStartX, balloonStartY, balloonEndX, balloonEndY);
                            canvas.drawRoundRect(balloonRectF, e5h, e5h, balloonPaint);
                            canvas.drawText(krkname, textX, textY, textPaint);
                        }
                    }
                }
            }

        }

        // In mode 0, the current point is marked only if it lies on the shown picture.
        suv = 0;
        if( bits == 0 ) {
            if( krNumbers[currentKr][5] == imageId ) {
                suv = 1;
            }
        } else if(  bits == 1 ) {
            suv = 1;
        }

        if( suv == 1 ) {

            // Three discs of 14, 12 and 10 px, with the default clyp 10, give a red ring, a white
            // ring and a red centre.
            clypb = clyp + 4;
            paint.setColor(Color.RED );
            canvas.drawCircle(krNumbers[currentKr][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[currentKr][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint);
            clypb = clypb - 2;
            paint.setColor(Color.WHITE );
            canvas.drawCircle(krNumbers[currentKr][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[currentKr][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint);
            clypb = clypb - 2;
            paint.setColor(Color.RED );
            canvas.drawCircle(krNumbers[currentKr][bsid] * imageWidth / refWidth * xdd + xadd, krNumbers[currentKr][bsid + 1] * imageHeight / refHeight * xdd + yadd, clypb, paint);

            if( iv0 >= 1 ) {
                String krkname = "";
                if( iv0 == 1 ) {
                    krkname = krNames[currentKr][0];
                } else if( iv0 == 2 ) {
                    int sa = currentKr - krOffsets[( int )( krNumbers[currentKr][0] - 1 )];
                    krkname = kerakuPrefix[( int )krNumbers[currentKr][0]] + sa;
                }
                textPaint.setTextSize( fontSize );
                FontMetrics fontMetrics = textPaint.getFontMetrics( );

                // White text on a red balloon marks the current point's label.
                textPaint.setColor( Color.WHITE );
                float spt0Width = textPaint.measureText( krkname );

                float textX = krNumbers[currentKr][bsid] * imageWidth / refWidth * xdd + xadd - spt0Width / 2;
                float textY = ( krNumbers[currentKr][bsid + 1] - e5h ) * imageHeight / refHeight * xdd + yadd - ( fontMetrics.ascent + fontMetrics.descent ) / 2;

                Paint balloonPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
                balloonPaint.setTextSize( fontSize );

                balloonPaint.setColor( Color.RED );

                float balloonStartX = textX - e5h;
                float balloonEndX = textX + spt0Width + e5h;
                float balloonStartY = textY + fontMetrics.ascent - e5h;
                float balloonEndY = textY  + fontMetrics.descent + e5h;


                RectF balloonRectF = new RectF( balloonStartX, balloonStartY, balloonEndX, balloonEndY );
                canvas.drawRoundRect( balloonRectF, e5h, e5h, balloonPaint );
                canvas.drawText( krkname, textX, textY, textPaint );
            }


        }
        // Posts the frame; each lockCanvas must be paired with unlockCanvasAndPost.
        holder.unlockCanvasAndPost( canvas );

    }


    /**
     * Shows the single-choice settings dialog for ie0 1, 2 or 4, listing the language names in
     * adapterz with row epx checked. onDialogClickListener records a tap in eid. OK saves eid to
     * Ehome (e1, e2 or e3), updates the matching field and reloads text through crtkrc.
     */
    public void crtlg() {

        AlertDialog.Builder builder = new AlertDialog.Builder( K3.this );
        // The title names the setting edited: ie0 1 and 2 are cetu[1] and cetu[2], ie0 4 (detail) cetu[3].
        builder.setTitle( cetu[ie0 == 4 ? 3 : ie0] );
        // A tap only sets eid. Cancel saves nothing, and the next opening sets eid again from the
        // field.
        builder.setSingleChoiceItems( adapterz, epx, onDialogClickListener );
        builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog , int which ) {

                String vtxt = "";

                // ie0 maps to a column and field: 1 to e1 and language, 2 to e2 and nameTable, 4
                // to e3 and detailTable.
                if( ie0 == 1 ) {
                    vtxt = "e1";
                    language = eid;
                } else if( ie0 == 2 ) {
                    vtxt = "e2";
                    nameTable = eid;
                } else if( ie0 == 4 ) {
                    vtxt = "e3";
                    detailTable = eid;
                }

                ContentValues values = new ContentValues();
                values.put( vtxt, eid );
                db.update( "Ehome", values, "_id = 1", null );
                // Rebuilds names, labels and table names for the new value. The main list keeps
                // its rows until crtlist runs again.
                crtkrc();

            }
        } );
        builder.setNegativeButton( "Cancel" , new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog , int which ) {
            }
        } );
        builder.show( );

    }


//  Dialog 選択値の格納
    private DialogInterface.OnClickListener onDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which) {
            // Shared by crtlg and the sub naming dialog; their OK handlers read eid.
            eid = which;

        }

    };

//  2本指での拡大縮小（倍率は mami～mamx に制限）
    @SuppressLint("NewApi")
    private final ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @SuppressLint("NewApi")
        @Override
        public boolean onScale( ScaleGestureDetector detector ) {
            // The zoom is recomputed from baseMatrix, the snapshot taken in onScaleBegin.
            boolean result = false;
            Log.v( "touch", "onScale" );
            imgMatrix.set( baseMatrix );
            // Every branch returns false (the superclass's onScale returns false). The detector
            // therefore keeps measuring from the gesture's start, so this factor is the total
            // since onScaleBegin and matches the snapshot it is applied to.
            float scale = detector.getScaleFactor( );
            float[] v1 = new float[9];
            imgMatrix.getValues( v1 );
            float xdd = v1[Matrix.MSCALE_X];
            // Clamp: with mamx 5, base zoom 4 and factor 1.5 the result would be 6, so 5 / 4 =
            // 1.25 is applied instead and the zoom stops at 5.
            if( xdd * scale > mamx ) {
                float zdd = mamx / xdd;
                imgMatrix.postScale( zdd, zdd, detector.getFocusX( ), detector.getFocusY( ) );
            } else if( xdd * scale < mami ) {
                float zdd = mami / xdd;
                imgMatrix.postScale( zdd, zdd, detector.getFocusX( ), detector.getFocusY( ) );
            } else {
                imgMatrix.postScale( scale, scale, detector.getFocusX( ), detector.getFocusY( ) );
                result = super.onScale( detector );
            }
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onScaleBegin( ScaleGestureDetector detector ) {
            Log.v( "touch", "onScaleBegin" );
            // Snapshot for onScale. TOUCH_MULTI stops single-finger dragging for the rest of the
            // pinch.
            baseMatrix.set( imgMatrix );
            touchMode = TOUCH_MULTI;
            return super.onScaleBegin( detector );
        }

        @SuppressLint("NewApi")
        @Override
        public void onScaleEnd( ScaleGestureDetector detector ) {
            Log.v( "touch", "onScaleEnd" );
            // Back to no touch mode; a drag then needs a fresh first-finger down.
            touchMode = TOUCH_NONE;
            super.onScaleEnd( detector );
        }
    };

    /**
     * When knid is 1, rebuilds the main list alist0, ktid and krMax from the current filter. For
     * lisno 0 and 1 it takes lis1 rows matching liststring01; for lisno 2 and 3 it takes points
     * linked to listKey through MuK or YuK. It then resets the seek bar to the first entry and
     * shows that point. With knid 0 nothing changes.
     */
    public void crtlist( ) {

        if( knid == 1 ) {
            List< Lisitems > list00 = new ArrayList< Lisitems >();

            if( lisno <= 1 ) {
                Cursor lisn;
                // Rows come in liststring02 order, which becomes the seek order.
                lisn = db.query( "'" + lis1 + "'", new String[]{ "_id", "name", seart1, "B1" }, liststring01, null, null, null, liststring02, null );

                int qid = 0;
                // krMax stays 0 for an empty result, so the empty case is checked by list size
                // below.
                krMax = qid;

                for( boolean isEof = lisn.moveToFirst(); isEof; isEof = lisn.moveToNext()) {

                    Lisitems data = new Lisitems();
                    data.setlsid( lisn.getInt( 0 ) );
                    data.setckid( ( int )krNumbers[lisn.getInt( 0 )][10] );
                    data.setltxt0( lisn.getString( 1 ) );
                    data.setltxt1( lisn.getString( 2 ) );
                    data.setltxt2( KERAKU[( int )krNumbers[lisn.getInt( 0 )][0]] );
                    list00.add( data );
                    // ktid and the list rows grow together, so row n of alist0 is seek position n.
                    ktid[qid] = lisn.getInt( 0 );
                    krMax = qid;
                    qid ++;
                }
                lisn.close( );

            } else if( lisno == 2 ) {

                int qid = 0;
                krMax = qid;
                Cursor mscl;
                mscl = db.query( "MuK", new String[]{ "_id", "mk1", "mk2" }, "mk2 = '" + listKey + "'", null, null, null, null, null );
                for( boolean isEof = mscl.moveToFirst(); isEof; isEof = mscl.moveToNext()) {

                    Cursor cklm;
                    cklm = db.query( "'" + lis1 + "'", new String[]{ "_id", "name", seart1, "B1" }, "_id = '" + mscl.getInt( 1 ) + "'", null, null, null, "_id asc", null );
                    cklm.moveToFirst();

                    krMax = qid;
                    Lisitems data = new Lisitems();
                    data.setlsid( cklm.getInt( 0 ) );
                    data.setckid( ( int )krNumbers[cklm.getInt( 0 )][10] );
                    data.setltxt0( cklm.getString( 1 ) );
                    data.setltxt1( cklm.getString( 2 ) );
                    data.setltxt2( KERAKU[( int )krNumbers[cklm.getInt( 0 )][0]] );
                    list00.add( data );
                    ktid[qid] = cklm.getInt( 0 );
                    krMax = qid;
                    qid ++;

                    cklm.close( );

                }
                mscl.close();

            } else if( lisno == 3 ) {
                int qid = 0;
                krMax = qid;
                Cursor y1 = db.query( "YuK", new String[]{ "_id", "mk0", "mk1" }, "mk1 = '" + listKey + "'", null, null, null, null, null );
                boolean isEof = y1.moveToFirst();
                while( isEof ) {
                    Cursor ckl1 = db.query( "'" + lis1 + "'", new String[] { "_id", "name", seart1, "B1" }, "_id = '" + y1.getInt( 1 ) + "'", null, null, null, "_id asc", null );
                    ckl1.moveToFirst( );

                    krMax = qid;

                    Lisitems data = new Lisitems( );
                    data.setlsid( ckl1.getInt( 0 ) );
                    data.setckid( ( int )krNumbers[ckl1.getInt( 0 )][10] );
                    data.setltxt0( ckl1.getString( 1 ) );
                    data.setltxt1( ckl1.getString( 2 ) );
                    data.setltxt2( KERAKU[( int )krNumbers[ckl1.getInt(0)][0]] );
                    list00.add(data);
                    ktid[qid] = ckl1.getInt(0);
                    krMax = qid;
                    qid ++;

                    isEof = y1.moveToNext( );
                    ckl1.close();
                }
                y1.close( );

            }

            adapter = new ListAdapter( getApplicationContext( ), list00 );
            alist0.setAdapter( adapter );
            // Starts at the first entry of the new list.
            moid = 0;
            seekBar.setProgress( moid );
            seekBar.setMax( krMax );
            seekBar.setProgress( moid );
            // The bar calls its listener only on a change, so the first point of the new list is
            // shown here; onCreate builds the first list before the listener is set.
            if( seekListener != null ) {
                seekListener.onProgressChanged( seekBar, moid, false );
            }

//Max画像なしの場合

            // A single point is listed, not reported as no data.
            if( list00.size() == 0 ) {
                Toast.makeText( this, "No_Date" + "\n" + "Select Again", Toast.LENGTH_LONG).show();
                seekBar.setEnabled( false );
                aiButton1.setEnabled( false );
                aiButton2.setEnabled( false );
            } else if( list00.size() >= 1 ) {
                seekBar.setEnabled( true );
                aiButton1.setEnabled( true );
                aiButton2.setEnabled( true );
            }

        }

    }

//  選択中または関連楽句の詳細ダイアログを表示する
        public void crtlog( ) {

            // logno 0 details the current point; 1 to 4 read its related ids.
            if( logno == 0 ) {
                logid = currentKr;
            } else if( logno == 1 ) {
                logid = ( int )krNumbers[currentKr][6];
            } else if( logno == 2 ) {
                logid = ( int )krNumbers[currentKr][7];
            } else if( logno == 3 ) {
                logid = ( int )krNumbers[currentKr][8];
            } else if( logno == 4 ) {
                logid = ( int )krNumbers[currentKr][9];
            }

            // A related slot of 0 means none, so no dialog opens.
            if( logid > 0 ) {

                // The title shows the name in brackets; dlog2 is the group name.
                dlog1 = "【" + krNames[logid][0] + "】";
                dlog2 = KERAKU[( int )krNumbers[logid][0]];

                // Ids up to 125 get the full detail text; higher ids show the fixed text item5.
                if( logid <= 125 ) {

                    String kin = "";
                    String youc = "";
                    String prf1 = "";
                    String prf2 = "";
                    String prf3 = "";
                    String prf4 = "";
                    String prf5 = "";
                    String prf6 = "";

                    int kid = 1;
                    Cursor kdate;
                    // Lines for linked ms entries: MuK rows with mk1 = point give entry ids in
                    // mk2, and each entry's m0 text is listed as (1), (2) and so on.
                    kdate = db.query( "MuK", new String[]{ "_id", "mk1", "mk2" }, "mk1 = '" + logid + "'", null, null, null, null, null );

                    boolean isEof = kdate.moveToFirst();
                    while( isEof ) {
                        Cursor ki = db.query( "'" + lis3 + "'", new String[]{ "_id", "m0", "m2" }, "_id = '" + kdate.getInt( 2 ) + "'", null, null, null, null, null );
                        ki.moveToFirst();

                        kin = kin + "(" + kid + ")" + ki.getString( 1 ) + "\n";

                        kid ++;
                        isEof = kdate.moveToNext();

                        ki.close( );
                    }
                    kdate.close( );

                    int yid = 1;
                    Cursor ydate;

                    // Lines for linked youn categories, from YuK rows with mk0 = point. The text
                    // column follows detailTable, and the group label comes from mk3.
                    ydate = db.query( "Yuk", new String[]{ "_id", "mk0", "mk1", "mk2","mk3" }, "mk0 = '" + logid + "'", null, null, null, null, null );

                    boolean isEof1 = ydate.moveToFirst();
                    while( isEof1 ) {
                        Cursor yo = db.query( "youn", new String[]{ "_id", "m0", "m1", "m2", "m3" }, "_id = '" + ydate.getInt( 2 ) + "'", null, null, null, null, null );
                        yo.moveToFirst();

                        // detailTable 3 reads youn column 2 and other values column
                        // detailTable + 1. mk3 is stored 100-based, so 105 selects
                        // kerakuSuffix[5].
                        if( detailTable == 3 ) {
                            youc = youc + "(" + yid + ")" + yo.getString( detailTable - 1 ) + "【" + kerakuSuffix[ydate.getInt( 4) - 100] + "】" + "\n";

                        } else {
                            // detailTable 0 reads column 1 (m0), 1 reads column 2 (m1) and 2 reads
                            // column 3 (m2). detailTable 3 in the branch above also reads column
                            // 2.
                            youc = youc + "(" + yid + ")" + yo.getString( detailTable + 1 ) + "【" + kerakuSuffix[ydate.getInt( 4) - 100] + "】" + "\n";
                        }

                        yid ++;
                        isEof1 = ydate.moveToNext();

                        yo.close( );
                    }
                    ydate.close( );

                    Cursor kktdate;
                    // detailTable 0 reads the full detail columns from lis2; other values read
                    // only syu.
                    if( detailTable == 0 ) {
                        // The full layout: body part, syu, the ms lines, msi, tsi and ti, each
                        // headed by its setu label (setu[9], then setu[3] to setu[7]).
                        kktdate = db.query( "'" + lis2 + "'", new String[]{ "_id", "syu", "msi", "tsi", "ti", "B1", "bu" }, "_id = '" + logid + "'", null, null, null, null, null );
                        kktdate.moveToFirst( );

                        prf1 = setu[9] + ":" + kktdate.getString( 6 ); //Bui
                        prf2 = setu[3] + ":" + kktdate.getString( 1 ); //Syu
                        prf3 = setu[4] + ":" + kin;
                        prf4 = setu[5] + ":" + kktdate.getString( 2 ); //Msi
                        prf5 = setu[6] + ":" + kktdate.getString( 3 ); //Tsi
                        prf6 = setu[7] + ":" + kktdate.getString( 4 ); //Ti

                    } else {
                        // Other tables give only syu and the ms lines.
                        kktdate = db.query( "'" + lis2 + "'", new String[]{ "_id", "syu", "B1" }, "_id = '" + logid + "'", null, null, null, null, null );
                        kktdate.moveToFirst( );

                        prf1 = setu[3] + ":" + kktdate.getString( 1 );
                        prf2 = setu[4] + ":" + kin;
                    }
                    kktdate.close( );

                    if( detailTable == 0 ) {

                        // The layout depends on detailTable: 0 uses all six parts, 1 and 2 use syu
                        // and the ms lines, and 3 uses syu alone.
                        dlog3 = dlog2 + "\n" + youc + "\n" + prf1 + "\n" + "\n" + prf2 + "\n" + "\n" + prf3 + "\n" + prf4 + "\n" + "\n" + prf5 + "\n" + "\n" + prf6 + "\n" + "\n";

                    } else if( detailTable == 1 ) {
                        dlog3 = dlog2 + "\n" + youc + "\n" + prf1 + "\n" + "\n" + prf2 + "\n" ;
                    } else if( detailTable == 2 ) {
                        dlog3 = dlog2 + "\n" + youc + "\n" + prf1 + "\n" + "\n" + prf2 + "\n" ;
                    } else if( detailTable == 3 ) {

                        dlog3 = dlog2 + "\n" + youc + "\n" + prf1 + "\n" + "\n";
                    }

                } else if( logid > 125 ) {
                    dlog3 = item5;
                }

                AlertDialog.Builder dlg = new AlertDialog.Builder( this );
                LayoutInflater laySet = LayoutInflater.from( this );
                View inputView = laySet.inflate( R.layout.lists, null  );
                final TextView lgtxt1 = ( TextView ) inputView.findViewById( R.id.lgtext1 );
                final TextView lgtxt2 = ( TextView ) inputView.findViewById( R.id.lgtext2 );
                CheckBox lgck = ( CheckBox ) inputView.findViewById( R.id.lgchk );

//で　判定　1　がTrue
                lgtxt1.setText( dlog1 );
                lgtxt2.setText(dlog3);
                // The box mirrors the flag; values other than 0 and 1 leave it at its layout
                // default.
                if( krNumbers[logid][10] == 0 ) {
                    lgck.setChecked( false );
                } else if( krNumbers[logid][10] == 1 ) {
                    lgck.setChecked( true );
                }

                // Toggles the flag of logid, the point this dialog shows.
                lgck.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        if( krNumbers[logid][10] == 0 ) {
                            krNumbers[logid][10] = 1;
                        } else if( krNumbers[logid][10] == 1 ) {
                            krNumbers[logid][10] = 0;
                        }

                        ContentValues values = new ContentValues();
                        values.put( "c2", krNumbers[logid][10]  );
                        // Stored in zuk.c2, as the list check boxes store it.
                        db.update( "zuk", values, "_id = '" + logid + "'", null );
                        // The list rows read the flag again.
                        adapter.notifyDataSetChanged( );

                    }
                } );

                dlg.setView( inputView );

                dlg.setIcon( R.drawable.pic0 );

                // The only button is ✘, which closes the dialog with no further action.
                dlg.setPositiveButton("✘", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dlg.show( );


            }

    }

}
