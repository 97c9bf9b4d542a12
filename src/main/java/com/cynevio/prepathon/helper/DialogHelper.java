/*
 * Builds the app's reusable error messages, snackbars and dialogs as static helpers. Error text
 * for any Throwable comes from getErrorMessage, which both the retry snackbar and the report
 * dialog's failure toast use. showErrorMessage instead sends BaseException text, or a generic
 * fallback, to an AppMessage at the bottom of the screen. getPlaceHolderDialog and
 * getPermissionDialog inflate item_dialog and fill its title, content and primary views;
 * showMessageDialog and getIconPlaceholderDialog build on the placeholder. Most get... methods
 * return unshown dialogs or snackbars for the caller to show; those routed through
 * showMessageDialog show at once, as do the show... methods and reportDialogOne.
 */
package com.cynevio.prepathon.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.uicomponents.AppMessage;

import java.io.IOException;
import java.net.UnknownHostException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Control all instantiation of dialog reused across the app here.
 */
public class DialogHelper {

    /**
     * Implemented by a caller of getErrorSnackbar to react to the RETRY action; passing null
     * instead gives a short snackbar with no action.
     */
    public interface SnackbarCallbacks {
        void onActionClick();
    }

    /**
     * Fallback text for a null or non-BaseException throwable, an empty message, a report the
     * server did not accept, and getGenericDialog.
     */
    static final String genericError = "Sorry, there seems to be an Error!";

    /**
     * Only BaseException carries a user-facing message here. Every other throwable, including
     * network errors and null, gets the generic text, whereas getErrorMessage tells those cases
     * apart.
     */
    public static void showErrorMessage (Activity activity, Throwable throwable) {
        if (throwable instanceof BaseException) {
            // Delegating lets the String overload replace a null or empty BaseException message
            // with the generic text.
            showErrorMessage(activity, ((BaseException) throwable).message);
        } else {
            AppMessage.makeText(activity,
                    DialogHelper.genericError,
                    AppMessage.STYLE_INFO,
                    R.drawable.ic_error_500)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show();
        }
    }

    /**
     * Shows an info-styled AppMessage with the error icon, anchored to the bottom; a null or empty
     * message falls back to genericError, so the bar is not blank.
     */
    public static void showErrorMessage (Activity activity, String message) {
        if (message == null || message.isEmpty()) {
            AppMessage.makeText(activity,
                    DialogHelper.genericError,
                    AppMessage.STYLE_INFO,
                    R.drawable.ic_error_500)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show();
        } else {
            AppMessage.makeText(activity,
                    message,
                    AppMessage.STYLE_INFO,
                    R.drawable.ic_error_500)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .show();
        }
    }

