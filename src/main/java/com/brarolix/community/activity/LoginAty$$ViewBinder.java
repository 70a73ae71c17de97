/*
 * Connects LoginAty's view fields to its inflated layout. bind looks up each id in source through
 * the ButterKnife finder, casts the view to the field's type and stores it in the target, and
 * unbind clears the same six fields. The layout must already be set when bind runs.
 */
package com.brarolix.community.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class LoginAty$$ViewBinder<T extends LoginAty> implements ButterKnife.ViewBinder<T> {


    /**
     * findRequiredView fails when an id is absent from source, so all six views must exist in the
     * layout; the quoted string names the field in that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {


        //注册 包括 第三方账号注册
        target.userRegisterBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_register_btn, "field 'userRegisterBtn'"), R.id.user_register_btn, "field 'userRegisterBtn'");

        //手机号 密码登录
        target.phonelogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.aty_login_phonelogin, "field 'phonelogin'"),
                R.id.aty_login_phonelogin, "field 'phonelogin'");

        target.wxlogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.weixin_login_btn, "field 'wxlogin'"), R.id.weixin_login_btn, "field 'wxlogin'");
        target.wxlogintv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.aty_weixin_login, ""), R.id.aty_weixin_login, "");
        target.phone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.aty_login_phone, "field 'phone'"), R.id.aty_login_phone, "field 'phone'");

        target.banner_vp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.banner_vp, "field 'banner_vp'"), R.id.banner_vp, "field 'banner_vp'");

    }

    /**
     * Nulls every field bind assigned, so the activity no longer references its views.
     */
    @Override
    public void unbind(T target) {

        target.userRegisterBtn = null;
        target.phonelogin = null;
        target.wxlogin = null;
        target.wxlogintv = null;
        target.phone = null;
        target.banner_vp = null;
    }
}
