/*
 * Collects a user's avatar, nickname, sex and birthday, then posts them to the member update
 * endpoint. At start it reads the community name, user count and an OauthModel from the intent,
 * shows a welcome tip and prefills the fields from the model. Pickers, the avatar pick-crop-upload
 * flow and the group-list request each write shared fields (sex, birthday, logoUrl, groupList).
 * Next validates the form, submitUserInfo sends those fields, and a response moves on to
 * RecommendGroupAty or MainAty. The logout button and the back key share a confirm dialog that
 * clears the saved userId and restarts at SplashAty.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.OauthModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CircleImageView;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Handles its own clicks in onClick, dispatching on the view id; bindClickListeners registers the
 * five clickable views.
 */
public class RegisterSetUserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.register_userinfo_nicknamell)
    LinearLayout nicknamell;
    @Bind(R.id.register_userinfo_nicknametv)
    EditText nicknametv;
    @Bind(R.id.register_userinfo_nicknametip)
    TextView nicknametip;
    @Bind(R.id.register_community_select_tips_tv)
    TextView activationSuccessTips;
    @Bind(R.id.register_userinfo_sex_btn_rl)
    RelativeLayout userSexBtn;
    @Bind(R.id.register_userinfo_birthday_btn_rl)
    RelativeLayout userBirthdayBtn;
    @Bind(R.id.register_usersex_text_tv)
    TextView sexText;
    @Bind(R.id.register_userbirthday_text_tv)
    TextView birthdayText;
    @Bind(R.id.register_community_select_finish_btn_tv)
    TextView logoutBtn;
    @Bind(R.id.register_userinfo_avatar_img)
    CircleImageView avatarnew;
    @Bind(R.id.register_userinfo_next_tv)
    TextView next;
    /**
     * Null until loadGroupList receives a non-empty list. If submit succeeds before that, the user
     * goes to MainAty instead of the recommended group.
     */
    private ArrayList<GroupListInfoBean> groupList;
    @Bind(R.id.tip_ll)
    LinearLayout tip_ll;

    /**
     * Taken from the "infomodel" extra and may be null; fillUserInfo then leaves nickname, sex,
     * avatar and logoUrl untouched.
     */
    private OauthModel oauthModel;
    private String communityName;
    private int communityUserCount;
    /**
     * Image key sent as logo, and Next refuses an empty one. fillUserInfo fills it from the saved
     * "logo" preference and uploadAvatar sets a new key. A failed upload resets it to empty.
     */
    private String logoUrl = "";
    /**
     * Parallel to sexValues: index 0 shows 男 and stores 1, index 1 shows 女 and stores 2.
     * fillUserInfo maps back by subtracting 1 from the model's sex.
     */
    private ArrayList<String> sexNames = new ArrayList<>(Arrays.asList("男", "女"));
    private int[] sexValues = new int[]{1, 2};
    /**
     * Value sent as sex; stays 2 unless the model or the sex picker changes it.
     */
    private int sex = 2;
    private String[] sexIcons = new String[]{"app/icon/logo/male.png", "app/icon/logo/female.png"};
    /**
     * Set by the birthday picker as yyyy-MM-dd; stays empty, and is sent empty, if no date is
     * picked.
     */
    private String birthday = "";

    OptionsPopupWindow sexPicker;
    TimePopupWindow birthdayPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register_setuserinfo_layout);
        // Binding must follow setContentView so the views exist. The extras are read before
        // fillUserInfo because it uses communityName and communityUserCount. initSexPicker runs
        // after fillUserInfo so it sees any sex taken from the model.
        ButterKnife.bind(this);
        communityName = getIntent().getStringExtra("communityName");
        communityUserCount = getIntent().getIntExtra("communityUserCount", 0);
        oauthModel = (OauthModel) getIntent().getSerializableExtra("infomodel");
        applyTextStyles();
        bindClickListeners();
        fillUserInfo();
        initSexPicker();
        initBirthdayPicker();
        // Started last and runs asynchronously; its result only reaches groupList later.
        loadGroupList();
    }

    /**
     * 获取业主圈
     */
    private void loadGroupList() {
        // Query built from the saved userId and communityId (0 when absent) plus is_activate=1,
        // then signed and encoded.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        map.put("is_activate", 1);
        String query = "";
        // If encoding throws, query stays empty and the request is sent without parameters.
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Runs on the io scheduler with callbacks on the main thread, so groupList is only written
        // on the main thread.
        ApiClient.getInstance().createService().get("/app/neighbor/group-list?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<GroupListInfoBean> groupListInfoBeans = null;
                            try{
                                // Parses the body as a JSON array of GroupListInfoBean; any parse
                                // error leaves the list null and nothing is added.
                                groupListInfoBeans = GsonUtils.getGson().fromJson(result,new com.google.gson.reflect.TypeToken<ArrayList<GroupListInfoBean>>(){}.getType());
                            }catch (Exception e){

                            }
                            if (groupListInfoBeans != null && groupListInfoBeans.size() > 0){
                                // Created lazily, so groupList stays null when no groups came
                                // back; submitUserInfo handles null and empty the same way.
                                if (groupList == null) groupList = new ArrayList<>();
                                groupList.addAll(groupListInfoBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * 填充用户的头像，性别和昵称
     */
    private void fillUserInfo() {
        // A count of 0, which is also the default when the extra is missing, hides the welcome
        // tip.
        if (communityUserCount == 0) {
            tip_ll.setVisibility(View.GONE);
        } else {
            tip_ll.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("欢迎回家，您是" + communityName + "" + communityUserCount + "位邻居。请完善以下个人信息，以便认识更多邻居：");
            // The prefix 欢迎回家，您是 is 7 characters, so the name begins at index 7. For a 3-character
            // community name the first span covers indices 7 to 10.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark_color)), 7, communityName.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark_color)), communityName.length() + 10, communityName.length() + 10 + ("" + communityUserCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activationSuccessTips.setText(ss);
        }


        // Prefill runs only when the intent carried a model.
        if (oauthModel != null) {
            try {
                // Model sex 1 shows 男 and 2 shows 女. Any other value makes the list lookup throw,
                // which clears the label, and Next then stops at the sex check.
                sexText.setText(sexNames.get(oauthModel.getSex() - 1));
            } catch (Exception ex) {
                sexText.setText("");
            }
            sex = oauthModel.getSex();
            nicknametv.setText(oauthModel.getNickname());
            // The avatar key comes from the saved "logo" preference, not from the model. Next can
            // therefore pass without a new upload only when a logo was already saved.
            logoUrl = LLApplication.configPrefs.getString("logo", "");
            // If parsing the model's image address throws, a fixed default image is shown instead.
            try {
                loadAvatar(Uri.parse(oauthModel.getImgurl()).toString());
            } catch (Exception ex) {
                loadAvatar("http://picture.community.example/app/icon/logo/female.png");
            }
        }
    }

    private void applyTextStyles() {
        // The six views go to TextViewUtil as one list; nicknametv fits because EditText is a
        // TextView.
        ArrayList<TextView> tvList = new ArrayList<>();
        tvList.add(logoutBtn);
        tvList.add(sexText);
        tvList.add(next);
        tvList.add(nicknametv);
        tvList.add(birthdayText);
        tvList.add(activationSuccessTips);
        TextViewUtil.setTextStyles(tvList);
    }

    private void bindClickListeners() {
        logoutBtn.setOnClickListener(this);
        avatarnew.setOnClickListener(this);
        next.setOnClickListener(this);
        userSexBtn.setOnClickListener(this);
        userBirthdayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_userinfo_sex_btn_rl:
                if (sexPicker != null) {
                    sexPicker.showAtLocation(userSexBtn, Gravity.BOTTOM, 0, 0);
                    // Dims the window to 0.7 while the picker shows; each picker's dismiss
                    // listener restores 1.0.
                    CommonUtil.setBackgroundAlpha(RegisterSetUserInfoActivity.this, (float) 0.7);
                }
                break;
            case R.id.register_userinfo_birthday_btn_rl:
                if (birthdayPicker != null) {
                    Date mEndDate = new Date();
                    birthdayPicker.showAtLocation(userBirthdayBtn, Gravity.BOTTOM, 0, 0, mEndDate);
                    CommonUtil.setBackgroundAlpha(RegisterSetUserInfoActivity.this, (float) 0.7);
                }
                break;
            case R.id.register_userinfo_avatar_img:
                // Opens the image selector for a single image. Its result comes back to
                // onActivityResult under REQUEST_IMAGE_AVATAR.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);

                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置模式
                intent.putExtra("select_count_mode", 0);

                startActivityForResult(intent, REQUEST_IMAGE_AVATAR);
                break;
            case R.id.register_userinfo_next_tv:
                // Checks run in this order, and the first failure shows a toast and leaves the
                // switch: avatar key, non-blank nickname, nickname length, allowed characters,
                // then a chosen sex.
                if (logoUrl.equals("")) {
                    ToastUtil.showToast(RegisterSetUserInfoActivity.this, "请设置头像！");
                    break;
                }
                if (nicknametv.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(RegisterSetUserInfoActivity.this, "请填写楼里昵称！");
                    break;
                }
                try {
                    // In GBK each Chinese character takes 2 bytes and each ASCII letter or digit
                    // takes 1. The minimum of 4 bytes therefore means two Chinese characters or
                    // four letters: "ab" (2 bytes) is rejected and "abcd" (4) passes.
                    if (nicknametv.getText().toString().trim().getBytes("GBK").length < 4) {
                        ToastUtil.showToast(RegisterSetUserInfoActivity.this, "");
                        break;
                    }
                    // The upper bound uses CommonUtil.getStringWidth, whose counting rule is
                    // defined there; a width above 10 is rejected.
                    if (CommonUtil.getStringWidth(nicknametv.getText().toString().trim()) > 10) {
                        ToastUtil.showToast(RegisterSetUserInfoActivity.this, "");
                        break;
                    }
                } catch (Exception ex) {
                    // If either length check throws, the nickname field is emptied before the
                    // toast.
                    nicknametv.setText("");
                    ToastUtil.showToast(RegisterSetUserInfoActivity.this, "");
                    break;
                }
                // Only ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5 pass. Inner
                // spaces, punctuation and emoji fail; outer spaces were already trimmed.
                if (!nicknametv.getText().toString().trim().matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+")) {
                    ToastUtil.showToast(LLApplication.appContext, "用户名不可包含特殊字符");
                    break;
                }
                // Sex is required through its label, which stays empty until the model or the
                // picker fills it.
                if (sexText.getText().toString().equals("")) {
                    ToastUtil.showToast(LLApplication.appContext, "");
                    break;
                }
                submitUserInfo();
                break;
            case R.id.register_community_select_finish_btn_tv:
                final ConfirmDialog dialog = new ConfirmDialog(RegisterSetUserInfoActivity.this);
                dialog.show();
                dialog.setTitle("").setTitleSize(18.0F)
                        .setMessage("你确定退出登录吗？").setMessageStyle(RegisterSetUserInfoActivity.this, 15, 17).setOkText("").setCancelText("");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.cancel();
                        // Confirming writes userId 0 with a synchronous commit before the start.
                        // SplashAty then opens in a new task with the old task, including this
                        // screen, cleared.
                        Intent i = new Intent(RegisterSetUserInfoActivity.this, SplashAty.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LLApplication.configPrefs.edit().putInt("userId", 0).commit();
                        startActivity(i);
                    }

                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.cancel();
                    }
                });
                break;
        }
    }

    private void submitUserInfo() {
        // Shows a loading dialog that onFinished dismisses, then builds the signed form from the
        // current fields.
        LoadingDialog.createDialog(this, "").show();
        Map<String, Object> params = new HashMap<>();

        // brarolixNum comes from preferences and is 0 when missing.
        int brarolixNum = LLApplication.configPrefs.getInt("brarolixNum", 0);
        params.put("brarolix_num", brarolixNum);
        params.put("nickname", nicknametv.getText().toString().trim());
        params.put("resume", "");
        params.put("is_activate", 1);
        if (!"".equals(logoUrl)) {
            params.put("logo", logoUrl);
        } else {
            logoUrl = "";
        }
        if (!"".equals(sex)) {
            params.put("sex", sex);
        } else {
            params.put("sex", 1);
        }
        // Both branches add birthday, so the parameter is always present, empty when none was
        // picked.
        if (!"".equals(birthday)) {
            params.put("birthday", birthday);
        }else {
            params.put("birthday", "");
        }
        // Unlike loadGroupList, this request is composed with bindToLifecycle from BaseActivity,
        // tying it to this activity's lifecycle.
        ApiClient.getInstance().createService().post("/app/member/update", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String result) {

                        if(!TextUtils.isEmpty(result)) {
                            UserInfoBean userInfoBeans = null;
                            try{
                                // A parse failure leaves the bean null, so preferences are not
                                // updated, but navigation below still runs.
                                userInfoBeans = GsonUtils.getGson().fromJson(result,UserInfoBean.class);
                            }catch (Exception e){

                            }
                            if (userInfoBeans != null){
                                String nickname = userInfoBeans.getNickname();
                                String logo = userInfoBeans.getLogo();
                                int sex = userInfoBeans.getSex();
                                // An empty nickname or logo keeps the saved value, while sex is
                                // stored whatever the response holds.
                                if (!TextUtils.isEmpty(nickname)){
                                    LLApplication.configPrefs.edit().putString("nickname", nickname).apply();
                                }
                                if (!TextUtils.isEmpty(logo)){
                                    LLApplication.configPrefs.edit().putString("logo", logo).apply();
                                }
                                LLApplication.configPrefs.edit().putInt("sex",sex).apply();

                            }
                        }

                        // Goes to RecommendGroupAty with only the first group when loadGroupList
                        // has produced one, otherwise to MainAty. Either way this screen finishes.
                        if (groupList != null && groupList.size() > 0){
                            Intent intent = new Intent(LLApplication.appContext, RecommendGroupAty.class);
                            intent.putExtra("recommend_group",(Serializable)groupList.get(0));//键为"recommend_group",值为"groupList.get(0)
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(LLApplication.appContext, MainAty.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the user stays here with the form intact and can press Next
                        // again.
                        super.onError(throwable);
                        ToastUtil.showToast(RegisterSetUserInfoActivity.this, "");
                    }
                });
    }

    /**
     * Request codes for the two-step avatar flow: pick an image, then crop it.
     */
    private static final int REQUEST_IMAGE_AVATAR = 99;
    private static final int REQ_CUT_AVATAR = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_AVATAR:
                    // Get the result list of select image paths
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    // The first path is the one picked image. It goes to MeAvatarCutAty as "photo"
                    // and is also stored in AppConstants.emptyText.
                    if (path.size() > 0) {
                        Intent intent_img = new Intent(this, MeAvatarCutAty.class);
                        intent_img.putExtra("photo", path.get(0));
                        AppConstants.emptyText = path.get(0);
                        startActivityForResult(intent_img, REQ_CUT_AVATAR);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "");
                    }
                    break;
                case REQ_CUT_AVATAR:
                    // The crop screen returns encoded image bytes under "bitmap". They are
                    // decoded, saved to a file by BitmapUtils, shown locally through loadAvatar,
                    // then uploaded from that same file.
                    byte[] bis = data.getByteArrayExtra("bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    File fo = BitmapUtils.saveBitmapToFile(bitmap, this);
                    Uri fullPhotoUri = Uri.fromFile(fo);
                    loadAvatar(fullPhotoUri.toString());
                    uploadAvatar(fo);
                    break;
            }

        }
    }

    private void uploadAvatar(File file) {
        // The new key is stored in logoUrl before the upload finishes, so it is already set while
        // the upload runs.
        logoUrl = LLApplication.buildImagePath(0);
        // The upload token comes from the saved "qnImageToken" preference, empty when missing.
        String upToken = LLApplication.configPrefs.getString("qnImageToken", "");
        LLApplication.uploadManager.put(file, logoUrl, upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only failure is handled: logoUrl is cleared so Next asks for an avatar
                        // again, and on success the key set above stays.
                        if (!info.isOK()) {
                            logoUrl = "";
                            ToastUtil.showToast(RegisterSetUserInfoActivity.this, "");
                        }
                    }
                }, null
        );
    }

    private void initSexPicker() {
        sexPicker = new OptionsPopupWindow(this);
        sexPicker.setPicker(sexNames);
        // Runs after fillUserInfo, so sex here may come from the model.
        sexPicker.setSelectOptions(sex);
        sexPicker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes both arrays; picking index 0 shows 男 and sets sex to 1.
                sexText.setText(sexNames.get(option1));
                sex = sexValues[option1];
            }
        });
        sexPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.setBackgroundAlpha(RegisterSetUserInfoActivity.this, (float) 1.0);
            }
        });
    }

    private void initBirthdayPicker() {
        birthdayPicker = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        // Offers years from 1900 through the current year.
        birthdayPicker.setRange(1900, endDate.get(Calendar.YEAR));
        birthdayPicker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A picked date is shown and stored in the same form, for example 1990-05-03.
                SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
                birthdayText.setText(formatter_date.format(date));
                birthday = formatter_date.format(date);
            }
        });
        birthdayPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.setBackgroundAlpha(RegisterSetUserInfoActivity.this, (float) 1.0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle;

        // Back is consumed and opens the same logout confirmation as the logout button. Returning
        // true stops the default back action, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final ConfirmDialog dialog = new ConfirmDialog(RegisterSetUserInfoActivity.this);
            dialog.show();
            dialog.setTitle("").setTitleSize(18.0F)
                    .setMessage("你确定退出登录吗？").setMessageStyle(RegisterSetUserInfoActivity.this, 15, 17).setOkText("").setCancelText("");
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void okBtnOnClickLinster() {
                    dialog.cancel();
                    Intent i = new Intent(RegisterSetUserInfoActivity.this, SplashAty.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LLApplication.configPrefs.edit().putInt("userId", 0).commit();
                    startActivity(i);
                }

                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.cancel();
                }
            });
            isHandle = true;
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * One shared Glide target: a later loadAvatar replaces a pending load into it, and the decoded
     * bitmap is set straight on avatarnew.
     */
    private SimpleTarget<Bitmap> avatarTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            avatarnew.setImageBitmap(bitmap);
        }
    };

    /**
     * Receives a remote image address from fillUserInfo or a file URI of the cropped image from
     * onActivityResult.
     */
    private void loadAvatar(String url) {
        com.bumptech.glide.Glide.with(this).load(url).asBitmap().into(avatarTarget);
    }
}
