/*
 * Final step of the certification flow. It shows the chosen identity and the photo it needs, lets
 * the user pick one or two photos, uploads them, then posts the certification request. The details
 * typed on the previous screen arrive as intent extras in onCreate and are kept in fields until
 * postAuth sends them. Tapping an image view opens the image picker, and onActivityResult keeps
 * the chosen paths in selectedImages in slot order. Submitting checks the photo count and uploads
 * every path, and postAuth sends the request and shows the success dialog only after all uploads
 * report success.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.ImageLoader;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;

public class MeRenZhengThreeAty extends BaseActivity {

    //  返回上一页btn
    @Bind(R.id.me_renzheng_three_back_btn)
    ImageView backBtn;
    //    两个图片所在的布局
    @Bind(R.id.me_renzheng_three_zhu_guest_layout)
    LinearLayout guestLayout;
    //    提示文字
    @Bind(R.id.me_renzheng_three_hint_text)
    TextView hintText;
    //    提交按钮
    @Bind(R.id.me_renzheng_submit_btn)
    TextView subminBtn;

    //    图片1
    @Bind(R.id.me_renzheng_updata_image)
    ImageView updataImage;
    //    图片2
    @Bind(R.id.me_renzheng_updata_image_idcard)
    ImageView updataImageIDCard;

    //    上一步的btn
    @Bind(R.id.me_renzheng_three_zhu_previous_btn)
    TextView threeZhuPreviousBtn;
    //    身份名称
    @Bind(R.id.now_select_groupid_view)
    TextView groupName;

    /**
     * Identity type chosen earlier. Type 1 needs two photos and shows guestLayout, and every other
     * type needs one. The default 0, used when the extra is missing, matches no case in
     * setupViewsByAuthType.
     */
    private int authType;
    private String companyName, contacts, address, phone;
    //    装图片用的 数组
    private ArrayList<String> selectedImages;
    /**
     * Storage keys for the photos. uploadImages fills it in the same order as selectedImages, and
     * postAuth joins it into image_list.
     */
    private ArrayList<String> uploadedImageKeys;
    /**
     * Passed on unchanged to AllSecondAty after a successful submission.
     */
    private int rzComeFrom = 0;

    /**
     * Counts successful upload callbacks for the current submission; postAuth runs when the count
     * reaches the number of images.
     */
    private int uploadedCount = 0;
    /**
     * Whether slot 0 of selectedImages holds the first image's path; onActivityResult uses it to
     * choose between inserting and replacing.
     */
    private boolean hasFirstImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_merenzheng_three_layout);
        // Binding must come before any view field is used below, since the fields are null until
        // then.
        ButterKnife.bind(this);

        selectedImages = new ArrayList<>();
        uploadedImageKeys = new ArrayList<>();

        // Held through a weak reference so the shared list can reach this screen without keeping
        // it from being collected.
        LLApplication.createdActivities.add(new WeakReference<Activity>(MeRenZhengThreeAty.this));
//        设置字体
        hintText.setTypeface(LLApplication.defaultTypeface);
        subminBtn.setTypeface(LLApplication.defaultTypeface);
        threeZhuPreviousBtn.setTypeface(LLApplication.defaultTypeface);
        groupName.setTypeface(LLApplication.defaultTypeface);

        Intent intent = getIntent();
