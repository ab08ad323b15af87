/*
 * Plays Unity's part against PluginTest in one run. A Robolectric activity becomes Unity's current
 * activity. Then one observer is added, one full-screen spot and two inline spots are registered,
 * and the spots are started, shown and stopped in the order a script would use. Nothing is
 * asserted here.
 */
package jp.co.imobile.sdkads.android.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity の役をする例. Unity のスクリプトと同じ順に PluginTest を呼び、GameObject が受け取るメッセージを標準出力に出す.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes this activity the one the stub UnityPlayer exposes, before any PluginTest call.
        UnityPlayer.currentActivity = activity;

        PluginTest.addObserver("AdReceiver");
        PluginTest.registerFullScreen(activity, "1", "10", "101");
        PluginTest.registerInline(activity, "1", "10", "102");
        PluginTest.registerInline(activity, "1", "10", "103");
        PluginTest.start();
        PluginTest.show("101");
        PluginTest.show(activity, "10", "102", 1001, 0, 60);
        PluginTest.show(activity, "10", "103", 1002, 0, 120, 3, 300, true, "#FF0000", true,
                "#000000", 1, 1);
        PluginTest.stop("101");
        // Shows 101 again after only that spot was stopped, so this call takes the not-ready path
        // while the two inline spots stay started.
        PluginTest.show("101");
        PluginTest.stop();
    }
}
