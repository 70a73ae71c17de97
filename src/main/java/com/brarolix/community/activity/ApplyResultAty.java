/*
 * Shows the outcome of an application, chosen by the boolean "result" extra, and gives the two
 * buttons different next steps for each outcome. On success they open KeyFreeAddaccountAty,
 * passing on the "rule" extra, or KeyfreeAty. On failure they reopen ApplyKeyfree with the same
 * property record, or dial a property phone number. The property record is read once from the
 * "wuyeinfo" extra in onCreate and kept in a field that the click handlers read later. Both
 * success actions and the reapply action finish this screen after starting the next one, while
 * dialing leaves it open.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.NewWuYeModel;
import com.brarolix.community.util.ToastUtil;

public class ApplyResultAty extends BaseActivity{

    @Bind(R.id.aty_applyresult_back)
    ImageView back;
    @Bind(R.id.aty_applyresult_title)
    TextView title;
    @Bind(R.id.aty_applyresult_img)
    ImageView resultimg;
    @Bind(R.id.aty_applyresult_tips)
    TextView tips;
    @Bind(R.id.aty_applyresult_but1)
    Button but1;
    @Bind(R.id.aty_applyresult_but2)
    Button but2;

    //从 Intent 中读取的物业信息
    private NewWuYeModel wuyeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because binding looks the views
        // up in this layout; the bound fields stay null until that call.
        setContentView(R.layout.aty_applyresult);
        ButterKnife.bind(this);

        title.setTypeface(LLApplication.defaultTypeface);
        tips.setTypeface(LLApplication.defaultTypeface);

        // If the caller leaves out the "result" extra, it defaults to false, so the failure texts
        // and actions are shown.
        boolean result = getIntent().getBooleanExtra("result",false);
        // The caller's "resultstr" text goes into tips for both outcomes; only the title, image
        // and buttons depend on the result.
        tips.setText(getIntent().getStringExtra("resultstr"));
        wuyeInfo = (NewWuYeModel) getIntent().getSerializableExtra("wuyeinfo");
        if(result)
        {
            title.setText("申请成功");
            resultimg.setBackgroundResource(R.mipmap.applykf_success);
            but1.setText("添加手机门禁副卡");
            but2.setText("查看我的门禁");
            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyResultAty.this,KeyFreeAddaccountAty.class);
                    // The "rule" string from the intent that opened this screen is passed on under
                    // the key "data".
                    intent.putExtra("data",getIntent().getStringExtra("rule"));
                    startActivity(intent);
                    finish();
                }
            });
            but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyResultAty.this,KeyfreeAty.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        else
        {
            title.setText("申请失败");
            resultimg.setBackgroundResource(R.mipmap.applykf_failed);
            but1.setText("重新申请");
            but2.setText("拨打物业电话");
            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApplyResultAty.this,ApplyKeyfree.class);
                    // The record is put back under the same "wuyeinfo" key this screen read it
                    // from, so the reapply screen starts from the same property.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wuyeinfo", wuyeInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });
            but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果这里没有号码数据

                    if (wuyeInfo.getWyphonelist().size() == 0) {
                        ToastUtil.showToast(ApplyResultAty.this, "此物业电话暂时未提供！");
                    }
                    // 如果这里只有一个号码数据
                    else if (wuyeInfo.getWyphonelist().size() == 1) {
                        // With exactly one number, ACTION_DIAL opens the dialer with that number
                        // filled in, and the user still places the call themselves.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + wuyeInfo.getWyphonelist().get(0).getNumber()));
                        startActivity(intent);
                    }
                    // 如果这里有多个号码数据
                    else {

                        // With two or more numbers, a dialog lists them by title so the user can
                        // pick one; a touch outside the dialog closes it.
                        final AlertDialog mDialog = new AlertDialog.Builder(
                                ApplyResultAty.this).create();
                        mDialog.setCanceledOnTouchOutside(true);

                        View view = View.inflate(ApplyResultAty.this, R.layout.phonelist,
                                null);
                        ListView phonelist = (ListView) view
                                .findViewById(R.id.phonelistview);

                        // Count and titles are read from wuyeInfo on every call, not from a copy.
                        // The click handler indexes that same list by position, so getItem and
                        // getItemId are not relied on.
                        phonelist.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return wuyeInfo.getWyphonelist().size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(int position, View convertView, final ViewGroup parent) {
                                // convertView is ignored, so every row is inflated anew and shows
                                // the title at its position.
                                View view = View.inflate(ApplyResultAty.this, R.layout.lsv_door_item, null);
                                TextView dooritem = (TextView) view.findViewById(R.id.btn_refresh);
                                dooritem.setTypeface(LLApplication.defaultTypeface);
                                dooritem.setText(wuyeInfo.getWyphonelist().get(position).getTitle());
                                return view;
                            }
                        });
                        phonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The tapped position picks the entry whose title getView showed
                                // there; for example, tapping the second row dials
                                // get(1).getNumber().
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + wuyeInfo.getWyphonelist()
                                                .get(position).getNumber()));
                                startActivity(intent);
                                // The dialog is dismissed after the dialer is started, so it is
                                // already closed when the user comes back to this screen.
                                mDialog.dismiss();
                            }

                        });

                        // Zero spacing on all four sides lets the inflated list fill the dialog
                        // body.
                        mDialog.setView(view, 0, 0, 0, 0);
                        mDialog.show();

                    }
                }
            });
        }
        // Back only closes this screen and starts nothing, unlike the result buttons.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
