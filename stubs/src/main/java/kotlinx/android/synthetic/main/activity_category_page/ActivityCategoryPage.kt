// Stand-in for the Kotlin Android Extensions synthetic accessors (compiler plugin output, not served): views of layout activity_category_page, looked up by id.
package kotlinx.android.synthetic.main.activity_category_page

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import com.cynevio.prepathon.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.loader: ProgressBar get() = findViewById(R.id.loader)
val Activity.api_error_layout: View get() = findViewById(R.id.api_error_layout)
