/*
 * Connects the channel layer to the Mimo ad SDK for interstitial and rewarded-video placements,
 * through one shared instance returned by getInstance. The base class's init hooks read the
 * configured unit ids and call TryInit, which starts the SDK at most once. Video init then waits
 * one second on the main looper and builds and loads one reward worker per non-empty video id.
 * Video workers are stored in Redis under their unit id, where isReady and showVideo look them up.
 * Interstitials are built fresh on each showAd call and shown from their own load callback, with
 * results sent back through onAdCompletion and onAdPlayError.
 */
package com.games.gp.sdks.ad.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushItem;
import com.games.gp.sdks.ad.models.PushType;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.List;

public class MIManager extends BaseChannel {
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static MIManager Instance = new MIManager();
    /**
     * Created lazily by GetHandler and bound to the main looper, so the delayed video loading runs
     * on the UI thread.
     */
    private static Handler mHandler = null;
    /**
     * Holds the interstitial worker from the most recent showAd call, and each call overwrites it.
     */
    public IAdWorker mAdWorker;
    private List<String> adIds = null;
    private List<String> videoIds = null;


    /**
     * Set before MimoSdk.init is called, not when init succeeds, so a failed init is not attempted
     * again by later TryInit calls.
     */
    public boolean isinit = false;

    private MIManager() {
    }

    public static MIManager getInstance() {
        return Instance;
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.mi;
    }

    @Override
    public boolean validateParam(PushType _type) {
        return true;
    }

    private PushType checkTypeUseAdId(String adId) {
        if (adIds == null || videoIds == null || TextUtils.isEmpty(adId)) {
            return PushType.Video;
        }
        if (adIds.contains(adId)) {
            return PushType.AD;
        }
        if (videoIds.contains(adId)) {
            return PushType.Video;
        }
        return PushType.Null;
    }

    /**
     * Both the ad and the video init hooks call this, and the isinit guard keeps the SDK from
     * starting twice. The init result is only logged, and nothing here waits for it.
     */
    private void TryInit() {
        if (!isinit) {
            isinit = true;
            MimoSdk.init(AdSDKApi.GetContext(), getAppId(), "fake_app_key", "fake_app_token", new IMimoSdkListener() {
                @Override
                public void onSdkInitSuccess() {
                    Logger.i("onSdkInitSuccess");
                }

                @Override
                public void onSdkInitFailed() {
                    Logger.i("onSdkInitFailed");
                }
            });
        }
    }

    @Override
    protected void doInitAdLogic() {
        // This local list hides the adIds field. An empty configuration reports an AD error with a
        // blank unit id and does not start the SDK.
        List<String> adIds = getAdParams(PushType.AD);
        if (adIds.size() == 0) {
            onAdPlayError(PushType.AD, "", "no ad");
        } else {
            TryInit();
        }
    }

    /**
     * Builds the shared handler on first use. The handleMessage override adds nothing, so the
     * handler is only useful for postDelayed.
     */
    private static Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    public void initAd(final String interactionId) {
        try {
            Logger.i("initAd");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("Exception e=" + e.toString());
        }
    }

