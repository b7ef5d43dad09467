/*
 * Runs a home-screen activity that swaps three fragments in one content area from five focusable
 * image buttons, shows a status grid and a clock kept current by broadcasts, and keeps a grid of
 * up to eight app shortcuts plus an add tile. onCreate wires things in a fixed order: it looks up
 * views, sets up the package receiver, loads the shortcut list and builds its adapter, binds
 * listeners, shows the first fragment, then creates the status loader and registers the remaining
 * receivers. The shortcut grid's highlight lives in shotrtselected, shotrtselectedlast and
 * shotrtselectedisSelect. These are written by the grid's listeners and a delayed handler and read
 * by the adapter's getView. Returning from the add or replace screens, or a package being added or
 * removed, rebuilds the shortcut list in place.
 */
package com.brinono.dgbluanches;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.DisplayOutputManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.dgbluanches.Movingframe.ScaleAnimEffect;
import com.brinono.dgbluanches.status.LocalAdapter;
import com.brinono.dgbluanches.status.StatusLoader;
import com.brinono.dgbluanches.utils.Utils;

import java.io.File;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Index of the fragment on show: 0 is VideoFragment, 1 is AppFragment and 2 is
	 * SettingsFragment. It is static, so it outlives a single activity instance, and onNewIntent
	 * resets it to 0.
	 */
	public static int currentFragment = 0;
	private ImageView[] imageView = new ImageView[2];
	private GridView gridview;
	private String[] BtmID = new String[] { "tools", "home", "apps" };
	TextView time, dis;
	ScaleAnimEffect animEffect;
	LayoutInflater mInflater;


	public static FragmentManager fragmentManager;
	/**
	 * Reassigned on every SelectFragment call, because a transaction can be committed only once.
	 */
	public static FragmentTransaction fragmentTransaction;
	private VideoFragment videofragment;
	private AppFragment appfragment;
	private SettingsFragment settingsFragment;

	private DisplayOutputManager mDisplayManager;

	private int mDisplay = 0;
	private ImageView BTA, BTB, BTC, BTD, BTE;

	// shortcut app动画
	private BroadcastReceiver shortappReceiver;
	private Handler mHandler;

	/**
	 * Time of the last accepted tab click, used for the 500 ms debounce in SelectDrawNameforView;
	 * 0 means the first click always passes.
	 */
	private long startTime = 0;
	private final String net_change_action = "android.net.conn.CONNECTIVITY_CHANGE";
	private final String wifi_signal_action = "android.net.wifi.RSSI_CHANGED";
	private final String outputmode_change_action = "android.amlogic.settings.CHANGE_OUTPUT_MODE";
	private String imgePath = "/system/media/BG/.jpg";

	/** 首页快捷方式相关 **/
	private GridView gv_shortcut_main;
	public static String current_shortcutHead = "Home_Shortcut:";
	List<App> shortCutApps = null;
	/**
	 * Position last selected in the shortcut grid; the Menu key in onKeyUp acts on this entry.
	 */
	private int currentTag = 0;
	/**
	 * True only while the shortcut grid holds focus; long-press and Menu replacement are allowed
	 * only then.
	 */
	private boolean scOnFocus = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		setContentView(R.layout.activity_main);

		animEffect = new ScaleAnimEffect();
		if (!Utils.auth()) {
			finish();
		}
		// 检查是否有HDMI设备且已设置HDMI属性，有的话设置显示输出模式。
		if (isHDMIAvailable() && isHDMIProperties()) {
			mDisplayManager = new DisplayOutputManager();
			mDisplayManager.setDisplayOutputMode(mDisplay, 0xff);
		}
		// 第一次运行时，将通知音量设置为最小值。
		AudioManager am = (AudioManager) MainActivity.this
				.getSystemService(Context.AUDIO_SERVICE);
		// isFristRun clears its flag on the first call, so the notification volume is lowered once
		// per app data set, not on every launch.
		if (isFristRun()) {
			am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
					am.getStreamMinVolume(AudioManager.STREAM_NOTIFICATION),
					AudioManager.FLAG_PLAY_SOUND);
		}

		initview();
		initChildViews();
		AppinstallorUn();
		createShortCut();
		bindlister();

		fragmentManager = getFragmentManager();
		SelectFragment(currentFragment);
		// Starts with the home button in its highlighted image.
		BTB.setImageResource(R.drawable.homefous);

		// Must exist before onResume, because displayStatus and displayDate both read from it.
		mStatusLoader = new StatusLoader(MainActivity.this);

		// Receiver for media status
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file: URI, and a filter without this scheme would not match
		// them.
		mediaFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, mediaFilter);
		// receiver for network and time status
		IntentFilter filter = new IntentFilter();
		filter.addAction(net_change_action);
		filter.addAction(wifi_signal_action);
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(outputmode_change_action);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		// The external-application actions are registered but handled by an empty branch in
		// netReceiver.
		registerReceiver(netReceiver, filter);

	}

	/**
	 * 程序是否第一次运行
	 * 
	 * @return
	 */
	private boolean isFristRun() {
		// The stored flag defaults to true when absent; commit writes false synchronously before
		// returning, so a second call in the same run already sees false.
		SharedPreferences mPrefs = getSharedPreferences("share", MODE_PRIVATE);
		boolean isFristRun = mPrefs.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = mPrefs.edit();
		if (!isFristRun)
			return false;
		editor.putBoolean("isFirstRun", false);
		editor.commit();
		return true;
	}

	public boolean isHDMIProperties() {
		// An unset property reads as 1 and yields false.
		int hdmi = SystemProperties.getInt("persist.tegra.hdmi", 1);
		if (hdmi == 1)
			return false;
		else
			return true;
	}

	public boolean isHDMIAvailable() {
		// Only the presence of the state file is checked, not its contents.
		File file = new File("/sys/class/extcon/hdmi/state");
		return file.exists();
	}

	/**
	 * Receiver for media status.
	 */
	private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null)
				return;

			// A fresh adapter is built first, so updateStatus then notifies that new adapter.
			if (Intent.ACTION_MEDIA_EJECT.equals(action)
					|| Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
					|| Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
				displayStatus();
				updateStatus();
			}
		}
	};

	/**
	 * Receiver for network and time status.
	 */
	private BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null)
				return;

			// Both the per-minute tick and a manual clock change only redraw the time.
			if (action.equals(Intent.ACTION_TIME_CHANGED)) {
				displayDate();
			} else if (action.equals(Intent.ACTION_TIME_TICK)) {
				displayDate();
			} else if (android.content.Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE
					.equals(action)
					|| android.content.Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
							.equals(action)) {
			} else {
				// Every other registered action (connectivity, Wi-Fi signal, output mode) rebuilds
				// the status grid from fresh data.
				displayStatus();
				updateStatus();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		displayStatus();
		displayDate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any intent delivered to the running activity returns it to fragment 0.
		currentFragment = 0;
		SelectFragment(currentFragment);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver here was registered during onCreate, so the calls are paired one to one.
		unregisterReceiver(mediaReceiver);
		unregisterReceiver(netReceiver);
		unregisterReceiver(shortappReceiver);
	}

	/**
	 * Status list.
	 */
	private GridView lv_status;

	/**
	 * Loader for status.
	 */
	private StatusLoader mStatusLoader;

	/**
	 * Build child views.
	 */
	private void initChildViews() {
		lv_status = (GridView) findViewById(R.id.list_status);
		lv_status.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// ACTION_MOVE is consumed so the status grid cannot be scrolled by dragging, while
				// taps and other events still reach it.
				return arg1.getAction() == MotionEvent.ACTION_MOVE ? true
						: false;
			}
		});
	}

	/**
	 * Update status values dynamic.
	 */
	private void updateStatus() {
		((BaseAdapter) lv_status.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Display status list.
	 */
	private void displayStatus() {
		// Builds a new adapter from the loader's current data on every call. The "item_icon" key
		// of each entry is bound to the item_type view of homelist_item.
		LocalAdapter adapter = new LocalAdapter(MainActivity.this,
				mStatusLoader.getStatusData(), R.layout.homelist_item,
				new String[] { "item_icon" },
				new int[] { R.id.item_type });

		lv_status.setAdapter(adapter);
	}

	/**
	 * Display date and time.
	 */
	private void displayDate() {

		// The font is loaded from assets on each call, which includes every minute tick.
		Typeface font = Typeface.createFromAsset(getResources().getAssets(),
				"fonts/pop.ttf");
		time.setTypeface(font);
		time.setText(mStatusLoader.getTime());
	}

	@Override
	public void onClick(View v) {
		// bta, btb and btc switch fragments through the debounce (to 2, 0 and 1). btd starts a
		// fixed component in another package, and bte opens UninstalllActivity.
		switch (v.getId()) {
		case R.id.bta:
			SelectDrawNameforView("bta");
			break;
		case R.id.btb:
			Log.i("========", "====btb====");
			SelectDrawNameforView("btb");
			break;
		case R.id.btc:
			Log.i("========", "====btc====");
			SelectDrawNameforView("btc");
			break;
		case R.id.btd:
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.charon.rocketfly",
					"com.charon.rocketfly.RocketActivity"));
			Utils.startActivitySafe(this, intent);
			break;
		case R.id.bte:
			Utils.startActivitySafe(this, new Intent(this,
					UninstalllActivity.class));
			break;
		default:
			break;
		}
	}

	private void SelectDrawNameforView(String name) {
		// Example: a click at t=1000 passes and sets startTime to 1000; a click at 1300 (300 ms
		// later) is ignored; one at 1501 passes.
		if (System.currentTimeMillis() - startTime > 500) {
			startTime = System.currentTimeMillis();
			if (name != null) {
				if (name.equals("bta")) {
					SelectFragment(2);
				} else if (name.equals("btb")) {
					SelectFragment(0);
				} else if (name.equals("btc")) {
					SelectFragment(1);
				} else if (name.equals("btd")) {

				}
			}
		}
	}

	// 切换fragment
	private void SelectFragment(int index) {
		// Hides every created fragment, replaces the content with the chosen one, shows it, then
		// commits. Fragments are created lazily and kept in fields for reuse. An index outside 0
		// to 2 commits a transaction that only hides.
		fragmentTransaction = fragmentManager.beginTransaction();
		HideFragment(fragmentTransaction);
		switch (index) {
		case 0:
			if (videofragment == null) {
				videofragment = new VideoFragment();
				fragmentTransaction.replace(R.id.content, videofragment);
			} else {
				fragmentTransaction.replace(R.id.content, videofragment);
			}
			fragmentTransaction.show(videofragment);
			break;
		case 1:
			if (appfragment == null) {
				appfragment = new AppFragment();
				fragmentTransaction.replace(R.id.content, appfragment);
			} else {
				fragmentTransaction.replace(R.id.content, appfragment);
			}
			fragmentTransaction.show(appfragment);
			break;
		case 2:
			if (settingsFragment == null) {

				settingsFragment = new SettingsFragment();
				fragmentTransaction.replace(R.id.content, settingsFragment);
			} else {
				fragmentTransaction.replace(R.id.content, settingsFragment);
			}
			fragmentTransaction.show(settingsFragment);
			break;

		default:
			break;
		}
		// commit schedules the transaction to run later on the main thread rather than at once.
		fragmentTransaction.commit();
	}

	/**
	 * Fragments not yet created are null and skipped.
	 */
	private void HideFragment(FragmentTransaction transaction) {
		if (videofragment != null) {
			transaction.hide(videofragment);
		}
		if (appfragment != null) {
			transaction.hide(appfragment);
		}

		if (settingsFragment != null) {
			transaction.hide(settingsFragment);
		}
	}

	private void initview() {
		imageView[0] = (ImageView) findViewById(R.id.left);
		imageView[1] = (ImageView) findViewById(R.id.right);
		gridview = (GridView) findViewById(R.id.gv_shortcut_app);
		time = (TextView) findViewById(R.id.tx_time);
		dis = (TextView) findViewById(R.id.distsetelct);
		BTA = (ImageView) findViewById(R.id.bta);
		BTB = (ImageView) findViewById(R.id.btb);
		BTC = (ImageView) findViewById(R.id.btc);
		BTD = (ImageView) findViewById(R.id.btd);
		BTE = (ImageView) findViewById(R.id.bte);
		gv_shortcut_main = (GridView) findViewById(R.id.gv_shortcut_main);

	}
	/**
	 * Created in createShortCut; onActivityResult, mHandler and handler all call
	 * notifyDataSetChanged on it.
	 */
	private ShortsBaseAdapter scAdapter;

	/**
	 * Reads the activity's shortCutApps list directly for its count and rows, so anything that
	 * refills that list must call notifyDataSetChanged afterwards.
	 */
	class ShortsBaseAdapter extends BaseAdapter {
		public List<App> mData;
		private Context context;


		public ShortsBaseAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return shortCutApps.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Item and id are not provided; the click handlers index shortCutApps by position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// mInflater is set in createShortCut before this adapter is attached to the grid.
				convertView = mInflater.inflate(R.layout.gv_shortitem, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			App data = shortCutApps.get(position);
			holder.gv_img.setImageDrawable(data.getIcon());
			holder.gv_title.setText(data.getAppName());
			// Example: moving selection from 2 to 3 sets shotrtselectedlast=2 and
			// shotrtselected=3. The redraw then gives row 3 the focused background, a visible
			// title and the grow animation, and row 2 the plain look and the shrink animation.
			if (shotrtselected == position) {
				holder.gv_rl.setBackgroundResource(R.drawable.item_appfous2);
				holder.gv_textbg
						.setBackgroundResource(R.drawable.gv_text_bgfous);
				holder.gv_title.setVisibility(View.VISIBLE);
				showOnFocusAnimation(convertView);
			}
			if (shotrtselectedlast == position) {
				holder.gv_rl.setBackgroundResource(R.drawable.item_app);
				holder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bg);
				holder.gv_title.setVisibility(View.GONE);
				showLooseFocusAinimation(convertView);
			}
			return convertView;
		}

		/**
		 * Caches the four child views on the row's tag, so reused rows skip findViewById.
		 */
		class ViewHolder {
			RelativeLayout gv_rl;
			RelativeLayout gv_textbg;
			ImageView gv_img;
			TextView gv_title;

			public ViewHolder(View view) {
				gv_rl = (RelativeLayout) view.findViewById(R.id.gv_item);
				gv_textbg = (RelativeLayout) view.findViewById(R.id.gv_textbg);
				gv_img = (ImageView) view.findViewById(R.id.gv_img);
				gv_title = (TextView) view.findViewById(R.id.gv_title);
			}
		}
	}

	// 获得焦点后稍作延迟，再恢复快捷方式的选中项
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Runs on a new thread, sleeps 50 ms, then posts message 0 so the restore happens on
			// the main thread. Any onItemSelected raised by the focus change gets the chance to
			// run first.
			try {
				Thread.sleep(50);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}


		}
	};
	/**
	 * Position drawn as focused; -1 means none.
	 */
	int shotrtselected = -1;
	/**
	 * Position to draw back to the unfocused look; -1 means none.
	 */
	int shotrtselectedlast = -1;
	/**
	 * Set by onItemSelected so the delayed handler knows a selection has already been drawn.
	 */
	boolean shotrtselectedisSelect = false;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If a selection arrived since focus came back, only the flag is cleared. Otherwise
			// the highlight returns to the position held when focus was lost, or to 0 if there is
			// none. Example: focus left at 3, giving last=3 and selected=-1; on return, selected
			// becomes 3 and last becomes -1.
			if (shotrtselectedisSelect) {
				shotrtselectedisSelect = false;
			} else {
				if (shotrtselectedlast == -1) {
					shotrtselected = 0;
				} else {
					shotrtselected = shotrtselectedlast;
				}
				shotrtselectedlast = -1;
				scAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 创建快捷方式
	 */
	private void createShortCut() {
		// initData must fill shortCutApps before the adapter is attached, because getCount reads
		// it.
		initData();
		mInflater = LayoutInflater.from(this);
		scAdapter = new ShortsBaseAdapter(this);
		gv_shortcut_main.setAdapter(scAdapter);
		gv_shortcut_main.setSelector(R.color.app_gradview_bg);
		gv_shortcut_main.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The old position is kept so getView can shrink it while enlarging the new one.
				currentTag = position;
				shotrtselectedisSelect = true;
				shotrtselectedlast = shotrtselected;
				shotrtselected = position;
				scAdapter.notifyDataSetChanged();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gv_shortcut_main.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		gv_shortcut_main.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					scOnFocus = true;
					// The highlight is restored later through run and handler rather than here.
					new Thread(run).start();
				} else {
					scOnFocus = false;
					// Moving selected into last with selected=-1 makes the redraw shrink the
					// focused tile.
					shotrtselectedlast = shotrtselected;
					shotrtselected = -1;
					scAdapter.notifyDataSetChanged();
					shotrtselectedisSelect = false;
				}
			}
		});
		gv_shortcut_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view,
					int position, long id) {
				// The "add" package name marks the add tile, which opens AddShortActivity under
				// request code 1. Other entries launch their stored intent.
				if (shortCutApps.get(position).getPackageName()
						.equals("add")) {
					Intent in = new Intent(MainActivity.this,
							AddShortActivity.class);
					startActivityForResult(in, 1);
					overridePendingTransition(R.anim.addshort_in,
							R.anim.addshort_out);
				} else {
					Intent intent = shortCutApps.get(position).getIntent();
					// setFlags replaces any flags already on the intent with NEW_TASK alone.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
				}
			}
		});
		gv_shortcut_main
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning true consumes the long press, so the item click does not also
						// fire. The add tile and an unfocused grid do nothing.
						if (scOnFocus) {
							if (shortCutApps.get(position).getPackageName()
									.equals("add")) {

							} else {
								Intent intent = new Intent(MainActivity.this,
										gvReplaceActivity.class);
								intent.putExtra("tagPackage", shortCutApps.get(position).getPackageName());
								startActivityForResult(intent, 1);
								MainActivity.this.overridePendingTransition(
										R.anim.addshort_in, R.anim.addshort_out);
							}
						}
						return true;
					}
				});
	}

	private void showOnFocusAnimation(View view) {
		// Brought to front so the enlarged tile draws over its neighbours.
		view.bringToFront();
		animEffect.setAttributs(1.0F, 1.12F, 1.0F, 1.12F, 400);
		view.startAnimation(animEffect.createAnimation());
	}

	private void showLooseFocusAinimation(View view) {
		animEffect.setAttributs(1.12F, 1.0F, 1.12F, 1.0F, 400);
		view.startAnimation(animEffect.createAnimation());
	}

	// 添加或替换快捷方式的页面返回后，刷新快捷方式数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is shared by the add and replace screens. The result code and data are
		// ignored, so the list reloads even when the user backs out.
		switch (requestCode) {
		case 1:
			initShortCut();
			scAdapter.mData = shortCutApps;
			scAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * 首页 标签Shortcut 初始化
	 */
	private void initData() {
		MyApplication mApp = (MyApplication) getApplication();

		// initShortCut clears and refills this list object in place rather than replacing the
		// reference.
		shortCutApps = mApp.getShortCut();
		// 初始化Shortcut数据

		final File config1 = new File(
				"/data/data/com.brinono.dgbluanches/shortcut1.cfg");
		// The default shortcut file is copied only when the app's own copy is missing, so an
		// existing copy is never overwritten.
		if (!config1.exists()) {
			String pathShort = "/system/etc/default_shortcut";
			String pathout = "/data/data/com.brinono.dgbluanches/shortcut1.cfg";
			Utils.copyFile(pathShort, pathout);
		}
		initShortCut();
	}


	/**
	 * 重新加载首页 Shortcut 列表
	 */
	private void initShortCut() {
		// Example: if loadApplications returns 10 apps, only the first 8 are checked. If 6 of
		// those are installed, the grid holds 6 shortcuts plus the add tile, 7 items in all. If
		// all 8 are installed, no add tile is added. An empty result leaves only the add tile.
		shortCutApps.clear();
		List<App> apps = Utils.loadApplications(this);
		int count = apps.size() >= HOME_SHORTCUT_COUNT ? HOME_SHORTCUT_COUNT
				: apps.size();// 只选取前8个，不足8个的时候用全部
		for (int i = 0; i < count; i++) {
			if (Utils.isAppInstalled(MainActivity.this, apps.get(i)
					.getPackageName())) {
				apps.get(i).setStatus(11);
				shortCutApps.add(apps.get(i));
				// Saves after each kept app, so the saved list grows one entry at a time; when
				// none are installed, nothing is saved.
				Utils.saveShortcut(shortCutApps);
			}
		}
		// shortCutApp不足8的时候加一个默认添加item过去
		if (shortCutApps.size() < HOME_SHORTCUT_COUNT) {
			App o = new App();
			o.setAppName(getResources().getString(R.string.tools_add));
			o.setLauncherActivity("add");
			o.setIcon(getResources().getDrawable(R.drawable.add));
			o.setPackageName("add");
			shortCutApps.add(o);
		}
	}

	/**
	 * Caps both how many loaded apps are checked and when the add tile appears.
	 */
	public static int HOME_SHORTCUT_COUNT = 8;

	/**
	 * app安装或卸载后刷新shortcut数据
	 */

	private void AppinstallorUn() {
		// Message 1 reloads the shortcuts on the thread that created this handler and redraws the
		// grid.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					initShortCut();
					scAdapter.mData=shortCutApps;
					scAdapter.notifyDataSetChanged();
				}
			}
		};

		shortappReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only added and removed packages trigger a reload. Replaced packages and media
				// mounts also pass the filter but are ignored here.
				if (TextUtils.equals(intent.getAction(),
						Intent.ACTION_PACKAGE_ADDED)) {
					mHandler.sendEmptyMessage(1);
				} else if (TextUtils.equals(intent.getAction(),
						Intent.ACTION_PACKAGE_REMOVED)) {
					mHandler.sendEmptyMessage(1);
				}
			}
		};
		registerAPPListener();
	}

	private void registerAPPListener() {
		IntentFilter Filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		Filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		Filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		Filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
		Filter.addDataScheme("package");
		registerReceiver(shortappReceiver, Filter);

	}

	// 捕捉焦点事件，改变外观，播放动画
	private class Myonfous implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Focus alone drives navigation: when bta, btb or btc gains focus, it switches the
			// fragment and sets currentFragment with no click needed. On focus loss the button
			// shrinks and turns plain, then the tab matching currentFragment is drawn highlighted
			// again, so the fragment on show keeps its marker.
			switch (view.getId()) {
			case R.id.bta:
				if (hasFocus) {
					SelectFragment(2);
					currentFragment = 2;
					BTA.setImageResource(R.drawable.toolsfous);
					BTB.setImageResource(R.drawable.home);
					BTC.setImageResource(R.drawable.apps);
					showOnFocusAnimation(BTA);
				} else {
					BTA.setImageResource(R.drawable.tools);
					showLooseFocusAinimation(BTA);
					if (currentFragment == 0) {
						BTB.setImageResource(R.drawable.homefous);
					} else if (currentFragment == 1) {
						BTC.setImageResource(R.drawable.appsfous);
					} else if (currentFragment == 2) {
						BTA.setImageResource(R.drawable.toolsfous);
					}
				}
				break;
			case R.id.btb:
				if (hasFocus) {
					SelectFragment(0);
					currentFragment = 0;
					BTB.setImageResource(R.drawable.homefous);
					BTA.setImageResource(R.drawable.tools);
					BTC.setImageResource(R.drawable.apps);
					showOnFocusAnimation(BTB);
				} else {
					BTB.setImageResource(R.drawable.home);
					showLooseFocusAinimation(BTB);
					if (currentFragment == 0) {
						BTB.setImageResource(R.drawable.homefous);
					} else if (currentFragment == 1) {
						BTC.setImageResource(R.drawable.appsfous);
					} else if (currentFragment == 2) {
						BTA.setImageResource(R.drawable.toolsfous);
					}
				}

				break;
			case R.id.btc:
				if (hasFocus) {
					SelectFragment(1);
					currentFragment = 1;
					BTC.setImageResource(R.drawable.appsfous);
					BTB.setImageResource(R.drawable.home);
					BTA.setImageResource(R.drawable.tools);
					showOnFocusAnimation(BTC);
				} else {
					BTC.setImageResource(R.drawable.apps);
					showLooseFocusAinimation(BTC);
					if (currentFragment == 0) {
						BTB.setImageResource(R.drawable.homefous);
					} else if (currentFragment == 1) {
						BTC.setImageResource(R.drawable.appsfous);
					} else if (currentFragment == 2) {
						BTA.setImageResource(R.drawable.toolsfous);
					}
				}
				break;
			case R.id.btd:
				// btd and bte do not change the fragment; gaining focus clears all three tab
				// highlights.
				if (hasFocus) {
					BTD.setImageResource(R.drawable.clearfous);
					BTC.setImageResource(R.drawable.apps);
					BTB.setImageResource(R.drawable.home);
					BTA.setImageResource(R.drawable.tools);
					showOnFocusAnimation(BTD);
				} else {
					BTD.setImageResource(R.drawable.clear);
					showLooseFocusAinimation(BTD);
				}
				break;
			case R.id.bte:
				if (hasFocus) {
					BTE.setImageResource(R.drawable.uninstallfous);
					BTC.setImageResource(R.drawable.apps);
					BTB.setImageResource(R.drawable.home);
					BTA.setImageResource(R.drawable.tools);
					showOnFocusAnimation(BTE);
				} else {
					BTE.setImageResource(R.drawable.uninstall);
					showLooseFocusAinimation(BTE);
				}
				break;

			default:
				break;
			}
		}
	}

	// 给控件添加监听
	private void bindlister() {
		// One listener instance serves all five buttons and tells them apart by view id.
		Myonfous oc = new Myonfous();
		BTA.setOnFocusChangeListener(oc);
		BTB.setOnFocusChangeListener(oc);
		BTC.setOnFocusChangeListener(oc);
		BTD.setOnFocusChangeListener(oc);
		BTE.setOnFocusChangeListener(oc);

		BTA.setOnClickListener(this);
		BTB.setOnClickListener(this);
		BTC.setOnClickListener(this);
		BTD.setOnClickListener(this);
		BTE.setOnClickListener(this);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 处理遥控器Menu按键事件
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu opens the replace screen for the entry at currentTag, only while the shortcut
			// grid has focus and only when that entry is not the add tile.
			if (scOnFocus) {
				if (shortCutApps.get(currentTag).getPackageName().equals("add")) {

				} else {
					Intent intent = new Intent(MainActivity.this,
							gvReplaceActivity.class);
					intent.putExtra("tagPackage", shortCutApps.get(currentTag)
							.getPackageName());
					startActivityForResult(intent, 1);
					MainActivity.this.overridePendingTransition(
							R.anim.addshort_in, R.anim.addshort_out);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true keeps Back from reaching the default key-up handling, so it does not
			// leave this screen.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
