/*
 * Implements the SDK interface by forwarding most requests to the PlaneBiz singleton, with the
 * user update going to AccountBiz and getAllParam going to AllParamBiz. Where a business call
 * needs the session, the token from the base class's getToken is passed along. Most methods return
 * the business layer's string unchanged, and a few return "" or null without making any call. Only
 * checkInvalidContentT and updateUserInfo do local work. Each reads the asset invalid_keys.txt,
 * decodes it and tests whether the pinyin form of its input occurs in the decoded text; a match
 * yields a local JSON answer with status 0.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.net.Encrypt;
import com.obtalor.gamecenter.sdk.offline.net.FJFile;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.Tools;

import java.io.InputStream;

import org.json.JSONObject;

public class OffLineAPI extends SDKInterface {

	/**
	 * pk赛报名
	 */
	@Override
	public String pkBaomin(String userData) {
		// Most forwarding methods pass the token as the first argument. A few, such as
		// getZhengBaiSaiData and addZhengBaiSaiScore, pass it last, so check the PlaneBiz
		// signature before reordering.
		return PlaneBiz.getInstance().pkBaomin(getToken(), userData);
	}

	/**
	 * 提交pk赛成绩
	 */
	@Override
	public String addPkScore(String userData) {
		return PlaneBiz.getInstance().addPkScore(getToken(), userData);
	}

	@Override
	public String getCDKey(String cdkey)
	{
		return PlaneBiz.getInstance().getCDKey(getToken(),cdkey);
	}

	@Override
	public String getPacksList() {
		return PlaneBiz.getInstance().getPacksList();
	}

	@Override
	public String getMonthpaycode() {
		// The month pay code is served by PlaneBiz.getMonthList, so the two names differ.
		return PlaneBiz.getInstance().getMonthList();
	}
	@Override
	public void getGameParamData(String params){
		PlaneBiz.getInstance().getGameParam(getToken(),params);
	}
	/**
	 * Returns an empty string and makes no request, whatever mailData holds.
	 */
	@Override
	protected String delMailList(String mailData) {
		return "";
	}
	/**
	 * Returns null with no request, so callers must handle a null result.
	 */
	@Override
	protected String resetgameArchive() {
		return null;
	}
	@Override
	public String getRate(String invPrice){
		return PlaneBiz.getInstance().getRate(getToken(), invPrice);
	}
	@Override
	protected String getgameArchive(String gid) {
		return null;
	}
	@Override
	public String addRankData(String initData) {
		return PlaneBiz.getInstance().addRankData(getToken(), initData);
	}

	@Override
	public String addRankDataNew(String initData) {
		return PlaneBiz.getInstance().addRankDataNew(getToken(), initData);
	}

	public String getAddRank(String resultData){
		return PlaneBiz.getInstance().getAddRank(getToken(),resultData);
	}

	@Override
	public String getPuzzlePieces() {
		return PlaneBiz.getInstance().getPuzzlePieces(getToken());
	}

	@Override
	public String addRechargeLog(String params) {
		return PlaneBiz.getInstance().addRechargeLog(getToken(), params);
	}

	@Deprecated
	@Override
	public String getLogInit() {
		return PlaneBiz.getInstance().getLogInit();
	}

	@Override
	protected String getZhengBaiSaiData(String paycode) {
		// Here the pay code goes first and the token last, unlike most calls in this class.
		return PlaneBiz.getInstance().getZhengBaiSai(paycode, getToken());
	}

	@Override
	protected String addZhengBaiSaiScore(String uid, String params) {
		//提交排行榜数据
		return PlaneBiz.getInstance().addScore(uid, params, getToken());
	}

	@Override
	protected String checkInvalidContentT(String path) {
		// Starts empty so that a failure to open or read the asset leaves an empty list. An empty
		// list can only contain an empty pinyin string, so the check then normally falls to the
		// non-sensitive branch.
		String inputStr = "";
		try {
			// The word list is read fresh from the assets on every call; nothing is cached between
			// calls.
			InputStream is = SdkAPI.getContext().getAssets()
					.open("invalid_keys.txt");
			inputStr = FJFile.read(is);
			// Drops the first five characters of the file text and decodes the rest with a fixed
			// key value. If the text is shorter than five characters, substring throws, and
			// inputStr keeps the raw text that was read.
			inputStr = Encrypt.Encryption(inputStr.substring(5), -65537); // 解密数据
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list is only logged; the method still goes on to the contains check below.
		if (TextUtils.isEmpty(inputStr)) {
			Log.i("Payment", "invalidKeys 为空");
		}
		// This is a plain substring test on the pinyin form of path, so any part of the decoded
		// text that matches counts as a hit.
		if (inputStr.contains(Tools.getHanziPinYin(path))) {
			Log.i("Payment", "进入敏感词");
			// A hit produces {"status":0,"type":"本地检测结果"} without any network call.
			JSONObject json = new JSONObject();
			try {
				json.put("status", 0);
				json.put("type", "本地检测结果");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json.toString();
		} else {
			Log.i("Payment", "未进入敏感词");

			// No hit produces status 1 with type "非敏感词".
			JSONObject json = new JSONObject();
			try {
				json.put("status", 1);
				json.put("type", "非敏感词");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return json.toString();
		}
	}

	@Override
	protected String updateUserInfo(String userName, String loginToken) {

		// Uses the same asset read and decoding as checkInvalidContentT, so any change to the file
		// format has to be made in both methods.
		String inputStr = "";
		try {
			InputStream is = SdkAPI.getContext().getAssets()
					.open("invalid_keys.txt");
			inputStr = FJFile.read(is);
			inputStr = Encrypt.Encryption(inputStr.substring(5), -65537); // 解密数据
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches below overwrite this "{}" default, so it is never what the method returns.
		String responseString = "{}";
		// A name whose pinyin appears in the list is rejected locally with status 0, and
		// AccountBiz is never called.
		if (inputStr.contains(Tools.getHanziPinYin(userName))) {
			Log.i("Payment", "进入敏感词");
			JSONObject json = new JSONObject();
			try {
				json.put("status", 0);
				json.put("type", "本地检测结果");
			} catch (Exception e) {
				e.printStackTrace();
			}
			responseString = json.toString();
		} else {
			Log.i("Payment", "未进入敏感词");
			// Only names that pass the local check are sent on, together with the login token and
			// the session token.
			responseString = AccountBiz.getInstance().updateUser(userName,
					loginToken, getToken());
		}

		return responseString;
	}

	@Override
	protected String getJingJiConfig() {
		return PlaneBiz.getInstance().getJingJiConfig(getToken());
	}

	@Override
	protected String addJingJiScore(String score) {
		// The score is passed through EncryptUtil.encrypt first, so PlaneBiz receives the
		// encrypted form rather than the raw score.
		return PlaneBiz.getInstance().addJingJiScore(getToken(),
				EncryptUtil.encrypt(score));
	}

	@Override
	protected String getJingJiRank(String type) {
		// The rank query takes only the type argument and sends no token.
		return PlaneBiz.getInstance().getJingJiRank(type);
	}

	@Override
	protected String getJingJiReward() {
		return PlaneBiz.getInstance().getJingJiReward(getToken());
	}

	@Override
	protected String gameArchive(String info) {
		return PlaneBiz.getInstance().gameArchive(info);
	}

	@Override
	protected String checkHeart() {
		return PlaneBiz.getInstance().checkHeart();
	}

	@Override
	protected void getAllParam() {
		// This call returns nothing; any result is handled inside AllParamBiz.
		AllParamBiz.getInstance().getAllParam(getToken());
	}

	@Override
	protected String uploadGameArchiveFile(String content, int is3V3) {
		return PlaneBiz.getInstance().uploadGameArchiveFile(content, is3V3);
	}

	@Override
	protected String downloadGameArchiveFile(String is3V3) {
		return PlaneBiz.getInstance().downloadGameArchiveFile(is3V3);
	}

	@Override
	protected String notifyGameArchiveFile(String maxdelete) {
		return PlaneBiz.getInstance().notifyGameArchiveFile(maxdelete);
	}

	@Override
	protected String getArchiveStatus(int is3V3) {
		return PlaneBiz.getInstance().getArchiveStatus(is3V3);
	}

	@Override
	protected String getPvpUserList() {
		return PlaneBiz.getInstance().getPvpUserList();
	}

	@Override
	protected String getPvpUserData(String index) {
		return PlaneBiz.getInstance().getPvpUserData(index);
	}

	@Override
	protected String addPvpScore(String regId, String rank, String score,
			String count) {
		return PlaneBiz.getInstance().addPvpScore(regId, rank, score, count);
	}

	@Override
	protected String getPvpRank(String resultData) {
		return PlaneBiz.getInstance().getPvpRank(resultData);
	}

	// 3V3 API
	@Override
	protected String save3V3Archive(String archive) {
		return PlaneBiz.getInstance().save3V3Archive(archive);
	}

	@Override
	protected String get3V3RandomByRange() {
		return PlaneBiz.getInstance().get3V3RandomByRange();
	}

	@Override
	protected String save3V3Score(String gameid, String score) {
		return PlaneBiz.getInstance().save3V3Score(gameid, score);
	}

	@Override
	protected String get3V3Top10() {
		return PlaneBiz.getInstance().get3V3Top10();
	}

	@Override
	protected String get3V3Rank(int gameid) {
		return PlaneBiz.getInstance().get3V3Rank(gameid);
	}

	@Override
	protected String setAllRanks(String rankNum, String fileData){
		return PlaneBiz.getInstance().setAllRanks(rankNum,fileData);
	}
	@Override
	protected String getAllRanks(String rankId){
		return PlaneBiz.getInstance().getAllRanks(rankId);
	}

	/**
	 * 拉取邮件列表方法
	 */
	protected JSONObject getUserMailList() {
		// Has no @Override and returns the mail list as a JSONObject rather than a string.
		return PlaneBiz.getInstance().getMailList(getToken());
	}

	protected String activityConfig(String adType, String customerId) {
		return PlaneBiz.getInstance().activityConfig(adType, customerId,
				getToken());
	}

	protected String luckyWheelResult(String adType, String customerId) {

		return PlaneBiz.getInstance().luckyWheelResult(adType, customerId,
				getToken());
	}

	@Override
	public String getPkUserCount() {
		return PlaneBiz.getInstance().getPkUserCount(getToken());
	}
	
	/**
	 * 返回场景配置列表
	 */
	@Override
	public String getModelConfig(String gameid) {
		
		return PlaneBiz.getInstance().getModelConfig(getToken(),gameid);
	}
	
	/**
	 * 获取nursdk排行榜数据
	 */
	@Override
	public String getScoreList(String leaderid) {
		return PlaneBiz.getInstance().getScoreList(getToken(),leaderid);
	}

	@Override
	protected String isSendShiWu(String goodsNum, String userName,
			String phoneNum, int gameTopic) {
		return PlaneBiz.getInstance().isSendShiWu(goodsNum, userName,phoneNum,gameTopic,getToken());
	}

	@Override
	protected String addRewards(String rewardIndex) {
		return PlaneBiz.getInstance().addRewards(getToken(),rewardIndex);
	}

	@Override
	protected String getCollectionData() {
		return PlaneBiz.getInstance().getCollectionData();
	}

	/**
	 * 获取充值购买成功后，游戏数值
	 */
	@Override
	public String rechargeGoods(String exArchive, String goodsNum) {
		return PlaneBiz.getInstance().rechargeGoods(getToken(),exArchive,goodsNum);
	}

	@Override
	public JSONObject getGameInfo(int gameResCode) {
		// Only a positive code is sent as its decimal text, for example 7 becomes "7". A code of 0
		// or -3 is sent as "", which asks for the info with no resource code.
		JSONObject rel = null;
		if (gameResCode > 0) {
			rel = PlaneBiz.getInstance().getGameInfo(getToken(),gameResCode+"");
		}else {
			rel = PlaneBiz.getInstance().getGameInfo(getToken(),"");
		}
		return rel;
	}

	@Override
	public String getRankList() {
		// Calls the same getChenJiu as getChenJiuData, so both methods return the same data.
		return PlaneBiz.getInstance().getChenJiu();
	}

	/**
	 * 添加成就值
	 */
	@Override
	public void addChenJiuScore(int initData) {
		PlaneBiz.getInstance().addChenJiu(initData);
	}

	@Override
	public String getChenJiuData() {
		return PlaneBiz.getInstance().getChenJiu();
	}

	@Override
	protected String getTotelPrice(String goodsIndex, String goodsNum) {
		return PlaneBiz.getInstance().getTotelPrice(getToken(),goodsIndex,goodsNum);
	}

	@Override
	public String shareApp(String awardIndex) {
		return PlaneBiz.getInstance().shareApp(awardIndex);
	}
	
	/**
	 * 游戏里面提交一些公用数据或抽取数据
	 */
	@Override
	public String commonMethod(String resultData, String uid) {
		return PlaneBiz.getInstance().commonMethod(resultData,uid,getToken());
	}
	
	/**
	 * 获取提交的公用数据
	 */
	@Override
	public String getCommonData(String initData) {
		return PlaneBiz.getInstance().getCommonData(initData);
	}
	

	@Override
	protected String getShareInfo() {
		return PlaneBiz.getInstance().getShareInfo();
	}
	protected String submitShareInfo(String resultData) {
		return PlaneBiz.getInstance().submitShareInfo(resultData);
	}

	@Override
	public String sendMonthChargeEvent(int api) {
		return PlaneBiz.getInstance().sendMonthChargeEvent(api);
	}

	@Override
	public String updateMonthChargeEvent() {
		return PlaneBiz.getInstance().updateMonthChargeEvent();
	}

	@Override
	public String updateCUMonthChargeEvent() {
		return PlaneBiz.getInstance().updateCUMonthChargeEvent();
	}
	
	
	protected String getArenaList() {
		return PlaneBiz.getInstance().getArenaList();
	}
	protected String getArenaRival() {
		return PlaneBiz.getInstance().getArenaRival();
	}
	protected String submitArenaResult(String match_id, String uid, String win, String score) {
		return PlaneBiz.getInstance().submitArenaResult(match_id, uid, win, score);
	}
	@Override
	protected String getPVPWarRewardList(String result_data) {
		// Returns null and makes no request.
		return null;
	}
	@Override
	public String getGameResourceVersion(String params, String preferentialCode) {
		return PlaneBiz.getInstance().getGameResourceVersion(params,preferentialCode);
	}
}
