/*
 * Shows the signed-in member's profile in two lists and lets the user replace the avatar. Each
 * onResume queries the member record, and QueryMemberInfoListener writes the values into the row
 * beans that initListView built, then refreshes both adapters. Tapping the face opens
 * PicSelectPopup, which posts to picSelectHandler: 0 starts the camera, 1 the gallery.
 * onActivityResult sends either image to the system crop screen and hands the cropped bitmap to
 * getImageToView. That method saves the bitmap, shows it, and uploads it as a Base64 attachment
 * under a new UUID.
 */
package com.bradetec.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradetec.R;
import com.bradetec.app.BMActivity;
import com.bradetec.bean.MenuBean;
import com.bradetec.data.UserData;
import com.bradetec.net.BMListener;
import com.bradetec.net.BMNetError;
import com.bradetec.net.Task;
import com.bradetec.net.response.ReadDataRspBean;
import com.bradetec.net.table.TableAttachment;
import com.bradetec.net.table.TableMember;
import com.bradetec.pop.PicSelectPopup;
import com.box.net.NetProgress;
import com.box.utils.ImageUtil;
import com.box.utils.StringUtil;
import com.box.utils.ToastUtil;
import com.box.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 修改个人信息界面
 * 
 */
public class MineInformation extends BMActivity {

    /* 请求码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * onActivityResult uses these codes to tell the three results apart; camera and gallery
     * results both lead to a crop request, which returns under RESULT_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;

    /* 向上修改数据队列 */
    private ArrayList<MenuBean> upData = new ArrayList<MenuBean>();
    /**
     * upData rows 0, 1 and 2 are nickname, sex and signature, in the order getUpData builds them;
     * the click switch and QueryMemberInfoListener both index them by those positions.
     */
    private MineInfoAdapter upAdapter;

    /* 向下修改数据队列 */
    private ArrayList<MenuBean> downData = new ArrayList<MenuBean>();
    /**
     * downData row 0 is the mobile number and row 1 the place of residence, in the order
     * getDownData builds them.
     */
    private MineInfoAdapter downAdapter;

    /* 组件 */
    private ListView lv_info_up, lv_info_down;
    private LinearLayout ll_face;
    private RoundImageView iv_face;
    private PicSelectPopup popup;
    private Handler picSelectHandler;

    /* 照片保存 */
    private String localTempImgDir = "bradetec";
    /**
     * The camera writes to localTempImgDir/localTempImgFileName under external storage;
     * getImageToView reuses the same file name under path for the cropped image.
     */
    private String localTempImgFileName = "head.jpg";
    /**
     * Fixed folder where getImageToView writes the cropped avatar; it is built separately from the
     * camera folder, which comes from getExternalStorageDirectory.
     */
    private static String path = "/sdcard/bradetec/";

    /* 图片ID */
    private String pictureId;

