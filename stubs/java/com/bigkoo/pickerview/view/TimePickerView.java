// Stand-in for the pickerview time picker: the framework's DatePickerDialog, then a TimePickerDialog when hours or minutes are shown.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = date;
        this.type = type;
    }

    public void show() {
        final Calendar selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                pickTime(selected, view);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }

    private void pickTime(final Calendar selected, final View dateView) {
        // Unlike the pickerview library's single wheel dialog, this stub ignores the seconds flag
        // type[5] and never hides year, month or day. It also passes the framework date or time
        // picker as the View argument, not a clicked view.
        if (!type[3] && !type[4]) {
            listener.onTimeSelect(selected.getTime(), dateView);
            return;
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                listener.onTimeSelect(selected.getTime(), view);
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
    }
}
