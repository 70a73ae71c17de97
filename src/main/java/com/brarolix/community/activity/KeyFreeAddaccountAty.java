/*
 * Collects a secondary user's name, ID number, phone, relation and both ID-card photos, then asks
 * the server to add that user to the current user's account. Taps are routed through onClick.
 * Image taps and the relation row start pickers whose results come back in onActivityResult, which
 * either previews a photo and starts its upload or stores the chosen relation. The submit button
 * runs validateInput, which copies the trimmed text into fields. After a confirm dialog,
 * submitAddAccount posts those fields along with the upload keys, and the agreement toggle enables
 * or disables submission.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KeyFreeAddaccountAty extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell the three picker results apart when they arrive in onActivityResult.
     */
    private final int RELATION_REQUEST_CODE = 100;
    private final int FRONT_REQUEST_CODE = 99;
    private final int BACK_REQUEST_CODE = 98;
    @Bind(R.id.keyfreeaddaccount_name_et)
    EditText name_et;
    @Bind(R.id.keyfree_add_account_id_number_et)
    EditText id_number_et;
    @Bind(R.id.keyfreeaddaccount_phonenum_et)
    EditText phone_et;
    @Bind(R.id.keyfree_add_account_relation_tv)
    TextView relation_tv;
    @Bind(R.id.keyfreeaddaccount_accepttv)
    TextView accepttv;
    @Bind(R.id.keyfreeaddaccount_accepticon)
    ImageView accepticon;
    @Bind(R.id.keyfreeaddaccount_submit_bt)
    Button submit_btn;
    @Bind(R.id.keyfreeaddaccount_back)
    ImageView back_btn;
    @Bind(R.id.keyfree_add_account_relation_ll)
    LinearLayout relation_ll;
    @Bind(R.id.keyfree_add_account_desc_tv)
    TextView desc_tv;
    @Bind(R.id.id_card_front_iv)
    ImageView id_card_front_iv;
    @Bind(R.id.id_card_overleaf_iv)
    ImageView id_card_overleaf_iv;

    /**
     * Filled by validateInput and read by submitAddAccount, so they are current only right after a
     * successful validation.
     */
    private String userName;
    private String idNumber;
    private String phoneNum;
    private String agreementUrl;  //条款及声明页面的url
    private int relationType = 1;  // 关系 1.家属 2.朋友 3.租户

    /**
     * Storage keys of the ID-card photos, assigned when each upload starts; on submit the two are
     * joined into img_list.
     */
    private String frontImageUrl;
    private String backImageUrl;

    /**
     * Starts true, so submission stays enabled until the agreement icon is tapped.
     */
    private boolean agreed = true; //是否已经同意了该协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_keyfreeaddaccount);
        ButterKnife.bind(this);

        // Each ID-card preview is a square of half the display width less 20 dp: on a 1080-px
        // display where dip2px gives 60, both sides are 540 - 60 = 480 px.
        int width = (getWindow().getWindowManager().getDefaultDisplay().getWidth() >> 1) - DensityUtil
                .dip2px(this, 20.0F);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(width, width);
        // Both image views share this one LayoutParams instance.
        id_card_front_iv.setLayoutParams(llParams);
        id_card_overleaf_iv.setLayoutParams(llParams);

        // The agreement page address arrives as the "data" extra and is opened when the accept
        // text is tapped.
        agreementUrl = getIntent().getStringExtra("data");
        initTextFields();
        bindClickListeners();
    }

    private void initTextFields() {
        ArrayList<TextView> stringAra = new ArrayList<TextView>();
        stringAra.add(name_et);
        stringAra.add(accepttv);
        stringAra.add(phone_et);
        stringAra.add(desc_tv);
        stringAra.add(id_number_et);
        stringAra.add(relation_tv);
        TextViewUtil.initTextViews(stringAra);
    }

    /**
     * 绑定监听
     */
    private void bindClickListeners() {
        // setOnClickListener also makes each view clickable, so this has to run before the
        // agreement toggle can switch submit_btn's clickability off.
        relation_ll.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        accepticon.setOnClickListener(this);
        accepttv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        id_card_front_iv.setOnClickListener(this);
        id_card_overleaf_iv.setOnClickListener(this);
    }

    /**
     * 验证输入
     *
     * @return 是否验证完成
     */
    private boolean validateInput() {
        // Values are trimmed and stored before checking, so surrounding spaces never count toward
        // the length limits.
        phoneNum = phone_et.getText().toString().trim();
        userName = name_et.getText().toString().trim();
        idNumber = id_number_et.getText().toString().trim();
        // Checks run in order and stop at the first failure, which gets its own toast.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(getApplicationContext(), "姓名不能为空");
            return false;
        } else if (CommonUtil.getTextLength(userName) < 2 || CommonUtil.getTextLength(userName) > 5) {
            ToastUtil.showToast(getApplicationContext(), "姓名2到5个汉字");
            return false;
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showToast(getApplicationContext(), "身份证号码不能为空");
            return false;
        } else if (!idNumber.matches("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])")) {
            ToastUtil.showToast(getApplicationContext(), "请填写正确的身份证号码");
            return false;
        } else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
            return false;
        } else if (phoneNum.length() != 11) {
            ToastUtil.showToast(getApplicationContext(), "请输入11位手机号");
            return false;
        } else {
            // A relation counts as chosen once relation_tv shows non-blank text.
            if (TextUtils.isEmpty(relation_tv.getText().toString().trim())) {
                ToastUtil.showToast(getApplicationContext(), "请选择被添加人身份");
                return false;
            }
            // Both fields hold keys from uploadImage, set when an image is picked and cleared if its upload fails.
            if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
                ToastUtil.showToast(getApplicationContext(), "请完善身份证图片信息");
                return false;
            }
            return true;
        }
    }

    /**
     * 提交添加副卡申请
     */
    private void submitAddAccount() {
        // Shown before the request and closed in onFinished.
        LoadingDialog.createDialog(this, "正在添加请稍后...").show();
        Map<String, Object> params = new HashMap<>();
        // User and community ids come from preferences and default to 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("name", userName);
        params.put("id_card", this.idNumber);
        params.put("mobile", phoneNum);
        params.put("relate_type", relationType);
        // The two upload keys, front first, joined by a comma.
        params.put("img_list", frontImageUrl + "," + backImageUrl);

        ApiClient.getInstance().createService().postRequest("/app/property/add-sub-user", SignedParams
                .buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new ApiObserver() {

            @Override
            public void onSuccess(String s) {
                // An empty response body is not taken as success: the screen stays open and shows
                // no toast.
                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.showToast(KeyFreeAddaccountAty.this, "成功授权该副卡");
                    Intent intent = new Intent(KeyFreeAddaccountAty.this, KeyFreeManagerAty.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.closeDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_card_front_iv:
                // Both ID-card taps open the same single-image picker with the camera allowed;
                // only the request code tells which side a result belongs to.
                Intent intent1 = new Intent(this, MultiImageSelectorActivity.class);
                intent1.putExtra("show_camera", true);
                intent1.putExtra("max_select_count", 1);
                intent1.putExtra("select_count_mode", 0);
                startActivityForResult(intent1, FRONT_REQUEST_CODE);
                break;

            case R.id.id_card_overleaf_iv:
                Intent intent2 = new Intent(this, MultiImageSelectorActivity.class);
                intent2.putExtra("show_camera", true);
                intent2.putExtra("max_select_count", 1);
                intent2.putExtra("select_count_mode", 0);
                startActivityForResult(intent2, BACK_REQUEST_CODE);
                break;

            case R.id.keyfreeaddaccount_back:
                finish();
                break;

            case R.id.keyfree_add_account_relation_ll:
                startActivityForResult(new Intent(this, KeyfreeRelationAty.class), RELATION_REQUEST_CODE);
                break;

            case R.id.keyfreeaddaccount_accepttv:
                Intent intent = new Intent(this, CustomWebViewAty.class);
                intent.putExtra("linkurl", agreementUrl);
                intent.putExtra("title", "门禁条款及声明");
                startActivity(intent);
                break;

            case R.id.keyfreeaddaccount_accepticon:
                // Each tap flips agreement: it swaps the icon and either greys out and disables
                // the submit button or restores it.
                if (agreed) {
                    accepticon.setImageResource(R.mipmap.choice);
                    agreed = false;
                    submit_btn.setBackgroundResource(R.drawable.all_btn_bg_gray_normal);
                    submit_btn.setClickable(false);
                } else {
                    submit_btn.setBackgroundResource(R.drawable.btn_bg_green_selector);
                    submit_btn.setClickable(true);
                    accepticon.setImageResource(R.mipmap.choice_h);
                    agreed = true;
                }
                break;

            case R.id.keyfreeaddaccount_submit_bt:
                // Nothing is sent unless validation passes and the user confirms in the dialog;
                // submitAddAccount then uses the fields that validateInput has just filled.
                if (validateInput()) {
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.show();
                    dialog.setMessage("您需对名下所有副属卡负责\n是否确认授权该副卡？").setCancelText(
                            "取消").setOkText("确认").setTitle("");

                    dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void cancelBtnOnClickLinster() {
                            dialog.dismiss();
                        }

                        @Override
                        public void okBtnOnClickLinster() {
                            dialog.dismiss();
                            submitAddAccount();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing, so earlier choices stay in place.
        if (resultCode == RESULT_OK) {
            ArrayList<String> imagePaths;
            switch (requestCode) {
                case FRONT_REQUEST_CODE:
                    imagePaths = data.getStringArrayListExtra("select_result");

                    // Only the first selected path is used, since the picker was asked for one
                    // image.
                    if (imagePaths.size() != 0) {
                        ImageLoader.load(this, Uri.parse("file://" + imagePaths.get(0)),
                                id_card_front_iv);

                        // The key is stored as soon as the upload starts, before its result is
                        // known; a failed upload clears it again through the callback.
                        frontImageUrl = uploadImage(imagePaths.get(0));
                    }
                    break;

                case BACK_REQUEST_CODE:
                    imagePaths = data.getStringArrayListExtra("select_result");

                    if (imagePaths.size() != 0) {
                        ImageLoader.load(this, Uri.parse("file://" + imagePaths.get(0)),
                                id_card_overleaf_iv);
                        backImageUrl = uploadImage(imagePaths.get(0));
                    }
                    break;

                case RELATION_REQUEST_CODE:
                    String[] relation = new String[]{"", "家属", "朋友", "租户"};
                    // The returned index picks the label from the array, 1 to 3 for the three
                    // relations; a missing extra gives 0, an empty label, and validateInput then
                    // treats the relation as unchosen.
                    relationType = data.getIntExtra("relation", 0);
                    relation_tv.setText(relation[relationType]);
                    break;
            }

        }
    }

    /**
     * 上传图片
     *
     * @param imagePath 图片路径
     */
    private String uploadImage(String imagePath) {
        // A fresh key is built from buildImagePath(0) for every upload and returned to the caller
        // at once, while the upload itself reports later through the callback.
        final int EDIT_HEAD = 0;
        final String key = LLApplication.buildImagePath(EDIT_HEAD);
        // Upload token saved in preferences; when none is saved, an empty string is passed.
        String token = LLApplication.configPrefs.getString("qnImageToken", "");

        UpCompletionHandler qiNiuCallback = new UpCompletionHandler() {
            @Override
            public void complete(String s, com.qiniu.android.http.ResponseInfo info, JSONObject jsonObject) {
                // Success needs no action because the key is already stored.
                if (info.isOK()) {
                } else {
                    // Only a field that still holds this key is cleared, so a picture chosen later
                    // for the same side keeps its own key.
                    if (key.equals(frontImageUrl)) {
                        frontImageUrl = null;
                    }
                    if (key.equals(backImageUrl)) {
                        backImageUrl = null;
                    }
                    ToastUtil.showToast(getApplicationContext(), "图片上传失败，请重新选择");
                }
            }
        };

        // Uploads the file at imagePath under key with the Qiniu upload manager; the final null
        // passes no extra upload options.
        LLApplication.uploadManager.put(imagePath, key, token, qiNiuCallback, null);
        return key;
    }
}