//        获得上一个界面传过来的 身份类型，公司名，公司地址，负责人，联系电话
        authType = intent.getIntExtra("authtype", 0);
        // These keys must match the extras put by the caller, such as MeRenZhengWuYeTwoAty. A
        // missing string comes back null; postAuth sends an empty address, phone or company name
        // as "".
        companyName = intent.getStringExtra("companyname");
        rzComeFrom = intent.getIntExtra("rzcomefrom", 0);
        address = intent.getStringExtra("address");
        contacts = intent.getStringExtra("contacts");
        phone = intent.getStringExtra("phone");

        // Runs only after authType has been read, since the view setup depends on it.
        setupViewsByAuthType();
        bindClickListeners();
    }

    private void setupViewsByAuthType() {
        // For type 1 the layout holding the image views is shown; for any other type it is removed
        // from the layout.
        if (authType == 1) {
            guestLayout.setVisibility(View.VISIBLE);
        } else {
            guestLayout.setVisibility(View.GONE);
        }

        // set up underline
        threeZhuPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        threeZhuPreviousBtn.getPaint().setAntiAlias(true);

        // Each case sets the identity label and the photo instructions. Types 4 and 5 share one
        // hint, as do 6 and 7. A value with no case, such as 0 or 3, leaves the layout's own text
        // in place.
        switch (authType) {

            case 1:
                groupName.setText("业主");
                hintText.setText("一张近6个月的水费单、电费单、燃气单、固定电话缴费单，或房产证照片（业主姓名、门牌号等清晰可见）");
                break;
            case 2:
                groupName.setText("普通住户");
                hintText.setText("上传近6个月的水、电、燃气或固定电话缴费单照片（需要包含业主姓名和门牌号码）");
                break;
            case 4:
                groupName.setText("商户老板");
                hintText.setText("上传营业执照照片");
                break;
            case 5:
                groupName.setText("商户员工");
                hintText.setText("上传营业执照照片");
                break;
            case 6:
                groupName.setText("物业经理");
                hintText.setText("上传工作证正面照片");
                break;
            case 7:
                groupName.setText("物业员工");
                hintText.setText("上传工作证正面照片");
                break;
        }
    }

    private void bindClickListeners() {
        updataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with the camera offered and one photo allowed. Request code 99
                // marks the result for the first slot, and 100 below marks it for the second.
                Intent intent = new Intent(MeRenZhengThreeAty.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 99);
            }
        });
        updataImageIDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeRenZhengThreeAty.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 100);
            }
        });
        subminBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitAuth();
            }
        });
        threeZhuPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the previous-step link and the back arrow only close this screen.
                finish();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submitAuth() {
        // Exactly two paths are required for type 1 and exactly one for the other types. For
        // example, type 1 with only the first photo picked holds one path, so the toast is shown
        // and nothing is uploaded.
        if (authType == 1) {
            if (selectedImages.size() != 2) {
                ToastUtil.showToast(MeRenZhengThreeAty.this, "请上传完整认证图片！");
                return;
            }
        } else {
            if (selectedImages.size() != 1) {
                ToastUtil.showToast(MeRenZhengThreeAty.this, "请上传完整认证图片！");
                return;
            }
        }

        // The request is posted from postAuth once every upload callback has reported success.
        uploadImages(selectedImages);
    }

    /**
     * Builds the request from the stored fields and posts it. The upload callback calls it only
     * after every photo has been stored, so uploadedImageKeys is complete by then.
     */
    private void postAuth() {
        Map<String, Object> params = new HashMap<>();
        // User and community ids come from shared preferences, with 0 when absent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("auth_type", authType);
        // ArrayList.toString gives "[k1, k2]", and removing the brackets leaves "k1, k2"; a single
        // key gives just "k1".
        params.put("image_list", uploadedImageKeys.toString().replace("[", "")
                .replace("]", ""));
        params.put("contacts", contacts);
        // An empty or null address, phone or company name is sent as an empty string, so each key
        // is always present; contacts is sent as received.
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        } else {
            params.put("address", "");
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        } else {
            params.put("phone", "");
        }
        if (!TextUtils.isEmpty(companyName)) {
            params.put("company_name", companyName);
        } else {
            params.put("company_name", "");
        }


        // The signed parameters are posted on the io scheduler and tied to this activity's
        // lifecycle through the base class. The result is observed on the main thread, so the
        // dialog is created on the UI thread.
        ApiClient.getInstance().createService().post("/app/member/add-auth", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {

                        showSubmitSuccessDialog();

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Shows the confirmation with an empty cancel label; only the OK handler does any work.
     */
    private void showSubmitSuccessDialog() {
//        弹窗提醒
        final ConfirmDialog dialog = new ConfirmDialog(MeRenZhengThreeAty.this);
        dialog.show();
        dialog.setTitleText("资料提交成功").setContentText("社区小秘书将奋力核对，在一个工作日内回复结果！").setCancelText("").setOkText("知道啦");
        dialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void okBtnOnClickLinster() {
                // The submitted type is stored in preferences under authType before moving on to
                // AllSecondAty.
                LLApplication.configPrefs.edit()
                        .putInt("authType", authType)
                        .apply();
                dialog.dismiss();
                Intent intent = new Intent(MeRenZhengThreeAty.this, AllSecondAty.class);
                intent.putExtra("intentTag", "我的身份");
                intent.putExtra("rzcomefrom", rzComeFrom);
                startActivity(intent);
                // Calling finish after startActivity removes this step from the back stack.
                finish();
            }

            @Override
            public void cancelBtnOnClickLinster() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the first slot's picker result; a cancelled pick leaves the list unchanged.
        if (requestCode == 99 && resultCode == RESULT_OK) {
//            选中的图片A
            List<String> tmp = data.getStringArrayListExtra("select_result");
            if (tmp.size() != 0) {
                ImageLoader.load(this, Uri.parse("file://" + tmp.get(0)), updataImage);
                // Slot 0 is replaced when a first image already exists and inserted otherwise.
                // Inserting also covers a second image picked earlier: [B] becomes [A, B].
                if (hasFirstImage) {
                    selectedImages.remove(0);
                    selectedImages.add(0, tmp.get(0));
                } else {
                    selectedImages.add(0, tmp.get(0));
                    hasFirstImage = true;
                }
            }

        }
        // Handles the second slot. With a first image, the second path exists only when the list
        // has more than one entry; without one, when it has any. For example, [A] plus B appends
        // to give [A, B], and a later pick replaces index 1. With no first image, [B] is replaced
        // in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
//            选中的图片B
            List<String> tmp = data.getStringArrayListExtra("select_result");
            if (tmp.size() != 0) {
                ImageLoader.load(this, Uri.parse("file://" + tmp.get(0)), updataImageIDCard);

                // The second path is replaced once it exists; otherwise the path is appended.
                if (selectedImages.size() > (hasFirstImage ? 1 : 0)) {
                    int index = selectedImages.size() - 1;
                    selectedImages.remove(index);
                    selectedImages.add(index, tmp.get(0));
                } else {
                    selectedImages.add(tmp.get(0));
                }
            }

        }
    }

    /**
     * Starts one upload per path, with a key from LLApplication.buildImagePath(i). Keys are
     * recorded before any callback fires, so image_list keeps selection order even if uploads
     * finish out of order.
     */
    private void uploadImages(List<String> images) {
        // Resetting both the keys and the counter lets a later submission start over after a
        // failed upload.
        uploadedImageKeys.clear();
        uploadedCount = 0;
        final int total = images.size();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i);
            String key = LLApplication.buildImagePath(i);
            uploadedImageKeys.add(key);
            // The upload token is read from preferences, or empty when absent.
            String qnImageToken = LLApplication.configPrefs.getString("qnImageToken", "");
            LLApplication.uploadManager.put(image, key, qnImageToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload only shows a toast. The counter then never reaches
                            // total, so no request is sent for this round: with two images and one
                            // failure, the count stops at 1.
                            if (info.isOK()) {
                                uploadedCount++;
                                if (uploadedCount == total) {
                                    postAuth();
                                }
                            } else {
                                ToastUtil.showToast(MeRenZhengThreeAty.this, "图片上传失败，请重试！");
                            }
                        }
                    }, null);
        }
    }
}
