/*
 * Builds an AlertDialog that holds a DatePicker and a 24-hour TimePicker inside a scroll view,
 * seeded from the time text already in a TextView. Pressing 确定 writes the chosen moment back to
 * that TextView in yyyy-MM-dd HH:mm:ss form, while 取消 just closes the dialog. The calendar and the
 * two pickers live in fields because the click listener reads them after dateTimePicKDialog has
 * returned.
 */
package com.bralaren.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：以输入框中的时间为初值，确定后把选中的时间按 "yyyy-MM-dd HH:mm:ss" 写回输入框。
 */
public class DateTimePickerDialog {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Replaced on each dateTimePicKDialog call; it first holds the seed time and then the chosen
     * time.
     */
    private Calendar calendar;

    public DateTimePickerDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 弹出选择框，选中的时间写入 inputDate。
     */
    public void dateTimePicKDialog(final TextView inputDate, int type) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        calendar = Calendar.getInstance();
        try {
            // Text that does not fit the pattern throws ParseException, so the calendar keeps the
            // current time from getInstance.
            calendar.setTime(format.parse(inputDate.getText().toString()));
        } catch (ParseException e) {
            // 输入框中不是时间时从当前时间开始选
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(activity);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);

        new AlertDialog.Builder(activity)
                .setTitle(inputDate.getText().toString())
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This five-argument set leaves seconds untouched, so they stay as parsed
                        // or as they were when the dialog opened; input ending in :45 keeps :45.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        inputDate.setText(new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
