/*
 * Shows the user's verification state as saved in the configuration preferences. createView
 * inflates the layout, binds the views, applies the app typeface, then reads status, role type and
 * description once from the preferences before choosing which layout and button to show. Only the
 * retry button reacts to input; it opens the re-verification screen and closes the host activity.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.ReAuthAty;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.ImageLoader;

/**
 * 认证类型
 */
public class MeRenzTypeFragement extends BaseFragment {


    @Bind(R.id.auth_statdes_content)
    TextView authStatdesContent;
    @Bind(R.id.auth_success_layout)
    RelativeLayout authSuccessLayout;
    @Bind(R.id.auth_loading_layout)
    RelativeLayout authLoadingLayout;
    @Bind(R.id.auth_success_group_text)
    TextView authSucessUserGroupText;
    @Bind(R.id.auth_user_avatar)
    ImageView authUserAvatar;
    @Bind(R.id.auth_loading_type_text)
    TextView authLoadingTypeText;
    @Bind(R.id.repeat_auth_btn)
    TextView repeatAuthBtn;

    /**
     * These defaults match the fallbacks used when reading the preferences, so a missing entry
     * leaves the same values.
     */
    String statusDes = "";
    int authStatus = 0;
    int authType = 0;

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.aty_meshenfen_settinglayout,null);
        // Binding has to come before the typeface calls below, because the annotated fields stay
        // null until this runs.
        ButterKnife.bind(this,view);
        authStatdesContent.setTypeface(LLApplication.defaultTypeface);
        authSucessUserGroupText.setTypeface(LLApplication.defaultTypeface);
        authLoadingTypeText.setTypeface(LLApplication.defaultTypeface);
        repeatAuthBtn.setTypeface(LLApplication.defaultTypeface);
        // Read only here, so later changes to these preferences show up only after the view is
        // created again.
        authStatus = LLApplication.configPrefs.getInt("authStatus",0);
        authType = LLApplication.configPrefs.getInt("authType",0);
        statusDes = LLApplication.configPrefs.getString("statusDes","");
        updateStatusViews();
        setRepeatButtonListener();
        return view;
    }

    private void updateStatusViews(){
        authStatdesContent.setText(statusDes);
        //已提交数据
        if(authStatus == 1 || authStatus == 2){
            authLoadingLayout.setVisibility(View.VISIBLE);
            authSuccessLayout.setVisibility(View.GONE);
            repeatAuthBtn.setVisibility(View.GONE);
            authLoadingTypeText.setText(AppConstants.roleNames[authType]);
        }
        //认证成功
        else if(authStatus == 3){
            authLoadingLayout.setVisibility(View.GONE);
            authSuccessLayout.setVisibility(View.VISIBLE);
            repeatAuthBtn.setVisibility(View.GONE);
            authSucessUserGroupText.setText(AppConstants.roleNames[authType]);
            ImageLoader.loadWithDefault(getActivity(),LLApplication.configPrefs.getString("logo",""),authUserAvatar);
        }
        else if(authStatus == 4){
            authLoadingLayout.setVisibility(View.GONE);
            authSuccessLayout.setVisibility(View.GONE);
            repeatAuthBtn.setVisibility(View.VISIBLE);
        }
        else{
            authLoadingLayout.setVisibility(View.GONE);
            authSuccessLayout.setVisibility(View.GONE);
            repeatAuthBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setRepeatButtonListener(){
        repeatAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReAuthAty.class);
                startActivity(intent);
                // Finishing the host activity removes it from the back stack, so pressing back on
                // the new screen does not return here.
                getActivity().finish();
            }
        });
    }
}
