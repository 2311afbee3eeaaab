/*
 * Lets the signed-in user write and publish a note with text, one to nine pictures, tags and an
 * optional location. Pictures live in the shared CommData.selectBitmapList, which gallery and
 * camera results add to and which the grid adapter reads on update. Tags live in signList, which
 * NoteSign replaces and a tap on a tag shortens. noteId is made once per screen and ties the note,
 * its attachments and its tags together. Sending runs a chain: addNoteTask with the attachments,
 * then AddNoteListener posts the tags, then AddsNoteSignListener closes the screen.
 */
package com.bradetec.activity.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.activity.gallery.Gallery;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.BitmapModel;
import com.bradetec.data.CommData;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.Task;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableNote;
import com.bradetec.net.table.TableNoteSign;
import com.bradetec.net.table.TableSign;
import com.bradetec.pop.PicSelectPopup;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.box.interfaces.OnItemClickListener;
import com.box.net.NetProgress;
import com.box.utils.DeviceUtil;
import com.box.utils.ImageUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.CGridView;
import com.box.view.WrapLayout;

import java.util.ArrayList;

/**
 * @描述: 发布笔记
 * @类名: WriteNote
 */
public class WriteNote extends BMActivity {
	private CGridView cgv_select;
	private PicSelectPopup popup;
	private WriteNoteAdapter adapter;
	private Handler picSelectHandler;
	private String[] imageCameraInfo;
	/**
	 * Public static bitmap of the add-picture icon, decoded in initGridView.
	 */
	public static Bitmap bimap;
	private EditText et_status;
	private TextView tv_location;
	private String noteId;
	private SignSelectAdapter signAdapter;
	private ArrayList<TableSign> signList = new ArrayList<TableSign>();
	private LocationClient mLocationClient = null;
	/**
	 * Last location fix; while it is null the note goes out without a position or coordinates.
	 */
	private BDLocation bDLocation;

	@Override
	protected int setView() {
		return R.layout.write_note;
	}

