/*
 * Hosts two child tab fragments in one container and switches between them by hiding the current
 * one and showing or adding the next, never by replacing. The title bar gets the handler, whose
 * message codes 0 and 1 pick the tab, and it also opens the search and image screens. switchFrag
 * needs the fragment manager and the current fragment, which are set in initLayout, so initLayout
 * must run before any message is handled.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetec.R;
import com.bradetec.activity.gallery.ImageEntranceActivity;
import com.bradetec.activity.search.Search;
import com.bradetec.app.BMFrag;
import com.bradetec.view.NoteTitleBar;

/**
 * 逛一逛
 * @name：NoteFrag
 * @package：com.bradetec.activity.note
 */
public class NoteFrag extends BMFrag
{
	
	@SuppressWarnings("unused")
	private NoteTitleBar noteTitleBar;
	
	/**
	 * Created in initHandler and passed to the title bar in initBar, so initHandler must run first
	 * or the bar is given null.
	 */
	private Handler handler;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Used only for the first commit in initLayout; switchFrag begins its own local transaction.
	 */
	private FragmentTransaction transaction;
	
	private NoteDiscoverFrag discoverFrag; 
	
	private NoteAttentionFrag attentionFrag;
	
	/**
	 * The fragment now visible; switchFrag hides it before showing the next, so it must be
	 * non-null before the first switch.
	 */
	private Fragment currentFrag;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.note_frag, container, false);
	}
	
	@Override
	public void initHandler(View view)
	{
		handler = new Handler()
		{
			
			@Override
			public void handleMessage(Message msg)
			{
				// Code 0 selects the discover tab and code 1 the attention tab; any other code is
				// ignored. Each tab fragment is created only on its first selection.
				switch(msg.what)
				{
					case 0:
						if(discoverFrag==null)
						{
							discoverFrag = new NoteDiscoverFrag();
						}
						switchFrag(discoverFrag);
						break;
					case 1:
						if(attentionFrag==null)
						{
							attentionFrag = new NoteAttentionFrag();
						}
						switchFrag(attentionFrag);
						break;
				}
			}
		};
	}
	
	/**
	 * 切换碎片
	 * @param fragment
	 */
	private void switchFrag(BMFrag fragment)
	{
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!fragment.isAdded())// 先判断是否被add过
		{
			
			// The tag is the class name, the same tag initLayout looks up to find restored tabs
			// after a recreation.
			transaction.hide(currentFrag).add(R.id.ll_note_container, fragment, fragment.getClass().getName()).commit();
			// 隐藏当前的fragment，add下一个到Activity中
		}
		else
		{
			transaction.hide(currentFrag).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
			
		}
		currentFrag = fragment;
	}
	
	@Override
	public void initBar(View view)
	{
		{
			noteTitleBar = (NoteTitleBar) view.findViewById(R.id.note_title_bar);
			// Labels are in the same order as the handler's cases 0 and 1.
			noteTitleBar.setData(new int[] { R.string.title_note_discover, R.string.title_note_attention });
			noteTitleBar.setHandler(handler);
			noteTitleBar.setSearchListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent i = new Intent();
					i.putExtra("key_name", 1);
					goNext(Search.class, i);
				}
			});
			noteTitleBar.setPlusListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					goNext(ImageEntranceActivity.class,null);
				}
			});
		}
		
	}
	
	@Override
	public void initLayout(View view)
	{
		
		{
			// The child manager keeps the tab fragments inside this fragment, so they are saved
			// and restored with it.
			fragmentManager = getChildFragmentManager();
			transaction = fragmentManager.beginTransaction();
			
			// After a recreation the child manager has restored the tabs: they are reused, and the
			// first one is shown, as the title bar is.
			discoverFrag = (NoteDiscoverFrag) fragmentManager.findFragmentByTag(NoteDiscoverFrag.class.getName());
			attentionFrag = (NoteAttentionFrag) fragmentManager.findFragmentByTag(NoteAttentionFrag.class.getName());
			if(discoverFrag==null)
			{
				discoverFrag = new NoteDiscoverFrag();
				transaction.add(R.id.ll_note_container, discoverFrag, NoteDiscoverFrag.class.getName());
			}
			if(attentionFrag!=null)
			{
				transaction.hide(attentionFrag);
			}
			
			currentFrag = discoverFrag;
			
			// show is needed even for a restored discover tab, which may have been hidden before
			// the recreation.
			transaction.show(discoverFrag).commit();
		}
		
	}
	
}
