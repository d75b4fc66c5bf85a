/*
 * Robolectric tests for the environment layer: domain switching through the change broadcast,
 * every failure path of the reply pipeline, the error codes of the cipher proxy, device info, JSON
 * and network helpers, and widget behaviour. Each test runs under the TrainingHost rule. Its app
 * and server stand behind every request, and its static helpers name the next server (pointAt),
 * drain the main looper (idle) and wait for asynchronous results (await). Outcomes collects every
 * callback in arrival order, so a test can wait on the count and then inspect the last entry.
 */
package com.vivo.gametrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.AppManager;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.JsonHelper;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.ResultCallback;
import com.vivo.gametrain.environment.VoiceTrainingApi;
import com.vivo.gametrain.widget.AlphaTransformer;
import com.vivo.gametrain.widget.DurationScroller;
import com.vivo.gametrain.widget.NoScrollViewPager;
import com.vivo.gametrain.widget.RoundRectImageView;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.platform.PlatformCipherProxy;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.server.GameServer;

/** The server setting, the encrypted replies and the helpers. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {
    @Rule
    public final TrainingHost host = new TrainingHost();

    /** Records each outcome: the result, or "failed". */
    private static class Outcomes implements ResultCallback {
        /**
         * The methods are synchronized because OkHttp delivers results on its own threads while
         * the test thread polls the list size.
         */
        final List<Object> results = new ArrayList<>();

        public synchronized <T> void onSuccess(T t) { results.add(t); }
        public synchronized void onFailure() { results.add("failed"); }
        synchronized Object last() { return results.get(results.size() - 1); }
    }

    @Test
    public void requestsGoToTheServerOfTheDomainsFileAgainAfterADomainChange() throws Exception {
        Outcomes outcomes = new Outcomes();
        // The host's server answers this package; the name of the first module shows that the
        // request reached it.
        VoiceTrainingApi.requestModule(host.app, TrainingHost.GAME, outcomes);
        TrainingHost.await("the first reply", () -> outcomes.results.size() == 1);
        assertEquals("Map call-outs", ((List<ModuleBean>) outcomes.last()).get(0).getModuleName());

        // A second server on a free port (port 0). The domain is pointed at it, but the manager
        // still holds its old provider.
        GameServer other = GameServer.start(0);
        TrainingHost.pointAt(other.getBaseUrl());
        // With the first server stopped, a request still using the old domain must fail, which
        // shows that no refresh has happened yet.
        host.server.stop();
        VoiceTrainingApi.requestModule(host.app, TrainingHost.GAME, outcomes);
        TrainingHost.await("the second reply", () -> outcomes.results.size() == 2);
        assertEquals("failed", outcomes.last());

        // Only the broadcast makes AppManager reread its domains. idle lets the main looper
        // deliver the broadcast before the next request is made.
        host.app.sendBroadcast(new Intent(AppManager.ACTION_DOMAIN_CHANGED));
        TrainingHost.idle();
        VoiceTrainingApi.requestModule(host.app, TrainingHost.GAME, outcomes);
        TrainingHost.await("the third reply", () -> outcomes.results.size() == 3);
        // Three modules come from the other server, so the request used the reread domain.
        assertEquals(3, ((List<ModuleBean>) outcomes.last()).size());
        other.stop();
    }

    @Test
    public void everyReplyThatIsNotADecryptedSuccessEndsInOnFailure() throws Exception {
        // Each kind's index is sent as pk so the handler can pick a failure per request: retcode
        // 1, HTTP status 500, text that does not decrypt, and encrypted text that is not JSON.
        String[] kinds = {"retcode", "status", "cipher", "json"};
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            // Takes the digits after pk= from the query; for example pk=2 selects kinds[2],
            // "cipher".
            String kind = kinds[Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*pk=(\\d+).*", "$1"))];
            // Only "retcode" and "cipher" have bodies of their own. "status" and "json" both get
            // encrypted non-JSON and differ only in their HTTP status code.
            byte[] body = kind.equals("retcode") ? GameServer.encrypt("{\"retcode\": 1, \"data\": []}")
                    : kind.equals("cipher") ? "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA%3D".getBytes(StandardCharsets.UTF_8)
                    : GameServer.encrypt("not json");
            exchange.sendResponseHeaders(kind.equals("status") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        TrainingHost.pointAt("http://127.0.0.1:" + bad.getAddress().getPort());
        host.app.sendBroadcast(new Intent(AppManager.ACTION_DOMAIN_CHANGED));
        TrainingHost.idle();

        Outcomes outcomes = new Outcomes();
        // Five request types for each of four kinds: 4 × 5 = 20 outcomes, and every one must be
        // "failed".
        for (int kind = 0; kind < kinds.length; kind++) {
            String pk = String.valueOf(kind);
            VoiceTrainingApi.requestModule(host.app, pk, outcomes);
            VoiceTrainingApi.requestLearn(host.app, pk, 1, outcomes);
            VoiceTrainingApi.requestLearnExt(host.app, pk, 1, outcomes);
            VoiceTrainingApi.requestExam(host.app, pk, 1, outcomes);
            VoiceTrainingApi.requestExamExt(host.app, pk, 1, outcomes);
        }
        TrainingHost.await("20 replies", () -> outcomes.results.size() == 20);
        bad.stop(0);
        for (Object result : outcomes.results) {
            assertEquals("failed", result);
        }

        // With an empty domain, the request must still end in exactly one outcome, the 21st, and
        // it must be "failed".
        TrainingHost.pointAt("");
        host.app.sendBroadcast(new Intent(AppManager.ACTION_DOMAIN_CHANGED));
        TrainingHost.idle();
        VoiceTrainingApi.requestModule(host.app, "g", outcomes);
        TrainingHost.await("no domain", () -> outcomes.results.size() == 21);
        assertEquals("failed", outcomes.last());
    }

    @Test
    public void cipherProxyKeepsSdkErrorsAndWrapsOthers() throws Exception {
        IPlatformCipher cipher = PlatformCipherProxy.createProxy(host.app);
        // Derives an AES key from a token; the round trip checks that encryption and decryption
        // agree.
        byte[] key = SecurityKeyCipher.keyOf("token");
        assertEquals("secret", new String(cipher.aesDecrypt(key, cipher.aesEncrypt(key, "secret".getBytes())), StandardCharsets.UTF_8));
        try {
            // Four bytes are too few to decrypt. The SDK's own SecurityKeyException with code 102
            // passes through the proxy unchanged.
            cipher.aesDecrypt(key, new byte[4]);
            throw new AssertionError("short data decrypted");
        } catch (SecurityKeyException e) {
            assertEquals(102, e.getErrorCode());
        }
        try {
            // A null key raises an error that is not from the SDK. The proxy wraps it as code
            // -1000 and keeps the IllegalArgumentException as its cause.
            cipher.aesDecrypt(null, new byte[48]);
            throw new AssertionError("no key decrypted");
        } catch (SecurityKeyException e) {
            assertEquals(-1000, e.getErrorCode());
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        assertNull(PlatformCipherProxy.createProxy(null));
    }

    @Test
    public void deviceInfoJsonAndNetworkHelpers() throws Exception {
        // The locale is the language and country joined by a hyphen; with no country the hyphen
        // remains, giving "en-".
        assertEquals("en-US", DeviceInfoUtil.getLocale());
        assertFalse(DeviceInfoUtil.isRtlLayout());
        Locale.setDefault(new Locale("en"));
        assertEquals("en-", DeviceInfoUtil.getLocale());
        Locale.setDefault(new Locale("ar", "EG"));
        assertTrue(DeviceInfoUtil.isRtlLayout());

        // With nothing stored, "emmcId" comes back. Once the default preferences hold an emmcId
        // entry, that value is returned.
        assertEquals("emmcId", DeviceInfoUtil.getEmmcId(host.app));
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("emmcId", "0x1234").commit();
        assertEquals("0x1234", DeviceInfoUtil.getEmmcId(host.app));

        // Truncated JSON yields null instead of throwing; parseList and parseData test for that
        // null.
        assertNull(new JsonHelper().fromJson("{\"moduleId\": ", ModuleBean.class));
        assertEquals(4, new JsonHelper().fromJson("{\"moduleId\": 4}", ModuleBean.class).getModuleId());

        assertTrue(NetworkMonitor.getInstance().isNetworkConnected());
        // setOnline(false) must make isNetworkConnected report false.
        TrainingHost.setOnline(false);
        assertFalse(NetworkMonitor.getInstance().isNetworkConnected());
    }

    @Test
    public void widgetsKeepTheirRules() throws Exception {
        NoScrollViewPager pager = new NoScrollViewPager(host.app);
        pager.setAdapter(new android.support.v4.view.PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                View page = new View(host.app);
                container.addView(page);
                return page;
            }
        });
        MotionEvent swipe = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        // A NoScrollViewPager neither handles nor intercepts the swipe, yet setCurrentItem still
        // changes the page.
        assertFalse(pager.onTouchEvent(swipe));
        assertFalse(pager.onInterceptTouchEvent(swipe));
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        View card = android.view.LayoutInflater.from(host.app).inflate(R.layout.item_voice_body_shape_frame, null);
        View cover = card.findViewById(R.id.voice_module_item_logo);
        Field radius = RoundRectImageView.class.getDeclaredField("cornerRadius");
        radius.setAccessible(true);
        // The cover in the card layout has an 8 dp corner radius, read by reflection and compared
        // in pixels.
        assertEquals(host.app.getResources().getDisplayMetrics().density * 8, (float) radius.get(cover), 0.01f);
        assertEquals(TextUtils.TruncateAt.MARQUEE, ((TextView) card.findViewById(R.id.voice_module_item_name)).getEllipsize());
        RoundRectImageView fromCode = new RoundRectImageView(host.app);
        fromCode.layout(0, 0, 40, 40);
        // A view made in code, without layout attributes, must still lay out and draw.
        fromCode.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));

        View page = new View(host.app);
        AlphaTransformer transformer = new AlphaTransformer();
        // Alpha falls off linearly with distance from the centre: 0.5 gives 0.5, and -1 and 1 give
        // 0. A page beyond the range, such as 2, is fully opaque.
        float[] positions = {-1f, 0f, 0.5f, 1f, 2f};
        float[] alphas = {0f, 1f, 0.5f, 0f, 1f};
        for (int i = 0; i < positions.length; i++) {
            transformer.transformPage(page, positions[i]);
            assertEquals(alphas[i], page.getAlpha(), 0.001f);
        }

        DurationScroller scroller = new DurationScroller(host.app, new LinearInterpolator());
        // The 50 ms passed here is ignored in favour of the scroller's 1500 ms. setDuration
        // changes the duration of later scrolls.
        scroller.startScroll(0, 0, 100, 0, 50);
        assertEquals(1500, scroller.getDuration());
        scroller.setDuration(400);
        scroller.startScroll(0, 0, 100, 0);
        assertEquals(400, scroller.getDuration());
    }
}
