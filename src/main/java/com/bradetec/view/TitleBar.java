/*
 * Wraps a title bar whose child views come from the XML it is inflated from: onFinishInflate looks
 * each one up by id and stores it in a field. The remaining methods either hand those views out or
 * change their text, color, size, image, click listener or visibility. The preset methods combine
 * these steps, each setting a listener and a label or icon, then making the view visible. The
 * constructors build no children, so the fields stay null until inflation finishes and every
 * setter must run after that.
 */
package com.bradetec.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.box.utils.ResourceUtil;

public class TitleBar extends LinearLayout {

	/**
	 * Background container; setColor and setHeight act on it rather than on the TitleBar itself.
	 */
	private RelativeLayout rl_bg;
	private TextView tv_center;
	private ImageView iv_center;
	/**
	 * Text buttons and image buttons share the left, center and right slots; the show methods
	 * switch each one on or off independently.
	 */
	private Button bt_left, bt_center, bt_right;
	private ImageButton ib_left, ib_center, ib_right;
	/**
	 * Holds the pair of image buttons used by setDoubleCollectShare, so showDoubleLinearLayout
	 * toggles both at once.
	 */
	private LinearLayout ll_double;
	private ImageButton ib_double_left;
	private ImageButton ib_double_right;

	private ImageView l_vertical_line;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar(Context context) {
		super(context);
	}

	/**
	 * Uses GONE, so the divider stops taking space; no method here makes it visible again.
	 */
	public void hideLine() {
		l_vertical_line.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		// Each lookup searches this view's inflated children by id; an id absent from the layout
		// leaves its field null.
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_center = (ImageView) findViewById(R.id.iv_center);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_center = (Button) findViewById(R.id.bt_center);
		bt_right = (Button) findViewById(R.id.bt_right);
		ib_left = (ImageButton) findViewById(R.id.ib_left);
		ib_center = (ImageButton) findViewById(R.id.ib_center);
		ib_right = (ImageButton) findViewById(R.id.ib_right);
		ll_double = (LinearLayout) findViewById(R.id.ll_double);
		ib_double_left = (ImageButton) findViewById(R.id.ib_double_left);
		ib_double_right = (ImageButton) findViewById(R.id.ib_double_right);
		l_vertical_line = (ImageView) findViewById(R.id.l_vertical_line);

		rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
		// Installs the default back action during inflation, so the left image button starts
		// visible with an arrow that finishes the hosting activity until another
		// setLeftImageButton method replaces it.
		setLeftImageButtonAsBack();
		super.onFinishInflate();
	}

	public TextView getCenterTextView() {
		return tv_center;
	}

	public ImageView getCenterImageView() {
		return iv_center;
	}

	public Button getLeftButton() {
		return bt_left;
	}

	public Button getCenterButton() {
		return bt_center;
	}

	public Button getRightButton() {
		return bt_right;
	}

	public ImageButton getLeftImageButton() {
		return ib_left;
	}

	public ImageButton getCenterImageButton() {
		return ib_center;
	}

	public ImageButton getRightImageButton() {
		return ib_right;
	}
	
	public LinearLayout getDoubleLinearLayout() {
		return ll_double;
	}
	
	public ImageButton getDoubleLeftImageButton() {
		return ib_double_left;
	}
	
	public ImageButton getDoubleRightImageButton() {
		return ib_double_right;
	}

	/**
	 * Takes a resolved color value, not a resource id.
	 */
	public void setColor(int color) {
		rl_bg.setBackgroundColor(color);
	}

