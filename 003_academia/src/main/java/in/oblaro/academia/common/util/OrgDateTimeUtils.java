/*
 * Formats dates and times using organization-wide patterns kept in public static fields, falling
 * back to fixed patterns while a field is null. Each call builds a new SimpleDateFormat, so no
 * formatter is shared across threads.
 */
package in.oblaro.academia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrgDateTimeUtils {
    public static String orgTimeFormat;
    public static String orgDateFormat;

    public static String getFormattedDate(Date date) {
        SimpleDateFormat dateFormatter;
        if(OrgDateTimeUtils.orgDateFormat != null) {
            dateFormatter = new SimpleDateFormat(OrgDateTimeUtils.orgDateFormat);
        } else {
            dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        }
        // Only this method accepts a null date, returning an empty string.
        if(date==null) return  "";
        return dateFormatter.format(date);
    }

    public static String getFormattedTime(Date date) {
        SimpleDateFormat timeFormatter;
        if(OrgDateTimeUtils.orgTimeFormat != null) {
            timeFormatter = new SimpleDateFormat(OrgDateTimeUtils.orgTimeFormat);
        } else {
            timeFormatter = new SimpleDateFormat("h:mm a");
        }
        return timeFormatter.format(date);
    }

    public static String getFormattedDateTime(Date date) {
        SimpleDateFormat dateTimeFormatter;
        // Both org patterns must be set; if only one is, the whole default pattern is used, not a
        // mix.
        if(OrgDateTimeUtils.orgDateFormat != null && OrgDateTimeUtils.orgTimeFormat != null) {
            dateTimeFormatter = new SimpleDateFormat(OrgDateTimeUtils.orgDateFormat + " " + orgTimeFormat);
        } else {
            dateTimeFormatter = new SimpleDateFormat("dd-MM-yyyy h:mm a");
        }
        return dateTimeFormatter.format(date);
    }

}
