/*
 * Lets a user set up a group with a member cap: name, description, public or private, join
 * approval and an avatar. The user then picks members and the group is submitted. onClick checks
 * the name and description, opens SelectGroupMemberAty with the cap, and toggles the public and
 * approval flags, which are shown by icons. Results come back through onActivityResult. A photo
 * goes to MeAvatarCutAty for cropping, the cropped bitmap is uploaded by sendImage, which keeps
 * the upload key in tempAvatorName, and a returned member list triggers createGroup, which posts
 * all of this state and closes the screen on success.
 */
package com.easemob.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MeAvatarCutAty;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.CircleImageView;
import com.brarolix.community.ui.SelectPhotoSourceDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FixedNumberGroupAty extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.fixed_number_group_next_tv)
    TextView next_tv;
    @Bind(R.id.edit_group_name)
    EditText groupname;
    @Bind(R.id.edit_group_desc)
    EditText groupdesc;
    @Bind(R.id.set_group_public_rl)
    RelativeLayout is_public;
    @Bind(R.id.set_group_public_iv)
    ImageView set_group_public_iv;
    @Bind(R.id.set_group_public_desc)
    TextView set_group_public_desc;
    @Bind(R.id.group_avatar_iv)
    CircleImageView group_avatar_iv;

    @Bind(R.id.set_permission_rl)
    RelativeLayout setPermissionRl;
    @Bind(R.id.set_permission_tv)
    TextView setPermissionTv;
    @Bind(R.id.set_permission_iv)
    ImageView setPermissionIv;

    /**
     * Replaced by the "newMembers" list that the member picker returns, and sent as member_list.
     * It stays empty until that result arrives.
     */
    private ArrayList<String> members = new ArrayList<String>();
    /**
     * true means public. It drives the icon, the label and whether the approval row is visible,
     * and is sent as public 1 or 0.
     */
    private boolean ispublic = true;
    /**
     * Holds only 1 or 0 and is flipped by tapping setPermissionIv. It is sent as approval even
     * when the group is private and the approval row is hidden.
     */
    private int approval = 1;
    private final int SELECT_MEMBER_REQUEST = 100;
    public static final int PHOTO_REQUEST_CAREMA = 200;// 拍照
    public static final int SELECT_PHOTO_FROM_ALBUM = 300;//选择本地图片
    public static final int PHOTO_REQUEST_CUT = 400;// 结果

    /* 头像文件 */
    public static File tempFile;
    /**
     * Upload key of the latest avatar. It stays empty when no avatar was chosen or the upload
     * failed, and createGroup sends it as logo in whatever state it is in.
     */
    private String tempAvatorName = "";
    /**
     * Member cap read from the starting intent, 100 when the extra is absent. It is passed to the
     * member picker and sent as max_users.
     */
    int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_number_group_aty);
        ButterKnife.bind(this);

        initData();
        initListener();
    }

    private void initData() {
        number = getIntent().getIntExtra("number",100);

        // Seeds the views from the field defaults (public, approval on) with the same branches the
        // toggles in onClick use, so the views and the flags start out matching.
        if(ispublic){
            set_group_public_iv.setBackgroundResource(R.mipmap.open);
            set_group_public_desc.setText("公开");
            setPermissionRl.setVisibility(View.VISIBLE);
        }else{
            set_group_public_iv.setBackgroundResource(R.mipmap.close);
            set_group_public_desc.setText("私密");
            setPermissionRl.setVisibility(View.GONE);
        }
        if(approval==1){
            setPermissionIv.setImageResource(R.mipmap.open);
        }else {
            setPermissionIv.setImageResource(R.mipmap.close);
        }
    }

    private void initListener() {
        next_tv.setOnClickListener(this);
        is_public.setOnClickListener(this);
        group_avatar_iv.setOnClickListener(this);
        // The listener goes on the approval icon, not on setPermissionRl, so only a tap on the
        // icon toggles approval.
        setPermissionIv.setOnClickListener(this);
    }

    /**
     * Takes a View parameter, the signature a layout's android:onClick attribute calls. It only
     * closes the screen.
     */
    public void back(View Aty) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fixed_number_group_next_tv:
                // The name is checked trimmed, in this order: empty, shorter than 2, longer than
                // 20. For example, "  a  " trims to "a", length 1, and is rejected as too short.
                // The description is checked untrimmed against 200 characters.
                if (groupname.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "请填写群名称");
                    return;
                }

                if(groupname.getText().toString().trim().length()<2) {
                    ToastUtil.showToast(this, "群名称太短");
                    return;
                }

                if(groupname.getText().toString().trim().length()>20) {
                    ToastUtil.showToast(this, "群名称太长");
                    return;
                }

                if(groupdesc.getText().toString().length()>200) {
                    ToastUtil.showToast(this, "群描述太长");
                    return;
                }

                // No group is created here. Creation waits for the picker's result in
                // onActivityResult, and the cap is passed so the picker can use it.
                Intent intent1 = new Intent(FixedNumberGroupAty.this, SelectGroupMemberAty.class);
                intent1.putExtra("number",number);
                startActivityForResult(intent1, SELECT_MEMBER_REQUEST);

                break;
            case R.id.set_group_public_rl:
                // Flips the flag, then redraws with the same branches as initData. Hiding the
                // approval row for a private group does not reset approval.
                if (ispublic) {
                    ispublic = false;
                } else {
                    ispublic = true;
                }

                if(ispublic){
                    set_group_public_iv.setBackgroundResource(R.mipmap.open);
                    set_group_public_desc.setText("公开");
                    setPermissionRl.setVisibility(View.VISIBLE);
                }else{
                    set_group_public_iv.setBackgroundResource(R.mipmap.close);
                    set_group_public_desc.setText("私密");
                    setPermissionRl.setVisibility(View.GONE);
                }
                break;
            case R.id.set_permission_iv:
                // Each tap flips approval between 1 and 0 and swaps the icon to match.
                if (approval == 1) {
                    approval = 0;
                    setPermissionIv.setImageResource(R.mipmap.close);
                } else {
                    approval = 1;
                    setPermissionIv.setImageResource(R.mipmap.open);
                }
                break;
            case R.id.group_avatar_iv:
                selectMode();
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片来源
     */
    private void selectMode() {
        SelectPhotoSourceDialog modeDialog = new SelectPhotoSourceDialog(this,
                group_avatar_iv);
        modeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result for any request code deletes tempFile if it exists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER_REQUEST:
                    // The loading dialog opened here is closed in createGroup's onFinished.
                    LoadingDialog.createDialog(this,"").show();
                    members = data.getStringArrayListExtra("newMembers");
                    createGroup();
                    break;
                case PHOTO_REQUEST_CUT:
                    // The cropper returns the image as bytes under "bitmap". They are decoded,
                    // saved to a file, shown at once in the avatar view and then uploaded.
                    byte[] bis = data.getByteArrayExtra("bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

                    File file = BitmapUtils.saveBitmapToFile(bitmap, FixedNumberGroupAty.this);
                    group_avatar_iv.setImageBitmap(bitmap);

                    sendImage(file);
                    break;
                case PHOTO_REQUEST_CAREMA:
                    // tempFile is a static field this class never assigns. When it is null, the
                    // camera result is ignored.
                    if (tempFile != null) {
                        Intent intent = new Intent(FixedNumberGroupAty.this, MeAvatarCutAty.class);
                        intent.putExtra("photo", tempFile.getAbsolutePath());
                        startActivityForResult(intent, PHOTO_REQUEST_CUT);
                    }
                    break;
                case SELECT_PHOTO_FROM_ALBUM:
                    ArrayList<String> select_result = data.getStringArrayListExtra("select_result");

                    // An empty selection ends handling here. Only the first selected path is sent
                    // to the cropper.
                    if (select_result.size() == 0) {
                        return;
                    }

                    Intent intent = new Intent(FixedNumberGroupAty.this, MeAvatarCutAty.class);
                    intent.putExtra("photo", select_result.get(0));
                    startActivityForResult(intent, PHOTO_REQUEST_CUT);
                    break;
                default:
                    break;
            }
        } else {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    private void sendImage(final File file) {
        // The key is stored before the upload completes, so createGroup sends it as logo even
        // while the upload is still running.
        tempAvatorName = LLApplication.buildImagePath(0);
        // The upload token is read from shared preferences, with an empty string when it is
        // absent.
        String token = LLApplication.configPrefs.getString("qnImageToken", "");
        LLApplication.uploadManager.put(file, tempAvatorName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // When info.isOK() holds, tempFile is deleted; a null tempFile or a failed delete is
                // absorbed by the catch. Otherwise a toast is shown and, if this is still the
                // latest upload, the logo key is cleared.
                if (info.isOK()) {
                    ToastUtil.showToast(LLApplication.appContext, "上传成功");
                    try {
                        tempFile.delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(LLApplication.appContext, "上传失败");
                    if (tempAvatorName.equals(key)) {
                        tempAvatorName = "";
                    }
                }
            }
        }, null);
    }

    private void createGroup(){
        Map<String,Object> params = new HashMap<>();
        // The user and community ids come from preferences and are 0 when missing.
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        params.put("name",groupname.getText().toString().trim());
        // The name is sent trimmed, as it was validated, and the description is sent untrimmed.
        params.put("description", groupdesc.getText().toString());
        params.put("logo",tempAvatorName);
        if(ispublic){
            params.put("public",1);
        }else{
            params.put("public",0);
        }
        params.put("approval",approval);
        params.put("max_users",number);
        params.put("member_list",members);

        // The request runs on the io scheduler, is tied to the activity lifecycle and reports back
        // on the main thread. The screen closes only in onSuccess, and onFinished closes the
        // loading dialog opened in onActivityResult.
        ApiClient.getInstance().createService().postData("/app/message/create-group",
                SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(LLApplication.appContext,"创建成功");
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.closeDialog();
                    }
                });
    }
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 确定剪辑框比例（宽高比）
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }



}
