/*
 * Shows one list of payable products followed by contact phone numbers, loaded in a single
 * request. Above it sits a cover of two halves that slide apart when it is tapped or when the
 * device is shaken. initPagerView creates the adapter and the animation and sensor listeners,
 * registers for accelerometer events, inflates the layout and wires the taps; initPagerData then
 * calls getData. getData copies the three lists from the parsed WuYeBean, hides the progress bar
 * and notifies MyWuYeProductAdapter, which places products first and phones after them. A product
 * tap opens WuYePay with that product, and a phone tap opens a call dialog.
 */
package com.brarolix.activity.service.pager;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.service.WuYePay;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.NewFuWuZhanListBean;
import com.brarolix.model.WuYeBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.util.CustomProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WuYePager extends BasePager {
    private LinearLayout animLayout;
    private View animLeft;
    private View animRight;
    private ListView lv;
    private TextView tv;
    private ProgressBar pb;
    private MyWuYeProductAdapter productAdapter;
    /**
     * phoneList and productList together form the rows of one list: products take the first
     * positions and phones take the rest.
     */
    private List<WuYeBean.WuYePhoneList> phoneList = new ArrayList<WuYeBean.WuYePhoneList>();
    private List<WuYeBean.WuYeProductList> productList = new ArrayList<WuYeBean.WuYeProductList>();
    /**
     * Filled from the response along with the other two lists, but not read by the adapter.
     */
    private List<WuYeBean.WuYeMsguserList> msguserList = new ArrayList<WuYeBean.WuYeMsguserList>();
    private NewFuWuZhanListBean data;
    private WuYeBean wybean;
    private MyAnimationListener animListener;
    private SensorManager sensorManager;
    /**
     * Static, so each new WuYePager replaces the listener that is stored here, and any earlier
     * registration is left in place.
     */
    public static MySensorEventListener mySensorEventListener;
    /**
     * The same context as the inherited field; it is passed to the call dialog.
     */
    private Context cont;

    public WuYePager(Context context) {
        super(context);
    }

    public WuYePager(Context context, NewFuWuZhanListBean data) {
        super(context);
        this.data = data;
        this.cont = context;
    }

    @Override
    public View initPagerView() {
        productAdapter = new MyWuYeProductAdapter();
        animListener = new MyAnimationListener();
        // The listener must exist before sensorManagerListener registers it, and it can receive
        // events as soon as it is registered.
        mySensorEventListener = new MySensorEventListener();
        sensorManagerListener();
        view = View.inflate(context, R.layout.fuwuzhan_wuye_layout, null);
        pb = (ProgressBar) view.findViewById(R.id.fuwuzhan_wuye_pb);
        animLayout = (LinearLayout) view.findViewById(R.id.anim_layout);
        animLeft = view.findViewById(R.id.anim_left);
        animRight = view.findViewById(R.id.anim_right);
        lv = (ListView) view.findViewById(R.id.fuwuzhan_wuye_lv);
        lv.setAdapter(productAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the product count are phones. Example: with 3 products
                // and 2 phones, position 4 maps to phoneList index 1.
                if (position >= productList.size()) {
                    CallDialogUtil.showCallDialog(cont, phoneList.get(position - productList.size()).getName(), phoneList.get(position - productList.size()).getTel()+"");
                } else {
                    Intent intent = new Intent(context, WuYePay.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The product is passed whole under the key wuyeproduct, which requires
                    // WuYeProductList to be Serializable.
                    bundle.putSerializable("wuyeproduct", (Serializable) productList.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        tv = (TextView) view.findViewById(R.id.fuwuzhan_wuye_tv);
        animLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The left half slides left by its own width and the right half slides right by
                // its own width. Because no fill-after is set, both halves return to their places
                // when the animation ends.
                translateAnim(animLeft, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0), false);
                translateAnim(animRight, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0), true);
            }
        });
        return view;
    }

    @Override
    public void initPagerData() {
        getData();
    }

    public void translateAnim(View v, TranslateAnimation tanim, boolean isListener) {
        // Every call wraps a single 2000 ms translation in a new set. Only the right half receives
        // animListener, so one cover opening triggers one set of callbacks, not two.
        AnimationSet animset = new AnimationSet(true);
        if (isListener) {
            tanim.setAnimationListener(animListener);
        }
        tanim.setDuration(2000);
        animset.addAnimation(tanim);
        v.startAnimation(animset);
    }

    public void sensorManagerListener() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is polled at the normal rate. Events go to the static listener, which
        // animates the views of the pager that created it.
        sensorManager.registerListener(mySensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    protected void getData() {
        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserCostants.userId);
            params.put("communityid", UserCostants.communityId);
            // The request parameters are userid, communityid and the typeid taken from data.
            params.put("typeid", data.getTypeid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, getServiceURL("/shop/product/getwyinfo?" + URLEncoder.encode(NetWorkData.requestMap(params))), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // successListener returns an empty string for every result except one with usable
                // data, so the UI is left unchanged on error codes.
                if (!successListener(statusCode, responseString).equals("")) {
                    String datas = successListener(statusCode, responseString);
                    Gson gs = new Gson();
                    // Gson maps the whole data object at once. The for-each loops below expect all
                    // three lists to be present in it.
                    wybean = gs.fromJson(datas, WuYeBean.class);
                    tv.setText(wybean.getCompanyname());
                    // The lists are appended, not replaced, so a second successful call adds the
                    // same rows again.
                    for (WuYeBean.WuYePhoneList wuyephone : wybean.getPhonelist()) {
                        phoneList.add(wuyephone);
                    }
                    for (WuYeBean.WuYeProductList wuyeproduct : wybean.getProductlist()) {
                        productList.add(wuyeproduct);
                    }
                    for (WuYeBean.WuYeMsguserList wuyemsguser : wybean.getMsguserlist()) {
                        msguserList.add(wuyemsguser);
                    }
                    // The progress bar is hidden only on success. On failure it stays visible.
                    pb.setVisibility(View.GONE);
                    productAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure leaves the lists and the progress bar as they were, and errorListener
                // shows the server's message.
                CustomProgress.progressDismiss();
                errorListener(responseString);
            }
        });
    }

    /**
     * All three callbacks are empty, so attaching this listener changes nothing when an animation
     * starts, repeats or ends.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 摇动手机时播放左右分开的动画
     */
    public class MySensorEventListener implements SensorEventListener {
        // 当传感器的值发生改变时，这个方法会被触发
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The three values are read before the type check. For the accelerometer they are in
            // m/s² along the x, y and z axes.
            int sonsorType = event.sensor.getType();
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            if (sonsorType == Sensor.TYPE_ACCELEROMETER) {// 判断加速度传感器
                // A shake is any single axis reaching 15 m/s² in either direction. Gravity alone
                // (about 9.8) never triggers it. Example: x=2, y=16, z=3 triggers through y.
                if (x >= 15 || x <= -15 || y >= 15 || y <= -15 || z >= 15 || z <= -15) {
                    translateAnim(animLeft, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0), false);
                    translateAnim(animRight, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0), true);
                }
            }
        }

        // 当传感器的精准度发生改变时，这个方法会被触发
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    class MyWuYeProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rows are laid out as products first, then phones. Example: 3 products and 2 phones
            // give 5 rows, and rows 3 and 4 show phones 0 and 1.
            return productList.size() + phoneList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so nothing carries
            // over between product rows and phone rows.
            View v = View.inflate(context, R.layout.fuwuzhan_wuye_item_layout, null);
            ImageView iv_left = (ImageView) v.findViewById(R.id.wuye_item_iv_left);
            ImageView iv_right = (ImageView) v.findViewById(R.id.wuye_item_iv_right);
            TextView tv1 = (TextView) v.findViewById(R.id.wuye_item_tv1);
            TextView tv2 = (TextView) v.findViewById(R.id.wuye_item_tv2);
            // Product rows show the logo, the pay button image, the name and the store phone. The
            // + "" turns the values into text for setText.
            if (position < productList.size()) {
                if (productList != null) {
                    ImageLoader.getInstance().displayImage("http://picture.community-app.example/" + productList.get(position).getLogo() + "-ll120png", iv_left);
                    iv_right.setImageResource(R.drawable.wuye_pay_but);
                    tv1.setText(productList.get(position).getName() + "");
                    tv2.setText(productList.get(position).getStoretel() + "");
                }
            } else {
                if (phoneList != null) {
                    // Phone rows subtract the product count to reach the phoneList index, and they
                    // show the phone button image with the contact's name and number.
                    ImageLoader.getInstance().displayImage("http://picture.community-app.example/" + phoneList.get(position - productList.size()).getLogo() + "-ll120png", iv_left);
                    iv_right.setImageResource(R.drawable.dianhua);
                    tv1.setText(phoneList.get(position - productList.size()).getName() + "");
                    tv2.setText(phoneList.get(position - productList.size()).getTel() + "");
                }
            }
            return v;
        }
    }

}