    @Override
    protected int setView() {
        return R.layout.mine_infomation;
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setCenterTextViewText(R.string.title_mine_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, so values changed in ModifyName, ModifySex or
        // ModifyIntroduce show up on return; the reply writes into existing upData/downData rows,
        // so initListView must have filled them first.
        Task.queryMemberInfoTask(UserData.getId(), new QueryMemberInfoListener());
    }

    /**
     * The popup is given this handler's reference in initPopupWindow, so the handler must be
     * assigned before that method runs.
     */
    @Override
    public void initHandler(View view) {
        // 图片设置选项
        picSelectHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {

                // msg.what 0 takes a photo and 1 picks from the gallery; any other value is
                // ignored.
                switch (msg.what) {
                    case 0: // 拍照
                        // The camera saves its full image to a file on external storage, so this
                        // route needs mounted storage.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            try {
                                File dir = new File(Environment.getExternalStorageDirectory() + "/"
                                        + localTempImgDir);
                                // The folder is created up front so the camera app can write its
                                // output file into it.
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // 原图
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File f = new File(dir, localTempImgFileName);
                                Uri u = Uri.fromFile(f);
                                intent.putExtra("orientation", 0);
                                // With EXTRA_OUTPUT set, the camera returns no data;
                                // onActivityResult rebuilds this same path to find the image, so
                                // the folder and file name must match there.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("没有找到储存目录");
                            }
                        } else {
                            ToastUtil.show("未找到存储卡");
                        }
                        break;
                    case 1: // 从图片库选择
                        Intent intentFromGallery = new Intent();
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                        // The gallery's result carries a content Uri in data.getData(), which the
                        // IMAGE_REQUEST_CODE branch sends to cropping.
                        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                        break;
                }
            }
        };
    }

    @Override
    public void initPopupWindow(View view) {
        popup = new PicSelectPopup(getActivity());
        popup.setData(null, picSelectHandler);
    }

    @Override
    public void initLayout(View view) {
        ll_face = (LinearLayout) findViewById(R.id.ll_face);

        ll_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the bottom of the window containing the tapped view.
                popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void initImage(View view) {
        iv_face = (RoundImageView) findViewById(R.id.iv_face);
        // Loads the avatar for the picture id kept in UserData into iv_face, passing
        // i_default_face as the default image.
        Task.downloadImageTask(UserData.getPicId(), R.drawable.i_default_face, iv_face);
    }

    /**
     * Only titles are set here; values arrive later from QueryMemberInfoListener, which relies on
     * this exact row order.
     */
    public ArrayList<MenuBean> getUpData() {
        ArrayList<MenuBean> upData = new ArrayList<MenuBean>();
        MenuBean bean = new MenuBean();
        bean.setTitle("昵称");
        upData.add(bean);
        bean = new MenuBean();
        bean.setTitle("性别");
        upData.add(bean);
        bean = new MenuBean();
        bean.setTitle("个性签名");
        upData.add(bean);
        return upData;
    }

    /**
     * Returns the mobile row first and the residence row second; row values stay empty until the
     * member query succeeds.
     */
    public ArrayList<MenuBean> getDownData() {
        ArrayList<MenuBean> downData = new ArrayList<MenuBean>();
        MenuBean bean = new MenuBean();
        bean.setTitle("手机号");
        downData.add(bean);
        bean = new MenuBean();
        bean.setTitle("常住地");
        downData.add(bean);
        return downData;
    }

    @Override
    public void initListView(View view) {
        // 向上修改
        lv_info_up = (ListView) findViewById(R.id.lv_info_up);
        // The rows go into the field list, so the adapter, the click handlers and the query
        // callback all share the same beans.
        upData.addAll(getUpData());
        upAdapter = new MineInfoAdapter(getActivity(), upData);
        lv_info_up.setAdapter(upAdapter);
        lv_info_up.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row sends its current value to its editor screen; nickname uses the
                // key_value extra, while sex and signature use key_intent.
                switch (position) {
                // 修改名字
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("key_value", upData.get(position).getValue());
                        // ModifyName also edits the place of residence; key_name separates the two
                        // cases, 0 here and 2 in the lower list.
                        intent.putExtra("key_name", 0);
                        goNext(ModifyName.class, intent);
                        break;
                    // 修改性别
                    case 1:
                        Intent intent2 = new Intent();
                        intent2.putExtra("key_intent", upData.get(position).getValue());
                        goNext(ModifySex.class, intent2);
                        break;
                    // 修改签名
                    case 2:
                        Intent intent3 = new Intent();
                        intent3.putExtra("key_intent", upData.get(position).getValue());
                        goNext(ModifyIntroduce.class, intent3);
                        break;

                }

            }
        });

        // 向下修改
        lv_info_down = (ListView) findViewById(R.id.lv_info_down);
        downData.addAll(getDownData());
        downAdapter = new MineInfoAdapter(getActivity(), downData);
        lv_info_down.setAdapter(downAdapter);
        lv_info_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 1 (residence) opens an editor; tapping the mobile row at position
                // 0 does nothing.
                switch (position) {
                // 修改常住地
                    case 1:
                        Intent intent3 = new Intent();
                        intent3.putExtra("key_value", downData.get(position).getValue());
                        intent3.putExtra("key_name", 2);
                        goNext(ModifyName.class, intent3);
                        break;

                }
            }
        });
    }

    /**
     * 从相册或者从相机结束返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为成功时候
        if (resultCode == RESULT_OK) {
            // Cancelled or failed results are dropped here, so no crop starts and the avatar stays
            // as it was.
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery's content Uri goes straight to cropping.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // Storage is checked again because it may have been unmounted while the camera
                    // ran; the file path is rebuilt from the same folder and name used at capture.
                    if (hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/"
                                + localTempImgDir + "/" + localTempImgFileName);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        ToastUtil.show("未找到存储卡，无法存储照片！");
                    }

                    break;
                case RESULT_REQUEST_CODE:
                    // If crop returns no intent, nothing is saved or uploaded.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
            }
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop screen for a square (1:1) crop scaled to 320×320 pixels;
        // return-data true puts the bitmap in the "data" extra, which getImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void getImageToView(Intent data) {
        // If the crop returned no extras, the method does nothing: no save, no display change and
        // no upload.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            FileOutputStream b = null;
            File file = new File(path);
            // 如果文件夹不存在则创建
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // Overwrites the same head.jpg under path each time; a FileNotFoundException is
                // only printed, and the display and upload still go ahead because they use the
                // bitmap, not the file.
                b = new FileOutputStream(path + localTempImgFileName);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, b);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run in finally so the stream is released even when compress
                // fails.
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The new face is shown at once, before the server confirms the upload.
            iv_face.setImageBitmap(photo);
            // One fresh UUID serves both as the attachment id and as the picture id passed to
            // modifyMemberHeadTask.
            pictureId = StringUtil.getUUID();
            ArrayList<TableAttachment> attachList = new ArrayList<TableAttachment>();
            TableAttachment attachment = new TableAttachment();
            attachment.setFileName(localTempImgFileName);
            attachment.setRelevancyId(UserData.getId());
            attachment.setId(pictureId);
            // 相关资源类型
            attachment.setRelevancyType("Member");
            // 相关业务要素
            attachment.setRelevancyBizElement("Picture");
            // 文件内容
            attachment.set$FILE_BASE64(ImageUtil.bitmapToBase64(photo));
            attachList.add(attachment);

            Task.modifyMemberHeadTask(attachList, pictureId, new ModifyMemberHeadListener());
        }
    }

    /**
     * 修改头像 回调
     * 
     */
    private class ModifyMemberHeadListener extends BMListener {

        @Override
        protected void before() {
            NetProgress.showProgressDialog(getActivity());
            super.before();
        }

        @Override
        protected void success(String result) {
            // RESULT_OK tells the screen that opened this one that the avatar changed.
            setResult(RESULT_OK);
            NetProgress.dismissDialog();
            ToastUtil.show(getActivity(), "头像修改成功~");
        }

    }

    /**
     * 查询用户信息 回调
     * 
     */
    private class QueryMemberInfoListener extends BMListener {

        @Override
        protected void error(BMNetError netError) {
            super.error(netError);
            ToastUtil.show("查询用户信息失败");
        }

        @Override
        protected void success(String result) {
            ReadDataRspBean<TableMember> bean = new Gson().fromJson(result,
                    new TypeToken<ReadDataRspBean<TableMember>>() {
                    }.getType());
            // Only the first record in datas is used.
            TableMember tableMember = bean.getDatas().get(0);
            upData.get(0).setValue(tableMember.getNickname());
            // The gender key arrives as a string: 0 means secret, 1 male and 2 female; any other
            // number leaves the sex row unchanged.
            int sex = Integer.valueOf(tableMember.getGanderKey());
            switch (sex) {
                case 0:
                    upData.get(1).setValue("保密");
                    break;
                case 1:
                    upData.get(1).setValue("男");
                    break;
                case 2:
                    upData.get(1).setValue("女");
                    break;
            }
            upData.get(2).setValue(tableMember.getSign());
            // The upper list is redrawn once, after all three of its rows are set; the lower list
            // is handled the same way below.
            upAdapter.notifyDataSetChanged();
            downData.get(0).setValue(tableMember.getMobile());
            downData.get(1).setValue(tableMember.getAddress());
            downAdapter.notifyDataSetChanged();
        }

    }

}
