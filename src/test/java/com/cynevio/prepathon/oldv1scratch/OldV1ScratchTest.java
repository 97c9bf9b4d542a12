package com.cynevio.prepathon.oldv1scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.domainV1.article.ArticlesActivity;
import com.cynevio.prepathon.domainV1.cards.CardsActivity;
import com.cynevio.prepathon.domainV1.comments.CommentsActivity;
import com.cynevio.prepathon.domainV1.common.LessonAccessCheckFragment;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCommentEditActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabCreateActivity;
import com.cynevio.prepathon.domainV1.discusstab.DiscussTabFragment;
import com.cynevio.prepathon.domainV1.home.ComingSoonFragment;
import com.cynevio.prepathon.domainV1.intro.IntroActivity;
import com.cynevio.prepathon.domainV1.learntab.LearnTabFragment;
import com.cynevio.prepathon.domainV1.lessons.LessonsActivity;
import com.cynevio.prepathon.domainV1.login.*;
import com.cynevio.prepathon.domainV1.messages.MessagesFragment;
import com.cynevio.prepathon.domainV1.payments.CheckoutActivity;
import com.cynevio.prepathon.domainV1.payments.PaymentSuccessActivity;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.domainV1.question.QuestionsActivity;
import com.cynevio.prepathon.domainV1.settings.SettingsActivity;
import com.cynevio.prepathon.domainV1.signup.SignupActivity;
import com.cynevio.prepathon.domainV1.tags.TagsActivity;
import com.cynevio.prepathon.domainV1.topics.TopicsActivity;
import com.cynevio.prepathon.domainV1.video.VideoActivity;
import com.cynevio.prepathon.helper.DeepLinkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// TEMPORARY scratch check by helper oldv1; deleted right after running.
@RunWith(RobolectricTestRunner.class)
public class OldV1ScratchTest {
    StubServer server;
    Application app;
    List<String> failures = new ArrayList<>();

    @Before public void up() throws Exception {
        server = TestServer.start(); app = RuntimeEnvironment.getApplication();
        User u = new User(); u.user_id = 42; u.username = "asha"; u.full_name = "Asha K"; u.email = "a@b.c"; u.saveAll();
        SharedPreferenceHelper.setLoggedIn(app); SharedPreferenceHelper.setSelfId(app, 42);
    }
    @After public void down() { if (server != null) server.stop(); }

    void open(String name, Callable<Intent> intent) {
        try {
            Intent i = intent.call();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            System.out.println("OK " + name + " finishing=" + a.isFinishing());
        } catch (Throwable t) {
            failures.add(name + ": " + t);
            System.out.println("FAIL " + name);
            t.printStackTrace(System.out);
        }
    }

    void frag(String name, Callable<Fragment> f) {
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f.call()).commitNow();
            for (int k = 0; k < 20; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            System.out.println("OK fragment " + name);
        } catch (Throwable t) {
            failures.add(name + ": " + t);
            System.out.println("FAIL fragment " + name);
            t.printStackTrace(System.out);
        }
    }

    @Test public void screens() throws Exception {
        Product p = new Product(); p.name = "Pro"; p.description = "<strike>999</strike> 499";
        open("article", () -> ArticlesActivity.getCallingIntent(app, "x", 1, 2, 3, "L", "ARTICLE", 4));
        open("cards", () -> CardsActivity.getCallingIntent(app, "x", 1, 2, 3, "L", "DECKCARDS", 4));
        open("comments", () -> CommentsActivity.getCallingIntent(app, 1, 2, "x"));
        open("create", () -> DiscussTabCreateActivity.getCallingIntent(app, 1));
        open("edit", () -> DiscussTabCommentEditActivity.getCallingIntent(app, 1, 2, true));
        open("intro", () -> IntroActivity.getCallingIntent(app));
        open("lessons", () -> LessonsActivity.getCallingIntent(app, "x", 1, 2, 3, "T", "TOPIC", false));
        open("login", () -> LoginDialog.getCallingIntent(app));
        open("loginpw", () -> LoginwithPassword.getCallingIntent(app));
        open("otp", () -> OtpDialog.getCallingIntent(app, "9999999999", "91"));
        open("otpsignup", () -> OtpSignupVerificationDialog.getCallingIntent(app, "9999999999", "a@b.c", "pw", "91"));
        open("registration", () -> RegistrationDialog.getCallingIntent(app));
        open("signuppw", () -> SignupUsingPassword.getCallingIntent(app, null));
        open("forgot", () -> ForgotPassword.getCallingIntent(app));
        open("loginhelp", () -> LoginHelpActivity.getCallingIntent(app));
        open("products", () -> ProductsActivity.getCallingIntent(app, 1, "x"));
        open("checkout", () -> CheckoutActivity.getCallingIntent(app, p, 1, "x"));
        open("paysuccess", () -> PaymentSuccessActivity.getCallingIntent(app, 1, p));
        open("questions", () -> QuestionsActivity.getCallingIntent(app, "x", 1, 2, 3, "L", "QUIZ", 4));
        open("settings", () -> SettingsActivity.getCallingIntent(app));
        open("signup", () -> SignupActivity.getCallingIntent(app, "x", "ak", "tok", "9999999999", "91"));
        open("tags", () -> TagsActivity.getCallingIntent(app, 1, "jee"));
        open("topics", () -> TopicsActivity.getCallingIntent(app, "x", 1, 2, "S", "SECTION"));
        open("video", () -> VideoActivity.getCallingIntent(app, "x", 1, 2, 3, "LEARN_VIDEO", 4));
        open("explanation", () -> new Intent(app, com.cynevio.prepathon.domainV1.examples.ExplanationActivity.class).putExtra("explanations", "[]"));
        open("basevideo", () -> new Intent(app, com.cynevio.prepathon.domainV1.video.BaseVideoActivity.class));
        open("deeplink", () -> DeepLinkHelper.getCallingIntent(app, 1, 2, "t", "http://x"));
        frag("learn", () -> LearnTabFragment.newInstance(1));
        frag("discuss", () -> DiscussTabFragment.newInstance(1));
        frag("messages", () -> MessagesFragment.newInstance(1));
        frag("comingsoon", () -> ComingSoonFragment.newInstance(0, 1));
        frag("access", () -> LessonAccessCheckFragment.newInstance(1, 2, 3, "x"));
        System.out.println("FAILURES " + failures.size() + ": " + failures);
    }
}
