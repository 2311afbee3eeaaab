/*
 * Entry screen that offers a camera shot or a gallery pick and leads to WriteNote on success. The
 * camera file's name and path are kept in imageCameraInfo across recreation. On a successful
 * camera result they are added to CommData.selectBitmapList. A gallery pick leaves its selection
 * in that same shared list, so only the camera case adds anything here. The screen finishes after
 * any result.
 */
package com.bradetec.activity.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradetec.R;
import com.bradetec.activity.note.WriteNote;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.BitmapModel;
import com.bradetec.data.CommData;
import com.box.utils.ImageUtil;
import com.box.utils.ToastUtil;

/**
 * 图片管理
 */
public class ImageEntranceActivity extends BMActivity implements View.OnClickListener{

    // 图片地址{名称，绝对路径}
    private String[] imageCameraInfo;

    @Override
    protected int setView() {
        return R.layout.activity_image_entrance;
    }

    /**
     * 按钮点击事件设置
     */
    @Override
    public void initButton(View savedInstanceState) {
        findViewById(R.id.ib_quit).setOnClickListener(this);// 退出
        findViewById(R.id.bt_camera).setOnClickListener(this);// 拍照
        findViewById(R.id.bt_gallery).setOnClickListener(this);// 相册
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 退出
            case R.id.ib_quit:
                finish();
                break;
            // 拍照
            case R.id.bt_camera:
                // Yields {name, absolute path} of the photo file. A null return is reported as a
                // missing SD card.
                imageCameraInfo = ImageUtil.startImageCamera(
                        getActivity(), CommData.IMAGE_PATH);
                if (imageCameraInfo == null) {
                    ToastUtil.show(getActivity(), R.string.toast_no_sdcard );
                }
                break;
            // 相册
            case R.id.bt_gallery:
                // Opened with null extras, Gallery's complete button returns RESULT_OK, and the
                // chosen pictures are already in the shared list.
                goNextForResult(Gallery.class, null, 1001);
                break;
        }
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
        // This is called only when saved state exists, so the array survives the camera app
        // causing this screen to be recreated.
        imageCameraInfo = savedInstanceState.getStringArray("imageCameraInfo");
    }

	/**
	 * 返回
	 * {@inheritDoc}
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled shot or Gallery left by the back key,
        // skips WriteNote, but the screen still finishes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommData.REQUEST_IMAGE_CAMERA:
                    // A null here means startImageCamera never ran or returned null, so no picture
                    // is added; otherwise index 0 is the name and index 1 the path.
                    if (imageCameraInfo != null) {
                        BitmapModel photo = new BitmapModel();
                        photo.setName(imageCameraInfo[0]);
                        photo.setPath(imageCameraInfo[1]);
                        CommData.selectBitmapList.add(photo);
                    }
                    break;
                default:
                    break;
            }
            goNext(WriteNote.class, null);
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