	/**
	 * Replaces rl_bg's layout params with full width and the given height in pixels, so any
	 * margins or weight set in XML for rl_bg are dropped.
	 */
	public void setHeight(int height) {
		rl_bg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				height));
	}

	public void setLeftButtonColor(int color) {
		bt_left.setTextColor(color);
	}

	/**
	 * TextView.setTextSize(float) reads the value in scaled pixels (sp).
	 */
	public void setLeftButtonSize(float size) {
		bt_left.setTextSize(size);
	}

	/**
	 * The int overload treats its argument as a string resource id; the String overload sets
	 * literal text.
	 */
	public void setLeftButtonText(int text) {
		bt_left.setText(text);
	}

	public void setLeftButtonText(String text) {
		bt_left.setText(text);
	}

	public void setCenterButtonColor(int color) {
		bt_center.setTextColor(color);
	}

	public void setCenterButtonSize(float size) {
		bt_center.setTextSize(size);
	}

	public void setCenterButtonText(int text) {
		bt_center.setText(text);
	}

	public void setCenterButtonText(String text) {
		bt_center.setText(text);
	}

	public void setRightButtonColor(int color) {
		bt_right.setTextColor(color);
	}

	public void setRightButtonSize(float size) {
		bt_right.setTextSize(size);
	}

	public void setRightButtonText(int text) {
		bt_right.setText(text);
	}

	public void setRightButtonText(String text) {
		bt_right.setText(text);
	}

	public void setCenterTextViewColor(int color) {
		tv_center.setTextColor(color);
	}

	public void setCenterTextViewSize(float size) {
		tv_center.setTextSize(size);
	}

	public void setCenterTextViewText(int text) {
		tv_center.setText(text);
	}

	public void setCenterTextViewText(String text) {
		tv_center.setText(text);
	}

	public void setCenterImageViewBg(int resID) {
		iv_center.setImageResource(resID);
	}

	public void setLeftImageButton(int resID) {
		ib_left.setImageResource(resID);
	}

	public void setCenterImageButton(int resID) {
		ib_center.setImageResource(resID);
	}
	
	public void setRightImageButton(int resID) {
		ib_right.setImageResource(resID);
	}
	
	public void setDoubleLeftImageButton(int resID) {
		ib_double_left.setImageResource(resID);
	}
	
	public void setDoubleRightImageButton(int resID) {
		ib_double_right.setImageResource(resID);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden button frees its space for its neighbours.
	 */
	public void showLeftButton(boolean flag) {
		if(flag) bt_left.setVisibility(View.VISIBLE);
		else bt_left.setVisibility(View.GONE);
	}

	public void showCenterButton(boolean flag) {
		if(flag) bt_center.setVisibility(View.VISIBLE);
		else bt_center.setVisibility(View.GONE);
	}

	public void showRightButton(boolean flag) {
		if(flag) bt_right.setVisibility(View.VISIBLE);
		else bt_right.setVisibility(View.GONE);
	}

	public void showLeftImageButton(boolean flag) {
		if(flag) ib_left.setVisibility(View.VISIBLE);
		else ib_left.setVisibility(View.GONE);
	}

	public void hideLeftImageBtn() {
		showLeftImageButton(false);
	}

	public void showCenterImageButton(boolean flag) {
		if(flag) ib_center.setVisibility(View.VISIBLE);
		else ib_center.setVisibility(View.GONE);
	}
	
	public void showCenterImageView(boolean flag) {
		if(flag) iv_center.setVisibility(View.VISIBLE);
		else iv_center.setVisibility(View.GONE);
	}

	public void showRightImageButton(boolean flag) {
		if(flag) ib_right.setVisibility(View.VISIBLE);
		else ib_right.setVisibility(View.GONE);
	}

	public void showDoubleLinearLayout(boolean flag) {
		if(flag) ll_double.setVisibility(View.VISIBLE);
		else ll_double.setVisibility(View.GONE);
	}

	/**
	 * Image preset: swaps in the icon, attaches the caller's listener and shows the right image
	 * button; the other image presets follow the same three steps.
	 */
	public void setRightImageButtonAsSearch(OnClickListener click) {
		ib_right.setImageResource(R.drawable.ic_search_red);
		ib_right.setOnClickListener(click);
		showRightImageButton(true);
	}

	public void setLeftImageButtonAsBack(OnClickListener click) {
		ib_left.setImageResource(R.drawable.i_black_left_arrow);
		ib_left.setOnClickListener(click);
		showLeftImageButton(true);
	}
	
	/**
	 * The click casts getContext() to Activity and finishes it, so the bar must be inflated with
	 * an Activity context or the tap throws ClassCastException.
	 */
	public void setLeftImageButtonAsBack() {
		ib_left.setImageResource(R.drawable.i_black_left_arrow);
		ib_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) getContext()).finish();
			}
		});
		showLeftImageButton(true);
	}

	/**
	 * Text presets attach the listener, set a string resource as the label and show the right text
	 * button; they leave the right image button's visibility unchanged.
	 */
	public void setRightTextButtonAsSet(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_setting);
		showRightButton(true);
	}
	
	public void setRightTextButtonAsSubmit(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_submit);
		showRightButton(true);
	}
	
	public void setRightTextButtonAsSure(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_sure);
		showRightButton(true);
	}
	
	public void setRightTextButtonAsEdit(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_edit);
		showRightButton(true);
	}
	
	public void setRightImageButtonAsShare(OnClickListener click) {
		ib_right.setImageResource(R.drawable.i_share);
		ib_right.setOnClickListener(click);
		showRightImageButton(true);
	}
	
	public void setRightTextButtonAsSave(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_save);
		showRightButton(true);
	}
	
	public void setRightTextButtonAsManager(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_manager);
		showRightButton(true);
	}
	
	/**
	 * Only the right image is replaced; the left button keeps the image from the layout. Both
	 * listeners are attached before the row is shown.
	 */
	public void setDoubleCollectShare(OnClickListener leftClick,OnClickListener rightClick){
		ib_double_left.setOnClickListener(leftClick);
		ib_double_right.setOnClickListener(rightClick);
		setDoubleRightImageButton(R.drawable.i_bt_share);
		showDoubleLinearLayout(true);
	}

	/**
	 * Unlike the plain text presets this one also recolors the label, and later presets do not
	 * reset it, so switching from here to setRightTextButtonAsSave keeps the c_bm_red text color.
	 */
	public void setRightTextButtonAsShare(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_share);
		setRightButtonColor(ResourceUtil.getColor(R.color.c_bm_red));
		showRightButton(true);
	}

	public void setRightTextButtonAsCancel(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_cancel);
		setRightButtonColor(ResourceUtil.getColor(R.color.c_bm_two));
		showRightButton(true);
	}
	
	public void setRightTextButtonAsSend(OnClickListener click) {
		bt_right.setOnClickListener(click);
		setRightButtonText(R.string.bt_send);
		setRightButtonColor(ResourceUtil.getColor(R.color.c_bm_red));
		// 14 is read as 14sp, and later presets do not reset this size either.
		setRightButtonSize(14);
		showRightButton(true);
	}

	public void setLeftTextButtonAsGallery(OnClickListener click) {
		bt_left.setOnClickListener(click);
		setLeftButtonText(R.string.bt_gallery);
		setLeftButtonColor(ResourceUtil.getColor(R.color.c_bm_one));
		showLeftButton(true);
	}

	public void setRightImageButtonAsDelete(OnClickListener click) {
		ib_right.setImageResource(R.drawable.delete_pic);
		ib_right.setOnClickListener(click);
		showRightImageButton(true);
	}

	public void setRightImageButtonAsSetting(OnClickListener click) {
		ib_right.setImageResource(R.drawable.setting);
		ib_right.setOnClickListener(click);
		showRightImageButton(true);
	}

	/**
	 * Sets only the listener and visibility, so the icon stays whatever was last set, which is the
	 * back arrow from onFinishInflate unless changed since.
	 */
	public void setLeftImageButtonAsMessage(OnClickListener click) {
		ib_left.setOnClickListener(click);
		showLeftImageButton(true);
	}

	/**
	 * Changes the icon but keeps the current listener, which finishes the activity unless
	 * replaced.
	 */
	public void setLeftImageButtonDrawable(int resId) {
		ib_left.setImageResource(resId);
		showLeftImageButton(true);
	}
}
