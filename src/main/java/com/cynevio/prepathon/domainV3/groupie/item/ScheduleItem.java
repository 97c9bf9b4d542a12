/*
 * Shows a schedule row that downloads a file when tapped. Before starting FileDownloadService with
 * the stored URL, it scans the running services through ActivityManager. If that service is
 * already running, it only shows a toast saying a download is in progress, so taps during a
 * download do not start another.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelScheduleItemBinding;
import com.cynevio.prepathon.helper.FileDownloadService;
import com.xwray.groupie.Item;

public class ScheduleItem extends Item<SingleChannelScheduleItemBinding> {

    private String file_url;

    public ScheduleItem(String file_url) {
        this.file_url = file_url;
    }

    @Override
    public void bind(SingleChannelScheduleItemBinding viewBinding, int position) {

        viewBinding.parentContainer.setOnClickListener(view -> {
            // The check runs on every tap, so a second tap after the service has stopped starts a
            // new download of the same URL.
            if(!isFileDownloadServiceRunning(viewBinding)){
                Toast.makeText(viewBinding.getRoot().getContext(), "Downloading..", Toast.LENGTH_LONG).show();
                viewBinding.getRoot().getContext().startService(FileDownloadService.start(viewBinding.getRoot().getContext(), file_url));
            } else
                Toast.makeText(viewBinding.getRoot().getContext(), "File download in progress", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_schedule_item;
    }

    /**
     * Compares the class name of each running service with FileDownloadService's, ignoring case;
     * returns true at the first match and false if none matches.
     */
    private boolean isFileDownloadServiceRunning(SingleChannelScheduleItemBinding viewBinding) {
        ActivityManager activityManager =
                (ActivityManager) viewBinding.getRoot().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running services rather than a capped number.
        for (ActivityManager.RunningServiceInfo services :
                activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (FileDownloadService.class.getName().equalsIgnoreCase(services.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
