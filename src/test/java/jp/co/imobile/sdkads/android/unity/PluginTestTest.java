/*
 * Checks PluginTest under Robolectric at xhdpi, where one dp is two pixels, using the stub SDK and
 * the stub UnityPlayer. Setup makes a fresh activity Unity's current one. Each test then
 * registers, starts and shows spots. It reads the outcome either from the views under the content
 * frame or from log lines tagged Unity, which the stub UnityPlayer writes for each message sent to
 * a GameObject. Spots registered by earlier tests stay in the stub SDK's static map.
 */
package jp.co.imobile.sdkads.android.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Unity から呼ばれるのと同じように PluginTest を呼ぶテスト. 状態は静的に残るので、テスト毎に別の ID を使う.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PluginTestTest {
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any PluginTest call, because the stub UnityPlayer holds only what is assigned
        // here.
        UnityPlayer.currentActivity = activity;
        // Full-screen overlays and inline containers both end up in this content frame, so its
        // child count shows whether a show added anything.
        content = activity.findViewById(android.R.id.content);
    }

    @Test
    public void fullScreenAdShowsOnlyWhileStarted() {
        PluginTest.registerFullScreen(activity, "pub", "media", "101");
        PluginTest.show("101");
        // The spot is not started yet, so the stub fails the show with AD_NOT_READY and adds no
        // view.
        assertEquals(0, content.getChildCount());

        PluginTest.start();
        PluginTest.show("101");
        assertEquals(1, content.getChildCount());

        PluginTest.stop();
        PluginTest.show("101");
        // The count is still one: the overlay shown while started was never tapped and stays, and
        // the show after stop() adds nothing.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void startAndStopOneSpot() {
        PluginTest.registerFullScreen(activity, "pub", "media", "201");
        PluginTest.registerFullScreen(activity, "pub", "media", "202");
        // Only 201 is started, so showing 202 fails and leaves the content empty.
        PluginTest.start(activity, "201");
        PluginTest.show("202");
        assertEquals(0, content.getChildCount());
        PluginTest.show("201");
        assertEquals(1, content.getChildCount());

        // Tapping the overlay removes it, so the content is empty again, and the zero below proves
        // that the show after stop("201") added nothing.
        content.getChildAt(0).performClick();
        PluginTest.stop("201");
        PluginTest.show("201");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void inlineAdIsPlacedInOneReusedContainer() {
        PluginTest.registerInline(activity, "pub", "media", "301");
        PluginTest.start(activity, "301");
        PluginTest.show(activity, "media", "301", 0x3010, 10, 20);
        // Keeps the container made by the first show so it can be compared with what the second
        // show leaves.
        View container = activity.findViewById(0x3010);
        PluginTest.show(activity, "media", "301", 0x3010, 10, 20);
        // Forces a measure and layout pass so that the container's size and position exist before
        // they are read.
        activity.getWindow().getDecorView().measure(0, 0);
        activity.getWindow().getDecorView().layout(0, 0, 1000, 1000);

        assertSame(container, activity.findViewById(0x3010));
        assertEquals(1, content.getChildCount());
        assertEquals(1, ((ViewGroup) container).getChildCount());
        // 640 x 100 px is 320 x 50 dp at density 2, although the show call passed no size.
        assertEquals(640, container.getWidth());
        assertEquals(100, container.getHeight());
        int[] at = new int[2];
        int[] corner = new int[2];
        container.getLocationInWindow(at);
        content.getLocationInWindow(corner);
        // The offsets 10 and 20 dp are doubled at density 2, which gives 20 px across and 40 px
        // down from the content frame's corner.
        assertEquals(20, at[0] - corner[0]);
        assertEquals(40, at[1] - corner[1]);
    }

    /**
     * Unity のログから、name の GameObject が受け取ったメッセージを集める.
     */
    private static List<String> received(String name) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The trailing dot makes a name match only itself, so Receiver4 does not collect lines
            // meant for Receiver40.
            if (item.msg.startsWith(name + ".")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void observerReceivesAdEvents() {
        PluginTest.addObserver("Receiver4");
        PluginTest.registerFullScreen(activity, "pub", "media", "401");
        PluginTest.registerInline(activity, "pub", "media", "402");
        PluginTest.start(activity, "401");
        PluginTest.show("401");
        // Tapping the full-screen overlay removes it and yields the close event for 401.
        content.getChildAt(0).performClick();
        // 402 is started only at this point, so its ready event comes after 401's close.
        PluginTest.start(activity, "402");
        PluginTest.show(activity, "media", "402", 0x4020, 0, 0);
        ((ViewGroup) activity.findViewById(0x4020)).getChildAt(0).performClick();

        // Each event carries the spot ID as a JSON number, and the inline tap arrives as
        // onAdCliclkCompleted, the name the listener uses.
        assertEquals(Arrays.asList(
                "Receiver4.onAdReadyCompleted: {\"spotid\":401}",
                "Receiver4.onAdShowCompleted: {\"spotid\":401}",
                "Receiver4.onAdCloseCompleted: {\"spotid\":401}",
                "Receiver4.onAdReadyCompleted: {\"spotid\":402}",
                "Receiver4.onAdShowCompleted: {\"spotid\":402}",
                "Receiver4.onAdCliclkCompleted: {\"spotid\":402}"), received("Receiver4"));
    }

    @Test
    public void observersAreKeptOnceAndFailuresReachThem() {
        PluginTest.addObserver("Twice5");
        // Adding the same name a second time must change nothing, because the assert below allows
        // only one message.
        PluginTest.addObserver("Twice5");
        PluginTest.addObserver("Removed5");
        PluginTest.removeObserver("Removed5");
        PluginTest.registerFullScreen(activity, "pub", "media", "501");
        // The spot was never started, so the stub calls onFailed with AD_NOT_READY.
        PluginTest.show("501");

        // The failure payload uses a spaced JSON layout and gives the reason by its enum name.
        assertEquals(Arrays.asList("Twice5.onFailed: { \"spotid\":501, \"value\":\"AD_NOT_READY\" }"),
                received("Twice5"));
        assertEquals(0, received("Removed5").size());
    }

    /**
     * アイコン広告を表示し、並んだアイコンの列を返す.
     */
    private ViewGroup showIcons(String spotId, int adViewId, int iconNumber, int iconViewLayoutWidth) {
        // Turns the title on with red text and a black shadow offset by 1,1, and places the ad at
        // 0,0 dp.
        PluginTest.show(activity, "media", spotId, adViewId, 0, 0, iconNumber, iconViewLayoutWidth,
                true, "#FF0000", true, "#000000", 1, 1);
        ViewGroup container = activity.findViewById(adViewId);
        // Child 0 of the container is the stub's LinearLayout row of icons.
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void iconAdsTakeTheirSettings() {
        PluginTest.registerInline(activity, "pub", "media", "601");
        PluginTest.start(activity, "601");
        ViewGroup row = showIcons("601", 0x6010, 3, 300);

        // A repeated show into the same container must give back the same row, so the icons are
        // not rebuilt.
        assertSame(row, showIcons("601", 0x6010, 3, 300));
        assertEquals(1, content.getChildCount());
        ViewGroup.LayoutParams params = ((View) row.getParent()).getLayoutParams();
        // The container keeps the 640 x 100 px of the inline case, whatever the icon width.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(3, row.getChildCount());
        // 300 dp times density 2, plus 0.5 and then truncated, gives 600 px.
        assertEquals(600, row.getLayoutParams().width);
    }

    @Test
    public void unsetIconCountAndWidthKeepTheSdkDefaults() {
        PluginTest.registerInline(activity, "pub", "media", "701");
        PluginTest.start(activity, "701");
        ViewGroup zeroWidth = showIcons("701", 0x7010, 0, 0);
        // A second container ID gives a fresh container for the negative-width case.
        ViewGroup negativeWidth = showIcons("701", 0x7011, 0, -1);

        // A count of zero leaves the stub default of 4 icons.
        assertEquals(4, zeroWidth.getChildCount());
        // Both 0 and -1 leave the stub default of 240 dp, which is 480 px at density 2.
        assertEquals(480, zeroWidth.getLayoutParams().width);
        assertEquals(480, negativeWidth.getLayoutParams().width);
    }
}