    // ACTIVITY : error message shown at the bottom of the screen
    public static Snackbar getErrorSnackbar(View container, Throwable throwable, final SnackbarCallbacks callbacks) {
        // Resolved first, so even a null throwable yields text.
        String message = getErrorMessage(throwable);

        // Html.fromHtml(...).toString() strips markup from server text, e.g. "<b>Invalid</b>"
        // becomes "Invalid". HTML treats newlines as whitespace, so the two-line offline message
        // shows as one line. Without callbacks the bar is short; with them it is indefinite and
        // stays until RETRY is tapped or it is dismissed.
        Snackbar snackbar = Snackbar.make(container, Html.fromHtml(message).toString(), callbacks == null ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_INDEFINITE);

        ViewGroup snackBarView = (ViewGroup) snackbar.getView();
        // The snackbar's root view is recoloured red; the caller still has to call show().
        snackBarView.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.red));

        if (callbacks != null) {
            snackbar.setActionTextColor(ContextCompat.getColor(container.getContext(), R.color.white));

            // Tapping RETRY runs the callback, and Snackbar dismisses itself after an action
            // click.
            snackbar.setAction("RETRY", (v) -> {
                callbacks.onActionClick();
            });
        }

        return snackbar;
    }

    /**
     * For a ready-made message: always LENGTH_LONG and red, with no action and no HTML processing;
     * the caller shows it.
     */
    public static Snackbar getErrorSnackbar(View container, String message) {
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);

        ViewGroup snackBarView = (ViewGroup) snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.red));

        return snackbar;
    }

    // To differentiate error types!
    public static String getErrorMessage(Throwable throwable) {

        String message = "";

        // Order matters: UnknownHostException extends IOException, so it must be tested before the
        // IOException branch, or an offline device would get the vaguer text. Examples: null gives
        // genericError, and a BaseException with an empty message also gives genericError.
        if (throwable == null) {
            message = genericError;
        } else if (throwable instanceof BaseException) {
            message = !TextHelper.isEmpty(((BaseException) throwable).message) ? ((BaseException) throwable).message : genericError;
        } else if (throwable instanceof UnknownHostException) {
            // app offline
            message = "We can’t seem to reach our servers.\nPlease check if you are connected to the internet and try again.";
        } else if (throwable instanceof IOException) {
            message = "There seems to be an unexpected Error.";
        } else if (throwable.toString().contains("net::ERR_INTERNET_DISCONNECTED")) {
            // The string test catches throwables of other types whose toString() carries that
            // network error code, and gives them the offline text.
            message = "We can’t seem to reach our servers.\nPlease check if you are connected to the internet and try again.";
        } else {
            message = genericError;
        }

        return message;

    }

    /**
     * Returns an unshown dialog built on item_dialog. The transparent window background lets the
     * layout's own background show instead of the default dialog frame. A null subTitle leaves the
     * content view with whatever text the layout already has, and the primary button only
     * dismisses.
     */
    public static AlertDialog getPlaceHolderDialog(Context context, String title, String subTitle) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView subTitleView = (TextView) view.findViewById(R.id.content);

        titleView.setText(title);

        if(subTitle != null) {
            subTitleView.setText(subTitle);
        }

        view.findViewById(R.id.primary).setOnClickListener(v -> dialog.dismiss());

        dialog.setView(view);

        return dialog;
    }

    /**
     * context must be an Activity, because the click handler casts it for requestPermissions.
     * Unlike getPlaceHolderDialog, the window keeps its default background.
     */
    public static AlertDialog getPermissionDialog(Context context, String title, String subTitle, int permission_code) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView subTitleView = (TextView) view.findViewById(R.id.content);

        titleView.setText(title);
        if (subTitle != null) {
            subTitleView.setText(subTitle);
        }

        // Each case dismisses this dialog and then asks for one permission. It passes the same
        // code as the request code, so the Activity's onRequestPermissionsResult can tell which
        // one answered. A code that matches no case leaves the dialog open and requests nothing.
        // The PermissionHelper case labels must be compile-time constants for this switch to
        // compile.
        view.findViewById(R.id.primary).setOnClickListener(v -> {
            switch (permission_code) {
                case PermissionHelper.EXT_STORAGE_PERMISSION:
                    {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionHelper.EXT_STORAGE_PERMISSION);
                    }
                    break;

                case PermissionHelper.RECEIVE_SMS_PERMISSION:
                    {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.RECEIVE_SMS}, PermissionHelper.RECEIVE_SMS_PERMISSION);
                    }
                    break;

                case PermissionHelper.CAMERA_PERMISSION:
                    {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.CAMERA}, PermissionHelper.CAMERA_PERMISSION);
                    }
                    break;
            }
        });

        dialog.setView(view);

        return dialog;
    }

    // Attachment source picker dialog (gallery or camera)

    public static AlertDialog getAttachDialog(Context context,
                                              View.OnClickListener galleryListener,
                                              View.OnClickListener cameraListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_attach, null);
        // The window attributes are changed after create() and before any show: a light 0.2 dim
        // and a centred, full-width window. The listeners are attached as given and do not dismiss
        // the dialog, so the caller must.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2F;
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        view.findViewById(R.id.gallery).setOnClickListener(galleryListener);
        view.findViewById(R.id.camera).setOnClickListener(cameraListener);

        dialog.setView(view);

        return dialog;
    }

    /**
     * Back cancels this spinner dialog, but a touch outside it does not.
     */
    public static Dialog getLoadingIndicatorDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, or the platform throws; every
        // plain Dialog builder below keeps the same order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_loading_indicator);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * These plain dialogs wire no listeners; the caller finds the buttons in the returned dialog,
     * sets their listeners and shows it.
     */
    public static Dialog getDiscardSessionVideoRecordingsDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_discard_video_recordings);
        return dialog;
    }

    public static Dialog getDiscardSessionPhotoRecordingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_discard_photo_recordings);
        return dialog;
    }

    public static Dialog getSwitchingToPhotoTabDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_switch_to_photo_tab);
        return dialog;
    }

    public static Dialog getSwitchingToVideoTabDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_switch_to_video_tab);
        return dialog;
    }

    public static Dialog getSwitchingToTextTabDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_switch_to_text_tab);
        return dialog;
    }

    /**
     * Neither back nor a touch outside closes it, so whatever the caller wires into the layout is
     * the only way out. Each of the three strings is parsed as HTML, so tags in them are rendered
     * rather than shown as text.
     */
    public static Dialog getPrepathontoOheyoDialog(final Context context, String Title, String mainContent, String SubTitle) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_prepathon_oheyo);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(Html.fromHtml(Title));
        TextView subtitle1 = (TextView) dialog.findViewById(R.id.subtitle1);
        subtitle1.setText(Html.fromHtml(mainContent));
        TextView subtitle2 = (TextView) dialog.findViewById(R.id.subtitle2);
        subtitle2.setText(Html.fromHtml(SubTitle));
        return dialog;
    }

    // Dialogs of the older app versions (domainV1, domainV2)

    /**
     * The two buttons of a locked-content dialog.
     */
    public interface DialogCallbacks {
        /**
         * Called by the Upgrade button of getLockedDialog.
         */
        void onActionClick();

        /**
         * Called by the Not now button of getLockedDialog.
         */
        void onDismissClick();
    }

    /**
     * Shows "something went wrong" with one button that closes it.
     */
    public static AlertDialog getGenericDialog(Activity activity) {
        return showMessageDialog(activity, "Oops!", genericError);
    }

    /**
     * Shown at once through showMessageDialog, like getGenericDialog, and returned so the caller
     * can dismiss it later.
     */
    public static AlertDialog getNoInternetDialog(Activity activity) {
        return showMessageDialog(activity, "No Internet", "Could not connect to the Internet. Please check your connection and try again.");
    }

    /**
     * Shows only when the activity is not finishing, because showing a dialog on a finishing
     * Activity's window can fail with a bad window token. The dialog is returned either way,
     * possibly unshown.
     */
    private static AlertDialog showMessageDialog(Activity activity, String title, String message) {
        AlertDialog dialog = getPlaceHolderDialog(activity, title, message);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A permission the user refused: the message, and an action that opens the app's settings.
     */
    public static void showPermissionSnackbar(View container, String message, String action) {
        Context context = container.getContext();
        Snackbar.make(container, message, Snackbar.LENGTH_LONG)
                .setAction(action, v -> {
                    // The package URI points at this app's own details page in system settings.
                    // NEW_TASK is added because the context comes from a view and need not be an
                    // Activity, and starting an activity from a non-Activity context requires that
                    // flag.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * Content the user's plan does not cover: the action button leads to the plans, the other one
     * closes. message replaces the default text when not null. The caller shows it.
     */
    public static AlertDialog getLockedDialog(Context context, final DialogCallbacks callbacks, String message) {
        // callbacks must be non-null, since both buttons call it, and each button also dismisses
        // the dialog. setCancelable(false) means the user must pick one of the two buttons.
        return new AlertDialog.Builder(context)
                .setTitle("Locked")
                .setMessage(message != null ? message : "Upgrade your plan to unlock this content.")
                .setPositiveButton("Upgrade", (dialog, which) -> callbacks.onActionClick())
                .setNegativeButton("Not now", (dialog, which) -> callbacks.onDismissClick())
                .setCancelable(false)
                .create();
    }

    /**
     * Green for a success, red for a failure. The caller shows it.
     */
    public static Snackbar getMockResetSnackbar(View container, String message, boolean success) {
        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(container.getContext(), success ? R.color.green : R.color.red));
        return snackbar;
    }

    /**
     * A dialog with a spinner that can't be cancelled; the caller shows and dismisses it.
     */
    public static AlertDialog getWaitingDialog(Context context, String title, String message) {
        return getProgressDialog(context, title, message);
    }

    public static AlertDialog getDownloadingDialog(Context context, String title) {
        return getProgressDialog(context, title, "Downloading, please wait...");
    }

    private static AlertDialog getProgressDialog(Context context, String title, String message) {
        // The layout is built in code: a spinner, then the message, padded 20dp on every side,
        // with the text set a further 20dp from the spinner. The dialog is not cancelable, so only
        // the caller's dismiss() closes it.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ImageHelper.dp2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(false)
                .create();
    }

    /**
     * Asks why a question is wrong and sends the report.
     */
    public static void reportDialogOne(Activity activity, long questionId) {
        // The reason sent is the tapped label itself: which is the item index, so tapping the
        // second item reports "Answer is wrong". The third argument is always an empty string, and
        // tapping an item also closes the list dialog.
        final String[] reasons = {"Question is wrong", "Answer is wrong", "Solution is wrong", "Other"};
        // The call runs on the io scheduler and results come back on the main thread, where the
        // toasts are made.
        new AlertDialog.Builder(activity)
                .setTitle("Report this question")
                .setItems(reasons, (dialog, which) -> new FeedbackApi().reportQuestion(questionId, reasons[which], "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(reported -> {
                            // A false result shows genericError; an activity that is finishing
                            // gets no toast.
                            if (!activity.isFinishing()) {
                                Toast.makeText(activity, reported ? "Thanks for reporting" : genericError, Toast.LENGTH_SHORT).show();
                            }
                        }, throwable -> {
                            // Failures go through getErrorMessage, so an offline device sees the
                            // offline text.
                            if (!activity.isFinishing()) {
                                Toast.makeText(activity, getErrorMessage(throwable), Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }

    /**
     * Like the placeholder dialog, with the icon at iconUrl above the title. The caller shows it.
     */
    public static AlertDialog getIconPlaceholderDialog(Context context, String title, String subTitle, String iconUrl) {
        // Starts from the placeholder dialog and sets a 64dp ImageView as the custom title, above
        // the inflated view. Glide fills it asynchronously, and a null iconUrl leaves the 64dp
        // space blank.
        AlertDialog dialog = getPlaceHolderDialog(context, title, subTitle);
        ImageView icon = new ImageView(context);
        int size = ImageHelper.dp2px(context, 64);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(icon);
        }
        dialog.setCustomTitle(icon);
        return dialog;
    }

    /**
     * Congratulates the user on reaching a level.
     */
    public static AlertDialog getLevelUpDialog(Activity activity, int level, String description) {
        // Shown at once; e.g. level 3 gives the title "Level 3 reached!".
        return showMessageDialog(activity, "Level " + level + " reached!", description);
    }

    /**
     * Introduces asking a doubt as a video question; shown once.
     */
    public static AlertDialog vqaIntroOne(Activity activity) {
        // The shown flag is stored before showMessageDialog runs its finishing check, so it is set
        // even when the dialog ends up not shown.
        SharedPreferenceHelper.setVqaIntroShown();
        return showMessageDialog(activity, "Ask your doubts",
                "Ask a question and get a video answer from an expert.");
    }
}