    @Override
    protected void doInitVideoLogic() {
        // Declared final because the delayed Runnable below reads it after this method has
        // returned.
        final List<String> videoIds = getAdParams(PushType.Video);
        if (videoIds.size() == 0) {
            onAdPlayError(PushType.Video, "", "no video");
        } else {
            TryInit();
            // give the SDK a moment to initialize before loading videos
            GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Blank entries are skipped. For example, a list of three ids with one empty
                    // entry builds and loads two workers.
                    for (int i = 0; i < videoIds.size(); i++) {
                        String videoid = videoIds.get(i);
                        if ("".equals(videoid)) continue;
                        initvideo(videoid);
                    }
                }
            }, 1000);

        }
    }

    private void initvideo(final String videoid) {
        try {
            Logger.i("initvideo " + videoid);


            // The worker is stored under its video id once onAdLoaded or onAdFailed fires. Until
            // then, showVideo and isReady cannot find it.
            final IRewardVideoAdWorker adWorker = AdWorkerFactory.getRewardVideoAdWorker(getActivity(), videoid, AdType.AD_REWARDED_VIDEO);
            // The listener captures videoid and adWorker, so each callback reports against the
            // unit it was created for.
            adWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdPresent() {
                    Logger.i("onAdPresent ");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdLoaded(int i) {
                    Logger.i("onAdLoaded ");
                    Redis.setKey(videoid, adWorker);
                }

                @Override
                public void onAdFailed(String s) {
                    // The failure is reported, and the worker is kept so that the next isReady
                    // check reloads it.
                    Logger.i("onAdFailed  " + s);
                    onAdPlayError(PushType.Video, videoid, s);
                    Redis.setKey(videoid, adWorker);
                }

                @Override
                public void onAdDismissed() {
                    Logger.i("onAdDismissed  ");
                    // Reloading the same worker after dismissal prepares it for the next show, so
                    // the stored Redis entry stays usable without building a new one.
                    try {
                        adWorker.load();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onAdClick() {
                    Logger.i("onAdClick  ");
                }

                @Override
                public void onVideoStart() {
                    Logger.i("onVideoStart  ");
                }

                @Override
                public void onVideoPause() {
                    Logger.i("onVideoPause  ");
                }

                @Override
                public void onVideoComplete() {
                    Logger.i("onVideoComplete  ");
                    // Completion is reported when playback ends, not when the video is dismissed.
                    onAdCompletion(PushType.Video, videoid);
                }
            });
            adWorker.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVideo(int position, PushItem item) {
        final String adId = item.mUnitId;
        try {
            // Any exception from the lookup, the cast or show is caught and only printed, so this
            // path sends no onAdPlayError to the caller.
            IRewardVideoAdWorker videoWorker = (IRewardVideoAdWorker) Redis.getKey(adId);
            videoWorker.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(int position, PushItem item) {
        final String interactionId = item.mUnitId;
        try {
            // A one-element array lets the anonymous listener reach a worker that is only assigned
            // after the listener object exists.
            final IAdWorker[] worker = new IAdWorker[1];
            // getWindow is called on the value from AdSDKApi.GetContext, so that context must be
            // an Activity. Its decor view is the container for the interstitial.
            mAdWorker = worker[0] = AdWorkerFactory.getAdWorker(AdSDKApi.GetContext(), (ViewGroup) AdSDKApi.GetContext().getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Logger.i("onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Logger.i("onAdClick");
                }

                @Override
                public void onStimulateSuccess() {
                    Logger.i("onStimulateSuccess");
                }

                @Override
                public void onAdDismissed() {
                    Logger.i("onAdDismissed");
                    // For interstitials, dismissal is what counts as completion.
                    onAdCompletion(PushType.AD, interactionId);
                }

                @Override
                public void onAdFailed(String s) {
                    Logger.i("onAdFailed s=" + s);
                    onAdPlayError(PushType.AD, interactionId, s);
                }

                @Override
                public void onAdLoaded(int i) {
                    Logger.i("ad loaded");
                    try {
                        // This shows the worker this call built, even if a later call replaced
                        // mAdWorker.
                        worker[0].show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, AdType.AD_INTERSTITIAL);
            // This only starts loading. The interstitial is shown only when onAdLoaded fires.
            mAdWorker.load(interactionId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasAdType(PushType type) {
        // Banners are not offered by this channel, AD and Video are, and any other type falls
        // through to false.
        switch (type) {
            case Banner:
                return false;
            case AD:
            case Video:
                return true;
        }
        return false;
    }

    @Override
    public boolean isReady(PushItem item) {
        final PushType type = item.mUnitType;
        final String adId = item.mUnitId;
        switch (type) {
            case Banner:
                return false;
            case AD:
                // Interstitials report ready without any check, since showAd both loads and shows
                // in one step.
                return true;
            case Video:
                try {
                    // This is the same lookup as in showVideo. If it throws, the exception is
                    // printed and the method returns false.
                    IRewardVideoAdWorker videoWorker = (IRewardVideoAdWorker) Redis.getKey(adId);
                    if (videoWorker.isReady()) {
                        return true;
                    } else {
                        // not ready yet: start loading so a later check can succeed
                        videoWorker.load();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
        }
        return false;
    }

    @Override
    public void reloadAd(final PushType type, final String adId) {
    }
}
