/*
 * Builds the pages of tool items for the live-video "more tools" panel, appending
 * OperatorToolRvViewBean pages to the caller's list and then calling getMoreToolsDataSuccess. When
 * the live menu's sub style asks for a "more" button, the items come asynchronously from Flutter
 * over sv_sdk_method_channel for the configured id list and are split into pages of eight.
 * Otherwise one page is built right away from the configured item_bottom_list. A Flutter error or
 * notImplemented reply adds nothing and sends no notification.
 */
package com.pribetra.sunview.mvp.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.OperatorToolBean;
import com.pribetra.sunview.bean.OperatorToolRvViewBean;
import com.pribetra.sunview.bean.custom.MenuItem;
import com.pribetra.sunview.manager.CustomConfigureManager;
import com.pribetra.sunview.manager.FlutterChannelManager;
import com.pribetra.sunview.mvp.view.VideoLiveMoreQuickOperatorPreInterface;
import com.pribetra.sunview.utils.Utils;
import com.pribetra.sunview.view.video.VideoPlayWindowSingleManager;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoLiveMoreQuickOperatorPre {

	private Context context;
	private VideoLiveMoreQuickOperatorPreInterface preInterface;
	
	public VideoLiveMoreQuickOperatorPre(Context context, VideoLiveMoreQuickOperatorPreInterface preInterface) {
		this.context = context;
		this.preInterface = preInterface;
	}
	
	/**
	 * 获取更多工具view数据
	 */
	public void getMoreToolsData(List<OperatorToolRvViewBean> mRvViews) {
		//菜单里是否需要更多按钮显示
		if (CustomConfigureManager.getInstant().getLiveMenu().getSub_style().isItem_bottom_list_need_more()) {
			List<Integer> liveBaseBottomList = CustomConfigureManager.getInstant().getLiveBaseBottomList();
			// With a null id list, no call is made and the interface is never notified.
			if (liveBaseBottomList != null) {
				MethodChannel flutterMethodChannel = FlutterChannelManager.getInstance().getFlutterMethodChannel("sv_sdk_method_channel");
				// The reply arrives later, so mRvViews is filled only inside success; callers
				// should wait for getMoreToolsDataSuccess.
				flutterMethodChannel.invokeMethod("sdk_get_video_menu_with_ids", liveBaseBottomList, new MethodChannel.Result() {
					@Override
					public void success(@Nullable Object o) {
						// The reply is turned back into JSON and parsed into typed beans;
						// LAZILY_PARSED_NUMBER keeps numbers in Object-typed fields from being
						// read as Double.
						Type listType = new TypeToken<List<OperatorToolBean>>() {}.getType();
						Gson gson = new GsonBuilder()
								.setObjectToNumberStrategy( ToNumberPolicy.LAZILY_PARSED_NUMBER )
								.create();
						List<OperatorToolBean> tabTitles = gson.fromJson(gson.toJson(o), listType);
						if (!tabTitles.isEmpty()){
							// A non-empty list is also shared with VideoPlayWindowSingleManager;
							// this happens before the "more" entry is added.
							VideoPlayWindowSingleManager.getInstance().setOperatorMenuList(tabTitles);
						}

						//菜单里是否需要更多按钮显示
						if (CustomConfigureManager.getInstant().getLiveMenu().getSub_style().isItem_bottom_list_need_more()) {
							// The "more" entry has ID 2000 and icon E988, and it is always the
							// last item.
							OperatorToolBean operatorToolBean = new OperatorToolBean(context.getString(R.string.TK_More_Tools),"E988");
							operatorToolBean.setID(2000);//设置 更多
							operatorToolBean.setSelIconName("E988");
							tabTitles.add(tabTitles.size(),operatorToolBean);
						}
						//分页算法
						int pageSize = 8; // 每页8个数据
						int totalSize = tabTitles.size(); // list 的总大小
						// For example, 9 items plus the "more" entry make 10, giving pages [0,8)
						// with eight items and [8,10) with two.
						for (int i = 0; i < totalSize; i += pageSize) {
							int end = i + pageSize;
							if (end > totalSize) {
								end = totalSize;
							}
							// Copied because subList returns a view of tabTitles.
							List<OperatorToolBean> subList = new ArrayList<>(tabTitles.subList(i, end));
							mRvViews.add(new OperatorToolRvViewBean(context, subList));
						}
						if (preInterface != null) {
							preInterface.getMoreToolsDataSuccess();
						}
					}

					@Override
					public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
					}

					@Override
					public void notImplemented() {
					}
				});
			}
		}else {
			// In this branch every configured item goes on one page, however many there are.
			List<MenuItem> item_bottom_list = CustomConfigureManager.getInstant().getLiveMenu().getSub_style().getItem_bottom_list();
			if (item_bottom_list != null) {				
				List<OperatorToolBean> subList=new ArrayList<>();
				for (int i = 0; i < item_bottom_list.size(); i++) {
					MenuItem menuItem = item_bottom_list.get(i);
					OperatorToolBean operatorToolBean = new OperatorToolBean(menuItem.getId());
					// The "0x" prefix is stripped, so "0xE988" becomes "E988", the same form used
					// for the "more" icon.
					operatorToolBean.setIconName(menuItem.getImg().replace("0x", ""));
					operatorToolBean.setSelIconName(menuItem.getSelect_img().replace("0x", ""));
					operatorToolBean.setTitle(Utils.ttParseResources(context,menuItem.getTitle()));
					subList.add(operatorToolBean);
				}
				mRvViews.add(new OperatorToolRvViewBean(context, subList));
				if (preInterface != null) {
					preInterface.getMoreToolsDataSuccess();
				}
			}
		}
	}
}
