/*
 * Groupie row wrapping a countdown timer. A full bind loads the initial time and starts counting.
 * Payload binds then pause or resume that same timer without resetting it to the constructor
 * value.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ActivityMockSubmissionTimeLeftItemBinding;

import java.util.List;

import timber.log.Timber;

public class GpMockTimeLeftItem extends Item<ActivityMockSubmissionTimeLeftItemBinding>{

    private long time_left;

    public GpMockTimeLeftItem(long time_left) {
        this.time_left = time_left;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mock_submission_time_left_item;
    }

    @Override
    public void bind(ActivityMockSubmissionTimeLeftItemBinding viewBinding, int position) {
        // The timer restarts from the constructor value on every full bind, so a full rebind
        // discards elapsed time.
        viewBinding.countdowntimer.setTime(time_left);
        viewBinding.countdowntimer.startCountDown();
    }

    @Override
    public void bind(ActivityMockSubmissionTimeLeftItemBinding viewBinding, int position, List<Object> payloads) {

        // Only the first payload is read, and it must be a non-null Boolean or the cast or
        // unboxing throws. True stops the timer; false restarts it from the time it still had
        // left.
        if(!payloads.isEmpty()){

            Timber.d("bind : payloads "+payloads);
            Boolean stopTimer = (Boolean) payloads.get(0);
            if(stopTimer){
                viewBinding.countdowntimer.stopCountDown();
            }else{
                viewBinding.countdowntimer.setTime(viewBinding.countdowntimer.getTimeLeft());
                viewBinding.countdowntimer.startCountDown();
            }
        }else{
            super.bind(viewBinding, position, payloads);
        }
    }
}
