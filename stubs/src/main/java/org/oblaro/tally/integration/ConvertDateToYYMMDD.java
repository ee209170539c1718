package org.oblaro.tally.integration;

// Stands in for org.oblaro.tally.integration (the Tally ERP export library, outside code that can't be had); written from its callers in 001.
// Date text for Tally.
public final class ConvertDateToYYMMDD {

    private ConvertDateToYYMMDD() {
    }

    /** "yyyy-MM-dd" (optionally followed by a time) to Tally's "yyyyMMdd"; null stays null. */
    public static String convertYYYY_MM_DDtoDate(String date) {
        if (date == null) {
            return null;
        }
        String day = date.trim();
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        return day.replace("-", "");
    }
}
