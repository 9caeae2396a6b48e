/*
 * Handles activity ads stored as a JSON array in the "activity_ad_file" preferences. getLocalData
 * parses that array into ActivityAd objects, refreshActivityData records which ads have been
 * downloaded, and showInitAdByPosition uses that record to pick an ad for a given site and show it
 * in an ActivityDialog. The downloaded record is a semicolon-separated id list stored under
 * "activity_ad_discount_key".
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.ActivityAd;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ActivityDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityBiz {
	/**
	 * The single instance, created on the first getInstance call.
	 */
	private static ActivityBiz instance = null;
	/**
	 * Opened in the constructor and reopened by each method if it is null.
	 */
	private SharedPreferences spf = null;

	private ActivityBiz() {
		spf = SdkAPI.getContext().getSharedPreferences("activity_ad_file",
				Context.MODE_PRIVATE);
	}

	public static ActivityBiz getInstance() {
		if (instance == null) {
			instance = new ActivityBiz();
		}
		return instance;
	}

	/**
	 * Returns null, never an empty list, when nothing is stored, the array is empty or parsing
	 * fails.
	 */
	public ArrayList<ActivityAd> getLocalData() {
		try {
			if (spf == null)
				spf = SdkAPI.getContext().getSharedPreferences(
						"activity_ad_file", Context.MODE_PRIVATE);
			String localData = spf.getString("activity_ad", "");
			if (!"".equals(localData)) {
				JSONArray array = new JSONArray(localData);
				if (array != null && array.length() > 0) {
					ArrayList<ActivityAd> dataList = new ArrayList<ActivityAd>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						ActivityAd activityAd = new ActivityAd(null, json);
						dataList.add(activityAd);
					}
					return dataList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 下载了某一个广告
	public void refreshActivityData(String imgName) {
		// Only the first ad whose content equals imgName is recorded.
		ActivityAd destActivityAd = null;
		try {
			ArrayList<ActivityAd> lists = getLocalData();
			if (lists != null && lists.size() > 0) {

				for (ActivityAd activityAd : lists) {
					if (activityAd.getContent().equals(imgName)) {
						destActivityAd = activityAd;
						break;
					}
				}
			}
			if (destActivityAd != null) {
				if (spf == null)
					spf = SdkAPI.getContext().getSharedPreferences(
							"activity_ad_file", Context.MODE_PRIVATE);
				String idList = spf.getString("activity_ad_discount_key", "");
				Editor edit = spf.edit();
				// Appends the id to the list, so "" becomes "12" and "12" becomes "15" joined as
				// "12;15". The same id can be appended more than once.
				if ("".equals(idList)) {
					edit.putString("activity_ad_discount_key",
							destActivityAd.getId() + "");
				} else {
					edit.putString("activity_ad_discount_key", idList + ";"
							+ destActivityAd.getId());
				}

				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null ad content, resets the whole downloaded list to empty.
			Editor edit = spf.edit();
			edit.putString("activity_ad_discount_key", "");
			edit.commit();
		}
	}

	//根据站位显示广告，只显示未下载的
	public void showInitAdByPosition(int position){
		try {
			ArrayList<ActivityAd> lists = getLocalData();
			if (lists!=null&&lists.size()>0) {
				// Ids of downloaded ads; the mapped value is not used.
				HashMap<Integer, Integer> idMap = new HashMap<Integer, Integer>();
				try{
					if (spf == null)
						spf = SdkAPI.getContext().getSharedPreferences(
								"activity_ad_file", Context.MODE_PRIVATE);
					String idList = spf.getString("activity_ad_discount_key", "");
					if (!"".equals(idList)) {
						String ids[] = idList.split(";");
						for (String id : ids) {
							idMap.put(Integer.parseInt(id), 1);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					// If any id fails to parse, the set is emptied, so every ad at this position
					// becomes eligible.
					idMap = new HashMap<Integer, Integer>();
				}
				ArrayList<Integer> destlistIndexes = new ArrayList<Integer>();
				for (int i = 0; i < lists.size(); i++) {
					ActivityAd initAD = lists.get(i);
					if (!idMap.containsKey(initAD.getId())&&initAD.getSite() == position) {
						// For type 1 ads, the ad is skipped when today_reward holds today's
						// "yyyy-MM-dd" date and reward_id contains the ad id followed by that same
						// date.
						if (initAD.getType()==1) {
							SharedPreferences spf = SdkAPI.getContext().getSharedPreferences(
									"reward", Context.MODE_PRIVATE);
							String date = spf.getString("today_reward", "");
							long nowdate = System.currentTimeMillis();
							String nowdateString = new SimpleDateFormat(
									"yyyy-MM-dd").format(new Date(nowdate));
							if (date.equals(nowdateString)) {
								if (spf.getString("reward_id", "").contains(lists.get(i).getId()+nowdateString)) {
									continue;
								}
							}
						}
							// An ad listed in Constants.positionMap qualifies only while its count
							// is below 2. An ad that is not listed always qualifies.
							if (Constants.positionMap != null && Constants.positionMap.containsKey(initAD.getId())) {
								if ((Integer) Constants.positionMap.get(initAD.getId()) < 2) {
									destlistIndexes.add(i);
								}
							}else {
								destlistIndexes.add(i);
							}
					}
				}
				// With several candidates one is picked at random, with one the dialog shows it,
				// and with none nothing is shown.
				if (destlistIndexes != null && destlistIndexes.size() > 1) {
					try{
						new ActivityDialog(SdkAPI.getContext(), lists.get(destlistIndexes.get(new Random().nextInt(destlistIndexes.size())))).show();
					}catch(Exception e){
						e.printStackTrace();
						// If the random pick fails, the first candidate is shown instead.
						new ActivityDialog(SdkAPI.getContext(), lists.get(destlistIndexes.get(0))).show();
					}
				}else if (destlistIndexes != null && destlistIndexes.size() == 1) {
					new ActivityDialog(SdkAPI.getContext(), lists.get(destlistIndexes.get(0))).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
