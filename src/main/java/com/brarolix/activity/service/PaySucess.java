/*
 * Shows a payment confirmation screen with today's date and with the trade number and total fee
 * read from static fields on UserCostants. It also offers a back button and a link to the order.
 * onCreate sets the layout before inittitleview looks up views, so that order matters. The click
 * handler either closes the screen or opens the order detail screen with the stored order id and
 * trade number.
 */
package com.brarolix.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySucess extends Activity implements View.OnClickListener {
	
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
	    	
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.paysucess);
	    	inittitleview();
	    	
	    }
	    
	    private void inittitleview(){    //初始化控件
	    	// Sets the app-wide isfinish flag on the shared application instance as soon as this
	    	// screen is built.
	    	BrarolixApp.getInstance().isfinish=true;
	    	LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
	    	TextView title_name = (TextView) findViewById(R.id.fuwuzhan_name);
	    	TextView order_watch=(TextView) findViewById(R.id.watch_order);
	    	TextView orderid_tv=(TextView) findViewById(R.id.pay_sucess_orderid_view);
			TextView totalfee_tv=(TextView) findViewById(R.id.pay_sucess_totalfee_view);
			TextView time_tv = (TextView) findViewById(R.id. pay_success_time_view);
			
			// Formats the current time as year-month-day in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        String re_StrTime = sdf.format(new Date(System.currentTimeMillis())); // 获取当前时间 
			
			title_name.setText("");
			time_tv.setText(re_StrTime );
			orderid_tv.setText( UserCostants.tradeno);
			totalfee_tv.setText(UserCostants.totalfee);
			                            // 设置顶部布局按钮的点击事件回调
			tv_back.setOnClickListener(this);
			order_watch.setOnClickListener(this);
	    }
	    
	    @Override
	    public void onClick(View v) {
	    	switch (v.getId()) {
	    	case R.id.fuwuzhan_back:
	    		finish();
	    		break;
	    	case R.id.watch_order:
	    		Intent intent1 = new Intent(PaySucess.this,
	    				ShouyinTaiToOrderDetail.class);
	    		intent1.putExtra("orderid", UserCostants.orderid);
				intent1.putExtra("tradeno", UserCostants.tradeno);
	    		startActivity(intent1);
	    		// Finishing after starting the detail screen keeps this confirmation off the back
	    		// stack.
	    		finish();
	    		break;
	    	default:
	    		break;
	    	}
	    }
	    
}
