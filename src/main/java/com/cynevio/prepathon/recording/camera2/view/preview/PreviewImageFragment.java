/*
 * Shows a preview of the first image recorded in the current camera session. onActivityCreated
 * asks the shared CameraViewModel, off the main thread, for the session's images keyed by the host
 * activity's session id. The loader stays visible until that query succeeds or fails, and onResume
 * uses that visibility to spot a fetch that onPause cancelled. Gallery images get a container as
 * tall as the activity's width in pixels; camera images let the container wrap the image.
 */
package com.cynevio.prepathon.recording.camera2.view.preview;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import io.realm.Realm;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PreviewImageFragment extends Fragment {

    @Bind(R.id.parent_container) FrameLayout parent_container;
    @Bind(R.id.preview_image) ImageView preview_image;
    @Bind(R.id.loader) ProgressBar loader;

    private Realm realmDb;
    private CompositeSubscription compositeSubscription;
    private CameraViewModel cameraViewModel;

    public static PreviewImageFragment newInstance() {
        return new PreviewImageFragment();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview_image, container, false);
        ButterKnife.bind(this, v);
        realmDb = Realm.getDefaultInstance();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
        cameraViewModel = CameraViewModel.getInstance();
        // The fetch happens once per activity creation. onPause clears the subscription, and
        // onResume fetches again if the load had not finished.
        fetchListOfFilePathsForCurrentSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four checks must hold: a subscription still running, or a loader already hidden,
        // means the fetch is in progress or done, so no second query starts.
        if ((compositeSubscription != null) && !compositeSubscription.hasSubscriptions()
                && (loader != null) && (loader.getVisibility() == View.VISIBLE)) {
            fetchListOfFilePathsForCurrentSession();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((compositeSubscription != null)) {
            // clear unsubscribes without terminating the composite, so the same
            // CompositeSubscription can take a new fetch in onResume.
            compositeSubscription.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realmDb != null) {
            realmDb.close();
        }
    }

    private void fetchListOfFilePathsForCurrentSession() {
        compositeSubscription.add(
                cameraViewModel.getListOfImagesRecordedInCurrentSession(getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(files -> {
                    // These side effects run on the main thread before the subscriber, so the
                    // loader hides on any outcome, including an empty list.
                    loader.setVisibility(View.GONE);
                })
                .doOnError(error -> {
                    loader.setVisibility(View.GONE);
                })
                .subscribe(files -> {
                    // A null or empty result leaves the preview blank; only the first record's
                    // path and from_gallery flag are used.
                    if((files != null) && !files.isEmpty()) {
                        showImage(files.get(0).realmGet$file_path(), files.get(0).realmGet$from_gallery());
                    }
                }, throwable -> Timber.d("Error getting list of images recorded in current session "+throwable.getLocalizedMessage()))
        );
    }

    private void showImage(String filePath, boolean fromGallery) {
        if(fromGallery) {
            // For gallery images the stored path is a Uri string, so it is parsed, and fitCenter
            // scales the image into the container whose height was just set to the activity's
            // width in pixels.
            parent_container.getLayoutParams().height = ((Camera2Activity)getActivity()).getWidthPixels();
            parent_container.requestLayout();
            Glide.with(getContext())
                    .load(Uri.parse(filePath))
                    .fitCenter()
                    .into(preview_image);
        } else {
            // Camera images are plain files on disk, so the container wraps whatever height the
            // loaded image takes.
            parent_container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parent_container.requestLayout();
            File file = new File(filePath);
            Glide.with(getContext())
                    .load(file)
                    .into(preview_image);
        }


    }

    private String getSessionId() {
        // The host is cast to Camera2Activity, so this fragment depends on being attached to that
        // activity.
        return ((Camera2Activity)getActivity()).getSessionId();
    }

}
