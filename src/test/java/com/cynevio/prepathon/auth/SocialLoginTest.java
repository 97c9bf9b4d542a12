package com.cynevio.prepathon.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.view.LoginOptionsActivity;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The result of Google sign-in or Facebook login reaches LoginOptionsActivity through
 * onActivityResult, as the host delivers it, and the screen sends it to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends AuthTestBase {

    /**
     * The request code the Google result is delivered under; it has to match the code
     * LoginOptionsActivity expects for Google sign-in.
     */
    private static final int GOOGLE_SIGN_IN_REQ_CODE = 9001;

    @Test
    public void googleSignInOfAKnownAccountLogsIn() throws Exception {
        LoginOptionsActivity options = openLoginOptions();
        // callOnActivityResult calls the screen's handler directly, as if the sign-in activity had
        // returned.
        shadowOf(options).callOnActivityResult(GOOGLE_SIGN_IN_REQ_CODE, Activity.RESULT_OK, googleResult("g-10004", "neha@example.com", "Neha Shah"));

        Intent onboarding = awaitStarted(ONBOARDING);
        assertTrue(onboarding.getBooleanExtra("isLogin", false));
        assertEquals(4, SharedPreferenceHelper.getSelfId(app));
        JsonObject sent = lastRequest("/api/users", "login");
        assertEquals("g-10004", sent.get("gplus_id").getAsString());
        // The id token built by googleResult ("id-token-" plus the id) is the value sent as
        // gplus_access_token.
        assertEquals("id-token-g-10004", sent.get("gplus_access_token").getAsString());
    }

    @Test
    public void googleSignInOfANewAccountCreatesIt() throws Exception {
        LoginOptionsActivity options = openLoginOptions();
        shadowOf(options).callOnActivityResult(GOOGLE_SIGN_IN_REQ_CODE, Activity.RESULT_OK, googleResult("g-777", "kiran.das@example.com", "Kiran Das"));

        awaitStarted(ONBOARDING);
        JsonObject user = server.store.first("users", u -> "kiran.das@example.com".equals(u.get("email").getAsString()));
        assertNotNull(user);
        assertEquals("Kiran", user.get("first_name").getAsString());
        assertEquals(user.get("id").getAsLong(), SharedPreferenceHelper.getSelfId(app));
    }

    @Test
    public void googleResultWithoutAnIdTokenIsNotSent() throws Exception {
        LoginOptionsActivity options = openLoginOptions();
        // Name and token are both null, so the four-argument builder leaves tokenId and
        // displayName out of the account.
        shadowOf(options).callOnActivityResult(GOOGLE_SIGN_IN_REQ_CODE, Activity.RESULT_OK, googleResult("g-10004", "neha@example.com", null, null));
        // A canceled result follows, and neither of the two results may reach the server.
        shadowOf(options).callOnActivityResult(GOOGLE_SIGN_IN_REQ_CODE, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // Advancing 1000 ms lets any request the screen started arrive before the test checks that
        // none did.
        advance(1000);

        assertNull(lastRequest("/api/users", "login"));
        assertFalse(SharedPreferenceHelper.isLoggedIn());
    }

    /**
     * Robolectric must instrument com.facebook for the GraphRequest shadow to replace the SDK's
     * connection factory.
     */
    @Test
    @Config(instrumentedPackages = "com.facebook", shadows = SocialLoginTest.ShadowGraphRequest.class)
    public void facebookLoginSendsTheProfileAndTokenToTheServer() throws Exception {
        // The provider's side: an account that was given this token. The SDK's Graph requests go
        // to the server stand-in, which answers them over TLS.
        server.store.insert("fb_accounts", new JsonParser()
                .parse("{\"id\":\"fb-20004\",\"name\":\"Neha Shah\",\"email\":\"neha@example.com\",\"access_token\":\"fb-token-1\"}")
                .getAsJsonObject());
        HttpsServer graph = startGraphEndpoint();
        // The JVM-wide default factory is saved so the finally block can put it back for later
        // tests.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            // Trusting the generated certificate lets the SDK's HTTPS calls to the local endpoint
            // complete.
            HttpsURLConnection.setDefaultSSLSocketFactory(trustingContext().getSocketFactory());
            FacebookSdk.setFacebookDomain("standin@127.0.0.1:" + graph.getAddress().getPort());

            LoginOptionsActivity options = openLoginOptions();
            click(options, R.id.facebook_login);
            // The click must start FacebookActivity for a result, and its intent carries the login
            // request that the reply has to answer.
            ShadowActivity.IntentForResult login = shadowOf(options).getNextStartedActivityForResult();
            assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
            // receiveResult hands the built result back to the screen under the request code it
            // started FacebookActivity with.
            shadowOf(options).receiveResult(login.intent, Activity.RESULT_OK, facebookResult(login.intent, "fb-token-1", "fb-20004"));

            awaitStarted(ONBOARDING);
            JsonObject sent = lastRequest("/api/users", "login");
            assertEquals("fb-20004", sent.get("fb_id").getAsString());
            assertEquals("neha@example.com", sent.get("email").getAsString());
            assertEquals("fb-token-1", sent.get("fb_access_token").getAsString());
            assertEquals(4, SharedPreferenceHelper.getSelfId(app));
        } finally {
            // These are static settings, so they are restored even when an assertion fails;
            // otherwise they would carry into other tests.
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            FacebookSdk.setFacebookDomain("facebook.com");
            graph.stop(0);
        }
    }

    // ---- what the host hands back ----

    private LoginOptionsActivity openLoginOptions() {
        // More options on the welcome screen opens the login options, which are built from the
        // intent that screen started.
        click(openWelcomeScreen(), R.id.more_options);
        return launch(LoginOptionsActivity.class);
    }

    private static Intent googleResult(String id, String email, String name) throws Exception {
        // The token is derived from the id, so g-10004 gives id-token-g-10004, the value the
        // known-account test expects on the wire.
        return googleResult(id, email, name, "id-token-" + id);
    }

    /** The sign-in activity's result: the account, as Play services parcels it. */
    private static Intent googleResult(String id, String email, String name, String idToken) throws Exception {
        // expirationTime is set to a far-future value so the account does not read as expired.
        org.json.JSONObject json = new org.json.JSONObject()
                .put("id", id).put("email", email).put("expirationTime", Long.MAX_VALUE / 1000)
                .put("obfuscatedIdentifier", "obf-" + id).put("grantedScopes", new org.json.JSONArray().put("email").put("openid"));
        // Optional fields are left out rather than set to null, so a missing token or name reads
        // as absent.
        if (idToken != null) json.put("tokenId", idToken);
        if (name != null) json.put("displayName", name);
        // A Play services static method builds the account from this JSON, and the account is then
        // put in the extras with a success status.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** FacebookActivity's result for the request it was started with: a new access token. */
    private static Intent facebookResult(Intent started, String token, String userId) throws Exception {
        // The login request FacebookActivity was started with is read back from its intent, so the
        // result answers that same request.
        Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token valid for one hour that grants public_profile and email, carrying the given user
        // id and the SDK's app id.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), Collections.<String>emptyList(), AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), new Date(System.currentTimeMillis() + 3600_000L));
        // createTokenResult is not public, so it is looked up by reflection for the request's
        // runtime class and opened with setAccessible.
        Class<?> resultClass = Class.forName("com.facebook.login.LoginClient$Result");
        Method create = resultClass.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        // The result is stored under the key from which the SDK's login fragment reads it.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, accessToken));
    }

    // ---- a TLS endpoint on the server stand-in for the Graph API ----

    /**
     * The SDK opens every Graph connection in chunked streaming mode, which Android's
     * HttpURLConnection accepts for a GET and the JDK's (this host's) does not: it then refuses to
     * read the answer. The connection is opened as the SDK does, without that mode.
     */
    @Implements(value = com.facebook.GraphRequest.class, isInAndroidSdk = false)
    public static class ShadowGraphRequest {
        @Implementation
        protected static HttpURLConnection createConnection(java.net.URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "FBAndroidSDK");
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
            return connection;
        }
    }

    /**
     * Path of the generated key store, kept for the life of the JVM so keytool runs once however
     * many tests need it.
     */
    private static File keyStoreFile;
    private static final char[] PASSWORD = "standin".toCharArray();

    /**
     * Synchronized so two callers cannot both generate the file. Each call still loads a fresh
     * KeyStore from that file.
     */
    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStoreFile == null) {
            File dir = Files.createTempDirectory("graph-tls").toFile();
            File file = new File(dir, "graph.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                    "-keypass", new String(PASSWORD), "-alias", "graph", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").redirectErrorStream(true).start();
            // A nonzero keytool exit code fails the test before the file is read.
            assertEquals(0, keytool.waitFor());
            // The path is recorded only after keytool succeeded, so a failed attempt is retried on
            // the next call.
            keyStoreFile = file;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    private HttpsServer startGraphEndpoint() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents the generated certificate while
        // trust and randomness stay at their defaults.
        context.init(kmf.getKeyManagers(), null, null);
        // Port 0 takes a free loopback port, which the test reads back with getAddress; 10 is the
        // connection backlog.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", server.router);
        https.start();
        return https;
    }

    private static SSLContext trustingContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust comes from the same key store, so the client accepts the endpoint's self-signed
        // certificate.
        tmf.init(keyStore());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }
}
