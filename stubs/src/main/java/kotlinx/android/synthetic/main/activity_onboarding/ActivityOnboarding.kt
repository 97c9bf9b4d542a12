// Stand-in for the Kotlin Android Extensions synthetic accessors (compiler plugin output, not served): views of layout activity_onboarding, looked up by id.
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.cynevio.prepathon.R

/**
 * Each property runs findViewById on every read, with no cache, unlike the Kotlin Android
 * Extensions accessors, which cache found views.
 */
val Activity.constraintLayout: ConstraintLayout get() = findViewById(R.id.constraintLayout)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.customizing_experience_text: TextView get() = findViewById(R.id.customizing_experience_text)
val Activity.join_pages_api_loader: ProgressBar get() = findViewById(R.id.join_pages_api_loader)
val Activity.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
val Activity.api_error_text: TextView get() = findViewById(R.id.api_error_text)
val Activity.retry_api_call: Button get() = findViewById(R.id.retry_api_call)
val Activity.api_error_group: Group get() = findViewById(R.id.api_error_group)
val Activity.skip_onboarding: Button get() = findViewById(R.id.skip_onboarding)
val Activity.continue_onboarding: Button get() = findViewById(R.id.continue_onboarding)
