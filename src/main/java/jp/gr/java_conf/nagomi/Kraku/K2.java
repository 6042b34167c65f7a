/*
 * Lets the user edit the app's stored settings, kept in row _id 1 of Ehome, and rewrites name
 * entries of a krk table when the Sub naming choice changes. onCreate loads that row into fields.
 * crtitms then fills every button label and the shared choice adapter from Whome in the current
 * language. Each button opens a single-choice dialog whose OK handler updates the column, the
 * mirroring field and the labels. crtlog serves three settings through ie0, epx and eid, which a
 * button sets just before calling it. The static db stays open until BACK or the back key closes
 * it and starts another screen.
 */
package jp.gr.java_conf.nagomi.Kraku;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Settings screen backed by row _id 1 of table Ehome. Each choice is written to its column at once
 * and mirrored in a field. The mapping is e1 to language, e2 to nameTable, e3 to
 * detailTable, e4 to maxScale, e5 to fontSize, e6 to subNaming and e7 to readingMode.
 */
public class K2 extends Activity {

	/**
	 * Shared by every handler in this class; both exit paths close it before starting the next
	 * activity.
	 */
	static SQLiteDatabase db;
	static Home.MyDBHelper helper;
	
	private EditText Etx01;
	private EditText Etx02;
	protected AlertDialog aDialog;
	protected ArrayAdapter<String> adapter0;
	
	private Button  prfBtn1;
	private Button  prfBtn2;
	private Button  prfBtn3;
	private Button  prfBtn4;
	private Button  prfBtn5;
	private Button  prfBtn6;
	private Button  prfBtn7;
	private Button  prfBtn8;
	private TextView  prftx1;
	private TextView  prftx2;
	private TextView  prftx3;
	private TextView  prftx4;
	private TextView  prftx5;
	private TextView  prftx6;
	private TextView  prftx7;
	private TextView  prftx8;
	
   private ListView list3;
   private Button sbtn0,sbtn1,sbtn2,sbtn3,sbtn4,sbtn5,sbtn6;
   
   private ToggleButton stgl;
   private ToggleButton tb2;
   
   /**
    * Mirrors of Ehome columns e0 to e7 in that order; settingIndex0 holds e0.
    */
   private int settingIndex0,language,nameTable,detailTable,maxScale,fontSize,subNaming,readingMode;
   private float e5h;
   private String tableName0,krTableName, tableName2,tableName3,altTableName;
   /**
    * Dialog state: ie0 picks which setting crtlog saves, epx is the preselected row, and eid is
    * the row last tapped. eid starts at the current value, so pressing OK without a tap stores the
    * same value again.
    */
   private int  selectedIndex,eid,epx;
   private int mtim=0,mtck=0,td1id=0,td2id=0;
   private int seid=10;
   private int psid=0;
   private String prf1 = "",prf2 = "",prf3 = "",prf4 = "",prf5 = "",prf6 ="";
   
   private String tel01,tel02;
 
   /**
    * Number of language columns, w0 to w3, read from Whome row 0; countryid, countryid2 and
    * adapter0 each get one entry per column.
    */
   private int couid =4;
   private String[] countryid = new String[couid];
   private String[] countryid2 = new String[couid];
 
   private EditText timedt;
   private CheckBox timchb;
   /**
    * Index in this array equals maxScale - 3, so the choices cover scales 3 to 6.
    */
   private String[] maxItems = {"3","4","5","6"};
   private int choice1,choice2,choice3,choice4,choice5,choice6;
   /**
    * Index equals fontSize - 3, covering sizes 3 to 22.
    */
   private String[] fontItems = {"3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22"};
   private String vdate;
   private int zitm0=0,zitm1=0;
   private int zitm2=0;
   private int zitm3=0;
   private int zitm4=0;
   private int zitm5=0;
   private int zitm6=0;
   /**
    * Column read from the alternative krk table as the reading; crtkrk sets it from readingMode.
    */
   private String seart1="yomi";
   int ie0 = 0;
   
   
   /**
    * Filled from index 1 by crtitms; index 0 is left unset.
    */
   private String[] setu = new String[seid];

