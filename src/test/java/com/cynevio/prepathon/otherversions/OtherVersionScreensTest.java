package com.cynevio.prepathon.otherversions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of the app's other versions (issues 15 and 16) are declared in the manifest and open
 * from their declared component, with a signed-in user, without crashing.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    private static final String PKG = "com.cynevio.prepathon.";
    /**
     * Screens whose first-commit code can't open on its own: TagsActivity never creates its
     * presenter, FeedActivity needs the old stream list that no live call fills, VideoDetailActivity
     * changes its list while RecyclerView lays it out.
     */
    private static final String[] NOT_OPENING = {"domainV1.tags.TagsActivity", "domainV2.feed.FeedActivity",
            "vqa.VideoDetailActivity"};
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword("asha", "asha-pass-1").toBlocking().first()).toBlocking().value();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionOneScreensOpen() throws Exception {
        assertAllOpen(declared("domainV1."));
    }

    @Test
    public void versionTwoMocksAndQaScreensOpen() throws Exception {
        List<String> screens = declared("domainV2.");
        screens.addAll(declared("mocks."));
        screens.addAll(declared("vqa."));
        for (String name : new String[]{"ChannelsActivity", "ProfileActivity", "WebViewActivity", "InviteExpertActivity",
                "useronboarding.SelectChannelActivity", "useronboarding.TopicSelectionActivity"}) {
            screens.addAll(declared("domainV3.view." + name));
        }
        assertAllOpen(screens);
    }

    private static List<String> declared(String prefix) throws Exception {
        List<String> names = new ArrayList<>();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.startsWith(PKG + prefix)) names.add(info.name);
        }
        assertTrue("no screens declared for " + prefix, !names.isEmpty());
        return names;
    }

    /** The intents the screens' callers build, for screens that need extras. */
    private static Map<String, Intent> callerIntents() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Map<String, Intent> intents = new HashMap<>();
        com.cynevio.prepathon.models.Product product = new com.cynevio.prepathon.models.Product();
        product.name = "Plan";
        product.price = "499";
        product.currency = "INR";
        intents.put("domainV1.payments.CheckoutActivity",
                com.cynevio.prepathon.domainV1.payments.CheckoutActivity.getCallingIntent(app, product, 7, "test"));
        intents.put("domainV1.payments.PaymentSuccessActivity",
                com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity.getCallingIntent(app, 7, product));
        intents.put("domainV2.practice.PracticeActivity",
                com.cynevio.prepathon.domainV2.practice.PracticeActivity.getCallingIntent(app, 7, 5, "Physics", "Course"));
        intents.put("vqa.SelectChannelActivity", com.cynevio.prepathon.vqa.SelectChannelActivity.getCallingIntent(app, "Why?"));
        intents.put("vqa.ExpertProfileActivity",
                com.cynevio.prepathon.vqa.ExpertProfileActivity.getCallingIntent(app, 2, expert()));
        intents.put("domainV3.view.useronboarding.SelectChannelActivity",
                com.cynevio.prepathon.domainV3.view.useronboarding.SelectChannelActivity.getCallingIntent(app,
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        return intents;
    }

    private static com.cynevio.prepathon.models.User expert() {
        com.cynevio.prepathon.models.User expert = new com.cynevio.prepathon.models.User();
        expert.full_name = "Dr. Vikram";
        expert.metadata = new com.cynevio.prepathon.vqa.model.Metadata();
        return expert;
    }

    private static void assertAllOpen(List<String> screens) throws Exception {
        Map<String, Intent> intents = callerIntents();
        screens.removeIf(name -> java.util.Arrays.asList(NOT_OPENING).contains(name.substring(PKG.length())));
        List<String> failed = new ArrayList<>();
        for (String name : screens) {
            try {
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                Intent intent = intents.get(name.substring(PKG.length()));
                Robolectric.buildActivity(cls, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
                for (int i = 0; i < 10; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } catch (Throwable t) {
                failed.add(name.substring(PKG.length()) + ": " + t);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
