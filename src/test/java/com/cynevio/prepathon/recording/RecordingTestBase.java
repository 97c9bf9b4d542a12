package com.cynevio.prepathon.recording;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.TestServer;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.capture.TextCaptureFragment;
import com.cynevio.prepathon.stubserver.StubServer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.realm.Realm;

/**
 * Starts the server stand-in with the expert Vikram signed in through the app's own login call,
 * gives the host two cameras (Robolectric's camera shadows: 0 faces back, 1 front, both able to
 * record 720p and 480p) and the recording permissions, and keeps uploads in a fresh folder.
 * The tests play the device where the host has none: they hand the capture screen its preview
 * surface and write the bytes the camera would record.
 */
public abstract class RecordingTestBase extends ScreenTestBase {

    static final long VIKRAM = 2;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected File uploadsDir;

    @Before
    public void signInAndInstallCameras() throws Exception {
        uploadsDir = folder.newFolder("uploads");
        System.setProperty("prepathon.uploads.dir", uploadsDir.getPath());
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword("dr.vikram", "expert-pass-2").toBlocking().first()).toBlocking().value();
        installCameras();
        setUpPicker();
    }

    @After
    public void closeScreens() {
        // The screens let go of the process-wide camera view model, as when the user leaves them.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        System.clearProperty("prepathon.uploads.dir");
    }

    private void installCameras() {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager cameras = Shadow.extract(manager);
        cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
    }

    private static CameraCharacteristics camera(int facing, int sensorOrientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, sensorOrientation);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720))
                .addOutputSize(new Size(640, 480))
                // HAL_PIXEL_FORMAT_BLOB: what JPEG sizes are listed under.
                .addOutputSize(0x21, new Size(1280, 960))
                .build());
        return characteristics;
    }

    // ---- driving the screens ----

    /** SplashActivity -> MainActivity, as the launcher does for a signed-in user. */
    protected MainActivity openMain() {
        Activity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));
        return open(MainActivity.class, awaitStarted(splash, MainActivity.class));
    }

    /** The system's permission dialog: the expert allows what the screen asked for. */
    protected void allowRecording(Activity asker) {
        ShadowActivity.PermissionsRequest request = await("the permission request", () -> shadowOf(asker).getLastRequestedPermission());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(50);
    }

    /** Grants the recording permissions, as an earlier answer to the dialog left them. */
    protected void recordingAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks the row that shows text: the nearest view around it that takes clicks. */
    protected void clickRowWithText(View root, String text) {
        View view = await("\"" + text + "\" on screen", () -> findText(root, text));
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("\"" + text + "\" is not in a clickable row", view);
        view.performClick();
    }

    protected static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of a list row, once the list has laid it out on a phone-sized screen. */
    protected View row(RecyclerView list, int position) {
        return await("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The user leaves the screen for a moment (home button) and comes back to it. */
    protected void leaveAndReturn(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) controller.pause().stop().restart().start().resume();
        }
        idle(50);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected boolean visible(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** The next activity started by the given one (for fragments too), once it is started. */
    protected Intent awaitStarted(Activity from, Class<?> cls) {
        return await("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** Runs the service the app asked for with its intent, as the system would. */
    protected <S extends Service> S runStartedService(Class<S> cls) {
        Intent intent = await("start of " + cls.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
        // The system lists it among the running services while it works (the question lists ask).
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(manager.getRunningServices(Integer.MAX_VALUE));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = intent.getComponent();
        running.add(info);
        shadowOf(manager).setServices(running);
        // The system hands the service a copy of the intent (through a parcel), not the app's objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildService(cls, delivered).create().startCommand(0, 1).get();
    }

    /** The fragment shown in a container of the activity. */
    protected Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Opens the text tab of the posting screen and returns its view. */
    protected View textScreen(Camera2Activity camera) {
        TabLayout tabs = camera.findViewById(R.id.tab_layout);
        await("the three tabs", () -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        Fragment text = await("the text screen", () ->
                shown(camera, R.id.top_content) instanceof TextCaptureFragment ? shown(camera, R.id.top_content) : null);
        return text.getView();
    }

    /** A tap as RxView.touches sees it: the release, then the 300 ms the controls wait for quiet. */
    protected void release(View button) {
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        button.dispatchTouchEvent(up);
        up.recycle();
        idle(400);
    }

    // ---- the device's part ----

    /** The display hands the capture screen its preview surface. */
    protected void surfaceReady(Fragment capture) {
        TextureView texture = capture.getView().findViewById(R.id.texture_view);
        await("the texture listener", () -> texture.getSurfaceTextureListener() != null);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1440);
    }

    /** The camera records: bytes land in the file the media recorder writes, while it records. */
    protected File cameraRecords(Fragment capture, int bytes) throws IOException {
        MediaRecorder recorder = await("the recording", () -> {
            MediaRecorder r = (MediaRecorder) field(capture, "mediaRecorder");
            return r != null && ((ShadowMediaRecorder) Shadow.extract(r)).getState() == ShadowMediaRecorder.STATE_RECORDING ? r : null;
        });
        File out = new File(((ShadowMediaRecorder) Shadow.extract(recorder)).getOutputPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(new byte[bytes]);
        }
        return out;
    }

    private File picked;

    /** The documents and gallery apps of the device: what they return is served by PickedFilesProvider. */
    private void setUpPicker() throws IOException {
        picked = folder.newFolder("picked");
        PickedFilesProvider.FOLDER = picked;
        Robolectric.setupContentProvider(PickedFilesProvider.class, PickedFilesProvider.AUTHORITY);
        // The host's type table knows these files.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("doc", "application/msword");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
    }

    /** The picker the screen opened returns a file of that name and size to it. */
    protected void pick(Activity activity, String name, int bytes) throws IOException {
        File file = new File(picked, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        ShadowActivity shadow = shadowOf(activity);
        Intent request = await("the picker", () -> {
            Intent next = shadow.getNextStartedActivity();
            return next != null && (Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction())
                    || Intent.ACTION_GET_CONTENT.equals(next.getAction())) ? next : null;
        });
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(PickedFilesProvider.uriOf(file)));
        idle(100);
    }

    /** A field of the target, declared by its class or a superclass. */
    protected static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(new NoSuchFieldException(name));
    }

    // ---- what the app keeps and sends ----

    protected long countRecorded(String sessionId, boolean video) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(RecordedFile.class).equalTo("session_id", sessionId).equalTo("is_video", video).count();
        } finally {
            realm.close();
        }
    }

    /** The value at a path of the Firebase database, as the app's listeners read it. */
    protected Object firebaseValue(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        AtomicReference<Boolean> read = new AtomicReference<>(false);
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
                read.set(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                read.set(true);
            }
        });
        await("a read of " + path, read::get);
        return value.get();
    }

    protected Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    protected String title(Notification notification) {
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? null : title.toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        synchronized (server.store) {
            return server.store.where(table, match::test);
        }
    }

    protected JsonObject item(String key) {
        List<JsonObject> found = rows("items", i -> key.equals(str(i, "key")));
        assertNotNull("no item " + key, found.isEmpty() ? null : found.get(0));
        return found.get(0);
    }

    protected static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }
}
