/*
 * Builds and shows a temporary lock password from the key passed in the Intent. The password
 * combines the key's two pins, its validity period, a random user code and a secret key kept in
 * the lock preferences. It fills a text view with the password, the period and instructions, and
 * copies the password to the clipboard. Both the back icon and the finish button close the screen.
 */
package com.brarolix.community.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jalsavel.lockprotocol.ByteUtil;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.KeyFreeModel;
import com.brarolix.community.util.lock.LockPrefs;
import com.brarolix.community.util.lock.LockSignUtil;

import java.util.Random;

/**
 * Description 显示临时密码
 */
public class ShowTempPwdAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_show_pwd_back_iv)
    ImageView backIv;
    @Bind(R.id.aty_show_pwd_btn)
    Button finishBtn;
    @Bind(R.id.aty_show_pwd_content_tv)
    TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_temp_pwd_aty);

        // Binding must follow setContentView so the views exist, and precede bindListeners, which
        // uses the bound fields.
        ButterKnife.bind(this);

        bindListeners();
        showTempPassword();
    }

    private void showTempPassword() {
        //从Intent中获取钥匙信息
        KeyFreeModel.KeyListBean keyListBean = (KeyFreeModel.KeyListBean) getIntent().getSerializableExtra("keyListBean");
        // Pins are narrowed to short, so any value outside the short range wraps.
        short pin1 = (short) keyListBean.getPin1();
        short pin2 = (short) keyListBean.getPin2();
        int validSecond = keyListBean.getPwdPeriod();//有效秒数
        // Integer division truncates: 3600 seconds gives 60 minutes and 90 seconds gives 1.
        int validMinute = validSecond / 60;//有效的时长，分钟数
        // nextInt(98) returns 0 to 97, so adding 1 keeps the code in 1 to 98.
        short userCode = (short) (new Random().nextInt(98)+1) ;//用户代码，取 1 到 98
        // The secret key is stored as a hex string in the LockPrefs file and converted to bytes
        // here.
        byte[] secretKey = ByteUtil.fromHex(getSharedPreferences(LockPrefs.sKeyFileName, Context.MODE_PRIVATE)
                .getString("secretKey", ""));
        String signature = LockSignUtil.computeSignature(validMinute, pin1, pin2, userCode, secretKey);
        String pwd = LockSignUtil.formatPeriodCode(pin1, pin2, signature);
        // Only a non-empty password is shown and copied; otherwise the text view keeps its layout
        // content and the clipboard is left alone.
        if (!TextUtils.isEmpty(pwd)) {

            Resources resources = getResources();
            String tempPwdDesc = resources.getString(R.string.temp_pwd_desc);
            String tempPwdPeriodDesc = resources.getString(R.string.temp_pwd_period_desc);
            String tempPwdPeriodMinute = resources.getString(R.string.temp_pwd_period_minute);
            String tempPwdInstruction = resources.getString(R.string.temp_pwd_instruction);

            StringBuffer buffer = new StringBuffer();
            // The text has three lines: description and password, period in minutes, then the
            // instructions.
            buffer.append(tempPwdDesc).append(pwd).append("\n")
                    .append(tempPwdPeriodDesc).append(validMinute).append(tempPwdPeriodMinute).append("\n")
                    .append(tempPwdInstruction);

            contentTv.setText(buffer.toString());

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copying lets the user paste the password where it is needed without retyping it.
            clipboardManager.setText(pwd);
        }
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same finish call.
            case R.id.aty_show_pwd_back_iv:
            case R.id.aty_show_pwd_btn:
                finish();
                break;
        }
    }
}
