/*
 * Shows a bottom-docked dialog of number wheels for picking a date and time inside a fixed range.
 * The constructor parses both bounds, wires every wheel to onValueChange and builds the dialog;
 * show parses the start time and calls refresh. Each wheel change rebuilds the shared selected
 * Calendar from all five wheels. refresh then clamps it into the range and narrows each wheel's
 * bounds. Confirm hands that same selected Calendar, already clamped, to the callback.
 */
package com.telsaro.staffhouse.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.telsaro.staffhouse.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器: wheels for year, month and day (and hour and minute with precise time) that only
 * offer times between begin and end ("yyyy-MM-dd HH:mm"). Confirming hands the chosen time to the
 * callback as a timestamp.
 */
public class CustomDatePicker implements NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * The bounds and the show time must all follow this pattern. Any other string makes parse
     * throw IllegalArgumentException, so a date without its time part, such as "2020-01-01", is
     * rejected.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Callback callback;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.callback = callback;
        begin.setTimeInMillis(parse(beginTime));
        end.setTimeInMillis(parse(endTime));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        year = view.findViewById(R.id.np_year);
        month = view.findViewById(R.id.np_month);
        day = view.findViewById(R.id.np_day);
        hour = view.findViewById(R.id.np_hour);
        minute = view.findViewById(R.id.np_minute);
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setOnValueChangedListener(this);
        }
        dialog = new Dialog(context, R.style.CustomDialog);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first closes the dialog even if the callback throws.
                CustomDatePicker.this.callback.onTimeSelected(selected.getTimeInMillis());
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static long parse(String time) {
        try {
            // A new formatter is made per call, because SimpleDateFormat is not thread-safe.
            // Parsing uses the default time zone, so the same string gives different timestamps on
            // devices set to different zones.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * false: day only, the hour and minute wheels are hidden and the time stays as shown.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        hour.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean canLoop) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setWrapSelectorWheel(canLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // 0 clears the window animation, so the dialog opens without the ShareDialog animation.
        dialog.getWindow().setWindowAnimations(canShowAnim ? R.style.ShareDialog : 0);
    }

    /**
     * Opens at the given time, moved into [begin, end] when it lies outside.
     */
    public void show(String time) {
        // An unparsable time throws here, before the dialog opens.
        selected.setTimeInMillis(parse(time));
        refresh();
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A day past the end of the newly chosen month falls back to its last day.
        Calendar chosen = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so the result lines up with begin and end,
        // which were parsed at minute precision.
        chosen.clear();
        // The month wheel shows 1 to 12, but Calendar counts 0 to 11. The day starts at 1 so that
        // the next line can ask for the real length of the chosen month.
        chosen.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
        // For example, day 31 with February 2021 chosen gives min(31, 28) = 28, where Calendar
        // would otherwise move the date into March.
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.setTimeInMillis(chosen.getTimeInMillis());
        refresh();
    }

    /**
     * Clamps the selection into the range and narrows each wheel to the values that stay in it.
     */
    private void refresh() {
        if (selected.before(begin)) {
            selected.setTimeInMillis(begin.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        // A wheel is limited by begin (or end) only while every coarser wheel shows the same value
        // as that bound. Once one differs, the wheel takes the calendar's full range. Example:
        // range 2023-11-20 to 2024-02-10 with 2023 chosen. Month runs 11 to 12 (Calendar 10 to 11,
        // plus offset). With month 12 chosen, day runs 1 to 31, because month no longer equals
        // begin's.
        boolean atBegin = true, atEnd = true;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {year, month, day, hour, minute};
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atBegin ? begin.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            // Lowering min to 0 before setting max keeps min no greater than max at every step,
            // even when the new range lies wholly below the old one, as when months 11–12 narrow
            // to 1–2.
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(max + offset);
            pickers[i].setMinValue(min + offset);
            // offset turns Calendar's 0-based month into the 1-based wheel value. Every other
            // field is shown as is.
            pickers[i].setValue(value + offset);
            // These checks come after the wheel is set, so they govern the next, finer field.
            atBegin = atBegin && value == begin.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }
}
