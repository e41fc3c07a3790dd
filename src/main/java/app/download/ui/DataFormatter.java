/*
 * Turns byte counts, speeds, durations and dates into localized display text, taking every label
 * and unit from string resources of the given Context. Sizes are scaled by powers of 1000 up to
 * terabytes, and decimalPattern picks the number of decimals from the scaled value. The speed
 * formatter reuses the size formatter and adds a suffix. Durations are split into days, hours,
 * minutes and seconds using the fixed second constants, and dates use the system formats captured
 * at construction. A null input to any public method except the size-and-total one yields its
 * unknown text.
 */
package app.download.ui;

import android.content.Context;

import app.download.model.DataSpeed;
import app.download.model.TimeInterval;

import com.gardato.download.R;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;

/**
 * Data formatter.
 */
public final class DataFormatter {

    /**
     * Context.
     */
    private final Context context;

    /**
     * Constants.
     */
    private final int minuteSeconds = 60;
    /**
     * This is 3600 seconds; daySeconds below is 86400.
     */
    private final int hourSeconds = minuteSeconds * 60;
    private final int daySeconds = hourSeconds * 24;

    /**
     * Date/time formats.
     */
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;

    /**
     * Create instance using specified {@link Context}.
     *
     * @param context Context.
     */
    public DataFormatter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // Date/time formats.
        this.dateFormat = android.text.format.DateFormat.getDateFormat(this.context);
        // Both formats come from the device locale and time settings at this moment, and this
        // instance keeps them even if those settings change later.
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(this.context);
    }

    /**
     * Format data size.
     *
     * @param dataSize Data size.
     * @return The formatted text.
     */
    public final String formatDataSize(Long dataSize) {
        String result;
        if (dataSize == null) {
            result = context.getString(R.string.dataSize_unknown);
            Intrinsics.checkExpressionValueIsNotNull(result, "context.getString(R.string.dataSize_unknown)");
        } else {
            String unit;
            long div;
            float size;
            {
                unit = context.getString(R.string.dataSize_unit_byte);
                size = dataSize;
                div = 1;
                // Each step divides by 1000 while the value exceeds 900, and div tracks the total
                // divisor. Example: 1,500,000 bytes becomes 1500 kilobytes, then 1.5 megabytes
                // with div 1,000,000, shown with two decimals. 950 bytes becomes 0.95 kilobytes
                // rather than 950 bytes. There is no step past terabytes, so 2,000 TB stays 2000.
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_kilobyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_megabyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_gigabyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_terabyte);
                    div *= 1000;
                    size /= 1000;
                }
            }
            // The pattern is built first and then applied. For 500 bytes div stays 1, and the
            // result is 500 with no decimals.
            String format = decimalPattern(div, size) + " " + unit;
            result = String.format(format, size);
            Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        }
        return result;
    }

    /**
     * Select a floating point pattern for the scaled value.
     * Values in bytes (divisor 1) get no decimals; otherwise larger values get fewer decimals.
     *
     * @param divisor The divisor the value was scaled by.
     * @param value The scaled value.
     * @return The floating point pattern.
     */
    private String decimalPattern(long divisor, float value) {
        String result = "%.2f";
        // Bytes are whole numbers, so only scaled values get decimals: two below 10, one below
        // 100, otherwise none. For example, 1.5 gives %.2f, 42.3 gives %.1f and 250 gives %.0f.
        if (divisor != 1) {
            if (value < 1 || value < 10) {
                return result;
            }
            if (value < 100) {
                return "%.1f";
            }
        }
        return "%.0f";
    }

    /**
     * Format data size and total data size.
     *
     * @param dataSize Data size.
     * @param totalDataSize Total data size.
     * @return The formatted text.
     */
    public final String formatDataSize(long dataSize, Long totalDataSize) {
        String result;
        if (totalDataSize == null) {
            // Without a total, the size is scaled on its own, and the unknown-size text stands in
            // for the total.
            result = formatDataSize(dataSize) + " / " + context.getString(R.string.dataSize_unknown);
        } else {
            String unit;
            // The unit and divisor are chosen from the total alone, so both numbers share one unit
            // even when the current size alone would scale differently.
            float size = totalDataSize;
            long div;
            {
                unit = context.getString(R.string.dataSize_unit_byte);
                div = 1;
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_kilobyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_megabyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_gigabyte);
                    div *= 1000;
                    size /= 1000;
                }
                if (size > 900) {
                    unit = context.getString(R.string.dataSize_unit_terabyte);
                    div *= 1000;
                    size /= 1000;
                }
            }
            // Example: 250,000 of 2,000,000 bytes picks megabytes with div 1,000,000, giving 0.25
            // and 2.0, each with two decimals, followed by the unit once at the end. Each number
            // gets its own decimal count.
            float dataSizeValue = (float) dataSize / div;
            String dataSizeFormat = decimalPattern(div, dataSizeValue);
            String totalSizeFormat = decimalPattern(div, size);
            String format = dataSizeFormat + " / " + totalSizeFormat + " " + unit;
            result = String.format(format, dataSizeValue, size);
            Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        }
        return result;
    }

    /**
     * Format speed.
     *
     * @param value The speed value.
     * @return The text.
     */
    public final String formatSpeed(DataSpeed value) {
        if (Intrinsics.areEqual((Object) value, (Object) null)) {
            String text = context.getString(R.string.dataSpeed_unknown);
            Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.dataSpeed_unknown)");
            return text;
        }
        // Speed reuses the single-size formatter, so it scales the same way, then appends the
        // per-second suffix resource.
        return formatDataSize(value.getBytesPerSecond()) + context.getString(R.string.dataSpeed_dataSizeSuffix);
    }

    /**
     * Format time interval.
     *
     * @param value The time interval.
     * @return The formatted text.
     */
    public final String formatInterval(TimeInterval value) {
        if (Intrinsics.areEqual((Object) value, (Object) null)) {
            String text = context.getString(R.string.timeInterval_unknown);
            Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.timeInterval_unknown)");
            return text;
        }
        // Rounds to whole seconds (Kotlin's roundToLong throws for NaN), then peels off whole
        // days, hours and minutes, leaving the seconds in rest. Example: 93,784 seconds gives 1
        // day with rest 7384, then 2 hours with rest 184, then 3 minutes and 4 seconds. A negative
        // value skips every step and reaches the seconds format unchanged.
        long rest = kotlin.math.MathKt.roundToLong(value.getSeconds());
        long days = 0;
        if (rest >= daySeconds) {
            days = rest / daySeconds;
            rest -= days * daySeconds;
        }
        long hours = 0;
        if (rest >= hourSeconds) {
            hours = rest / hourSeconds;
            rest -= hours * hourSeconds;
        }
        long minutes = 0;
        if (rest >= minuteSeconds) {
            minutes = rest / minuteSeconds;
            rest -= minutes * minuteSeconds;
        }
        String formatted;
        {
            // At most two units are shown, starting from the largest nonzero one, and the second
            // is left out when it is zero. So 93,784 seconds uses the days-and-hours format with 1
            // and 2, dropping the 3 minutes and 4 seconds. Seven days or more shows the unknown
            // text.
            if (days >= 7) {
                formatted = context.getString(R.string.timeInterval_unknown);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.string.timeInterval_unknown)");
            } else if (days > 0 && hours == 0) {
                formatted = context.getString(R.string.timeInterval_format_days, days);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…terval_format_days, days)");
            } else if (days > 0) {
                formatted = context.getString(R.string.timeInterval_format_daysHours, days, hours);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…t_daysHours, days, hours)");
            } else if (hours > 0 && minutes == 0) {
                formatted = context.getString(R.string.timeInterval_format_hours, hours);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…rval_format_hours, hours)");
            } else if (hours > 0) {
                formatted = context.getString(R.string.timeInterval_format_hoursMinutes, hours, minutes);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…sMinutes, hours, minutes)");
            } else if (minutes > 0 && rest == 0) {
                formatted = context.getString(R.string.timeInterval_format_minutes, minutes);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…_format_minutes, minutes)");
            } else if (minutes > 0) {
                formatted = context.getString(R.string.timeInterval_format_minutesSeconds, minutes, rest);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…econds, minutes, seconds)");
            } else {
                formatted = context.getString(R.string.timeInterval_format_seconds, rest);
                Intrinsics.checkExpressionValueIsNotNull(formatted, "context.getString(R.stri…_format_seconds, seconds)");
            }
        }
        return formatted;
    }

    /**
     * Format date.
     * <p>
     * For date and time use {@link #formatDateTime(Date)}
     *
     * @param date Date.
     * @return The formatted text.
     * @see #formatDateTime(Date)
     */
    public final String formatDate(Date date) {
        if (date == null) {
            return context.getString(R.string.dateTime_unknown);
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Format date and time.
     *
     * @param date Date.
     * @return The formatted text.
     * @see #formatDate(Date)
     * @see #formatTime(Date)
     */
    public final String formatDateTime(Date date) {
        if (date == null) {
            String text = context.getString(R.string.dateTime_unknown);
            Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.dateTime_unknown)");
            return text;
        } else {
            // The null check here returns one unknown text instead of two joined by a space.
            return formatDate(date) + " " + formatTime(date);
        }
    }

    /**
     * Format time.
     * <p>
     * For date and time use {@link #formatDateTime(Date)}
     *
     * @param date Date.
     * @return The formatted text.
     * @see #formatDateTime(Date)
     */
    public final String formatTime(Date date) {
        if (date == null) {
            return context.getString(R.string.dateTime_unknown);
        } else {
            return timeFormat.format(date);
        }
    }
}
