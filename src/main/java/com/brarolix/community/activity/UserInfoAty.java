/*
 * Lets the user edit a stored profile (nickname, sex, birthday, signature and avatar) and send it
 * to the server. Fields start from LLApplication.configPrefs and are shown by loadUserInfo. Sex
 * and birthday are changed through two popup pickers, and the signature through a child activity.
 * The avatar passes through an image selector (request 99), a crop activity (request 100) and an
 * upload whose key becomes logoUrl. saveUserInfo checks the nickname, posts the signed values to
 * /app/member/update and, on success, writes them back into the preferences and closes the screen.
 * Both the back icon and the back key ask for confirmation before leaving.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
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

public class UserInfoAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.me_info_user_xq)
    TextView userXq;
    @Bind(R.id.me_info_avatar_img)
    ImageView avatar_img;
    @Bind(R.id.me_info_sex_btn)
    RelativeLayout meInfoSexBtn;
    @Bind(R.id.me_info_birthday_btn)
    RelativeLayout meInfoBirthdayBtn;
    @Bind(R.id.me_info_qianming_btn)
    RelativeLayout meInfoQianMingBtn;
    @Bind(R.id.me_info_user_nick_text)
    EditText meInfoUserNick;
    @Bind(R.id.me_info_user_loulino_text)
    TextView meInfoUserBrarolixNo;

    @Bind(R.id.me_info_user_sex_text)
    TextView meInfoUserSex;
    @Bind(R.id.me_info_user_birthday_text)
    TextView meInfoUserBirthday;
    @Bind(R.id.me_info_user_signature_text)
    TextView meInfoUserSignature;
    @Bind(R.id.me_info_user_save_text)
    TextView tv_save;
    @Bind(R.id.me_info_titletv)
    TextView titletv;
    @Bind(R.id.temp_nick_tip)
    TextView nicktv;
    @Bind(R.id.me_info_user_back)
    ImageView iv_back;
    @Bind(R.id.temp_loulino_tip)
    TextView loulinotv;
    @Bind(R.id.me_info_sextv)
    TextView sextv;
    @Bind(R.id.me_info_btv)
    TextView birthdattv;
    @Bind(R.id.temp_qianming_text)
    TextView qmtv;
    @Bind(R.id.me_info_postv)
    TextView postv;
    @Bind(R.id.me_info_loulino_name_tv)
    TextView loulino_name;
    @Bind(R.id.me_info_loulino_tv)
    TextView loulino_tv;
    private OptionsPopupWindow optionsPopup;
    private TimePopupWindow timePopup;

    /**
     * Picker labels; the index a label has here is the same index its value has in sexValues.
     * loadUserInfo maps the stored sex to a label by subtracting one, so stored 1 shows the first
     * label and stored 2 shows the second.
     */
    private ArrayList<String> sexOptions = new ArrayList<>(Arrays.asList("男", "女"));

    private String[] sexValues = {"1", "2"};
    /**
     * Empty until uploadAvatar assigns an upload key, and reset to empty if that upload fails.
     * saveUserInfo sends "logo" only when this is non-empty.
     */
    private String logoUrl = "";

    /**
     * These initializers run when the activity object is constructed, before onCreate, so
     * LLApplication.configPrefs must already exist by then.
     */
    private String nickname = LLApplication.configPrefs.getString(
            "nickname", "");
    /**
     * The stored int as decimal text, for example "0" when nothing is stored. The sex picker
     * replaces it with "1" or "2", so it always parses as an int in saveUserInfo.
     */
    private String sexValue = LLApplication.configPrefs.getInt("sex", 0) + "";
    private String birthday = LLApplication.configPrefs.getString("birthday", "");
    private InputMethodManager inputMethodManager;

    /**
     * Kept only so onDestroy can recycle the cropped avatar bitmap.
     */
    private Bitmap avatarBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_meinfo_layout);
        // Must follow setContentView, because the generated binder finds every view in the content
        // that was just inflated.
        ButterKnife.bind(this);
        userXq.setTypeface(LLApplication.defaultTypeface);
        qmtv.setTypeface(LLApplication.defaultTypeface);
        birthdattv.setTypeface(LLApplication.defaultTypeface);
        loulinotv.setTypeface(LLApplication.defaultTypeface);
        sextv.setTypeface(LLApplication.defaultTypeface);
        meInfoUserNick.setTypeface(LLApplication.defaultTypeface);
        nicktv.setTypeface(LLApplication.defaultTypeface);
        titletv.setTypeface(LLApplication.defaultTypeface);
        postv.setTypeface(LLApplication.defaultTypeface);
        loulino_name.setTypeface(LLApplication.defaultTypeface);
        loulino_tv.setTypeface(LLApplication.defaultTypeface);
        meInfoUserBrarolixNo.setTypeface(LLApplication.defaultTypeface);

        meInfoUserSex.setTypeface(LLApplication.defaultTypeface);
        meInfoUserBirthday.setTypeface(LLApplication.defaultTypeface);
        meInfoUserSignature.setTypeface(LLApplication.defaultTypeface);
        tv_save.setTypeface(LLApplication.defaultTypeface);

        userXq.setText(LLApplication.configPrefs.getString(
                "communityName", ""));

        // hideKeyboard depends on this, so it has to be set before any click can reach onClick.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initSexPicker();
        initBirthdayPicker();
        bindClickListeners();
        loadUserInfo();
    }

    /**
     * Fills the views from the stored preferences, with defaults of an empty string or 0 when a
     * key is missing. The nickname and birthday come from the fields captured at construction, not
     * from a fresh read.
     */
    private void loadUserInfo() {
        ImageLoader.loadCircleWithDefault(this, LLApplication.configPrefs.getString("logo", ""), avatar_img);
        meInfoUserNick.setText(nickname);
        meInfoUserBrarolixNo.setText(String.valueOf(LLApplication.configPrefs.getInt("brarolixNum", 0)));
        // A stored sex of 0 means it was never set, so the label stays blank instead of indexing
        // the list with -1.
        if (LLApplication.configPrefs.getInt("sex", 0) == 0) {
            meInfoUserSex.setText("");
        } else {
            meInfoUserSex.setText(sexOptions.get(LLApplication.configPrefs.getInt("sex", 0) - 1));
        }
        meInfoUserBirthday.setText(birthday);
        meInfoUserSignature.setText(LLApplication.configPrefs.getString("resume", ""));
        loulino_tv.setText(String.valueOf(LLApplication.configPrefs.getInt("brarolixNum", 0)));
    }

    /**
     * Builds the sex picker once. The selected index option1 is used for both the label list and
     * the value array, which keeps the visible text and the value sent in step.
     */
    private void initSexPicker() {
        optionsPopup = new OptionsPopupWindow(this);
        optionsPopup.setPicker(sexOptions);
        optionsPopup.setSelectOptions(0);
        optionsPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                meInfoUserSex.setText(sexOptions.get(option1));
                sexValue = sexValues[option1];
            }
        });
        // Undoes the 0.7 dimming that onClick applies when it opens the picker, however the popup
        // is closed.
        optionsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
