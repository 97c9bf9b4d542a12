/*
 * Shows a white, full-width loading dialog for checking access to one lesson, identified by the
 * course, topic and lesson ids passed through `newInstance`. `onCreate` must run before
 * `onCreateDialog`, and it reads those ids from the argument bundle. It also creates a
 * per-fragment `LessonsApi` and a `CompositeSubscription`. Subscriptions held there are cleared on
 * each dismiss, and the container is shut for good in `onDestroy`.
 */
package com.cynevio.prepathon.domainV1.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.models.Product;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class LessonAccessCheckFragment extends DialogFragment {

    private long courseId;
    private long topicId;
    private long lessonId;
    private List<Product> products;
    private LessonsApi lessonsApi;
    private CompositeSubscription compositeSubscription;
    private LinearLayout planContainer, downloadContainer;
    private ErrorListener errorListener;


    public interface ErrorListener {
        void onError(Throwable throwable);
    }

    /**
     * Stores the ids and the screen label in the argument bundle so they survive fragment
     * re-creation; `onCreate` reads the three ids back under the same keys.
     */
    public static LessonAccessCheckFragment newInstance(long courseId, long topicId, long lessonId, String fromScreen) {
        Bundle args = new Bundle();
        args.putLong("courseId", courseId);
        args.putLong("topicId", topicId);
        args.putLong("lessonId", lessonId);
        args.putString("fromScreen", fromScreen);
        LessonAccessCheckFragment fragment = new LessonAccessCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments()` is non-null only when the fragment was built through `newInstance`, so
        // that factory is the required way to create it.
        this.courseId = getArguments().getLong("courseId");
        this.topicId = getArguments().getLong("topicId");
        this.lessonId = getArguments().getLong("lessonId");
        this.lessonsApi = new LessonsApi();
        this.compositeSubscription = new CompositeSubscription();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is the screen width minus 9dp on each side; for example, a 1080px screen
        // where `dp2px` returns 27 gives 1080 - 54 = 1026px.
        wlp.width = DeviceHelper.getWidth(getContext()) - ImageHelper.dp2px(getContext(), 9.0f) * 2;
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_plan, null);
        planContainer = (LinearLayout) dialogView.findViewById(R.id.planContainer);
        downloadContainer = (LinearLayout) dialogView.findViewById(R.id.download_container);
        // The message view is looked up inside the download container, not in the whole dialog
        // view, and starts out with a loading text.
        TextView mTV = (TextView) downloadContainer.findViewById(android.R.id.message);
        mTV.setText("Loading...");
        dialog.setView(dialogView);
        // Only touches outside the dialog are ignored; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // `clear()` unsubscribes what is held but leaves the container usable, so the fragment can
        // be shown again and add new work.
        compositeSubscription.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After `unsubscribe()` the container is closed, and any subscription added to it later is
        // unsubscribed at once.
        compositeSubscription.unsubscribe();
    }
}
