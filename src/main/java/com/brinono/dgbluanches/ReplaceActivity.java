/*
 * Lets the user pick an installed app for one of six shortcut slots and records the choice in a
 * shortcut.cfg file. The slot key arrives in the "apponclick" intent extra. onCreate loads the app
 * list once into allApps, and the grid adapter reads it by position. An item click or the clear
 * button passes the slot and a package name (or an empty one) to saveShortcut, and then the
 * activity finishes. The selected and last indices, the isSelect flag and a delayed handler
 * message together decide which tile the adapter grows and which it shrinks.
 */
package com.brinono.dgbluanches;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.dgbluanches.Movingframe.ScaleAnimEffect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class ReplaceActivity.
 */
@SuppressLint("NewApi")
public class ReplaceActivity extends Activity implements View.OnClickListener{
	/** 网格视图. */
	private GridView gv;
	LayoutInflater mInflater;
	private int currentPositon = 0;
	private Context context = this;
	private List<App> allApps = null;
	
	private Button btn_clear;
	
	/** 获得携带的extra值. */
	private String value ="";
	/**
	 * Package of the clicked grid item, written into the slot chosen by value.
	 */
	private String packName ="";
	ReAppBaseAdapter appBaseAdapter = null;
	/**
	 * Grid positions, -1 meaning none: selected is drawn with the focused background and grown,
	 * and last is drawn normally and shrunk on the next adapter redraw.
	 */
	int selected = -1;
	int last = -1;
	/**
	 * Records that onItemSelected fired after the grid gained focus, so the delayed handler
	 * message does not override that selection.
	 */
	boolean isSelect = false;
	/**
	 * One animation helper shared by the grow and shrink animations; each use sets its attributes
	 * just before creating the animation.
	 */
	ScaleAnimEffect animEffect = new ScaleAnimEffect();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gv_repalce);

		btn_clear =(Button)findViewById(R.id.btn_clear);
		
		Myonfous myonfous = new Myonfous();
		btn_clear.setOnFocusChangeListener(myonfous);
		btn_clear.setOnClickListener(this);
		
		// 获取传过来的extra值
		value = getIntent().getStringExtra("apponclick");
		Log.e("mylog", "===============" + value);
		

		// Apps are loaded before the adapter is built because getCount and getView read allApps
		// directly.
		allApps = loadApplications();
		
		mInflater = LayoutInflater.from(this);
		gv = (GridView) findViewById(R.id.gv_re_shortcut);
		
		appBaseAdapter = new ReAppBaseAdapter(this);
		gv.setSelector(R.color.app_gradview_bg);
		gv.setAdapter(appBaseAdapter);

		/*
		 * 1.加载gridview数据 2.点击gridview item 获得数据,保存快捷键数据
		 */
		
		gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				currentPositon=pos;
				// Shifting selected into last makes the previous tile shrink while the new one
				// grows. Example: moving from position 3 to 4 gives last 3 and selected 4.
				isSelect =true;
				last = selected;
				selected = pos;
				appBaseAdapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		gv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override  
			   public void onFocusChange(View v, boolean hasFocus) {  
				  	// Gaining focus defers the restore by 50 ms on a worker thread, so an
				  	// onItemSelected that comes with the focus can set isSelect first. Losing
				  	// focus moves the selection into last, so the redraw shrinks that tile and
				  	// shows none grown.
				  	if(hasFocus){
				  		new Thread(run).start();
				  	}else{
				  		last = selected;
				  		selected = -1;
						appBaseAdapter.notifyDataSetChanged();
						isSelect = false;
				  	}
			   }  
			  }); 
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The position indexes allApps directly because the adapter shows allApps in the
				// same order.
				packName = allApps.get(pos).getPackageName();
				
				// Only the six known slot keys are saved; any other value, including a missing
				// extra, finishes without writing.
				if ("tapp1".equals(value)){
					Log.e("mylog", "=======tbapp1");
					saveShortcut("tapp1", packName);
				}else if ("tapp2".equals(value)){
					Log.e("mylog", "=======tbapp2");
					saveShortcut("tapp2", packName);
				}else if ("tapp3".equals(value)){
					Log.e("mylog", "=======tbapp3");
					saveShortcut("tapp3", packName);
				}else if ("tapp4".equals(value)){
					Log.e("mylog", "=======bapp4");
					saveShortcut("tapp4", packName);
				}else if ("tapp5".equals(value)){	
					Log.e("mylog", "=======bapp5");
					saveShortcut("tapp5", packName);
				}
				else if ("tapp6".equals(value)){	
					Log.e("mylog", "=======bapp5");
					saveShortcut("tapp6", packName);
				}
				finish();
			}
		});
	

	}
	
	/**
	 * Rewrites the whole config file, replacing each line that starts with appname by
	 * "appname:packagename" and copying every other line unchanged. Example: with lines tapp1:a
	 * and tapp2:b, saveShortcut("tapp2", "c") writes tapp1:a and tapp2:c. If no line starts with
	 * appname, the file is written back as it was.
	 */
	public void saveShortcut(String appname,String packagename) {
		
		   BufferedReader reader = null;
		   BufferedWriter writer = null;
		   File file = new File ("/data/data/com.brinono.dgbluanches/shortcut.cfg");
		   // A missing file is created empty, and the seeding step below then fills it.
		   if (!file.exists()) {
		    try {
		     file.createNewFile();
		    } catch (Exception e) {
		     Log.e("ReplaceActivity", e.getMessage());
		    }
		   }
		   
		   try {
		    reader = new BufferedReader(new FileReader(file));
		    String string;

		    // All lines are read into memory before the FileWriter below is opened, because
		    // opening it truncates the file.
		    List<String> datalist = new ArrayList<String>();
		    while ((string = reader.readLine())!=null) {
		     datalist.add(string);
		    }

		    // An empty file is seeded with the six slot keys, each followed by a colon and no
		    // package, so the chosen slot has a line to replace. Example: saving tapp3 into an
		    // empty file writes six lines, and only tapp3 carries a package.
		    if (datalist.size() ==0) {
		     datalist.add("tapp1:");
		     datalist.add("tapp2:");
		     datalist.add("tapp3:");
		     datalist.add("tapp4:");
		     datalist.add("tapp5:");
		     datalist.add("tapp6:");
		    }

		    writer = new BufferedWriter(new FileWriter(file));

		    for (int i =0; i < datalist.size(); i ++) {
		     // Matching is by prefix, so every line starting with appname is replaced.
		     if (datalist.get(i).startsWith(appname)) {
		      String data = appname+ ":" +packagename;
		      writer.write(data);
		     }else {
		      writer.write(datalist.get(i));
		     }
		     writer.newLine();
		    }
		    writer.flush();
		    writer.close();
		   } 
		   catch (Exception e) {
		    // Failures are only logged; the caller is not told and still finishes the activity.
		    Log.d("ReplaceActivity", " " + e);
		   } 
		   finally {
		    // Closing here also covers the exception path; closing the writer again after the try
		    // block closed it has no effect.
		    if (reader != null) {
		     try {
		      reader.close();
		     } catch (IOException e) {
		     }
		    }
		    
		    if (writer != null) {
		     try {
		      writer.close();
		     } catch (IOException e) {
		     }
		    }
		   }
		}
	
	
	/**
	 * Builds grid tiles from allApps and styles each one from the activity's selected and last
	 * fields.
	 */
	class ReAppBaseAdapter extends BaseAdapter {

		private Context context;
		public ReAppBaseAdapter(Context context){
			this.context = context;
		}
		@Override
		public int getCount() {
			return allApps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			// Views are recycled through a ViewHolder stored as the tag, so the child lookups run
			// once per inflated tile.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gv_reitem,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = ((ViewHolder) convertView.getTag());
			}
			
			App app = allApps.get(position);
			
			holder.gv_img.setImageDrawable(app.getIcon());
			holder.gv_title.setText(app.getAppName());
			// The selected and last positions are restyled with their animations. Any other
			// position, a recycled view included, gets the normal look at normal size.
			if(selected == position)
			{
					holder.gv_rl.setBackgroundResource(R.drawable.item_reappfous2);
					holder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bgfous2);
					showOnFocusAnimation(convertView);
			}
			else if(last != position)
			{
					holder.gv_rl.setBackgroundResource(R.drawable.item_reapp);
					holder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bg);
					convertView.clearAnimation();
			}
			
			// This is checked apart from the branches above: if selected and last both equal this
			// position, the normal look and shrink replace the grow set above.
			if(last == position)
			{
					holder.gv_rl.setBackgroundResource(R.drawable.item_reapp);
					holder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bg);
					showLooseFocusAinimation(convertView);
			}
				
			return convertView;
		}
		
		/**
		 * Caches the four child views of one tile layout.
		 */
		class  ViewHolder{
			RelativeLayout gv_rl;
			RelativeLayout gv_textbg;
			ImageView gv_img;
			TextView gv_title;
			public ViewHolder(View convertView){
				gv_rl=(RelativeLayout) convertView.findViewById(R.id.gv_reitem);
				gv_textbg=(RelativeLayout) convertView.findViewById(R.id.gv_textbg);
				gv_img=(ImageView) convertView.findViewById(R.id.gv_img);
				gv_title=(TextView) convertView.findViewById(R.id.gv_title);
			}
		}
		
	}
	

	/**
	 * 获得焦点时放大视图的动画.
	 *
	 * @param v
	 *            the v
	 */

	private void showOnFocusAnimation(View v) {
		// The growing tile is moved to the front of its parent's drawing order, so neighbouring
		// tiles do not cover it.
		v.bringToFront();
		animEffect.setAttributs(1.0f, 1.05f, 1.0f, 1.05f, 200);
		Animation anim = animEffect.createAnimation();
		v.startAnimation(anim);

	}
	
	private void showLooseFocusAinimation(View v) {
		// The same values as the grow animation with each pair swapped, so this reverses it.
		animEffect.setAttributs(1.05f,1.0f,1.05f,1.0f,200);
		Animation anim = animEffect.createAnimation();
		v.startAnimation(anim); 
    }
	
	/**
	 * Load a list of all the applications that are installed on the device.
	 * 
	 * @return a list of applications
	 */
	private List<App> loadApplications() {
		// Launcher activities are added first, sorted by display name. Each leanback activity,
		// also in name order, then removes every entry of its package and is appended. The result
		// holds launcher-only packages in name order, followed by leanback entries in name order.
		List<App> apps = new ArrayList<App>();

		
		PackageManager manager = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		Intent tvIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		 tvIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER); 
		final List<ResolveInfo> apps1 = manager.queryIntentActivities(mainIntent, 0);
		 Collections.sort(apps1, new ResolveInfo.DisplayNameComparator(manager)); 
		 
		 final List<ResolveInfo> apps2 = manager.queryIntentActivities(tvIntent, 0);
		 Collections.sort(apps2, new ResolveInfo.DisplayNameComparator(manager));
		 
		if (apps1 != null) {
			
			for (ResolveInfo info : apps1) {
				App app = new App();
				Drawable d = info.loadIcon(manager);
				
				String activity = info.activityInfo.name;
				String packageName = info.activityInfo.applicationInfo.packageName;

				String label = info.loadLabel(manager).toString();
				app.setIcon(d);
				app.setAppName(label);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, activity));
				app.setIntent(intent);
				app.setPackageName(info.activityInfo.applicationInfo.packageName);
				apps.add(app);
			}

		}
		
		if (apps2 != null) {
			
			for (ResolveInfo info : apps2) {
				App app = new App();
				Drawable d = info.loadIcon(manager);
				
				String activity = info.activityInfo.name;
				String packageName = info.activityInfo.applicationInfo.packageName;

				String label = info.loadLabel(manager).toString();
				
				// Every launcher entry with the same package name is removed before the leanback entry
				// is added, so that package is listed with the leanback activity's icon, label and
				// intent.
				for(int i=0;i<apps.size();i++){
							if(apps.get(i).getPackageName().equals(packageName)){
								apps.remove(i);	
								// Stepping back keeps the index on the element that shifted into
								// the removed slot.
								i--;
							}
				}
				app.setIcon(d);
				app.setAppName(label);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, activity));
				app.setIntent(intent);
				app.setPackageName(info.activityInfo.applicationInfo.packageName);
				apps.add(app);
			}

		}
		return apps;
	}

	
	/**
	 * The worker thread exists only to wait; the UI update is posted to handler because views are
	 * changed on the main thread.
	 */
	Runnable run = new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(50);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}; 
		
		/**
		 * Created as an activity field, so it is bound to the looper of the thread that constructs
		 * the activity.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {

				// A selection that arrived during the delay is kept and the flag cleared.
				// Otherwise the tile recorded in last is selected again, or position 0 when none
				// was recorded. Example: focus left with tile 5 selected (last 5) and returns with
				// no selection event, so selected becomes 5 and last -1.
				if (isSelect) {
						isSelect = false;
				}else {
					if (last==-1) {
						selected = 0; 
					}else {
						selected = last;
					}
					last  = -1;
					appBaseAdapter.notifyDataSetChanged();
				}
			};
		};
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
	}


	/**
	 * Swaps the clear button's background between its focused and normal drawables.
	 */
	private class Myonfous implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.btn_clear:
				if(hasFocus)
				btn_clear.setBackground(getResources().getDrawable(R.drawable.clear_bgfous));
				else
				btn_clear.setBackground(getResources().getDrawable(R.drawable.clear_bg));
				
				break;
		
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear:
			// Clearing writes an empty package, leaving the slot line as the key and a colon only.
			if ("tapp1".equals(value)){
				saveShortcut("tapp1", "");
			}else if ("tapp2".equals(value)){
				saveShortcut("tapp2", "");
			}else if ("tapp3".equals(value)){
				saveShortcut("tapp3", "");
			}else if ("tapp4".equals(value)){
				saveShortcut("tapp4", "");
			}else if ("tapp5".equals(value)){	
				saveShortcut("tapp5", "");
			}
			else if ("tapp6".equals(value)){	
				saveShortcut("tapp6", "");
			}
			finish();
			break;

		default:
			break;
		}
		
	}
}
