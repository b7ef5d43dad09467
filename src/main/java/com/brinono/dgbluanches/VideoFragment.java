/*
 * Shows a TV home page of ten focusable tiles: the first four open fixed apps, and the last six
 * are configurable shortcut slots whose package names come from a config file in the app's data
 * directory. That file is seeded from a raw resource when it is missing, empty or too short.
 * onCreateView binds the tiles, and onActivityCreated attaches the focus, click, key and
 * long-click listeners and registers a package-change receiver. loadApplications runs on each
 * onResume and again, through the Handler, on each package add or remove; it parses the config
 * into the TAPPnShortcut arrays, matches them against installed launcher and leanback activities,
 * and fills the slot icons, falling back to a plus image. A click on an empty slot, a long click
 * on any slot, or the menu key on a focused slot opens ReplaceActivity with the slot key tapp1 to
 * tapp6.
 */
package com.brinono.dgbluanches;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.dgbluanches.Movingframe.ScaleAnimEffect;
import com.brinono.dgbluanches.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

    /**
     * Entries parsed from the matching tappN: line of the config, split on semicolons; only index
     * 0 is used, as the package name to look up. Each stays null until a matching line is read,
     * and keeps its value from an earlier load if a later config lacks that line.
     */
    private String[] TAPP1Shortcut;
    private String[] TAPP2Shortcut;
    private String[] TAPP3Shortcut;
    private String[] TAPP4Shortcut;
    private String[] TAPP5Shortcut;
    private String[] TAPP6Shortcut;
    /**
     * The ten tiles in layout order: indexes 0 to 3 are the fixed-app tiles, and 4 to 9 are
     * shortcut slots 1 to 6.
     */
    private RelativeLayout[] RLvideo = new RelativeLayout[10];
    /**
     * Icons of shortcut slots 1 to 6, which sit on tiles RV_VIDEO5 to RV_VIDEO10 (RLvideo indexes
     * 4 to 9).
     */
    private ImageView[] ImageViewcount = new ImageView[6];
    /**
     * Created in AppinstallorUn; carries message 1 from the package receiver to trigger
     * loadApplications.
     */
    private Handler mHandler;
    /**
     * Number (1 to 10) of the tile that last gained focus, set by Myonfous and read by onKey; 0
     * until any tile is focused, and not cleared when focus leaves.
     */
    private int meun = 0;

    private View view;
    private RelativeLayout rootView;
    private BroadcastReceiver appReceiver;
    private final String net_change_action = "android.net.conn.CONNECTIVITY_CHANGE";
    private final String wifi_signal_action = "android.net.wifi.RSSI_CHANGED";
    private final String outputmode_change_action = "android.amlogic.settings.CHANGE_OUTPUT_MODE";
    private TextView[] Textview = new TextView[10];

    private ScaleAnimEffect animEffect;
    private int currentFragment = 0;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.currentFragment = 0;
        // attachToRoot is false, so the container adds the returned view itself.
        view = inflater.inflate(R.layout.video_fragment,container,false);
        // 初始化RelativeLayout
        RLvideo[0] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO1);
        RLvideo[1] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO2);
        RLvideo[2] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO3);
        RLvideo[3] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO4);
        RLvideo[4] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO5);
        RLvideo[5] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO6);
        RLvideo[6] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO7);
        RLvideo[7] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO8);
        RLvideo[8] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO9);
        RLvideo[9] = (RelativeLayout)view.findViewById(R.id.RV_VIDEO10);
        // Only tiles 5 to 10 get an icon view; this order must match the slot order that
        // loadApplications uses when it fills the icons.
        ImageViewcount[0] = (ImageView)view.findViewById(R.id.video_icon5);
        ImageViewcount[1] = (ImageView)view.findViewById(R.id.video_icon6);
        ImageViewcount[2] = (ImageView)view.findViewById(R.id.video_icon7);
        ImageViewcount[3] = (ImageView)view.findViewById(R.id.video_icon8);
        ImageViewcount[4] = (ImageView)view.findViewById(R.id.video_icon9);
        ImageViewcount[5] = (ImageView)view.findViewById(R.id.video_icon10);
        Textview[0] = (TextView)view.findViewById(R.id.video_text1);
        Textview[1] = (TextView)view.findViewById(R.id.video_text2);
        Textview[2] = (TextView)view.findViewById(R.id.video_text3);
        Textview[3] = (TextView)view.findViewById(R.id.video_text4);
        Textview[4] = (TextView)view.findViewById(R.id.video_text5);
        Textview[5] = (TextView)view.findViewById(R.id.video_text6);
        Textview[6] = (TextView)view.findViewById(R.id.video_text7);
        Textview[7] = (TextView)view.findViewById(R.id.video_text8);
        Textview[8] = (TextView)view.findViewById(R.id.video_text9);
        Textview[9] = (TextView)view.findViewById(R.id.video_text10);

        // rootView is the container whose tree observer setListener watches for focus moves.
        rootView = (RelativeLayout) view.findViewById(R.id.RootViewvideo);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before any focus change, since both focus animations reuse this single
        // instance.
        animEffect = new ScaleAnimEffect();

        //为RelativeLayout添加点击事件lister
        bindlister();

        // Both listener setups rely on the views found in onCreateView, which the fragment
        // lifecycle runs before onActivityCreated.
        setListener();

        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole life, not only while the fragment is visible.
        AppinstallorUn();

        fragmentManager = getFragmentManager();
    }

    /**
     * Builds the Handler and receiver, then registers the receiver. The receiver posts message 1
     * instead of reloading directly, so the reload runs later as a Handler message on the thread
     * that created the Handler.
     */
    private void AppinstallorUn() {

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    loadApplications();
                }
            }
        };

        appReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the added and removed actions trigger a reload; any other action that
                // reaches this receiver does nothing.
                if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                    mHandler.sendEmptyMessage(1);
                } else if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_REMOVED")) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };

        registerAPPListener();
    }

    private void registerAPPListener() {
        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // With a data scheme set, only intents whose data uses the package scheme match; package
        // broadcasts carry the affected package in that form.
        filter.addDataScheme("package");
        getActivity().registerReceiver(this.appReceiver, filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onActivityCreated.
        getActivity().unregisterReceiver(this.appReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }
    /**
     * Watches focus moves anywhere under rootView. For both the newly and the previously focused
     * view, it runs a 1000 ms set of scaleX and scaleY (1.0 to 1.0) and translationZ (0 to 0).
     * Each view is therefore held at rest scale and zero elevation; the tile grow effect is a
     * separate view animation.
     */
    protected void setListener() {
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener() {

                    @Override
                    public void onGlobalFocusChanged(View oldFocus,
                                                     View newFocus) {
                        if (newFocus != null) {

                            float x1 = 1.0f, x2 = 1.0f, y1 = 1.0f, y2 = 1.0f, z1 = 0.0f, z2 = 0.0f;
                            ObjectAnimator animx = ObjectAnimator.ofFloat(newFocus,"scaleX",x1,x2);
                            ObjectAnimator animy = ObjectAnimator.ofFloat(newFocus,"scaleY",y1,y2);
                            ObjectAnimator anims = ObjectAnimator.ofFloat(newFocus,"translationZ",z1,z2);
                            AnimatorSet as = new AnimatorSet();
                            as.play(animx).with(animy).with(anims);
                            as.setDuration(1000);
                            as.start();
                        }
                        if (oldFocus != null) {
                            float x1 = 1.0f, x2 = 1.0f, y1 = 1.0f, y2 = 1.0f,z1 = 0.0f, z2 = 0.0f;

                            ObjectAnimator animx = ObjectAnimator.ofFloat(oldFocus,"scaleX",x1,x2);
                            ObjectAnimator animy = ObjectAnimator.ofFloat(oldFocus,"scaleY",y1,y2);
                            ObjectAnimator anims = ObjectAnimator.ofFloat(oldFocus,"translationZ",z1,z2);
                            AnimatorSet as = new AnimatorSet();
                            as.setDuration(1000);
                            as.play(animx).with(animy).with(anims);
                            as.start();
                        }
                    }

                });

    }
    /**
     * Every tile gets the shared focus listener, and this fragment as its click and key listener.
     * Long click is added only to the shortcut slots (indexes 4 to 9), giving another way into
     * ReplaceActivity besides the menu key.
     */
    private void bindlister() {

        Myonfous mfous=new Myonfous();
        for (int i = 0;i < RLvideo.length;i++){
            RLvideo[i].setOnFocusChangeListener(mfous);
        }

        for (int i = 0;i < RLvideo.length;i++){
            RLvideo[i].setOnClickListener(this);
        }

        for (int i = 0;i < RLvideo.length;i++){
            RLvideo[i].setOnKeyListener(this);
        }

        RLvideo[4].setOnLongClickListener(new OnLongClickListenerapi());
        RLvideo[5].setOnLongClickListener(new OnLongClickListenerapi());
        RLvideo[6].setOnLongClickListener(new OnLongClickListenerapi());
        RLvideo[7].setOnLongClickListener(new OnLongClickListenerapi());
        RLvideo[8].setOnLongClickListener(new OnLongClickListenerapi());
        RLvideo[9].setOnLongClickListener(new OnLongClickListenerapi());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the slot lists and icons from the config file on each resume, so the page
        // reflects the current config and installed apps whenever it returns to the front.
        loadApplications();
    }

    /**
     * Maps the long-pressed tile to its slot key (for example, RV_VIDEO7 gives tapp3) and opens
     * ReplaceActivity with that key under the apponclick extra. Returning true consumes the press,
     * so no click follows.
     */
    private class OnLongClickListenerapi implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            String apponclick = "";
            Intent intent;
            switch (v.getId()) {
                case R.id.RV_VIDEO5:
                    apponclick = "tapp1";
                    break;
                case R.id.RV_VIDEO6:
                    apponclick = "tapp2";
                    break;
                case R.id.RV_VIDEO7:
                    apponclick = "tapp3";
                    break;
                case R.id.RV_VIDEO8:
                    apponclick = "tapp4";
                    break;
                case R.id.RV_VIDEO9:
                    apponclick = "tapp5";
                    break;
                case R.id.RV_VIDEO10:
                    apponclick = "tapp6";
                    break;
            }
            intent = new Intent(getActivity(), ReplaceActivity.class);
            intent.putExtra("apponclick", apponclick);
            Utils.startActivitySafe(getActivity(),intent);
            getActivity().overridePendingTransition(R.anim.appshort_in,R.anim.appshort_out);
            return true;
        }
    }

    /**
     * Shared by all ten tiles. On gaining focus it records the tile number in meun (RV_VIDEOn
     * gives n) and runs the grow animation; on losing focus it runs the reverse. Ids not listed
     * are ignored.
     */
    private class Myonfous implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.RV_VIDEO1:
                    if (hasFocus) {
                        showOnFocusAnimation(RLvideo[0]);
                        meun = 1;
                    } else {
                        showLooseFocusAinimation(RLvideo[0]);
                    }
                    break;
                case R.id.RV_VIDEO2:
                    if (hasFocus) {
                        meun = 2;
                        showOnFocusAnimation(RLvideo[1]);
                    } else {
                        showLooseFocusAinimation(RLvideo[1]);
                    }
                    break;
                case R.id.RV_VIDEO3:
                    if (hasFocus) {
                        meun = 3;
                        showOnFocusAnimation(RLvideo[2]);
                    } else {
                        showLooseFocusAinimation(RLvideo[2]);
                    }
                    break;
                case R.id.RV_VIDEO4:
                    if (hasFocus) {
                        meun = 4;
                        showOnFocusAnimation(RLvideo[3]);
                    } else {
                        showLooseFocusAinimation(RLvideo[3]);
                    }
                    break;
                case R.id.RV_VIDEO5:
                    if (hasFocus) {
                        meun = 5;
                        showOnFocusAnimation(RLvideo[4]);
                    } else {
                        showLooseFocusAinimation(RLvideo[4]);
                    }
                    break;
                case R.id.RV_VIDEO6:
                    if (hasFocus) {
                        meun = 6;
                        showOnFocusAnimation(RLvideo[5]);
                    } else {
                        showLooseFocusAinimation(RLvideo[5]);
                    }
                    break;
                case R.id.RV_VIDEO7:
                    if (hasFocus) {
                        meun = 7;
                        showOnFocusAnimation(RLvideo[6]);
                    } else {
                        showLooseFocusAinimation(RLvideo[6]);
                    }
                    break;
                case R.id.RV_VIDEO8:
                    if (hasFocus) {
                        meun = 8;
                        showOnFocusAnimation(RLvideo[7]);
                    } else {
                        showLooseFocusAinimation(RLvideo[7]);
                    }
                    break;
                case R.id.RV_VIDEO9:
                    if (hasFocus) {
                        meun = 9;
                        showOnFocusAnimation(RLvideo[8]);
                    } else {
                        showLooseFocusAinimation(RLvideo[8]);
                    }
                    break;
                case R.id.RV_VIDEO10:
                    if (hasFocus) {
                        meun = 10;
                        showOnFocusAnimation(RLvideo[9]);
                    } else {
                        showLooseFocusAinimation(RLvideo[9]);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * bringToFront makes the tile draw over its neighbours while it is scaled. The single shared
     * animEffect is reconfigured before each createAnimation, so the gain and loss calls must each
     * set all of its values every time.
     */
    private void showOnFocusAnimation(View v) {
        v.bringToFront();
        animEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 100);
        v.startAnimation(animEffect.createAnimation());
    }

    /**
     * Uses the gain call's values in reverse order (1.1 then 1.0) with the same 100, returning the
     * tile to the state it started from.
     */
    private void showLooseFocusAinimation(View v) {
        animEffect.setAttributs(1.1f, 1.0f, 1.1f, 1.0f, 100);
        v.startAnimation(animEffect.createAnimation());
    }

    /**
     * Returns one VideoApp for each launcher or leanback-launcher activity whose package equals
     * Shortcuts[0], each with its icon, label, package and an explicit start intent. Launcher
     * matches come first, each group in display-name order. An app present in both lists therefore
     * yields two entries, and callers use only the first.
     */
    private List<VideoApp> loadShortcutList(String[] Shortcuts) {
        List<VideoApp> temp = new ArrayList<>();
        PackageManager pckManager = getActivity().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        Intent ledIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ledIntent.addCategory("android.intent.category.LEANBACK_LAUNCHER");

        List<ResolveInfo> resolveInfos = pckManager.queryIntentActivities(mainIntent, 0);
        // Sorting by display name keeps the match order stable, so element 0 is predictable when a
        // package has several launcher activities.
        Collections.sort(resolveInfos,
                new ResolveInfo.DisplayNameComparator(pckManager));

        // Leanback-launcher activities are queried separately because TV apps may declare only
        // that category.
        List<ResolveInfo> ledList = pckManager.queryIntentActivities(ledIntent, 0);
        Collections.sort(ledList,
                new ResolveInfo.DisplayNameComparator(pckManager));


        // A slot with no config line yields an empty list, which shows the plus icon. This check
        // comes after both queries, so the queries run even then.
        if (Shortcuts == null) {
            return temp;
        }

        if (resolveInfos != null) {
            for (ResolveInfo in : resolveInfos) {
                VideoApp vapp = new VideoApp();
                Drawable icon = in.loadIcon(pckManager);
                String activityName = in.activityInfo.name;
                String pn = in.activityInfo.applicationInfo.packageName;
                String appNmae = in.loadLabel(pckManager).toString();
                // Example: the line tapp2:pkg.a;pkg.b gives Shortcuts {pkg.a, pkg.b}, and only
                // pkg.a is compared here.
                if (pn.equals(Shortcuts[0])) {
                    vapp.setIcon(icon);
                    vapp.setAppName(appNmae);
                    Intent startapp = new Intent();
                    // An explicit component, so the intent starts exactly this activity instead of
                    // resolving by action.
                    startapp.setComponent(new ComponentName(pn, activityName));
                    vapp.setIntent(startapp);
                    vapp.setPackageName(in.activityInfo.applicationInfo.packageName);
                    temp.add(vapp);
                }
            }
        }

        // Leanback matches are appended after the launcher ones, so they become element 0 only
        // when the package has no regular launcher activity.
        if (ledList != null) {
            for (ResolveInfo in : ledList) {
                VideoApp vapp = new VideoApp();
                Drawable icon = in.loadIcon(pckManager);
                String activityName = in.activityInfo.name;
                String pn = in.activityInfo.applicationInfo.packageName;
                String appNmae = in.loadLabel(pckManager).toString();
                if (pn.equals(Shortcuts[0])) {
                    vapp.setIcon(icon);
                    vapp.setAppName(appNmae);
                    Intent startapp = new Intent();
                    startapp.setComponent(new ComponentName(pn, activityName));
                    vapp.setIntent(startapp);
                    vapp.setPackageName(in.activityInfo.applicationInfo.packageName);
                    temp.add(vapp);
                }
            }
        }

        return temp;
    }

    /**
     * True when the slot has no matching installed activity. Callers use it to choose between the
     * plus icon or ReplaceActivity on one side and launching entry 0 on the other.
     */
    private boolean checklist(List<VideoApp> list) {
        return (list.size() == 0);
    }

    /**
     * Per-slot results of loadShortcutList, rebuilt on each loadApplications; onClick launches
     * element 0 of the clicked slot's list.
     */
    List<VideoApp> TAPP1list;
    List<VideoApp> TAPP2list;
    List<VideoApp> TAPP3list;
    List<VideoApp> TAPP4list;
    List<VideoApp> TAPP5list;
    List<VideoApp> TAPP6list;
    /**
     * Reads the config, resolves each of the six slots, then sets each slot's icon: the first
     * entry's icon when a match is found, otherwise the add drawable.
     */
    private void loadApplications() {
        TAPP1list = new ArrayList<>();
        TAPP2list = new ArrayList<>();
        TAPP3list = new ArrayList<>();
        TAPP4list = new ArrayList<>();
        TAPP5list = new ArrayList<>();
        TAPP6list = new ArrayList<>();

        // The file sits in the app's private data directory; loadCustomApps creates or reseeds it
        // from the raw default before parsing.
        String configPath = "/data/data/com.brinono.dgbluanches/shortcut.cfg";
        loadCustomApps(configPath);
        TAPP1list = loadShortcutList(TAPP1Shortcut);
        TAPP2list = loadShortcutList(TAPP2Shortcut);
        TAPP3list = loadShortcutList(TAPP3Shortcut);
        TAPP4list = loadShortcutList(TAPP4Shortcut);
        TAPP5list = loadShortcutList(TAPP5Shortcut);
        TAPP6list = loadShortcutList(TAPP6Shortcut);
        // 将图标设置到对应位置，未配置的显示加号。

        if (!checklist(TAPP1list)) {
            if ("com.netflix.mediaclient".equals(TAPP1list.get(0).getPackageName())){
                ImageViewcount[0].setImageDrawable(TAPP1list.get(0).getIcon());
            }else{
                ImageViewcount[0].setImageDrawable(TAPP1list.get(0).getIcon());
            }

        } else {
            // No installed match: the add drawable marks the slot as unset, and a click on it
            // opens ReplaceActivity for that slot.
            ImageViewcount[0].setImageDrawable(getResources().getDrawable(R.drawable.add));
        }

        if (!checklist(TAPP2list)) {
            if ("com.google.android.youtube.tv".equals(TAPP2list.get(0).getPackageName())){
                ImageViewcount[1].setImageDrawable(TAPP2list.get(0).getIcon());
            }else{
                ImageViewcount[1].setImageDrawable(TAPP2list.get(0).getIcon());
            }

        } else {
            ImageViewcount[1].setImageDrawable(getResources().getDrawable(R.drawable.add));
        }

        if (!checklist(TAPP3list)) {
            if ("com.google.android.youtube.tv".equals(TAPP3list.get(0).getPackageName())){
                ImageViewcount[2].setImageDrawable(TAPP3list.get(0).getIcon());
            }else{
                ImageViewcount[2].setImageDrawable(TAPP3list.get(0).getIcon());
            }
        } else {
            ImageViewcount[2].setImageDrawable(getResources().getDrawable(R.drawable.add));
        }

        if (!checklist(TAPP4list)) {
            if ("com.google.android.youtube.tv".equals(TAPP4list.get(0).getPackageName())){
                ImageViewcount[3].setImageDrawable(TAPP4list.get(0).getIcon());
            }else{
                ImageViewcount[3].setImageDrawable(TAPP4list.get(0).getIcon());
            }
        } else {
            ImageViewcount[3].setImageDrawable(getResources().getDrawable(R.drawable.add));

        }

        if (!checklist(TAPP5list)) {
            if ("com.google.android.youtube.tv".equals(TAPP5list.get(0).getPackageName())){
                ImageViewcount[4].setImageDrawable(TAPP5list.get(0).getIcon());
            }else{
                ImageViewcount[4].setImageDrawable(TAPP5list.get(0).getIcon());
            }

        } else {
            ImageViewcount[4].setImageDrawable(getResources().getDrawable(R.drawable.add));
        }

        if (!checklist(TAPP6list)) {
            if ("com.google.android.youtube.tv".equals(TAPP6list.get(0).getPackageName())){
                ImageViewcount[5].setImageDrawable(TAPP6list.get(0).getIcon());
            }else{
                ImageViewcount[5].setImageDrawable(TAPP6list.get(0).getIcon());
            }

        } else {
            ImageViewcount[5].setImageDrawable(getResources().getDrawable(R.drawable.add));
        }

    }


    /**
     * Makes sure a usable config exists, then parses it. A missing file, or one whose first read
     * returns end of stream, is first filled from the raw default. Parsing reads the file if it is
     * longer than 10 bytes; otherwise it reads the raw default directly and rewrites the file from
     * it again. Errors are swallowed, leaving the shortcut arrays as they were.
     */
    private void loadCustomApps(String configPath) {
        File file = new File(configPath);
        if (!file.exists()) {
            getShortcutFromDefault(R.raw.default_shortcut, configPath);
            file = new File(configPath);
        } else {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                // A single read is enough to detect an empty file: -1 means end of stream at
                // position 0.
                int c = br.read();
                if (c == -1) {
                    getShortcutFromDefault(R.raw.default_shortcut, configPath);
                }
                br.close();
            } catch (IOException e) {
            }
        }

        BufferedReader br = null;
        try {
            String readLine;
            // 配置文件过短时改读默认配置，并重新写入配置文件
            if (file.length() > 10){
                // Example: a 5-byte file takes the else branch, so this load uses the default
                // lines, and the file is overwritten with them for the next load.
                br = new BufferedReader(new FileReader(file));
            } else {
                br = new BufferedReader(new InputStreamReader(
                        getResources().openRawResource(R.raw.default_shortcut)));
                getShortcutFromDefault(R.raw.default_shortcut, configPath);
            }
            // Each line that starts with a key replaces that slot's array. If a key repeats, the
            // last line wins, and slots with no line keep their previous value.
            while ((readLine = br.readLine()) != null) {
                // replaceAll treats the key as a regex; the key has no special characters here,
                // and every occurrence in the line is removed, not only the prefix.
                if (readLine.startsWith("tapp1:"))
                    TAPP1Shortcut = readLine.replaceAll("tapp1:",
                            "").split(";");

                if (readLine.startsWith("tapp2:"))
                    TAPP2Shortcut = readLine.replaceAll("tapp2:",
                            "").split(";");

                if (readLine.startsWith("tapp3:"))
                    TAPP3Shortcut = readLine.replaceAll("tapp3:",
                            "").split(";");

                if (readLine.startsWith("tapp4:"))
                    TAPP4Shortcut = readLine.replaceAll("tapp4:",
                            "").split(";");

                if (readLine.startsWith("tapp5:"))
                    TAPP5Shortcut = readLine.replaceAll("tapp5:",
                            "").split(";");

                if (readLine.startsWith("tapp6:"))
                    TAPP6Shortcut = readLine.replaceAll("tapp6:",
                            "").split(";");
            }
        } catch (Exception e) {
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Copies the raw resource line by line into configPath, creating the file if needed. All lines
     * are read into memory before the writer opens, and FileWriter truncates the file. The file
     * therefore ends up holding exactly the resource lines, each followed by the platform line
     * separator. Any failure is swallowed and may leave the file empty or partly written.
     */
    public void getShortcutFromDefault(int resoruce, String configPath) {
        File file = new File(configPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {

            }
        }

        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    getResources().openRawResource(resoruce)));
            List<String> total = new ArrayList<>();
            String readLine;
            while ((readLine = br.readLine()) != null) {
                total.add(readLine);
            }

            bw = new BufferedWriter(new FileWriter(file));
            for (int i = 0; i < total.size(); i++) {
                bw.write(total.get(i));
                bw.newLine();
            }
            // close is called again in finally; closing an already closed BufferedWriter has no
            // effect.
            bw.flush();
            bw.close();
        } catch (Exception e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {

                }

            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Handles only key-down events. Back is consumed, so it does nothing while a tile has focus.
     * Menu on a shortcut slot opens ReplaceActivity for that slot; menu returns false either way,
     * so the event still passes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MENU) {
                String apponclick = "";
                // Example: meun 7 (tile RV_VIDEO7) gives tapp3. A meun of 0 to 4 leaves the key
                // empty, and the meun > 4 check then skips the launch.
                switch (meun) {
                    case 5:
                        apponclick = "tapp1";
                        break;
                    case 6:
                        apponclick = "tapp2";
                        break;
                    case 7:
                        apponclick = "tapp3";
                        break;
                    case 8:
                        apponclick = "tapp4";
                        break;
                    case 9:
                        apponclick = "tapp5";
                        break;
                    case 10:
                        apponclick = "tapp6";
                        break;
                    default:
                        apponclick = "";
                        break;
                }
                if (meun > 4) {
                    Intent intent = new Intent(getActivity(), ReplaceActivity.class);
                    intent.putExtra("apponclick", apponclick);
                    Utils.startActivitySafe(getActivity(), intent);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                }
                return false;
            }
        }
        return false;
    }
    /**
     * Tiles 1 to 4 start a fixed explicit component in another package. Tiles 5 to 10 launch their
     * slot's first matched app, or open ReplaceActivity to pick one when the slot is empty.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.RV_VIDEO1:
                // Each fixed tile names both package and activity, so it can start only when that
                // exact component is installed.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
                Utils.startActivitySafe(getActivity(), intent);
                break;
            case R.id.RV_VIDEO2:
                Intent intens = new Intent();
                intens.setComponent(new ComponentName("com.liskovsoft.smarttubetv.beta", "com.liskovsoft.smartyoutubetv2.tv.ui.main.SplashActivity"));
                Utils.startActivitySafe(getActivity(), intens);
                break;
            case R.id.RV_VIDEO3:
                Intent inten = new Intent();
                inten.setComponent(new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"));
                Utils.startActivitySafe(getActivity(), inten);
                break;
            case R.id.RV_VIDEO4:
                Intent inte = new Intent();
                inte.setComponent(new ComponentName("com.meltelin.TvdFileManager", "com.meltelin.TvdFileManager.MainUI"));
                Utils.startActivitySafe(getActivity(), inte);
                break;
            case R.id.RV_VIDEO5:
                Log.i("RV_VIDEO5","=============="+TAPP1list);
                if (checklist(TAPP1list)) {
                    Intent intentrv5 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv5.putExtra("apponclick", "tapp1");
                    Utils.startActivitySafe(getActivity(), intentrv5);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    // This is the stored intent object itself; setFlags replaces all of its flags
                    // with NEW_TASK on each click.
                    Intent startapp = TAPP1list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);
                }
                break;
            case R.id.RV_VIDEO6:
                if (checklist(TAPP2list)) {
                    Intent intentrv6 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv6.putExtra("apponclick", "tapp2");
                    Utils.startActivitySafe(getActivity(), intentrv6);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    Intent startapp = TAPP2list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);
                }
                break;
            case R.id.RV_VIDEO7:
                if (checklist(TAPP3list)) {
                    Intent intentrv7 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv7.putExtra("apponclick", "tapp3");
                    Utils.startActivitySafe(getActivity(), intentrv7);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    Intent startapp = TAPP3list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);
                }
                break;
            case R.id.RV_VIDEO8:
                if (checklist(TAPP4list)) {
                    Intent intentrv8 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv8.putExtra("apponclick", "tapp4");
                    Utils.startActivitySafe(getActivity(), intentrv8);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    Intent startapp = TAPP4list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);

                }
                break;
            case R.id.RV_VIDEO9:
                if (checklist(TAPP5list)) {
                    Intent intentrv9 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv9.putExtra("apponclick", "tapp5");
                    Utils.startActivitySafe(getActivity(), intentrv9);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    Intent startapp = TAPP5list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);
                }
                break;
            case R.id.RV_VIDEO10:
                if (checklist(TAPP6list)) {
                    Intent intentrv10 = new Intent(getActivity(), ReplaceActivity.class);
                    intentrv10.putExtra("apponclick", "tapp6");
                    Utils.startActivitySafe(getActivity(), intentrv10);
                    getActivity().overridePendingTransition(R.anim.appshort_in, R.anim.appshort_out);
                } else {
                    Intent startapp = TAPP6list.get(0).getIntent();
                    startapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.startActivitySafe(getActivity(), startapp);
                }
                break;
            default:
                break;

        }
    }
}
