/*
 * Inflates activity_main without a parent view, so its root's layout params are dropped, and holds
 * the result as root.
 */
package com.galtarel.live.tv.czechoslovakia.databinding

import android.view.LayoutInflater
import android.view.View
import com.galtarel.live.tv.czechoslovakia.R

/** What view binding would generate for activity_main. */
class ActivityMainBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
