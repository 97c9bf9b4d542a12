// Stand-in for the Kotlin Android Extensions synthetic accessors (compiler plugin output, not served): views of layout activity_search, looked up by id.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import com.cynevio.prepathon.R

val Activity.input: EditText get() = findViewById(R.id.input)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.divider: View get() = findViewById(R.id.divider)
val Activity.search: RecyclerView get() = findViewById(R.id.search)
val Activity.loader: ProgressBar get() = findViewById(R.id.loader)
