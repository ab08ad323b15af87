package jp.co.imobile.sdkads.android.unity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.unity3d.player.UnityPlayer;

import java.util.HashSet;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileIconParams;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * Unity から呼ばれる想定のテスト用クラス
 */
public class PluginTest {
	/**
	 * 登録されたGameObjectの名前を格納.
	 */
    private static HashSet<String> gameObjectNames = new HashSet<String>();

    /**
     * 出力先に追加してもらう.
     * @param gameObjectName 追加するGameObjectの名前
     */
    public static void addObserver(String gameObjectName) {
        // The names are kept in a HashSet, so adding the same name twice keeps a single entry, and
        // removing a name that is absent does nothing.
        gameObjectNames.add(gameObjectName);
    }
	/**
	 * 出力先から削除してもらう.
	 * @param gameObjectName 削除するGameObjectの名前
	 */
    public static void removeObserver(String gameObjectName) {
        gameObjectNames.remove(gameObjectName);
    }

	/**
	 * フルスクリーンの登録
	 * @param activity アクティビティ
	 * @param publisherid パブリッシャーID
	 * @param mediaid メディアID
	 * @param spotid スポットID
	 */
	public static void  registerFullScreen (final Activity activity, final String publisherid,
			final String mediaid, final String spotid) {
		// All SDK and view calls are posted to the UI thread because these methods are called from
		// Unity off that thread. Each call returns before the posted work has run.
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	// Registration uses UnityPlayer.currentActivity rather than the activity argument.
            	// The argument is only used to post the work.
            	ImobileSdkAd.registerSpot(UnityPlayer.currentActivity, publisherid, mediaid, spotid);

            	// スポット毎にリスナーを設定する
            	setSpotListener(spotid);
            }
        });
	}

	/**
	 * インライン型の登録
	 * @param activity アクティビティ
	 * @param publisherid パブリッシャーID
	 * @param mediaid メディアID
	 * @param spotid スポットID
	 */
	public static void  registerInline (final Activity activity, final String publisherid,
			final String mediaid, final String spotid) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	ImobileSdkAd.registerSpotInline(activity, publisherid, mediaid, spotid);

            	// スポット毎にリスナーを設定する
            	setSpotListener(spotid);
            }
        });
	}

	/**
	 * SDK の開始
	 */
	public static void start() {
	    // This overload and the no-argument stop() depend on UnityPlayer.currentActivity being
	    // non-null when they are called.
	    Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	ImobileSdkAd.startAll();
            }
        });
	}

	/**
	 * SDK の開始
	 * @param activity アクティビティ
	 * @param spotId スポット番号
	 */
	public static void start(final Activity activity, final String spotId) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	ImobileSdkAd.start(spotId);
            }
        });
	}

	/**
	 * SDK の停止
	 */
	public static void stop() {
	    Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	ImobileSdkAd.stopAll();
            }
        });
	}

	/**
	 * SDK の停止
	 * @param spotId スポット番号
	 */
	public static void stop(final String spotId) {
	    Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	ImobileSdkAd.stop(spotId);
            }
        });
	}

	/**
	 * 広告の表示(フルスクリーン).
	 * @param spotId スポットID
	 */
	public static void show(final String spotId) {
	    final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	ImobileSdkAd.showAd(activity, spotId);
            }
        });
	}

	/**
	 * 広告のインラインViewを表示する<br>.
	 * 表示先のレイアウトが無い場合は横320dp x 縦50dp の大きさで作成します。
	 * @param activity 広告のインラインViewを表示するアクティビティ
	 * @param spotId 取得した広告の spot id
	 * @param adViewId 取得した広告のインラインViewを表示するレイアウトのID
	 * @param left インラインViewの左端の位置
	 * @param top インラインViewの上端の位置
	 */
	public static void show(final Activity activity, final String mediaId, final String spotId, final int adViewId,
			final int left, final int top) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	// 表示先のレイアウトを取得
        		ViewGroup adView = activity.findViewById(adViewId);

        		// A view with this id is reused when it is found. Otherwise a wrapper and a 320x50
        		// dp container are built once, and because the container is given adViewId, later
        		// calls find it instead of stacking new views.
        		if(adView == null){
        			RelativeLayout layout = new RelativeLayout(activity);
        			// The left and top offsets are given in dp. They are applied as padding on a
        			// wrap-content wrapper, so the ad container sits at that offset from the
        			// content view's top-left corner.
        			layout.setPadding(convertDpToPixel(activity, left),
        					convertDpToPixel(activity, top), 0, 0);
        			activity.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
        					LayoutParams.WRAP_CONTENT));

        			adView = new RelativeLayout(activity);
        			// The id must be set before the view is attached so that a later
        			// findViewById(adViewId) can locate it.
        			adView.setId(adViewId);
        			LayoutParams adViewLayoutParams = new LayoutParams(convertDpToPixel(activity, 320),
        					convertDpToPixel(activity, 50));

        			layout.addView(adView, adViewLayoutParams);
        		}

            	ImobileSdkAd.showAd(activity, spotId, adView);
            }
        });
	}

	/**
	 * 広告のインラインViewを表示する<br>.
	 * 表示先のレイアウトが無い場合のみ、横320dp x 縦50dp の大きさで作成して表示します。
	 * @param activity 広告のインラインViewを表示するアクティビティ
	 * @param spotId 取得した広告の spot id
	 * @param adViewId 取得した広告のインラインViewを表示するレイアウトのID
	 * @param left インラインViewの左端の位置
	 * @param top インラインViewの上端の位置
	 * @param iconNumber アイコン型で表示するアイコンの数
	 * @param iconViewLayoutWidth アイコン型の幅の値（単位はdp）
	 * @param iconTitleEnable アイコンタイトルを表示するかの設定値
	 * @param iconTitleFontColor アイコンタイトルのフォントカラーの設定値
	 * @param iconTitleShadowEnable アイコンタイトルのシャドウを表示するかの設定値
	 * @param iconTitleShadowColor アイコンタイトルのシャドウの色の設定値
	 * @param iconTitleShadowDx アイコンタイトルのシャドウの横方向のずれ幅の設定値
	 * @param iconTitleShadowDy アイコンタイトルのシャドウの縦方向のずれ幅の設定値
	 */
	public static void show(final Activity activity, final String mediaid, final String spotId,
			final int adViewId, final int left, final int top, final int iconNumber, final int iconViewLayoutWidth,
			final boolean iconTitleEnable, final String iconTitleFontColor, final boolean iconTitleShadowEnable,
			final String iconTitleShadowColor, final int iconTitleShadowDx, final int iconTitleShadowDy) {
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	// 表示先のレイアウトを取得
        		ViewGroup adView = activity.findViewById(adViewId);

        		// The icon parameters, the container and the showAd call are all inside this
        		// branch, so none of them run when a view with adViewId already exists.
        		if(adView == null){
        			RelativeLayout layout = new RelativeLayout(activity);
        			layout.setPadding(convertDpToPixel(activity, left),
        					convertDpToPixel(activity, top), 0, 0);
        			activity.addContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
        					LayoutParams.WRAP_CONTENT));

        			ImobileIconParams adParam = new ImobileIconParams();
        			// Zero is treated as "not given" and leaves the SDK's own icon count in place.
        			// The width is only applied when it is positive.
        			if (iconNumber != 0) {
        				adParam.setIconNumber(iconNumber);
        			}
        			if (iconViewLayoutWidth > 0) {
        				adParam.setIconViewLayoutWidth(iconViewLayoutWidth);
        			}
        			adParam.setIconTitleEnable(iconTitleEnable);
        			// A font color equal to "#FFFFFF" is not passed on. The comparison is written
        			// with the literal first, so a null color does not throw here and is passed to
        			// the setter.
        			if (!"#FFFFFF".equals(iconTitleFontColor)) {
        				adParam.setIconTitleFontColor(iconTitleFontColor);
        			}
        			adParam.setIconTitleShadowEnable(iconTitleShadowEnable);
        			// Unlike the font color, this comparison is called on the argument, so a null
        			// shadow color throws a NullPointerException on the UI thread.
        			if (!iconTitleShadowColor.equals("#000000")) {
        				adParam.setIconTitleShadowColor(iconTitleShadowColor);
        			}
        			// A zero offset on either axis is skipped, which leaves the SDK's value for
        			// that axis.
        			if (iconTitleShadowDx != 0) {
        				adParam.setIconTitleShadowDx(iconTitleShadowDx);
        			}
        			if (iconTitleShadowDy != 0) {
        				adParam.setIconTitleShadowDy(iconTitleShadowDy);
        			}

        			adView = new RelativeLayout(activity);
        			adView.setId(adViewId);
        			LayoutParams adViewLayoutParams = new LayoutParams(convertDpToPixel(activity, 320),
        					convertDpToPixel(activity, 50));

        			layout.addView(adView, adViewLayoutParams);

        			ImobileSdkAd.showAd(activity, spotId, adView, adParam);
        		}
            }
        });
	}

	/**
	 * dp値をpixelに変換する<br>.
	 * @param activity アクティビティ
	 * @param value 変換するdp値
	 * @return 変換した値
	 */
    private static int convertDpToPixel(final Activity activity, final int value) {
    	DisplayMetrics metrics = new DisplayMetrics();
    	// The density is read fresh on every call, so the result follows the display the activity
    	// is currently on.
    	activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
    	final float scale = metrics.density;
          // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
          // example, 50 dp at density 1.5 gives 75.5, which becomes 75, and 320 dp at density 2.0
          // gives 640.5, which becomes 640. Negative inputs are truncated toward zero instead.
          return (int)(value * scale + 0.5f);
    }

    /**
     * リスナーをセットする
     * @param spotid スポットID
     */
	private static void setSpotListener(final String spotid) {
		// Each payload concatenates spotid without quotes, so the JSON is only valid when the id
		// is numeric. The failure payload quotes the reason's toString() as a string.
		ImobileSdkAd.setImobileSdkAdListener(spotid, new ImobileSdkAdListener() {
			@Override
			public void onAdReadyCompleted() {
				// 準備完了時のコールバック
				String response = "{\"spotid\":" + spotid + "}";
				sendMessage("onAdReadyCompleted", response);
			}
			@Override
			public void onAdShowCompleted() {
				// 広告表示成功時のコールバック
				String response = "{\"spotid\":" + spotid + "}";
				sendMessage("onAdShowCompleted", response);
			}
			@Override
			public void onAdCliclkCompleted() {
				// 広告クリック時のコールバック
				String response = "{\"spotid\":" + spotid + "}";
				sendMessage("onAdCliclkCompleted", response);
			}
			@Override
			public void onAdCloseCompleted() {
				// 広告クローズ時のコールバック
				String response = "{\"spotid\":" + spotid + "}";
				sendMessage("onAdCloseCompleted", response);
			}
			@Override
			public void onFailed(final FailNotificationReason reason) {
				// 広告取得失敗時のコールバック
				String response = "{ \"spotid\":" + spotid + ", \"value\":\"" + reason + "\" }";
				sendMessage("onFailed", response);
			}
		});
	}

	/**
	 * 登録されたすべてのGameObjectにメッセージを送る
	 * @param methodName 呼び出すメソッドの名前
	 * @param response 送るJSON
	 */
	private static void sendMessage(final String methodName, final String response) {
		for (String gameObjectName : gameObjectNames) {
			UnityPlayer.UnitySendMessage(gameObjectName, methodName, response);
		}
	}

}
