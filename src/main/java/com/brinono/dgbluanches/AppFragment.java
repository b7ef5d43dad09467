/*
 * Shows a grid of launchable apps gathered from the package manager and lets the user start one by
 * click, or open UninstallClearActivity for it by long click or the menu key. onActivityCreated
 * builds everything in order: the app list, the adapter, the grid listeners, the reload handler
 * and the package receiver. Highlighting rests on the shared fields selected, last and isSelect,
 * which the selection and focus listeners write and AppBaseAdapter.getView reads. Package
 * broadcasts send message 2 to mHandler, which reloads allApps. Regaining focus starts a 50 ms
 * thread whose message to handler restores the earlier selection.
 */
package com.brinono.dgbluanches;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.dgbluanches.Movingframe.ScaleAnimEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppFragment extends Fragment {
    /**
     * Last position reported by onItemSelected; the menu key uses it to pick the package, and
     * focus loss does not reset it.
     */
    private int currentPositon = 0;
    private GridView gv;
    private View rootView;
    /**
     * Backing list of the adapter, replaced as a whole on each reload; getCount, getView and the
     * click listeners index it by grid position.
     */
    private List<App> allApps = null;
    List<App> shortCuts = null;
    private BroadcastReceiver appReceiver;
    private Handler mHandler;
    private Context context = getActivity();
    private FragmentManager fragmentManager;
    AppBaseAdapter appBaseAdapter = null;
    /**
     * Position drawn highlighted, or -1 for none.
     */
    int selected = -1;
    /**
     * Position that has just lost the highlight, drawn with the reverse animation on the next
     * redraw, or -1 for none.
     */
    int last = -1;
    /**
     * Set by onItemSelected so that handler leaves that fresh selection alone instead of restoring
     * an older one.
     */
    boolean isSelect = false;
	/**
	 * One effect object serves every cell, so each setAttributs call must be followed by its own
	 * createAnimation before the next cell reconfigures it.
	 */
	ScaleAnimEffect animEffect = new ScaleAnimEffect();
	LayoutInflater mInflater;
	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.app_fragment,container,false);
		gv = (GridView) rootView.findViewById(R.id.gv_shortcut_app);
        return rootView; 
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before the adapter is attached in CreategridView, because getView inflates
        // cells through it.
        mInflater = LayoutInflater.from(getActivity());
        CreategridView();
        // Both vertical focus targets name the grid itself, so D-pad up or down at its edge is
        // meant to keep focus in the grid.
        gv.setNextFocusDownId(R.id.gv_shortcut_app);
        gv.setNextFocusUpId(R.id.gv_shortcut_app);
        fragmentManager =getFragmentManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            Log.d("mylog","onDestroyView;=================================");
            // Pairs with the registration done in registerSDCardListener during onActivityCreated.
            getActivity().unregisterReceiver(appReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showOnFocusAnimation(View view){
    	// Raises the cell above its siblings in the grid's drawing order before the animation
    	// starts.
    	view.bringToFront();
    	animEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 200);
    	view.startAnimation(animEffect.createAnimation());
    	
    }
    
    private void showLooseFocusAinimation(View view){
    	// Same values as showOnFocusAnimation in reverse order, undoing its change over the same
    	// 200 ms.
    	animEffect.setAttributs(1.1f, 1.0f, 1.1f, 1.0f, 200);
    	view.startAnimation(animEffect.createAnimation());
    }

    /**
     * Order matters: allApps must exist before the adapter is set because getCount reads it, and
     * mHandler and appReceiver must exist before registerSDCardListener registers the receiver.
     */
    private void CreategridView(){
        allApps = loadApplications();
        appBaseAdapter = new AppBaseAdapter(getActivity());
        gv.setAdapter(appBaseAdapter);
        gv.setSelector(R.color.app_gradview_bg);
        
        gv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                                   @Override
                                   public void onItemSelected(AdapterView<?> parent,View view,int position,long id){
                                       currentPositon = position;
                                       isSelect = true;
                                       // last takes the old value before selected moves, so the
                                       // redraw can both grow the new cell and shrink the old one;
                                       // moving from 3 to 4 gives last = 3, selected = 4.
                                       last = selected;
                                       selected = position;
                                       appBaseAdapter.notifyDataSetChanged();
                                   }

                                   @Override
                                   public void onNothingSelected(AdapterView<?> parent) {


                                   }
                               }
        );
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = allApps.get(position).getIntent();
                    // setFlags replaces any flags on the stored intent; the new-task flag lets it
                    // start a separate app's activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

            }
        });
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the package name under the extra "app"; returning true consumes the long
                // press so no click follows.
                Intent uninAct = new Intent(getActivity(),UninstallClearActivity.class);
                uninAct.putExtra("app",allApps.get(position).getPackageName());
                startActivity(uninAct);
                getActivity().overridePendingTransition(R.anim.appshort_in,R.anim.appshort_out);
                return true;
            }
        });

    gv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                //View主动获取焦点的时候，恢复上一次的选择
                new Thread(run).start();
            } else {
                //当View丢失焦点时，恢复所有item默认状态
                last = selected;
                selected = -1;
                appBaseAdapter.notifyDataSetChanged();
                isSelect = false;
            }
        }
    });
    gv.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                // The back key is swallowed on key down while the grid has focus; its key up is
                // not consumed.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return true;
                }
                if (keyCode==KeyEvent.KEYCODE_MENU){
                    Intent uninAct = new Intent(getActivity(),UninstallClearActivity.class);
                    uninAct.putExtra("app",allApps.get(currentPositon).getPackageName());
                    startActivity(uninAct);
                    getActivity().overridePendingTransition(R.anim.appshort_in,R.anim.appshort_out);
                }
            }
            // Returning false even after the menu key lets the grid still handle every key, arrows
            // included.
            return false;
        }
    });

        // reloads the app list after a package was added or removed
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 2 is the only message code handled; the receiver sends it for both added and
                // removed packages.
                if (msg.what==2){
                    allApps = loadApplications();
                    Log.d("AppFragment","handleMessage: allApps.size = "+allApps.size());
                    appBaseAdapter.notifyDataSetChanged();

                }
            }
        };
        appReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only added and removed trigger a reload; any other action reaching the receiver
                // is ignored.
                if (TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_ADDED)){
                      Log.d("AppFragment","onReceive: ----------------------------------add");
                      mHandler.sendEmptyMessage(2);

                }else if(TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_REMOVED)){
                     Log.d("AppFragment","onReceive:\t ------------------------------------------remove");
                     mHandler.sendEmptyMessage(2);

                 }
            }
        };
        registerSDCardListener();
    }

    private void registerSDCardListener(){
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so the filter needs this scheme for them
        // to match.
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(appReceiver,intentFilter);
    }

    /**
     * Launcher and leanback-launcher activities are each sorted by label and turned into App
     * entries with explicit component intents. Leanback entries are appended last, and each first
     * removes earlier entries of its package. Example: launcher [A, B, C] and leanback [B] give
     * [A, C, B].
     */
    private List<App> loadApplications(){
        List<App> list = new ArrayList<>();
        PackageManager pm = getActivity().getPackageManager();
        Intent intent1 = new Intent(Intent.ACTION_MAIN,null);
        Intent intent2 = new Intent(Intent.ACTION_MAIN,null);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        intent2.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> noleanApps = pm.queryIntentActivities(intent1,0);
        Collections.sort(noleanApps,new ResolveInfo.DisplayNameComparator(pm));
        List<ResolveInfo> leanApp = pm.queryIntentActivities(intent2,0);
        Collections.sort(leanApp,new ResolveInfo.DisplayNameComparator(pm));
        //add noleanapp
        if (noleanApps!=null) {
            for (ResolveInfo innoleanApp : noleanApps) {
                App noapp = new App();
                Drawable icon = innoleanApp.loadIcon(pm);
                String className = innoleanApp.activityInfo.name;
                String pkg = innoleanApp.activityInfo.applicationInfo.packageName;
                String labelName = innoleanApp.loadLabel(pm).toString();
                noapp.setIcon(icon);
                noapp.setAppName(labelName);
                Intent intent = new Intent();
                // An explicit component makes a click start exactly this activity rather than
                // resolving the intent again.
                intent.setComponent(new ComponentName(pkg, className));
                noapp.setIntent(intent);
                noapp.setPackageName(innoleanApp.activityInfo.applicationInfo.packageName);
                list.add(noapp);
            }
        }
        // add leanback apps, replacing entries of the same package
        if (leanApp!=null){
            for (ResolveInfo inleanApp:leanApp) {
                App leanapp = new App();
                Drawable icon = inleanApp.loadIcon(pm);
                String className = inleanApp.activityInfo.name;
                String pkg = inleanApp.activityInfo.applicationInfo.packageName;
                String labelName = inleanApp.loadLabel(pm).toString();
                for (int i=0;i<list.size();i++){
                    if (list.get(i).getPackageName().equals(pkg)){
                        list.remove(i);
                        // Steps back after a removal so the element shifted into index i is
                        // checked too.
                        i--;
                    }
                }
                leanapp.setIcon(icon);
                leanapp.setAppName(labelName);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg,className));
                leanapp.setIntent(intent);
                leanapp.setPackageName(inleanApp.activityInfo.applicationInfo.packageName);
                list.add(leanapp);
            }
        }
        return list;
    }

    /**
     * Reads the fragment's allApps directly; getItem returns null and getItemId 0, so callers work
     * by position only.
     */
    class AppBaseAdapter extends BaseAdapter{
        private Context context;

        public AppBaseAdapter(Context context){
            this.context = context;
        }
        @Override
        public int getCount(){

        	return allApps.size();
        }

        @Override
        public Object getItem(int position){
             return null;
        }

        @Override
        public long getItemId(int position){

            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            View v = convertView;
            final ViewHolder viewHolder;
            // Cells are recycled: a new one gets a ViewHolder stored as its tag, and a reused one
            // takes its holder back from the tag.
            if (convertView==null) {
                v = mInflater.inflate(R.layout.gv_item, null);
                viewHolder = new ViewHolder(v);
            	v.setTag(viewHolder);
			}
            else {
                viewHolder = (ViewHolder) v.getTag();
            }
            //setvalue
            final App app = allApps.get(position);
            viewHolder.gv_img.setImageDrawable(app.getIcon());
            viewHolder.gv_title.setText(app.getAppName());
            // With selected = 4 and last = 3, cell 4 is highlighted and grows, cell 3 skips both
            // branches here and is reset and shrunk below, and every other cell is reset.
            if (selected == position) {
                viewHolder.gv_rl.setBackgroundResource(R.drawable.item_appfous2);
                viewHolder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bgfous);
				showOnFocusAnimation(v);
            } else if (last != position) {
                // Any other position, a recycled cell included, gets the normal look at normal size.
                viewHolder.gv_rl.setBackgroundResource(R.drawable.item_app);
                viewHolder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bg);
                v.clearAnimation();
            }
            if (last == position) {
                viewHolder.gv_rl.setBackgroundResource(R.drawable.item_app);
                viewHolder.gv_textbg.setBackgroundResource(R.drawable.gv_text_bg);
				showLooseFocusAinimation(v);
            }
            return v;
         }
        class ViewHolder{
            RelativeLayout gv_rl;
            RelativeLayout gv_textbg;
            ImageView gv_img;
            TextView gv_title;

            public ViewHolder(View v){
            this.gv_rl = (RelativeLayout) v.findViewById(R.id.gv_item);
            this.gv_textbg = (RelativeLayout) v.findViewById(R.id.gv_textbg);
            this.gv_img =(ImageView) v.findViewById(R.id.gv_img);
            this.gv_title =(TextView) v.findViewById(R.id.gv_title);
           }
    }
    }
    /**
     * Runs off the main thread; the 50 ms wait lets an onItemSelected caused by the focus change
     * set isSelect before handler checks it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(50);
                handler.sendEmptyMessage(0);
            }catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        }
    };
    /**
     * Created at field initialisation, so it runs on the Looper of the thread that builds the
     * fragment; the message content is ignored. Example: focus lost at 5 gives last = 5 and
     * selected = -1; regaining focus with no selection event gives selected = 5, last = -1, or 0
     * if last was -1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isSelect){
                isSelect = false;
            }else {
                //恢复上次item的焦点
                selected = (last == -1) ? 0 : last;
                last = -1;
                appBaseAdapter.notifyDataSetChanged();
            }
        }
    };

}
