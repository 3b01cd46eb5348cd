package com.melranex.bgy_my.electronic

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * One step of BgyElectronicProcessView's layout: its lines and number in a row, its name below.
 */
class BgyElectronicProcessItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Calling main has no effect; it only returns Unit.
     */
    fun main() {}
}
