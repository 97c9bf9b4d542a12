// Stand-in for the Kotlin Android Extensions synthetic accessors (compiler plugin output, not served): views of layout fragment_following_channel, looked up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_following_channel

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ProgressBar
import android.widget.TextView
import com.cynevio.prepathon.R

val Fragment.pullToRefresh: SwipeRefreshLayout get() = view!!.findViewById(R.id.pullToRefresh)
val Fragment.channels_rv: RecyclerView get() = view!!.findViewById(R.id.channels_rv)
val Fragment.channel_loader: ProgressBar get() = view!!.findViewById(R.id.channel_loader)
val Fragment.api_error_txt: TextView get() = view!!.findViewById(R.id.api_error_txt)
