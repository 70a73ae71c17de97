/*
 * Lets the user pick one door key from a KeyFreeModel passed in the Intent, then opens
 * ShowTempPwdAty with that key. onCreate binds the views, wires the back and button clicks, and
 * then loads the keys; a list with exactly one key is preselected. Tapping a row marks only that
 * key as selected and refreshes the list. The button does nothing until a key is selected.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brarolix.community.model.KeyFreeModel;

import java.util.ArrayList;

public class GetTempPwdAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.aty_get_pwd_back_iv)
    ImageView backIv;
    @Bind(R.id.aty_get_pwd_btn)
    Button getPwdBtn;
    @Bind(R.id.aty_get_pwd_lv)
    ListView doorLv;

    private BaseAdapter doorAdapter;
    private LayoutInflater inflater;
    private ArrayList<KeyFreeModel.KeyListBean> keyList;
    /**
     * The key handed to ShowTempPwdAty. It stays null until a row is tapped or the list holds a
     * single key, and the button ignores clicks while it is null.
     */
    private KeyFreeModel.KeyListBean selectedKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_temp_pwd_aty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        bindClicks();
        loadKeysFromIntent();
    }

    private void loadKeysFromIntent() {
        Intent intent = getIntent();
        KeyFreeModel keyFreeModel = (KeyFreeModel) intent.getSerializableExtra("keyFreeModel");
        // Without a model no adapter is set, so the list stays empty and no key can be chosen.
        if (keyFreeModel != null) {
            keyList = keyFreeModel.getKeyList();
            // Only a single-key list is preselected. With two or more keys the user must tap one,
            // and an empty or null list leaves nothing selected.
            if (keyList != null && keyList.size() == 1) {
                selectedKey = keyList.get(0);
                keyList.get(0).setSelected(true);
            }
            setupDoorList();
        }

    }

    /**
     * The first call creates the adapter and the click listener. Later calls, such as the one made
     * after a row tap, only notify the adapter so the check icons redraw.
     */
    private void setupDoorList() {
       if (doorAdapter == null) {
           doorAdapter = new BaseAdapter() {
               @Override
               public int getCount() {
                   // A null list counts as zero rows, so getView and getKey are never asked for a
                   // position in a null list.
                   return keyList == null ? 0 : keyList.size();
               }

               @Override
               public Object getItem(int position) {
                   return getKey(position);
               }

               public KeyFreeModel.KeyListBean getKey(int position) {
                   return keyList.get(position);
               }

               @Override
               public long getItemId(int position) {
                   return position;
               }

               @Override
               public View getView(int position, View convertView, ViewGroup parent) {
                   DoorListViewHolder holder = null;
                   // Rows are recycled. A new row gets a holder stored in its tag, and a reused
                   // row takes its holder back from the tag.
                   if (convertView == null) {
                       convertView = inflater.inflate(R.layout.temp_pwd_door_list_item, null);
                       holder = new DoorListViewHolder(convertView);
                       convertView.setTag(holder);
                   } else {
                       holder = (DoorListViewHolder) convertView.getTag();
                   }
                   KeyFreeModel.KeyListBean keyListBean = getKey(position);
                   if (keyListBean != null) {
                       String doorName = keyListBean.getTitle();
                       if (!TextUtils.isEmpty(doorName)) {
                           holder.doorNameTv.setText(doorName);
                       } else {
                           // An empty title sets an empty string so that a recycled row does not
                           // keep the previous door's name.
                           holder.doorNameTv.setText("");
                       }
                       if (keyListBean.isSelected()) {
                           holder.statusIv.setVisibility(View.VISIBLE);
                       } else {
                           // INVISIBLE rather than GONE keeps the icon's space, so the names line
                           // up whether or not a row is selected.
                           holder.statusIv.setVisibility(View.INVISIBLE);
                       }
                   }
                   return convertView;
               }
           };
           doorLv.setAdapter(doorAdapter);
           doorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // Clearing every key first keeps at most one selected. For example, tapping row
                   // 2 after row 0 leaves only row 2 checked.
                   for (KeyFreeModel.KeyListBean keyListBean : keyList) {
                       keyListBean.setSelected(false);
                   }
                   keyList.get(position).setSelected(true);
                   selectedKey = keyList.get(position);
                   setupDoorList();
               }
           });
       } else {
           doorAdapter.notifyDataSetChanged();
       }
    }

    private void bindClicks() {
        backIv.setOnClickListener(this);
        getPwdBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_get_pwd_back_iv:
                finish();
                break;
            case R.id.aty_get_pwd_btn:
                if (selectedKey != null) {
                    Intent intent = new Intent(this, ShowTempPwdAty.class);
                    intent.putExtra("keyListBean", selectedKey);
                    startActivity(intent);
                    // The picker closes after opening the password screen, so pressing back there
                    // does not return here.
                    finish();
                }
                break;
        }
    }

    /**
     * Holds one row's name text and check icon; ButterKnife binds them from the row view when the
     * holder is created.
     */
    public class DoorListViewHolder {
        @Bind(R.id.door_name_tv)
        TextView doorNameTv;
        @Bind(R.id.door_select_status_iv)
        ImageView statusIv;

        public DoorListViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