   private String [][] stword = new String[30][4];
   /**
    * Indexed by B1 - 1 and subtracted from a row's _id in crtkrk to give its position within its
    * group, so B1 must be 1 to 15.
    */
   private int[] krOffsets = {0, 11, 31, 76, 97, 106, 125, 192, 219, 228, 251, 295, 309, 333, 361 }; 
   
   private int cetuid = 5;
   /**
    * Setting titles, filled at indexes 1 to 4 by crtitms; index 0 is left unset.
    */
   private String[] cetu = new String[cetuid];
   private int newVolume;	
   private int savedVolume;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selist);

		helper = new Home.MyDBHelper(this);
		db = helper.getReadableDatabase();
		
	   // The extras are optional; without them every zitm field stays 0.
	   if (getIntent().getExtras() != null){
		   	zitm0  = getIntent().getExtras().getInt("qitm0");
			zitm1 = getIntent().getExtras().getInt("qitm1");
			zitm2  = getIntent().getExtras().getInt("qitm2");
			zitm3 = getIntent().getExtras().getInt("qitm3");
			zitm4 = getIntent().getExtras().getInt("qitm4");
			zitm5 = getIntent().getExtras().getInt("qitm5");
			zitm6 = getIntent().getExtras().getInt("qitm6");			
	    }
		
		adapter0 = new ArrayAdapter<String>
		(K2.this, android.R.layout.simple_list_item_single_choice);
		

		sbtn0 = (Button)this.findViewById(R.id.dbtn0);
		sbtn1 = (Button)this.findViewById(R.id.dbtn1);
		sbtn2 = (Button)this.findViewById(R.id.dbtn2);

		sbtn3 = (Button)this.findViewById(R.id.dbtn3);
		sbtn4 = (Button)this.findViewById(R.id.dbtn4);
		sbtn5 = (Button)this.findViewById(R.id.dbtn5);
		sbtn6 = (Button)this.findViewById(R.id.dbtn6);

		stgl = (ToggleButton)this.findViewById(R.id.dftgl);
		//Ehome
		Cursor ib1 = db.query("Ehome", new String[] { "_id","e0","e1","e2","e3","e4","e5","e6","e7" },
				"_id = '" + 1 + "'", null, null, null,null, null);
		// Assumes row 1 exists. Columns are read by position, so index 1 is e0 and index 8 is e7.
		ib1.moveToFirst();
		settingIndex0=ib1.getInt(1);
		language=ib1.getInt(2);
		nameTable=ib1.getInt(3);
		
		detailTable=ib1.getInt(4);
		maxScale=ib1.getInt(5);
		fontSize=ib1.getInt(6);
		
		subNaming=ib1.getInt(7);
		
		readingMode=ib1.getInt(8);

		ib1.close();
		
		// Needs the views found and the fields loaded above. It runs before the toggle listener is
		// attached, so its setChecked call does not write e7 at startup.
		crtitms();

		sbtn0.setText("BACK");
	
		// Each change writes e7 at once. Later crtitms calls that set the toggle can fire this and
		// write e7 again.
		stgl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		        if (stgl.isChecked()){
		        	readingMode=1;
		        }else 	{
		        	readingMode=0;
		        }
		        ContentValues values = new ContentValues();
                values.put("e7", readingMode); 
                db.update("Ehome",values, "_id = 1" , null);
	    	}	
		});
		
		sbtn0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Closes the shared database before this screen finishes and K3 starts.
				db.close();
		        
		        finish();
		        Intent intent = new Intent();
		        intent.setClass(K2.this,K3.class);
		        startActivity(intent);
			}
		});
		sbtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ie0=1;
				epx=language;
				eid=language;
				crtlog();
			}
		});
		sbtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ie0=2;
				epx=nameTable;
				eid=nameTable;	
				crtlog();
			}
		});
		
		sbtn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: fontSize 12 gives index 9, whose item is "12".
				choice6 = fontSize - 3;
				
				
                AlertDialog.Builder timeb = new AlertDialog.Builder(K2.this);
                // choice6 follows taps even if the dialog is then cancelled; Cancel leaves
                // fontSize unchanged, and the next open derives the index from it again.
                timeb.setSingleChoiceItems(fontItems, choice6, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	choice6 = which;                  
                	}
       			});
                timeb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ContentValues values = new ContentValues();
						// Stores the item text, for example "12", not the index.
						values.put("e5", fontItems[choice6]); 
						db.update("Ehome",values, "_id = 1" , null);
						fontSize = choice6 + 3;
						sbtn6.setText("Font _" + " " + fontSize);
						}
                });
                timeb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						}
                });
            	timeb.show();	
			}
		});
		
		sbtn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ie0 = 3;
				epx=subNaming;
				eid=subNaming;
				
                AlertDialog.Builder builder = new AlertDialog.Builder(K2.this);
                builder.setTitle(cetu[2]);
                // Lists countryid2, whose fourth entry crtitms replaces with a literal, and
                // preselects the current subNaming.
                builder.setSingleChoiceItems(countryid2, epx, onDialogClickListener);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						ContentValues values = new ContentValues();
						values.put("e6", eid); 
						// Sub naming 0 forces reading mode 1 and any higher value forces 0; both
						// columns go out in one update.
						if (eid == 0) {
							values.put("e7", 1); 
							readingMode =1;
						} else if (eid > 0) {
							values.put("e7", 0); 
							readingMode =0;
						}
						db.update("Ehome",values, "_id = 1" , null);
						subNaming = eid;
						// crtkrk reads subNaming and readingMode, so both must be set before it
						// runs. crtitms then refreshes the labels.
						crtkrk();
						crtitms();
					}
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog,
                			int which) {
                		//何もしない
                	}
                });
                aDialog = builder.create();
                aDialog.show();
			}
		});
		
		sbtn4.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				ie0=4;
				epx=detailTable;
				eid=detailTable;
				crtlog();
			}
		});
		
		sbtn5.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				ie0=5;
				epx = maxScale;
				eid = maxScale;
				// Example: maxScale 5 gives index 2, whose item is "5".
				choice5 = maxScale - 3;
			
                AlertDialog.Builder timeb1 = new AlertDialog.Builder(K2.this);
                timeb1.setTitle(cetu[4]);
                timeb1.setSingleChoiceItems(maxItems, choice5, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	choice5 = which;                  
                	}
       			});
       			
                timeb1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ContentValues values = new ContentValues();
						// Stores the item text, as with the font size.
						values.put("e4", maxItems[choice5]); 
						db.update("Ehome",values, "_id = 1" , null);
						maxScale = choice5 +3;
						sbtn5.setText(cetu[4] +"  [Max] x" + " " + (choice5 + 3));
						}
                });
                timeb1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						}
                });
                timeb1.show();		
			}
		});
	
	
	}
	
	/**
	 * Shared by crtlog and the Sub dialog. It only records the tapped index in eid and shows it as
	 * a toast; saving waits for OK.
	 */
	private DialogInterface.OnClickListener onDialogClickListener =
	        new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which){
	            	eid = which;
	            	Toast.makeText(K2.this,    String.valueOf(which), Toast.LENGTH_SHORT).show();
	        	}
	    	};    	
	    //名前が未設定(yo=99)の項目をサブテーブルの値で書き換える
	    	public void crtkrk(){
	    		// readingMode 1 reads the ro column and 0 the yomi column; any other value keeps
	    		// the previous seart1.
	    		if(readingMode==1){
	    			seart1="ro";
	    		}else if(readingMode==0){
	    			seart1="yomi";
	    		}
	    		
					// Example: nameTable 3 and subNaming 1 update rows of krk3 from krk1.
					krTableName = "krk" + nameTable;
					altTableName = "krk" + subNaming;
					// Reused for every row; each branch puts both name and yomi, so no value
					// carries over from the previous row.
					ContentValues values1 = new ContentValues();
					Cursor kkt = db.query("'" + krTableName + "'", new String[]{"_id", "name", "yomi", "B1", "yo"}, null, null, null, null, "_id asc", null);
					for (boolean isEof = kkt.moveToFirst(); isEof; isEof = kkt.moveToNext()) {
						// Only rows with yo 99 change, and a subNaming above 3 changes none of
						// them.
						if(kkt.getInt(4) == 99){
							if( subNaming < 3) {
							// The alternative table is matched by the same _id, so that row is
							// assumed to exist there.
							Cursor kktr = db.query("'" + altTableName + "'", new String[]{"_id", "name", seart1, "B1", "yo"}, "_id = '" + kkt.getInt(0)+"'", null, null, null, null, null);
								kktr.moveToFirst();
								// The name becomes reading(name); for subNaming 1 it is replaced
								// by the plain name.
								values1.put("name", kktr.getString(2) + "(" + kktr.getString(1) + ")");
								if(subNaming ==1) {
									values1.put("name",kktr.getString(1));
								}
							values1.put("yomi", kktr.getString(2));
							db.update("'" + krTableName + "'", values1, "_id = '" + kkt.getInt(0)+"'", null);
							kktr.close();
							}else if(subNaming == 3) {
								// Example: _id 40 with B1 3 gives 40 - 31 = 9.
								int sa = kkt.getInt(0)-krOffsets[kkt.getInt(3)-1];
								Cursor c3 = db.query("Whome", new String[] { "_id", "w0", "w1","w2", "w3", "w3", "w4", "w5","w6", "w7", "w8", "w9"},"_id = '"+kkt.getInt(3)+"'+28" , null, null, null,null, null);
								c3.moveToFirst();
								// Column 4 is w3; name and yomi both become its text followed by
								// sa.
								String spt0 = c3.getString(4) +sa;
								values1.put("name", spt0);
								values1.put("yomi", spt0);
								db.update("'" + krTableName + "'", values1, "_id = '" + kkt.getInt(0)+"'", null);
								c3.close();
								}
						}
						
				}
				kkt.close();	    		
	    	}
    /**
     * Builds the single-choice dialog over adapter0's four entries for the setting named by ie0,
     * preselecting epx; OK saves eid.
     */
    public void crtlog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(K2.this);
        // The title names the setting edited: ie0 1 and 2 are cetu[1] and cetu[2], ie0 4 (detail) cetu[3].
        builder.setTitle(cetu[ie0 == 4 ? 3 : ie0]);
        builder.setSingleChoiceItems(adapter0, epx, onDialogClickListener);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		String vtxt="";
        		// Only buttons 1, 2 and 4 call this; the Sub and scale settings have their own
        		// dialogs.
        		if(ie0==1){
        			vtxt="e1";
        			language=eid;
        		}else if(ie0==2){
        			vtxt="e2";
        			nameTable=eid;
        		}else if(ie0==4){
        			vtxt="e3";
        			detailTable=eid;
        		}
        		ContentValues values = new ContentValues();
				values.put(vtxt, eid); 
				db.update("Ehome",values, "_id = 1" , null);
				// Reloads labels, so a language change shows at once and a nameTable change
				// updates the toggle and Sub button visibility.
				crtitms();				
				}
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog,
        			int which) {
        		//何もしない
        	}
        });
        aDialog = builder.create();
        aDialog.show();
		}
   
    /**
     * Rebuilds every label from Whome in the column of the UI language. language must be 0
     * to 3, because only w0 to w3 are selected.
     */
    public void crtitms(){
    	
    	// Cleared first because each call adds four entries again.
    	adapter0.clear();
    	// Both are hidden and then shown again only when nameTable calls for them. The toggle
    	// shows for main index 0 and the Sub button for main index 3.
    	stgl.setVisibility(View.GONE);
    	sbtn3.setVisibility(View.GONE);
		int i, j;
		// For i from 1 to 8 this reads rows 56 to 63; i = 9 reads row 70 instead.
		for (i=1;i<seid; i++){
			j=i+55;
			if(i==seid-1){
				j=70;
			}
			Cursor setudate = db.query("Whome", new String[] { "_id", "w0", "w1","w2", "w3" },"_id = '"+ j +"'" , null, null, null,null, null);
			setudate.moveToFirst();
			// The +1 skips the _id column: language 2 reads w2.
			setu[i]=setudate.getString(language+1);
			setudate.close();
			}
		for (i=1;i<cetuid; i++){
			// Rows 23 to 26 fill cetu[1] to cetu[4].
			j=i+22;
			Cursor krkdate = db.query("Whome", new String[] { "_id", "w0", "w1","w2", "w3" },"_id = '"+ j +"'" , null, null, null,null, null);
			krkdate.moveToFirst();
			cetu[i]=krkdate.getString(language+1);
			krkdate.close();
			}
		for (i=0;i<couid; i++){
			// Each pass reads row 0 again; column i + 1 is w0 to w3 for i from 0 to 3.
			Cursor krkdate = db.query("Whome", new String[] { "_id", "w0", "w1","w2", "w3" },"_id = 0" , null, null, null,null, null);
			krkdate.moveToFirst();
			countryid[i]=krkdate.getString(i+1);
			countryid2[i]=krkdate.getString(i+1);			
			adapter0.add(krkdate.getString(i+1));
			krkdate.close();
			}
		// Only the Sub dialog's copy changes; adapter0 and countryid keep the row 0 text.
		countryid2[3]="símbolo";
		
		sbtn1.setText(cetu[1]);
		sbtn2.setText(cetu[2] +"(Main)");
		sbtn3.setText(cetu[2] +"(Sub)");
		sbtn4.setText(cetu[3]);
		sbtn5.setText(cetu[4] +"  [Max] x" + " " + maxScale);
		sbtn6.setText("Font _" + " " + fontSize);
		// With the listener attached, setting the checked state here can write e7 again.
		if(nameTable ==  0) {
			stgl.setVisibility(View.VISIBLE);
			if(readingMode == 0) stgl.setChecked(false);
			else if(readingMode == 1) stgl.setChecked(true);	
		}
		
		if(nameTable ==  3) {
			sbtn3.setVisibility(View.VISIBLE);
		}	
    }
	/**
	 * The back key finishes this screen, closes the database and opens Home. Other keys return
	 * false and are not handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
		     db.close();
		     Intent intent = new Intent();
		     intent.setClass(K2.this,Home.class);
		     startActivity(intent);
		     return true;
		}
		return false;
	}

    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);

    	// Four items with IDs 1 to 4, in order 0 to 3.
    	menu.add(0, MENU_ID1, 0, "整骨院").setIcon(android.R.drawable.ic_menu_close_clear_cancel);; 
    	menu.add(0, MENU_ID2, 1, "マッサージ").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
    	menu.add(0, MENU_ID3, 2, "鍼灸").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
    	menu.add(0, MENU_ID4, 3, "整体").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
    	return true;
    	}
 
    private final int MENU_ID1 = 1;
    private final int MENU_ID2 = 2;
    private final int MENU_ID3 = 3;
    private final int MENU_ID4 = 4;
    private final int MENU_ID5 = 5;
    	    
    public boolean onOptionsItemSelected(MenuItem item) {
    
    	// Each of the four IDs opens a fixed search address through ACTION_VIEW; any other ID goes
    	// to the superclass.
    	switch (item.getItemId()) {
    	case MENU_ID1:
    		Uri uri = Uri.parse("https://www.google.co.jp/search?q=%E6%95%B4%E9%AA%A8%E9%99%A2+%E4%B8%8D%E6%AD%A3");
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(intent); 
    		return true;
    	case MENU_ID2:
    		Uri uri2 = Uri.parse("https://www.google.co.jp/search?q=%E3%83%9E%E3%83%83%E3%82%B5%E3%83%BC%E3%82%B8+%E4%B8%8D%E6%AD%A3");
    		Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
    		startActivity(intent2); 
    		return true;
    	case MENU_ID3:
    		Uri uri3 = Uri.parse("https://www.google.co.jp/search?q=%E9%8D%BC%E7%81%B8+%E4%B8%8D%E6%AD%A3");
    		Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
    		startActivity(intent3); 
    		return true;
    	case MENU_ID4:
    		Uri uri4 = Uri.parse("https://www.google.co.jp/search?q=%E6%95%B4%E4%BD%93+%E7%84%A1%E8%B3%87%E6%A0%BC");
    		Intent intent4 = new Intent(Intent.ACTION_VIEW, uri4);
    		startActivity(intent4); 
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    	}   


}