///////////////设置窗口关闭是的事件监听，用于恢复父布局的透明度////////////////
            public void onDismiss() {
                CommonUtil.setBackgroundAlpha(UserInfoAty.this, 1f);
            }
        });
    }

    /**
     * Builds the birthday picker, limited to years from 1900 up to the current year, which is read
     * once when the picker is built. A selection updates both the visible text and the birthday
     * field.
     */
    private void initBirthdayPicker() {
///////////////////添加日期选择的popupwindow////////////////////////////////
        timePopup = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

//////////////////设置Timepopupwindow//////////////////////////
        timePopup.setRange(1900, calendar.get(Calendar.YEAR));

//        选择后的回调方法
        timePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                meInfoUserBirthday.setText(formatDate(date));
                birthday = formatDate(date);
            }
        });
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.setBackgroundAlpha(UserInfoAty.this, 1f);
            }
        });
    }

    /**
     * Formats with the default locale and time zone, so 5 March 1990 becomes "1990-03-05". A new
     * SimpleDateFormat is made on each call because that class keeps mutable state and must not be
     * shared between threads.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        return format1.format(date);
    }

    /**
     * Five views are routed to onClick. The back icon gets its own listener, which opens the same
     * discard-changes confirmation that onKeyDown shows for the back key; only the OK button
     * finishes the activity.
     */
    private void bindClickListeners() {
        meInfoSexBtn.setOnClickListener(this);
        meInfoBirthdayBtn.setOnClickListener(this);
        meInfoQianMingBtn.setOnClickListener(this);
        avatar_img.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ConfirmDialog dialog = new ConfirmDialog(UserInfoAty.this);
                dialog.show();
                dialog.setTitleText("")
                        .setCancelText("")
                        .setOkText("").setButtonTextColor(UserInfoAty.this, R.color.green_color);
                dialog.setMessage("确定放弃当前编辑操作？");
                dialog.setOnButtonClickListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.dismiss();
                    }

                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.dismiss();
                        UserInfoAty.this.finish();
                    }
                });
            }
        });
    }

    /**
     * Paths returned by the image selector under "select_result". Only the first path is used.
     */
    ArrayList<String> selectedImages;

    /**
     * Dispatches on the clicked view's id. The keyboard is hidden before each popup or picker
     * opens so it does not cover them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the selector for a single image, with the camera option shown. The result comes
            // back to onActivityResult as request 99.
            case R.id.me_info_avatar_img:
                hideKeyboard();
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置选择模式
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, 99);
                break;
            case R.id.me_info_sex_btn:
                // 隐藏键盘
                hideKeyboard();
                if (optionsPopup != null) {
                    optionsPopup.showAtLocation(meInfoSexBtn, Gravity.BOTTOM, 0, 0);
    ///////////////////父布局变灰////////////////////////////////
                    CommonUtil.setBackgroundAlpha(this, 0.7f);
                } else {
                    optionsPopup.dismiss();
                }
                break;
            case R.id.me_info_birthday_btn:
                // 隐藏键盘
                hideKeyboard();
                if (timePopup != null) {
                    timePopup.showAtLocation(meInfoBirthdayBtn, Gravity.BOTTOM, 0, 0, new Date());
                    // 设置背景透明度，1.0表示完全明亮，0.0表示完全暗
                    CommonUtil.setBackgroundAlpha(this, 0.7f);
                } else {
                    timePopup.dismiss();
                }
                break;
            // Sends the current signature text under "content" and waits for request 105, whose
            // result arrives under "signation".
            case R.id.me_info_qianming_btn:
                Intent signationIntent = new Intent(this, MeSignatureSettingAty.class);
                signationIntent.putExtra("content", meInfoUserSignature.getText().toString());
                startActivityForResult(signationIntent, 105);
                break;
            case R.id.me_info_user_save_text:
                hideKeyboard();
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the trimmed nickname, then builds the request. The short check counts GBK bytes,
     * where an ASCII character is one byte and a common CJK character is two. For example, "ab"
     * has 2 bytes and is rejected, while two CJK characters make 4 bytes and pass. If the encoding
     * step throws, the exception is swallowed and only the character check below still applies.
     */
    private void saveUserInfo() {
        // 判断用户昵称是否过短
        try {
            if (meInfoUserNick.getText().toString().trim().getBytes("GBK").length < 4) {
                ToastUtil.showToast(this, "用户昵称太短！");
                return;
            } else if (CommonUtil.getTextLength(meInfoUserNick.getText().toString().trim()) > 10) {
                ToastUtil.showToast(this, "用户昵称过长！");
                return;
            }

        } catch (Exception e) {
        }
        if (!meInfoUserNick.getText().toString().trim().matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+")) {
            ToastUtil.showToast(LLApplication.appContext, "用户名不可包含特殊字符");
        } else {
            // The nickname is sent as typed, untrimmed, even though the checks above used the
            // trimmed text.
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("brarolix_num", LLApplication.configPrefs.getInt("brarolixNum", 0));
            requestParams.put("nickname", meInfoUserNick.getText().toString());
            requestParams.put("resume", meInfoUserSignature.getText().toString());
            if (!TextUtils.isEmpty(logoUrl)) {
                requestParams.put("logo", logoUrl);
            }
            // sexValue is "0" when nothing was stored and no choice was made, so it is sent as 0.
            // The fallback to 1 applies only to an empty string.
            if (!"".equals(sexValue)) {
                requestParams.put("sex", Integer.parseInt(sexValue));
            } else {
                requestParams.put("sex", 1);
            }

            // The birthday field and the visible birthday text change together, both when loaded
            // and when picked, so an empty field sends an empty date.
            if (!"".equals(birthday)) {
                requestParams.put("birthday", meInfoUserBirthday.getText().toString());
            } else {
                requestParams.put("birthday", "");
            }
            // The parameters are signed before the call. The request runs on the IO scheduler, and
            // the result is delivered on the main thread so that the callbacks can touch views and
            // preferences.
            ApiClient.getInstance().createService().post("/app/member/update", SignedParams
                    .buildSignedParams(requestParams)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new ApiObserver() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showToast(UserInfoAty.this, "");
                    // 设置本地存储
                    if (!TextUtils.isEmpty(result)) {
                        UserInfoBean userInfoBean = null;
                        try {
                            userInfoBean = GsonUtils.getGson().fromJson(result, UserInfoBean.class);
                        } catch (Exception e) {
                        }
                        if (userInfoBean != null) {
                            String logo = userInfoBean.getLogo();
                            if (!TextUtils.isEmpty(logo)) {
                                LLApplication.configPrefs.edit().putString("logo", logo).apply();
                            }
                        }
                    }
                    LLApplication.configPrefs.edit()
                            .putInt("sex", Integer.parseInt(sexValue))
                            .putString("birthday", meInfoUserBirthday.getText().toString())
                            .putString("resume", meInfoUserSignature.getText().toString())
                            .putString("nickname", meInfoUserNick.getText().toString()).apply();
                    finish();
                }

                @Override
                public void onFinished() {
                    LoadingDialog.dismissLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtil.showToast(LLApplication.appContext, "");
                }
            });
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled selector, crop or signature screen leaves
     * the data as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 105://返回的是修改后的个性签名
                    String signationStr = data.getStringExtra("signation").toString().trim();
                    meInfoUserSignature.setText(signationStr);
                    break;
                // The first picked path goes to the crop activity as "photo" and is also kept in
                // AppConstants.emptyText. The crop result comes back as request 100.
                case 99://图片选择
                    selectedImages = data.getStringArrayListExtra("select_result");
                    if (selectedImages.size() > 0) {
                        Intent avatarIntent = new Intent(this, MeAvatarCutAty.class);
                        avatarIntent.putExtra("photo", selectedImages.get(0));
                        AppConstants.emptyText = selectedImages.get(0);
                        startActivityForResult(avatarIntent, 100);
                    }
                    break;

                // The cropped image arrives as encoded bytes under "bitmap". It is decoded, saved
                // to a file, shown at once and then uploaded. This case then falls into default,
                // which only breaks.
                case 100:
                    byte[] bis = data.getByteArrayExtra("bitmap");
                    avatarBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    File f = BitmapUtils.saveBitmapToFile(avatarBitmap, this);
                    ImageLoader.loadCircleWithDefault(this, Uri.fromFile(f).toString(), avatar_img);
                    uploadAvatar(f);
                default:
                    break;
            }
        }
    }

    /**
     * Sets logoUrl to the new key before starting the upload, so a save pressed while the upload
     * is still running already sends that key.
     */
    private void uploadAvatar(File avatarFile) {
        logoUrl = LLApplication.buildImagePath(0);
        String token = LLApplication.configPrefs.getString("qnImageToken", "");
        LLApplication.uploadManager.put(avatarFile, logoUrl, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    ToastUtil.showToast(UserInfoAty.this, "");
                } else {
                    ToastUtil.showToast(UserInfoAty.this, "");
                    // On failure, clears logoUrl only if it still equals this upload's key, so a
                    // failed older upload cannot wipe the key of a newer one.
                    if (logoUrl.equals(key)) {
                        logoUrl = "";
                    }
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Frees the pixel memory of the cropped bitmap, unless it has already been recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    /**
     * The back key is consumed by returning true, and the confirmation dialog decides whether to
     * finish. Every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setTitleText("")
                    .setCancelText("")
                    .setOkText("").setButtonTextColor(UserInfoAty.this, R.color.green_color);
            dialog.setMessage("确定放弃当前编辑操作？");
            dialog.setOnButtonClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.dismiss();
                }

                @Override
                public void okBtnOnClickLinster() {
                    dialog.dismiss();
                    UserInfoAty.this.finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, or when no view
     * has focus to supply a window token. HIDE_NOT_ALWAYS leaves a keyboard that was explicitly
     * forced open.
     */
    private void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
