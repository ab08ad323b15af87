// Unity エンジンの UnityPlayer の代役 (stand-in). エンジンは再現せず、プラグインが使うものだけを持つ.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Unity の代わりに、Unity が受け取るメッセージを android.util.Log (タグ Unity) に書く.
 */
public class UnityPlayer {
    /**
     * Unity の役をする側が設定するアクティビティ.
     */
    public static Activity currentActivity;

    /**
     * GameObject へのメッセージを「名前.メソッド: メッセージ」の一行でログに書く.
     * @param gameObjectName 送り先のGameObjectの名前
     * @param methodName 呼ばれるメソッドの名前
     * @param message メッセージ
     */
    public static void UnitySendMessage(String gameObjectName, String methodName, String message) {
        // Only logged here, unlike Unity, which calls that GameObject's method.
        Log.i("Unity", gameObjectName + "." + methodName + ": " + message);
    }
}
