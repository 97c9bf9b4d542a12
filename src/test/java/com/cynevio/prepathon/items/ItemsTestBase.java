package com.cynevio.prepathon.items;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.models.BaseException;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.util.List;
import java.util.function.Predicate;

/**
 * Starts the server stand-in, signs a user in through the app's own login call (the session the
 * app keeps: self id, user token, stored profile), and drives the item, comment, question and
 * profile screens, opening each with the intent its caller builds.
 */
public abstract class ItemsTestBase extends ScreenTestBase {

    @Before
    public void signInUser() throws Exception {
        signIn("asha", "asha-pass-1");
    }

    /** Logs in with a password as LoginWithPasswordActivity does and keeps the session on disk. */
    protected void signIn(String username, String password) {
        AuthRepository auth = new AuthRepository();
        auth.saveUserToDisk(auth.loginWithPassword(username, password).toBlocking().first()).toBlocking().value();
    }

    protected boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE && v.isShown();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some shown text view (a snackbar's message too) has this text in it. */
    protected boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of a list row, once the list has laid it out. */
    protected View row(RecyclerView list, int position) {
        return await("row " + position, () -> {
            if (count(list) <= position) return null;
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    protected View rowView(RecyclerView list, int position, int id) {
        View view = row(list, position).findViewById(id);
        assertNotNull("row " + position + " has no view " + list.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected Intent awaitStarted(String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** The server's refusal (the app's BaseException) of a call that must fail. */
    protected static BaseException refusal(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            Throwable c = e;
            while (c != null && !(c instanceof BaseException)) c = c.getCause();
            if (c != null) return (BaseException) c;
            throw e;
        }
        throw new AssertionError("the server took it");
    }

    /** Rows of a table of the server's store that match. */
    protected List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        synchronized (server.store) {
            return server.store.where(table, match::test);
        }
    }

    protected static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }
}
