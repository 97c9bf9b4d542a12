package com.cynevio.prepathon.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynevio.prepathon.Secrets;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Single;

/**
 * Helper class to handle APP_KILL and APP_UPDATE versions
 * Params are fetched from /api/version
 */
public class VersionHelper {

  public static final int ALLOW = 0;
  public static final int UPDATE = 1;
  public static final int KILL = 2;

  /**
   * Check App status of this user
   *
   * @param context
   * @return : -> {@link #ALLOW}
   * -> {@link #UPDATE}
   * -> {@link #KILL}
   */
  public int checkAppUpdateStatus(final Context context) {

    // Both values are 0 when nothing was fetched or after the preferences were cleared.
    int[] versions = getAppVersionsFromDisk(context);
    int app_kill = versions[0];
    int app_update = versions[1];

    // Fail safe for cloud versions
    if (app_kill == 0 && app_update == 0)
      return ALLOW;
    // KILL is checked before UPDATE, so it wins when both values meet the threshold.
    if (app_kill >= 253) return KILL;
    if (app_update >= 253) return UPDATE;

    return ALLOW;
  }

  /**
   * Get APP_VERSIONS from prefs, both default to 0 if not set
   *
   * @param context : preferable activity context
   * @return int[] containing APP_KILL and APP_UPDATE
   */
  private int[] getAppVersionsFromDisk(Context context) {
    // The file name matches SharedPreferenceHelper's common file, so a clear there resets these to
    // 0, which gives ALLOW.
    SharedPreferences prefs = context.getSharedPreferences("prepathon.preferences", Context.MODE_PRIVATE);
    int app_kill = prefs.getInt("app_kill", 0);
    int app_update = prefs.getInt("app_update", 0);
    return new int[]{app_kill, app_update};
  }

  /**
   * Set new APP_VERSIONS to prefs
   *
   * @param context:    preferable activity context
   * @param app_kill:   0, if not to be set
   * @param app_update: 0, if not to be set
   */
  private void setAppVersionsToDisk(Context context, int app_kill, int app_update) {
    // Both values are always written together, so a 0 from the server overwrites the stored value.
    context.getSharedPreferences("prepathon.preferences", Context.MODE_PRIVATE).edit()
        .putInt("app_kill", app_kill)
        .putInt("app_update", app_update)
        .apply();
  }

  /**
   * Force update APP_VERSIONS from network
   *
   * @param context: anything that has a context
   * @return True if /version is success and fields parsable
   */
  public rx.Single<Boolean> getAppUpdateStatusFromNetwork(final Context context) {

    return rx.Single.fromCallable(() -> {
      // The callable runs on subscription. A failure here is outside the try and reaches the
      // Single as an error, not as false.
      Response response = NetworkHelper.getResponse(Secrets.baseUrl + "/api/version");
      int[] versions = new int[2];
      try {
        JSONObject json = new JSONObject(response.body().string());

        // Fields missing from the JSON become 0.
        versions[0] = json.optInt("app_kill", 0);
        versions[1] = json.optInt("app_update", 0);
        setAppVersionsToDisk(context, versions[0], versions[1]);

        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
      // A parse or body failure returns false and leaves the stored values unchanged.
      return false;
    });
  }
}
