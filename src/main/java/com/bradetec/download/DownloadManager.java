/*
 * Shows an update prompt, downloads a package file on a background thread and hands it to the
 * system installer. checkUpdateInfo shows the prompt; its update button calls showSpeedDialog,
 * which starts the download thread and shows a progress dialog. The thread reports through
 * mHandler, which moves the bar, or on a normal finish dismisses the dialog and calls installApk,
 * or on an exception shows a failure toast. The volatile interceptFlag is the only signal from the
 * cancel button to the thread.
 */
package com.bradetec.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bradetec.R;
import com.bradetec.bean.Apkbean;
import com.box.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    /**
     * 下载中
     */
    private static final int DOWN_UPDATE = 1;


    /**
     * 下载结束
     */
    private static final int DOWN_OVER = 2;

    /**
     * 下载失败
     */
    private static final int DOWN_FAIL = 3;

    private Context mContext;
    /**
     * Fixed folder; the thread creates only this last directory level with mkdir, and saveFileName
     * adds a name with no extension.
     */
    private static final String savePath = "/sdcard/bradetec/";
    private static final String saveFileName = savePath + "bradetecRelease";
    private ProgressBar progressbar;
    private Dialog downloadDialog;
    /**
     * Read once per instance from the system property bradetec.download, falling back to the
     * built-in default when the property is unset.
     */
    private String apkUrl = System.getProperty("bradetec.download", "http://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk");
    /**
     * Written by the download thread and read by mHandler on its own thread when a DOWN_UPDATE
     * message arrives.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Volatile so a cancel click on the main thread is seen by the download loop, which checks it
     * after each chunk.
     */
    private volatile boolean interceptFlag = false;
    private Apkbean apkbean;
    private TextView dialog_update_speed;

    /**
     * Created with no Looper argument, so it runs on the thread that constructs this object; that
     * must be the main thread for the view and dialog calls here to work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    progressbar.setProgress(progress);
                    dialog_update_speed.setText("进度:" + progress + "%");
                    break;

                // Install starts only after a normal end of stream; a cancel leaves the loop
                // without sending this message.
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;

                case DOWN_FAIL:
                    downloadDialog.dismiss();
                    ToastUtil.show("下载失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Opens the connection and streams the body into saveFileName in 1024-byte chunks.
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // The Content-Length header, used as the divisor for percent progress.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File ApkFile = new File(saveFileName);
                FileOutputStream outStream = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = ins.read(buf);
                    count += numread;
                    // Percent so far: with length 4096 and count 1024 after the first chunk, 1024
                    // / 4096 * 100 gives 25.
                    progress = (int) (((float) count / length) * 100);

                    System.out.println("=======" + progress);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream, which ends the loop and triggers install;
                    // the progress update above still fires for that last read.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    outStream.write(buf, 0, numread);
                } while (!interceptFlag);

                // Streams are closed after either a normal end or a cancel; a cancelled download
                // leaves a partial file at saveFileName.
                outStream.close();
                ins.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in connect, read or write ends here, and the handler dismisses the
                // progress dialog and shows a toast.
                mHandler.sendEmptyMessage(DOWN_FAIL);
            }

        }
    };

    public DownloadManager(Context context) {
        mContext = context;
    }

    /**
     * 外部调用检查版本更新
     */
    public void checkUpdateInfo() {
        // Shows the prompt every time; no version comparison happens on this path.
        showUpdateDialog();
    }

    /**
     * 显示软件更新对话框
     */
    public void showUpdateDialog() {

        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        final Dialog dialog = new AlertDialog.Builder(mContext)
                .create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version, null);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // mContext must be an Activity here, or the cast throws ClassCastException.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Dialog width is 80 percent of the display width, e.g. 1080 px gives 864.
        lp.width = (int) (display.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) dialog.findViewById(R.id.tv_dialog_value)).setText("1.付款的沙发的开始放假\r\n2.酒店沙发的开始放假\r\n3.都是开放的开始放假\r\n4.的是咖啡大师的开始放假\r\n5.的开始放假\r\n6.都萨芬开始的");

        ((TextView) dialog.findViewById(R.id.tv_dialog_size)).setText("更新包大小：123213MB");

        Button bt_dialog_wait = (Button) dialog.findViewById(R.id.bt_dialog_wait);
        bt_dialog_wait.setText(R.string.bt_wait);
        bt_dialog_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button bt_dialog_update = (Button) dialog.findViewById(R.id.bt_dialog_update);
        bt_dialog_update.setText(R.string.bt_update);
        // The update button starts the download and progress dialog before dismissing this prompt;
        // the wait button only dismisses it.
        bt_dialog_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedDialog();
                dialog.dismiss();
            }
        });
    }

    /*
     * 显示进度对话框
     */
    public void showSpeedDialog() {
        // The thread starts before progressbar and dialog_update_speed are assigned; when this
        // runs on the main thread, as from the update button, mHandler's messages are handled only
        // after this method returns, so those fields are set by then.
        downloadApk();
        downloadDialog = new AlertDialog.Builder(mContext)
                .create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        downloadDialog.show();
        Window dialogWindow = downloadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        lp.width = (int) (display.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        downloadDialog.setContentView(view, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressbar = (ProgressBar) downloadDialog.findViewById(R.id.progressbar);
        dialog_update_speed = (TextView) downloadDialog.findViewById(R.id.dialog_update_speed);
        dialog_update_speed.setText("进度:0%");
        Button dialog_update_cancel = (Button) downloadDialog.findViewById(R.id.dialog_update_cancel);
        dialog_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                // Setting the flag stops the loop after its current chunk; neither DOWN_OVER nor
                // DOWN_FAIL follows, so nothing is installed.
                interceptFlag = true;
            }
        });
    }

    /**
     * 安装apk
     */
    protected void installApk() {
        File apkfile = new File(saveFileName);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

    private void downloadApk() {
        // Reset so a download started after an earlier cancel is not stopped at once.
        interceptFlag = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private boolean checkApkVercode() {
        SharedPreferences sp = mContext.getSharedPreferences(
                UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
        int verCode = sp.getInt(UpdateShared.APK_VERCODE, 0);
        if (apkbean.getApkCode() > verCode) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Preference file and key names for stored update info; interface fields are implicitly public
     * static final.
     */
    interface UpdateShared {

        /**
         * 更新更新apk的信息
         */
        String SETTING_UPDATE_APK_INFO = "markt_upgrade_setting";

        /**
         * 当前apk版本的更新时间
         */
        String APK_VERSION = "apkversion";

        /**
         * 更新日期
         */
        String UPDATE_DATE = "updatedate";

        /**
         * 更新的apk的版本code信息
         */
        String APK_VERCODE = "apkvercode";
    }
}
