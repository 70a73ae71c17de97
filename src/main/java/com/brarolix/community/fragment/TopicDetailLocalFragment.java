/*
 * Shows a topic's posts as a paged list with load-more, using a page number plus a last_time
 * cursor taken from each response. onCreateView binds listView, reads topicId, builds the
 * empty-state header and loads the first page. Each response lands in dataList, and refreshAdapter
 * pushes that list to one CommonPostAdapter while adding or removing the empty header. handleEvent
 * lets outside code remove items by index id, redraw, or reload from the start, and getContentView
 * hands the list, not the root view, to a scrolling host.
 */
package com.brarolix.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ContentViewHost.ContentViewProvider;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TopicDetailLocalFragment extends BaseFragment implements ContentViewProvider{
		
	/**
	 * Filled by the generated ViewBinder during ButterKnife.bind in onCreateView.
	 */
	@Bind(R.id.topic_detail_local_fragment_lv)
	CustomHeaderListView listView;
	
	private View emptyView;
	private CommonPostAdapter adapter;
	private int topicId;
	private CommonTimePageBean pageBean;
	/**
	 * One-based page sent with each request; load-more raises it, a failed request lowers it, and
	 * a reload resets it to 1.
	 */
	private int page = 1;
	/**
	 * Mutated in place by loading and removal; the adapter is handed this same list.
	 */
	private List<CommonBean> dataList = new ArrayList<CommonBean>();
	
	/**
	 * Copied from each parsed response and sent back as last_time; 0 on the first load and after a
	 * reload.
	 */
	private long lastTime = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topic_detail_local, container, false);
		ButterKnife.bind(this,view);
		// The fragment must be created with arguments, or getArguments returns null and this
		// throws; a missing topicId gives 0.
		topicId = getArguments().getInt("topicId",0);
		// initView runs first because the load's callbacks use emptyView and listView.
		initView();
		loadData(true);
		return view;
	}
	
	/**
	 * Holds the subscription of the latest loadData call; each new request replaces it.
	 */
	private Disposable disposable;
	
	@Override
	public void onDestroy() {
		
		if(adapter != null){
			adapter.stopAutoScroll();
		}
		
		if (disposable != null) {
			disposable.dispose();
		}
		
		super.onDestroy();
	}
	
	private void initView(){
		emptyView = View.inflate(getActivity(), R.layout.topic_detail_fragment_none_show, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.topic_detail_fragment_none_send);
		LinearLayout linearLayout = (LinearLayout) emptyView.findViewById(R.id.topic_detail_fragment_none_rl);
		// Sizes scale with screen width: at 1080 px the box is 1080 by 540 and the text view 360
		// by 72.
		int relayoutwidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int textwidht = relayoutwidth/3;
		int textheight = textwidht/5;
		linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(relayoutwidth, relayoutwidth>>1));
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(textwidht, textheight);
		textLp.setMargins(0, DensityUtil.dp2px(LLApplication.appContext, 40.0F), 0, 0);
		textView.setLayoutParams(textLp);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(LLApplication.appContext,SendCardAty.class);
				in.putExtra("category_id", LLApplication.configPrefs.getInt("category_id", 0));
				in.putExtra("title", LLApplication.configPrefs.getString("title", "话题"));
				in.putExtra("placeholder", LLApplication.configPrefs.getString("placeholder", ""));
				in.putExtra("defaultcontent",LLApplication.configPrefs.getString("defaultcontent", ""));
				in.putExtra("data_type", LLApplication.configPrefs.getInt("data_type",1));
				in.putExtra("tag_id", LLApplication.configPrefs.getInt("tag_id",5));
				startActivity(in);
			}
		});							
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				// Positions count header rows, so with one header, position 3 maps to dataList
				// index 2; the range check drops clicks on headers and footers.
				int newPosition = position - listView.getHeaderViewsCount();
				if(newPosition >= 0 && newPosition <= dataList.size() - 1){
					GotoRouter.openGotoLink(getActivity(), dataList.get(newPosition));
				}
			}
		});		
	}
	
	private void refreshAdapter(){
		if(adapter == null){
			// The weak reference is read back at once, so the adapter receives the activity
			// itself.
			adapter = new CommonPostAdapter(new WeakReference<Context>(getActivity()).get(), dataList,null);
			// The empty header is added before setAdapter, since older ListView versions reject
			// headers added after an adapter is set.
			if(dataList.size() == 0){
				listView.addHeaderView(emptyView);
			}
			listView.setAdapter(adapter);
			listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
				
				@Override
				public void onRefreshing() {
					
				}
				
				@Override
				public void onLoadingMore() {
					// Load-more asks for the next page and appends it; onError rolls page back if
					// the request fails.
					page++;
					loadData(false);
				}
			});
		}else{
			// Later calls only make the empty header match dataList and pass the list to the
			// adapter again.
			if(dataList.size() > 0){
				if(listView.getHeaderViewsCount() > 0){
					listView.removeHeaderView(emptyView);
				}
			}else{
				if(listView.getHeaderViewsCount() == 0){
					listView.addHeaderView(emptyView);
				}
			}
			adapter.setData(dataList);	
		}
	}
	
	/**
	 * 处理接踵而至的事件
	 * @param caseStatus 事件类型 2.处理删除数据 3.处理重新加载数据 1.处理刷新列表
	 * @param index 当前处理对应的索引ID
	 */
	public void handleEvent(int caseStatus, int index) {
		if(caseStatus == 2){
			this.removeItemsByIndexId(index);
		} else if (caseStatus == 1) {
			refreshAdapter();
		} else if (caseStatus == 3) {
			// Resetting both cursors restarts from page one; loadData(true) then replaces dataList
			// on success.
			page = 1;
			lastTime = 0;
			loadData(true);
		}
	}
	
	/**
	 * 删除对应于当前索引ID的数据，主要用于删除操作时
	 * @param indexId 删除项索引ID
	 */
	private void removeItemsByIndexId(int indexId){
		try {
			int size = dataList.size();
			if(size > 0){
				for (int i=0;i<size;i++) {
					if (dataList.get(i) != null && dataList.get(i).getBlockData() != null && dataList.get(i).getBlockData().getDataInfo() != null && dataList.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
						dataList.remove(i);
						// Stepping i and size back re-examines the slot the next element moved
						// into: with matches at 1 and 2, removing 1 shifts the other match to 1,
						// and it is checked next.
						i--;
						size--;
					}
				}			
			}	
			// Redraws even when nothing matched; any exception in this method is swallowed.
			refreshAdapter();
		}catch (Exception e){
			
		}
	}
	
	private void loadData(final boolean isrefresh){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
		params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		params.put("topic_id", topicId);
		params.put("page", page);
		params.put("last_time",lastTime);
		params.put("channel", 1);
		String query = "";
		try {
			query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}			
		ApiClient.getInstance().createService().get("/app/topic/data-list?" + query)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ApiObserver(){
			@Override
			public void onSuccess(String result) {
				// An empty body leaves dataList and the cursors unchanged.
				if(!TextUtils.isEmpty(result)){	
					try{
						// If parsing fails, pageBean is cleared so the previous response is not reused.
						pageBean = GsonUtils.getGson().fromJson(result, CommonTimePageBean.class);	
					}catch (Exception e) {
						pageBean = null;
						
					}				
					if(pageBean != null){	
						lastTime = pageBean.getLastTime();				
						// Clearing only after a good parse keeps the old rows when a reload fails.
						if(isrefresh){
							dataList.clear();
						}
						List<CommonBean> list = pageBean.getList();
						if(list != null && list.size() > 0){
							dataList.addAll(list);
						}				
						refreshAdapter();
					}
				}
			}

			@Override
			public void onFinished() {
				LoadingDialog.dismiss();
				listView.resetFooter();
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				// Undoes the load-more increment: if page 3 fails, page goes back to 2 and the
				// next load-more asks for 3 again.
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onSubscribe(Disposable d) {
				// Stored so onDestroy can dispose it.
				disposable = d;
				super.onSubscribe(d);
			}
		});
	}

	@Override
	public View getContentView() {
		return listView;
	}
}
