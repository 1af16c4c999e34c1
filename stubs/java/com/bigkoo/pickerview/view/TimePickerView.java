// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), only what the app uses.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A year-month-day picker in a dialog. It opens on the date chosen last (today at first) and
 * reports the chosen day, at 00:00, to the listener when the dialog is confirmed.
 */
public class TimePickerView {

    private Context context;
    private OnTimeSelectListener listener;
    /**
     * The date the dialog opens on.
     */
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                date.clear();
                date.set(year, month, dayOfMonth);
                listener.onTimeSelect(date.getTime(), null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }
}
