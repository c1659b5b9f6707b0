/*
 * Wraps a TimePickerDialog so the TimeSetListener hears a time only after the positive button is
 * pressed. The cancelled flag, set by onClick before it hands the click to the dialog, decides
 * what onTimeSet forwards. updateAndShow presets the time and displays the dialog.
 */
package com.calrera.armchallenge.utils

import android.app.Activity
import android.app.TimePickerDialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.widget.TimePicker
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils
import kotlin.properties.Delegates

/**
 * Time picker dialog wrapper which only reports the chosen time when it was confirmed
 */
class TimePickerHelper(ctx: Activity, private val listener: TimeSetListener) : ContextWrapper(ctx), TimePickerDialog.OnTimeSetListener, DialogInterface.OnClickListener {

    /**
     * Delegates.notNull throws if this is read before init assigns it.
     */
    private var mTimePickerDialog: TimePickerDialog by Delegates.notNull()

    /**
     * Starts true so onTimeSet stays silent until a positive press clears it.
     */
    private var cancelled = true

    interface TimeSetListener {
        fun onTimeChosen(hour: Int, minute: Int)
    }

    init {
        val calendar = AppUtils.getCalendar()
        mTimePickerDialog = TimePickerDialog(ctx, this, AppUtils.getHourOfDay(calendar), AppUtils.getMinute(calendar), false)
        if (SdkChecker.isKitKatOrLater()) {
            mTimePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, AppUtils.getString(this, R.string.set), this)
            mTimePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppUtils.getString(this, android.R.string.cancel), this)
        } else {
            // Without the custom buttons onClick never runs, so clearing the flag here lets each
            // onTimeSet reach the listener.
            cancelled = false
        }
    }

    fun updateAndShow(hour: Int, minute: Int) {
        mTimePickerDialog.updateTime(hour, minute)
        mTimePickerDialog.show()
        // From Android 8 show() gives the positive button a handler of its own that skips onClick,
        // so the press is routed back through onClick.
        mTimePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            onClick(mTimePickerDialog, DialogInterface.BUTTON_POSITIVE); mTimePickerDialog.dismiss()
        }
    }

    override fun onTimeSet(picker: TimePicker?, hour: Int, minute: Int) {
        if (!cancelled) listener.onTimeChosen(hour, minute)
    }

    /**
     * The flag is set before calling the dialog's own onClick because that call is what triggers
     * onTimeSet; other button codes are ignored.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                cancelled = true; mTimePickerDialog.onClick(di, which)
            }
            DialogInterface.BUTTON_POSITIVE -> {
                cancelled = false; mTimePickerDialog.onClick(di, which)
            }
        }
    }
}
