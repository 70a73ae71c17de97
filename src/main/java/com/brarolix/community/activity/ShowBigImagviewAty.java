/*
 * Shows one image in a screen-width square and saves its rendered pixels as a JPEG to external
 * storage. When the shown user id matches the logged-in id, it also lets the user replace their
 * avatar. Tapping the nickname opens an image selector (request 99). The pick goes to
 * MeAvatarCutAty (request 100), and the returned bytes are decoded, written to a file, shown and
 * uploaded with the Qiniu upload manager. A successful upload posts the new key to the member
 * update API, caches the returned logo and closes the screen. The upload sets the field imageKey,
 * so it must run before the profile update that reads it.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.ScreenUtil;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description 查看大图
 */
public class ShowBigImagviewAty extends BaseActivity {

    /**
     * Drawing cache is enabled on this view in initViews so the save handler can read the bitmap
     * the view has already rendered.
     */
    private ImageView bigImage;
    private TextView saveButton;
    private RelativeLayout topBar;
    /**
     * Storage key for the uploaded avatar, written by uploadImage and read later by
     * saveMemberInfo.
     */
    private String imageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bigmagview_layout);
        // Must run before setListeners, which attaches handlers to the views this call looks up.
        initViews();
        setListeners();
    }

    private void setListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name comes from the current millisecond count, so a click at millisecond
                // 1234 yields 1234.jpg, and separate clicks rarely collide.
                String imageName = System.currentTimeMillis()+".jpg";
                // The drawing cache holds the view's rendered content, so the saved JPEG has the
                // on-screen square size, not the source image's resolution.
                Bitmap bitmap = bigImage.getDrawingCache();
                String isSDCardMounted = Environment.getExternalStorageState();
                // When external storage is not mounted, a fixed path is used instead of asking the
                // system.
                String sdCardPath = isSDCardMounted.equalsIgnoreCase(Environment.MEDIA_MOUNTED)?Environment.getExternalStorageDirectory().getAbsolutePath():"/mnt/sdcard";
                String fullPath = sdCardPath+"/楼里";
                try {
                    File dir = new File(fullPath);
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(fullPath,imageName);
                    if(!file.exists()) {
                        file.createNewFile();
                    }
                    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        // Quality 100 is the top JPEG quality; the finally block closes the stream
                        // even if compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    ToastUtil.showToast(ShowBigImagviewAty.this, "图片已保存");
                } catch (IOException ex) {
                    ex.printStackTrace();
                    ToastUtil.showToast(ShowBigImagviewAty.this, "图片保存失败");
                }
                // Asks the media scanner to index the file so galleries can list it; this runs
                // after either outcome of the save.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullPath + "/" + imageName)));
            }
        });

        // Tapping anywhere in the top bar closes the screen.
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initViews() {
        // The userid extra defaults to 0 when absent, and that value is compared with the stored
        // login id below.
        String imageUrl = getIntent().getStringExtra("url");
        int userid = getIntent().getIntExtra("userid", 0);
        String nickname = getIntent().getStringExtra("nickname");
        bigImage = (ImageView) findViewById(R.id.aty_bigimagview_imagview);
        bigImage.setDrawingCacheEnabled(true);

        // Width and height are both set to the screen width, giving a square view.
        ViewGroup.LayoutParams layoutParams = bigImage.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getApplicationContext());
        layoutParams.height = ScreenUtil.getScreenWidth(getApplicationContext());
        bigImage.setLayoutParams(layoutParams);

        TextView nickNameView = (TextView) findViewById(R.id.aty_bigimagview_changeimagview);

        topBar = (RelativeLayout) findViewById(R.id.aty_bigimagview_top_rl);
        ImageLoader.load(this,imageUrl,bigImage);
        saveButton = (TextView) findViewById(R.id.aty_bigimagview_save);
        nickNameView.setTypeface(LLApplication.defaultTypeface);
        saveButton.setTypeface(LLApplication.defaultTypeface);

        // Any other user's id gets a plain, non-clickable nickname label; only the logged-in
        // user's own image turns the label into an avatar-change button.
        if (userid != LLApplication.configPrefs.getInt("userId", 0)) {

            nickNameView.setText(nickname);
            nickNameView.setClickable(false);
            nickNameView.setTextColor(0xFF4A4A4A);
            nickNameView.setBackgroundColor(0xFFF5F5F5);

        } else {
            nickNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the selector with the camera allowed and at most one pick; request
                    // code 99 is handled in onActivityResult.
                    Intent intent = new Intent(ShowBigImagviewAty.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 0);
                    startActivityForResult(intent,99);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 99:
                    try {
                        // Only the first selected path is used; it is also stored in
                        // AppConstants.filePath before cropping starts under request 100. Any
                        // exception here, such as a null result list, is swallowed and no crop
                        // starts.
                        ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                        Intent intent = new Intent(ShowBigImagviewAty.this,MeAvatarCutAty.class);
                        intent.putExtra("photo", imageList.get(0));
                        AppConstants.filePath = imageList.get(0);
                        startActivityForResult(intent,100);

                    } catch (Exception e) {
                    }
                    break;

                case 100:
                    // The crop screen returns encoded image bytes under "bitmap". They are
                    // decoded, written to a file, shown at once and then uploaded.
                    byte[] bytes = data.getByteArrayExtra("bitmap");
                    Bitmap bit = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    File resultFile = BitmapUtils.saveBitmapToFile(bit,ShowBigImagviewAty.this);
                    bigImage.setImageBitmap(bit);
                    uploadImage(resultFile);

                    break;

            }
        }
    }

    private void uploadImage(File resultFile) {
        // The key comes from buildImagePath(0) and the upload token from the "qnImageToken"
        // preference; the handler runs when the put finishes.
        imageKey = LLApplication.buildImagePath(0);
        String token = LLApplication.configPrefs.getString("qnImageToken", "");
        LLApplication.uploadManager.put(resultFile, imageKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only the true branch of info.isOK() goes on to update the member profile; otherwise
                // the user just sees a failure toast.
                if (info.isOK()) {
                    saveMemberInfo();
                    ToastUtil.showToast(ShowBigImagviewAty.this,"上传成功");
                } else {
                    ToastUtil.showToast(ShowBigImagviewAty.this, "上传失败");
                }
            }
        }, null);
    }

    private void saveMemberInfo() {
        Map<String, Object> params = new HashMap<>();
        // The member is identified by the stored "brarolixNum" value; "logo" is sent only when
        // imageKey is not empty.
        params.put("brarolix_num", LLApplication.configPrefs.getInt("brarolixNum", 0));
        if (!"".equals(imageKey)) {
            params.put("logo", imageKey);
        }
        //图像保存
        ApiClient.getInstance().createService().post("/app/member/update", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // The request runs on an IO thread, is tied to this activity's lifecycle and
                    // delivers its callbacks on the main thread.
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showToast(LLApplication.appContext, "保存成功");
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // The response is expected to carry a "logo" string; if it is missing,
                            // the JSONException is caught and the cached logo stays unchanged.
                            String logo = jsonObject.getString("logo");
                            LLApplication.configPrefs.edit().putString("logo",logo).apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not parsing succeeded, so a successful save always
                        // closes the screen.
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        // Runs when the request ends and dismisses the shared loading dialog.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the network failure
                        // toast.
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext, "提交失败,请检查网络");
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the top bar and the one after a save, uses no enter
        // animation and the activity_end_out exit animation.
        overridePendingTransition(0, R.anim.activity_end_out);
    }

}
