/*
 * Shows six settings tiles whose labels use a font loaded from the app's assets. A tile grows
 * while it has focus and shrinks back when it loses it. A click opens a fixed activity, most of
 * them screens of com.android.tv.settings, through Utils.startActivitySafe. onCreateView fills the
 * tile and label arrays, and onActivityCreated then binds listeners to the tiles; both set
 * MainActivity.currentFragment to 2.
 */
package com.brinono.dgbluanches;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.dgbluanches.Movingframe.ScaleAnimEffect;
import com.brinono.dgbluanches.utils.Utils;

public class SettingsFragment extends Fragment implements View.OnClickListener,View.OnKeyListener
{
	/**
	 * Indexes 0 to 5 match RV_SET1 to RV_SET6 here and set_text1 to set_text6 in Textview.
	 */
	private RelativeLayout RLsettings[] = new RelativeLayout[6];
	private TextView Textview[] = new TextView[6];
	
	/**
	 * Created in onActivityCreated before the listeners are bound, so focus callbacks find it set.
	 */
	private ScaleAnimEffect animEffect;
	private FragmentManager fragmentManager;
	private View view; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		MainActivity.currentFragment=2;
		view=inflater.inflate(R.layout.settings_fragment, container, false);
		RLsettings[0]=(RelativeLayout) view.findViewById(R.id.RV_SET1);
		RLsettings[1]=(RelativeLayout) view.findViewById(R.id.RV_SET2);
		RLsettings[2]=(RelativeLayout) view.findViewById(R.id.RV_SET3);
		RLsettings[3]=(RelativeLayout)view.findViewById(R.id.RV_SET4);
		RLsettings[4]=(RelativeLayout) view.findViewById(R.id.RV_SET5);
		RLsettings[5]=(RelativeLayout) view.findViewById(R.id.RV_SET6);
		
		Textview[0]=(TextView) view.findViewById(R.id.set_text1);
		Textview[1]=(TextView) view.findViewById(R.id.set_text2);
		Textview[2]=(TextView) view.findViewById(R.id.set_text3);
		Textview[3]=(TextView) view.findViewById(R.id.set_text4);
		Textview[4]=(TextView) view.findViewById(R.id.set_text5);
		Textview[5]=(TextView) view.findViewById(R.id.set_text6);
		
		// A single Typeface is created and shared by all six labels.
		Typeface typeface=Typeface.createFromAsset(getResources().getAssets(),"fonts/pop.ttf");
		Textview[0].setTypeface(typeface);
		Textview[1].setTypeface(typeface);
		Textview[2].setTypeface(typeface);
		Textview[3].setTypeface(typeface);
		Textview[4].setTypeface(typeface);
		Textview[5].setTypeface(typeface);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		animEffect=new ScaleAnimEffect();
		
		// Binding happens here, after onCreateView has filled every RLsettings entry that
		// bindlister dereferences.
		bindlister();
		MainActivity.currentFragment=2;
		fragmentManager=getFragmentManager();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public void onStart() 
	{
		
		super.onStart();
	}
	 
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Detaches the inflated view from its parent container when the fragment's view is torn
		// down.
		if(view!=null)
		{
			ViewGroup parent = (ViewGroup) view.getParent();
	        parent.removeView(view);
		}
	}
	
	private class Myonfous implements View.OnFocusChangeListener
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			switch (v.getId())
			{
			case R.id.RV_SET1:
				if(hasFocus)
				{
					// Focusing the first tile also sets MainActivity.currentFragment to 0.
					MainActivity.currentFragment=0;
					showOnFocusAnimation(RLsettings[0]);
				}
				else
					showLooseFocusAinimation(RLsettings[0]);
				break;
			case R.id.RV_SET2:
				if(hasFocus)
					showOnFocusAnimation(RLsettings[1]);
				else
					showLooseFocusAinimation(RLsettings[1]);
				break;
			case R.id.RV_SET3:
				if(hasFocus)
					showOnFocusAnimation(RLsettings[2]);
				else
					showLooseFocusAinimation(RLsettings[2]);
				break;
			case R.id.RV_SET4:
				if(hasFocus)
					showOnFocusAnimation(RLsettings[3]);
				else
					showLooseFocusAinimation(RLsettings[3]);
				break;
			case R.id.RV_SET5:
				if(hasFocus)
					showOnFocusAnimation(RLsettings[4]);
				else
					showLooseFocusAinimation(RLsettings[4]);
				break;
			case R.id.RV_SET6:
				if(hasFocus)
					showOnFocusAnimation(RLsettings[5]);
				else
					showLooseFocusAinimation(RLsettings[5]);
				break;
			default:
				break;
			}
		}
		
	}
	
	private void bindlister()
	{ 
		Myonfous myonfous = new Myonfous();
		
		// One shared focus listener serves all six tiles by switching on the view id, and the
		// fragment itself handles their clicks.
		for(int i=0;i<RLsettings.length;i++)
			RLsettings[i].setOnFocusChangeListener(myonfous);
		for(int i=0;i<RLsettings.length;i++)
			RLsettings[i].setOnClickListener(this);
		
	}
	private void showOnFocusAnimation(View v)
	{
		v.bringToFront();
		animEffect.setAttributs(1.0f, 1.1f, 1.0f, 1.1f, 100);
		Animation anim = animEffect.createAnimation();
		v.startAnimation(anim);
	}
	private void showLooseFocusAinimation(View v)
	{
		// The same values as the grow animation with each pair swapped, reversing it.
		animEffect.setAttributs(1.1f,1.0f,1.1f,1.0f,100);
		Animation anim = animEffect.createAnimation();
		v.startAnimation(anim); 
    }
	@Override
	public void onClick(View v) {
	  // One intent is given the explicit component that matches the clicked tile; an unmatched id
	  // leaves it unsent.
	  Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.RV_SET1:
				
				intent.setComponent(new ComponentName("com.android.tv.settings",
                        "com.android.tv.settings.connectivity.NetworkActivity"));
				Utils.startActivitySafe(getActivity(), intent);
				break;
			case R.id.RV_SET2:
				intent.setComponent(new ComponentName("net.lightflash.wallpapersn",
                        "net.lightflash.wallpapersn.MainActivity"));
				Utils.startActivitySafe(getActivity(), intent);
				break;
			case R.id.RV_SET3:
				intent.setComponent(new ComponentName("com.android.tv.settings",
                        "com.android.tv.settings.system.DateTimeActivity"));
				Utils.startActivitySafe(getActivity(), intent);
			 break;
			case R.id.RV_SET4:
				intent.setComponent(new ComponentName("com.android.tv.settings",
                        "com.android.tv.settings.system.LanguageActivity"));
				Utils.startActivitySafe(getActivity(), intent);
			 break;
			case R.id.RV_SET5:
				intent.setComponent(new ComponentName("com.android.tv.settings",
                        "com.android.tv.settings.about.AboutActivity"));
				Utils.startActivitySafe(getActivity(), intent);
			 break;
			case R.id.RV_SET6:
				intent.setComponent(new ComponentName("com.android.tv.settings",
                        "com.android.tv.settings.MainSettings"));
				Utils.startActivitySafe(getActivity(), intent);
			 break;

			default:
				break;
			}
			
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event unconsumed, so default handling proceeds.
		return false;
	}
}
