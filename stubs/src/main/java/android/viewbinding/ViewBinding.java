// Stand-in for generated glue (view binding runtime, not served): the interface ViewDataBinding implements.
package android.viewbinding;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
