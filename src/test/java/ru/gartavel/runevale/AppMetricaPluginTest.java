/*
 * Drives the app's AppMetrica calls through the bridge as the web page would, and checks what
 * reaches AppMetrica by reading the lines it writes to the log under the tag AppMetrica. Each test
 * launches a fully set-up MainActivity. Page posts a call and, after idling the main looper,
 * returns the data it resolved, while events() picks out the reported events, each logged as the
 * name followed by its attributes as a JSON object.
 */
package ru.gartavel.runevale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppMetricaPluginTest {

    private MainActivity activity;
    private Page page;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new Page(activity);
    }

    /** What AppMetrica's log holds, after the activation line. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppMetrica")) {
            // The activation line starts with "activate ", so this filter keeps only reported
            // events, in the order they were logged.
            if (item.msg.startsWith("event ")) events.add(item.msg);
        }
        return events;
    }

    @Test
    public void startActivatesAppMetricaAndLoadsBothPlugins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RunevaleApp);
        assertEquals("Runevale", activity.getTitle().toString());
        // The first line under the tag is the activation, so AppMetrica was activated while the
        // app started, before the page made any call.
        assertEquals("activate ru.gartavel.runevale apiKey=YOUR_APPMETRICA_API_KEY locationTracking=false",
                ShadowLog.getLogsForTag("AppMetrica").get(0).msg);
        String event = page.call("AppMetrica", "reportEvent", "{\"name\":\"start\"}");
        assertEquals("{}", page.answer(event).toString());
        String ad = page.call("YandexAds", "showInterstitial", "{}");
        page.answer(ad);
        // answer idles the main looper, which runs the posted load answer and the show, and a
        // showing dialog proves that the YandexAds plugin was loaded as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportEventSendsNumbersAndBooleansAsTheyAreAndTheRestAsText() throws Exception {
        String id = page.call("AppMetrica", "reportEvent",
                "{\"name\":\"level_up\",\"params\":{\"lvl\":3,\"hero\":\"Ana\",\"boss\":true,\"tags\":[\"a\"],\"gone\":null}}");
        assertEquals("{}", page.answer(id).toString());
        List<String> events = events();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("event level_up "));
        JSONObject attributes = new JSONObject(events.get(0).substring("event level_up ".length()));
        assertEquals(3, attributes.get("lvl"));
        assertEquals(true, attributes.get("boss"));
        assertEquals("Ana", attributes.get("hero"));
        // A list arrives as its JSON text, and the null-valued gone is not among the attributes,
        // so four keys remain of the five sent.
        assertEquals("[\"a\"]", attributes.get("tags"));
        assertEquals(4, attributes.length());
    }

    @Test
    public void reportEventWithoutParamsSendsTheNameAloneAndWithoutNameNothing() throws Exception {
        for (String options : new String[] {"{\"name\":\"start\"}", "{\"name\":\"start\",\"params\":{}}",
                "{}", "{\"name\":\"\",\"params\":{\"a\":1}}"}) {
            assertEquals("{}", page.answer(page.call("AppMetrica", "reportEvent", options)).toString());
        }
        // A name alone and a name with empty params each log the bare name with {}, while no name
        // or an empty name logs nothing, yet every call still resolves {}.
        assertEquals(List.of("event start {}", "event start {}"), events());
    }
}