	@Override
	protected void onDestroy() {
		// A recreation keeps the chosen pictures; only leaving the screen drops them.
		if (isFinishing()) {
			CommData.selectBitmapList.clear();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void initData(View v) {
		// Made once, so every send attempt on this screen reuses the same note id.
		noteId = StringUtil.getUUID();
	}

	@Override
	public void initTitleBar(View v) {
		super.initTitleBar(v);
		titleBar.setCenterTextViewText(R.string.title_write_notes);
		titleBar.setLeftImageButtonAsBack();
		titleBar.setRightTextButtonAsSend(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: non-blank text, at least one
				// picture, at least one tag.
				String content = getEditValue();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.show(getActivity(), "写点什么吧");
					return;
				}
				int imgs = CommData.selectBitmapList.size();
				if (imgs == 0) {
					ToastUtil.show(getActivity(), "您一定要上传一张图片哦");
					return;
				}
				if (signList.isEmpty()) {
					ToastUtil.show(getActivity(), "您还没给笔记添加加标签哦");
					return;
				}
				NetProgress.showProgressDialog(getActivity());
				TableNote tn = new TableNote();
				tn.setId(noteId);
				tn.setContent(content);
				// The picture count is sent as a string, e.g. three pictures give "3".
				tn.setImgs(String.valueOf(imgs));
				tn.setMemberId(UserData.getId());
				if (bDLocation != null) {
					// The position is the text on tv_location, which after a fix reads "province
					// city district".
					tn.setPosition(getAddress());
					tn.setLongitude(String.valueOf(bDLocation.getLongitude()));
					tn.setLatitude(String.valueOf(bDLocation.getLatitude()));
				}
				Task.addNoteTask(getAttachmentList(), tn, new AddNoteListener());
			}
		});
	}

	/**
	 * 将选择的图片放入附件集合中
	 */
	private ArrayList<TableAttachment> getAttachmentList() {
		// Builds one attachment per selected picture, each linked to this noteId as the note's
		// Imgs and carrying the picture's Base64 content.
		ArrayList<TableAttachment> attachList = new ArrayList<TableAttachment>();
		for (BitmapModel bm : CommData.selectBitmapList) {
			TableAttachment ta = new TableAttachment();
			ta.setFileName(bm.getName());
			ta.setRelevancyId(noteId);
			ta.setRelevancyType("Note");
			ta.setRelevancyBizElement("Imgs");
			ta.set$FILE_BASE64(bm.getBase64());
			attachList.add(ta);
		}
		return attachList;
	}

	@Override
	public void initEditText(View v) {
		et_status = (EditText) findViewById(R.id.et_status);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tap starts the client again; MyLocation stops it after the first non-null
				// fix.
				mLocationClient.start();
			}
		});
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocation());
		initLocation();
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// The scan span asks for a fix every 1000 ms while the client runs; setIsNeedAddress makes
		// province, city and district available for the label.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 获取定位显示的地址
	 */
	private String getAddress() {
		return tv_location.getText().toString().trim();
	}

	public class MyLocation implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored and the client keeps running.
			if (location != null) {
				bDLocation = location;
				tv_location.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_sign_location, 0, 0, 0);
				tv_location.setText(location.getProvince() + " "
						+ location.getCity() + " " + location.getDistrict());
				mLocationClient.stop();
			}
		}
	}

	@Override
	public void initHandler(View v) {
		picSelectHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 0 starts the camera and keeps the returned name and path for
				// onActivityResult; what 1 opens Gallery for result 1001. The popup gets this
				// handler in initPopupWindow.
				switch (msg.what) {
				case 0:
					imageCameraInfo = ImageUtil.startImageCamera(getActivity(),
							CommData.IMAGE_PATH);
					if (imageCameraInfo == null) {
						ToastUtil.show(getActivity(), R.string.toast_no_sdcard);
					}
					break;
				case 1:
					Intent intent = new Intent();
					intent.putExtra("key_name", 1);
					goNextForResult(Gallery.class, intent, 1001);
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		// Re-reads the shared picture list so that changes made on other screens show on return.
		adapter.update();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The shot's name and path outlive a recreation while the camera is in front.
		outState.putStringArray("imageCameraInfo", imageCameraInfo);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageCameraInfo = savedInstanceState.getStringArray("imageCameraInfo");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, e.g. a cancelled camera, change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:// 图库
				adapter.update();
				break;
			case CommData.REQUEST_IMAGE_CAMERA:// 拍照
				// imageCameraInfo[0] is the picture name and [1] its path, as returned by
				// startImageCamera; it is null when the camera could not start.
				if (imageCameraInfo != null) {
					BitmapModel bm = new BitmapModel();
					bm.setName(imageCameraInfo[0]);
					bm.setPath(imageCameraInfo[1]);
					CommData.selectBitmapList.add(bm);
				}
				break;
			case 1002:
				// NoteSign returns the whole chosen tag list, which replaces signList rather than
				// adding to it.
				ArrayList<TableSign> tempData = (ArrayList<TableSign>) data
						.getSerializableExtra("key_intent");
				signList.clear();
				signList.addAll(tempData);
				signAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void initPopupWindow(View v) {
		popup = new PicSelectPopup(getActivity());
		popup.setData(null, picSelectHandler);
	}

	@Override
	public void initGridView(View v) {
		cgv_select = (CGridView) findViewById(R.id.cgv_select);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_pic);
		adapter = new WriteNoteAdapter(getActivity(),
				DeviceUtil.getWidthPixels(this) / 4);
		adapter.update();
		cgv_select.setAdapter(adapter);
		cgv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position equal to the picture count is the trailing add cell; with 9 pictures
				// it shows a toast instead of the popup. Other positions open PictureDetail with
				// that index.
				if (position == CommData.selectBitmapList.size()) {
					if (CommData.selectBitmapList.size() == 9) {
						ToastUtil.show(getActivity(), "最多只能添加9张图片哦~");
						return;
					}
					popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent();
					intent.putExtra("position", "1");
					intent.putExtra("key_intent", position);
					goNext(PictureDetail.class, intent);
				}
			}
		});
	}

	private String getEditValue() {
		return et_status.getText().toString().trim();
	}

	private class AddNoteListener extends BMListener {
		@Override
		protected void success(String result) {
			// Runs once the note is saved: one TableNoteSign per chosen tag, carrying the tag's
			// content and the same noteId. The picture list is cleared right after the tag task
			// starts.
			ArrayList<TableNoteSign> list = new ArrayList<TableNoteSign>();
			for (TableSign tns : signList) {
				TableNoteSign tnotes = new TableNoteSign();
				tnotes.setNoteId(noteId);
				tnotes.setSign_Name(tns.getContent());
				list.add(tnotes);
			}
			Task.addsNoteSignTask(list, new AddsNoteSignListener());
			CommData.selectBitmapList.clear();
		}
	}

	private class AddsNoteSignListener extends BMListener {
		@Override
		protected void success(String result) {
			// Last step of the send chain: hides the progress dialog shown before addNoteTask and
			// closes the screen.
			NetProgress.dismissDialog();
			finish();
			ToastUtil.show(getActivity(), "发布成功~");
		}
	}

	@Override
	public void initLayout(View v) {
		findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The current tags go out so NoteSign can start from them; its reply comes back as
				// request 1002.
				intent.putExtra("key_intent", signList);
				goNextForResult(NoteSign.class, intent, 1002);
			}
		});
		WrapLayout wl_sign = (WrapLayout) findViewById(R.id.wl_sign);
		signAdapter = new SignSelectAdapter(this, signList);
		wl_sign.setAdapter(signAdapter);
		wl_sign.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View view, Object data, int position) {
				// Tapping a tag removes it by its position.
				signList.remove(position);
				signAdapter.notifyDataSetChanged();
			}
		});
	}
}
