/*
 * Sets one click listener on every view a ConstraintLayout Group references, finding each view
 * through the root view.
 */
package com.cynevio.prepathon.utils

import android.support.constraint.Group
import android.view.View

fun Group.addClickListener(clickListener: View.OnClickListener) {
  referencedIds.forEach { id: Int ->
    rootView.findViewById<View>(id).setOnClickListener(clickListener)
  }
}
