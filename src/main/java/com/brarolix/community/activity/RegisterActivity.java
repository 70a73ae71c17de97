/*
 * Runs the phone-number registration screen: it binds the form views, watches incoming SMS to fill
 * in the code, and drives two server calls in turn, send-code for a text or voice code and then
 * register to create the account. The phone, code and password fields share one text watcher that
 * feeds refreshSubmitState, which gates the submit button. A 60-second CodeCountDownTimer keeps
 * the send-code button locked between requests. Extras read in onCreate, a register type and an
 * optional OAuth model, decide whether the login link shows and which extra fields the register
 * request carries. onDestroy tears down the timer, handler messages and SMS observer that onCreate
 * set up.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.OauthModel;
import com.brarolix.community.model.RegistInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.receiver.SmsContentObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.Md5Util;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registration activity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    //语音验证码确认对话框
    private ConfirmDialog confirmDialog;

    @Bind(R.id.user_register_back_btn)
    ImageView backBtn;

    //设置输入框
    @Bind(R.id.register_phonenum_edit_cet)
    EditText phoneNumEdit;
    @Bind(R.id.register_verify_edit_cet)
    EditText verifyEdit;
    @Bind(R.id.register_password_edit_cet)
    EditText passwordEdit;
    @Bind(R.id.register_invited_code)
    EditText invited_code;

    @Bind(R.id.register_invited_send_btn_tv)
    TextView verifyBtn;
    @Bind(R.id.register_voice_verify_edit_tv)
    TextView voiceVerifyBtn;
    @Bind(R.id.register_btn_tv)
    TextView registernextBtn;
    @Bind(R.id.regiseter_brarolix_explain_btn_tv)
    TextView explainBtn;
    @Bind(R.id.register_brarolix_agreement_btn_tv)
    TextView agreementBtn;
    @Bind(R.id.register_goto_login_tv)
    TextView loginBtn;

    //默认的请求码
    public static final int defaultRequestCode = 1;
    /**
     * Created in setupLinkSpans and started only after a send-code reply of 'ok'. onDestroy
     * cancels it, so it must exist by the time the activity can be destroyed.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Registered on the SMS content URI in onCreate and unregistered in onDestroy; it passes codes
     * back through handler.
     */
    private SmsContentObserver smsObserver;

    private String pendingText;

    //注册类型
    private String registerType;
    /**
     * Optional OAuth data from the launching intent under 'infomodel'. When present, its type,
     * openid and attributes go into the register request, and it is handed on to the login screen.
     */
    private OauthModel oauthModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView directly, because the bound fields stay null
        // until then and every line below uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_userregister_layout);
        ButterKnife.bind(this);
        phoneNumEdit.setTypeface(LLApplication.defaultTypeface);
        verifyEdit.setTypeface(LLApplication.defaultTypeface);
        verifyBtn.setTypeface(LLApplication.defaultTypeface);
        explainBtn.setTypeface(LLApplication.defaultTypeface);
        registernextBtn.setTypeface(LLApplication.defaultTypeface);
        loginBtn.setTypeface(LLApplication.defaultTypeface);
        invited_code.setTypeface(LLApplication.defaultTypeface);
        agreementBtn.setTypeface(LLApplication.defaultTypeface);
        voiceVerifyBtn.setTypeface(LLApplication.defaultTypeface);
        passwordEdit.setTypeface(LLApplication.defaultTypeface);

        // The extras are read before the helpers run because updateLoginButtonVisibility uses
        // registerType and setupLinkSpans reads oauthModel.
        registerType = getIntent().getStringExtra("registertype");
        oauthModel = (OauthModel) getIntent().getSerializableExtra("infomodel");
        //监听短信，自动填入验证码
        smsObserver = new SmsContentObserver(this, handler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);

        //初始化“登录”可见性
        updateLoginButtonVisibility();

        //初始化
        setupLinkSpans();
        // Listeners are attached after setupLinkSpans has created countDownTimer.
        // refreshSubmitState then sets the initial disabled look, because the watcher only fires
        // on later edits.
        setupListeners();
        refreshSubmitState();
    }

    @Override
    protected void onDestroy() {
        //取消计时器
        countDownTimer.cancel();
        countDownTimer = null;
        // Passing null removes every pending message, so a code parsed from SMS after this point
        // is never written into the destroyed screen's field.
        handler.removeCallbacksAndMessages(null);
        // Unregistering balances the registration in onCreate, so the resolver stops sending SMS
        // changes to this screen's observer.
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    /**
     * 根据注册类型更新“登录”按钮的可见性。
     * 如果是普通注册则隐藏，如果是其他方式注册则显示。
     */
    private void updateLoginButtonVisibility() {
        // With no extra, or a value other than 'normal' or 'other', the login link keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(registerType)) {
            if (registerType.equals("normal")) {
                loginBtn.setVisibility(View.GONE);
            } else if (registerType.equals("other")) {
                loginBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Styles the link-like labels and creates the countdown timer. The span offsets are character
     * indexes into localized strings, so editing those strings can shift which part is styled.
     */
    private void setupLinkSpans() {
        // 构造链接文字的样式
        SpannableString spanExplain = new SpannableString(getString(R.string.privacy_desc));
        spanExplain.setSpan(new ForegroundColorSpan(0xFF596D85), 0, spanExplain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanExplain.setSpan(new UnderlineSpan(), 0, spanExplain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanAgreement = new SpannableString(getString(R.string.user_protocol));
        // For the agreement text the color covers index 7 to the end, while the underline starts
        // at index 8 and stops one character before the end. The exclusive flags keep text
        // inserted at either edge outside the span.
        spanAgreement.setSpan(new ForegroundColorSpan(0xFF596D85), 7, spanAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanAgreement.setSpan(new UnderlineSpan(), 8, spanAgreement.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString voiceString = new SpannableString(getString(R.string.received_voice_verification_code));
        voiceString.setSpan(new ForegroundColorSpan(0xFF596D85), 0, voiceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceString.setSpan(new UnderlineSpan(), 0, voiceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString loginString = new SpannableString(getString(R.string.login_and_bind));
        // The login text is colored and underlined from index 4 onward, which leaves its first
        // four characters plain.
        loginString.setSpan(new ForegroundColorSpan(0xFF596D85), 4, loginString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginString.setSpan(new UnderlineSpan(), 4, loginString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本
        voiceVerifyBtn.setText(voiceString);
        explainBtn.setText(spanExplain);
        agreementBtn.setText(spanAgreement);
        loginBtn.setText(loginString);

        // 初始化计时器
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);

        // 过滤昵称中的非法字符（结果未使用）
        if (oauthModel != null) {
            stripInvalidChars(oauthModel.getNickname());
        }
    }

    private void setupListeners() {
        verifyBtn.setOnClickListener(this);
        voiceVerifyBtn.setOnClickListener(this);
        explainBtn.setOnClickListener(this);
        agreementBtn.setOnClickListener(this);
        registernextBtn.setOnClickListener(this);
        // The three fields share one watcher, so any edit re-evaluates the submit button. The
        // invitation code field gets no watcher because refreshSubmitState does not check it.
        phoneNumEdit.addTextChangedListener(textWatcher);
        verifyEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        loginBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /**
     * 接收短信中的验证码并填入输入框
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled, and their obj must be the code as a String.
            // setText also fires the text watcher, so an auto-filled code can enable the submit
            // button.
            if (msg.what == 1) {
                String str = (String) msg.obj;
                verifyEdit.setText(str);
            }
        }
    };

    /**
     * Removes every character outside the allowed class and then trims; for example 'a b!c'
     * becomes 'abc'. On any exception, including the one matcher throws for a null nickname, it
     * returns the empty string.
     */
    private String stripInvalidChars(String nickname) throws PatternSyntaxException {
        String nickNameCheck = "";
        try {
            String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; //匹配字母、数字和中文以外的字符
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(nickname);
            nickNameCheck = matcher.replaceAll("").trim();
        } catch (Exception e) {

        }
        return nickNameCheck;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; an id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.regiseter_brarolix_explain_btn_tv:
                //隐私说明
                Intent explainBrarolixIntent = new Intent(this, CustomWebViewAty.class);
                explainBrarolixIntent.putExtra("linkurl", LLApplication.configPrefs.getString("userPrivacyPageUrl",""));
                explainBrarolixIntent.putExtra("title", getString(R.string.privacy_desc));
                startActivity(explainBrarolixIntent);
                break;
            case R.id.register_btn_tv:
                //完成注册
                String phoneNumStr = phoneNumEdit.getText().toString();
                // Submit only checks that the phone has at least 11 characters and the code is not
                // blank. The stricter number pattern is applied only when requesting a text code,
                // and the password length is enforced by refreshSubmitState.
                String passwordStr = passwordEdit.getText().toString();
                //验证手机号码
                if (phoneNumStr.length() < 11) {
                    ToastUtil.showToast(this, getString(R.string.input_wrong_phone_number));
                } else if (verifyEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, getString(R.string.input_verification_code_please));
                } else {
                    // When the cached networkAvailable flag is false, no request is attempted and
                    // a toast is shown instead.
                    if (LLApplication.networkAvailable) {
                        registerUser(phoneNumStr, passwordStr);
                    } else {
                        ToastUtil.showToast(this, getString(R.string.no_network));
                    }
                }
                break;
            case R.id.register_goto_login_tv:
                //去登陆
                Intent gotoLogin = new Intent(RegisterActivity.this, PhoneLoginAty.class);
                // oauthModel is forwarded so the login screen receives the same OAuth data, and
                // finish removes this screen from the back stack.
                gotoLogin.putExtra("oauthModel", oauthModel);
                startActivity(gotoLogin);
                finish();
                break;
            case R.id.register_invited_send_btn_tv:
                //发送验证码
                //验证手机号码
                if (phoneNumEdit.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getString(R.string.input_phone_number_please));
                } else if (phoneNumEdit.getText().toString().length() < 11) {
                    ToastUtil.showToast(this, getString(R.string.input_wrong_phone_number));
                } else {
                    String phoneStr = phoneNumEdit.getText().toString().trim();
                    // Accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7 or 8 as the
                    // second digit. '13812345678' passes, while '12812345678' and '1381234567'
                    // fail.
                    String regular = "^1[34578]\\d{9}$";
                    if (!phoneStr.matches(regular)) {
                        ToastUtil.showToast(this, getString(R.string.input_right_phone_number_please));
                    } else {
                        // The button is greyed and made unclickable before the request. It becomes
                        // usable again through onError, or through the timer's onFinish after a
                        // reply of 'ok'.
                        verifyBtn.setBackgroundColor(0xFFCCCCCC);
                        verifyBtn.setClickable(false);
                        sendVerificationCode(phoneNumEdit.getText().toString(), "sendcode");
                    }
                }
                break;
            case R.id.register_brarolix_agreement_btn_tv:
                //用户协议
                Intent agreementIntent = new Intent(this, CustomWebViewAty.class);
                agreementIntent.putExtra("linkurl", LLApplication.configPrefs.getString("userAgreementPageUrl",""));
                agreementIntent.putExtra("title", getString(R.string.brarolix_user_protocol));
                startActivity(agreementIntent);
                break;
            case R.id.register_voice_verify_edit_tv:
                //语音验证码
                if (phoneNumEdit.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getString(R.string.input_phone_number_please));
                } else if (phoneNumEdit.getText().toString().length() < 11) {
                    ToastUtil.showToast(this, getString(R.string.input_wrong_phone_number));
                } else {
                    // Voice requests only check that the field is filled and at least 11
                    // characters long, then ask for confirmation. Nothing is sent unless the OK
                    // button is pressed.
                    confirmDialog = new ConfirmDialog(this);
                    confirmDialog.show();
                    confirmDialog.setTitleText(getString(R.string.voice_verification_code))
                            .setContentText(getString(R.string.voice_verification_code_desc))
                            .setOkText(getString(R.string.common_determine))
                            .setCancelText(getString(R.string.common_cancel));
                    confirmDialog.setOnButtonClickListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void cancelBtnOnClickLinster() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void okBtnOnClickLinster() {
                            // The phone field is read when OK is pressed, so any edit made while
                            // the dialog is open is what gets sent.
                            sendVerificationCode(phoneNumEdit.getText().toString(), "sendvoice");
                            confirmDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.user_register_back_btn:
                // oauthModel is cleared before finish, so the OAuth data is dropped together with
                // the screen.
                oauthModel = null;
                finish();
                break;
        }
    }

    /**
     * 注册用户接口
     *
     * @param userMobile
     * @param password
     */
    private void registerUser(String userMobile, String password) {
        // The loading dialog is dismissed in the observer's onFinished below, not in onSuccess or
        // onError.
        LoadingDialog.createDialog(this, "").show();
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", userMobile);
        param.put("sms_code", verifyEdit.getText().toString().trim());
        // The password is sent as its MD5 digest, not as typed.
        param.put("password", Md5Util.md5(password));
        param.put("invite_id", invited_code.getText().toString().trim());

        // For 'other' registrations the avatar URL and sex come from oauthModel, so both
        // registerType and oauthModel must be non-null on this path.
        if (registerType.equals("other")) {
            param.put("logo", oauthModel.getImgurl());
            param.put("sex", oauthModel.getSex());
        }
        // 增加授权登录参数
        if (oauthModel != null) {
            param.put("oauthtype", oauthModel.getOauthtype());
            param.put("oauthopenid", oauthModel.getOauthopenid());
            param.put("oauthattrs", oauthModel.getoAuthInfo());
        }

        // SignedParams builds the final form map from param, so it is called only once every field
        // is in place.
        Map<String, Object> filedMap = SignedParams.buildSignedParams(param);

        // The request runs on the io scheduler and is tied to this activity's lifecycle through
        // bindToLifecycle. Results arrive on the main thread so the callbacks can update views.
        ApiClient.getInstance()
                .createService()
                .post("/app/member/register", filedMap)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response changes nothing. Otherwise the body is parsed as
                        // RegistInfoBean, and its ids, flags, token and passwords are saved to
                        // configPrefs with apply, which writes in the background, before the
                        // community screen opens and this one finishes.
                        if (!"".equals(response)) {
                            //保存用户的相关信息
                            RegistInfoBean registInfoBean = GsonUtils.getGson().fromJson(response, RegistInfoBean.class);
                            LLApplication.configPrefs.edit()
                                    .putInt("userId", registInfoBean.getUserId())
                                    .putInt("brarolixNum", registInfoBean.getBrarolixNum())
                                    .putInt("isActivated", registInfoBean.getIsActivated())
                                    .putString("mobile", registInfoBean.getMobile())
                                    .putString("msgPassword", registInfoBean.getMsgPassword())
                                    .putString("authToken", registInfoBean.getAuthToken())
                                    .apply();
                            //跳转到社区首页
                            Intent regitsetSuccessIntent = new Intent(LLApplication.appContext, NearbyCommunityAty.class);
                            startActivity(regitsetSuccessIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(RegisterActivity.this, getString(R.string.register_failed));
                    }
                });
    }

    /**
     * 发送验证码接口
     *
     * @param phoneNumStr
     */
    private void sendVerificationCode(String phoneNumStr, String tag) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phoneNumStr);
        param.put("type", "regist");

        Map<String, Object> filedMap = SignedParams.buildSignedParams(param);

        ApiClient.getInstance()
                .createService()
                .post("/app/member/send-code", filedMap)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        // Replies are plain strings. 'ok' starts the 60-second countdown,
                        // 'mobileRegistered' sends the user to phone login with the OAuth data,
                        // and any other text is ignored.
                        if (response != null && !"".equals(response)) {
                            if ("ok".equals(response)) {
                                ToastUtil.showToast(RegisterActivity.this, getString(R.string.send_success));
                                //开始启动倒计时
                                countDownTimer.start();
                            } else if ("mobileRegistered".equals(response)) {
                                ToastUtil.showToast(RegisterActivity.this, getString(R.string.phone_number_already_registered));
                                //已经注册
                                Intent alreadyRegisterIntent = new Intent(RegisterActivity.this, PhoneLoginAty.class);
                                alreadyRegisterIntent.putExtra("oauthModel", oauthModel);
                                startActivity(alreadyRegisterIntent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(RegisterActivity.this, getString(R.string.send_verification_code_failed));
                        // On failure the send button gets its normal background and becomes
                        // clickable again, undoing the greying done in onClick.
                        verifyBtn.setBackground(getResources().getDrawable(R.drawable.green_deeper_bg_selector));
                        verifyBtn.setClickable(true);
                    }
                });
    }

    /**
     * 输入框内容变化监控
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change re-checks the fields, so the submit button stays in step with them; the
            // other two callbacks need no work.
            refreshSubmitState();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 验证码计时器
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            // setupLinkSpans builds it with 60000 ms and a 1000 ms interval, so it ticks about
            // once a second for one minute.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute ends, the button gets back its normal look, label and clickability,
            // which allows a new request.
            verifyBtn.setBackground(getResources().getDrawable(R.drawable.green_deeper_bg_selector));
            verifyBtn.setText(getString(R.string.get_verification_code));
            verifyBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, so with 45300 ms left the label starts with
            // '(45)'.
            verifyBtn.setText(String.format("(%d)%s", millisUntilFinished / 1000,
                    getString(R.string.get_verification_code_again)));
        }
    }

    /**
     * 更新“提交”按钮的可点击状态和背景
     */
    private void refreshSubmitState() {
        // The button is enabled only when phone and code are non-empty and the password has more
        // than 5 characters. 'abc123' qualifies and 'abc12' does not; the invitation code plays no
        // part.
        if (!phoneNumEdit.getText().toString().equals("")
                && !verifyEdit.getText().toString().equals("") && passwordEdit.getText().toString().length() > 5) {
            registernextBtn.setClickable(true);
            registernextBtn.setBackground(getResources().getDrawable(R.drawable.green_deeper_bg_selector));
        } else {
            // setClickable(false) stops taps on the submit button until all three conditions hold
            // again.
            registernextBtn.setClickable(false);
            registernextBtn.setBackgroundColor(0xFFCCCCCC);
        }
    }
}
