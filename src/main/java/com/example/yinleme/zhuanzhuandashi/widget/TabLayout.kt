package com.example.yinleme.zhuanzhuandashi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row that holds the tabs of a screen. */
class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
