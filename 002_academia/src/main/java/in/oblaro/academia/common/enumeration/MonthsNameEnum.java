/*
 * Twelve months, each with its constant name as codeName and a display label. getMonthsNameEnum
 * shares one list built at class load, and getMonthNumberByCodeName turns a code name into a
 * zero-based month number by position.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * The months of the year, in calendar order.
 */
public enum MonthsNameEnum {

    JANUARY("JANUARY", "January"),
    FEBRUARY("FEBRUARY", "February"),
    MARCH("MARCH", "March"),
    APRIL("APRIL", "April"),
    MAY("MAY", "May"),
    JUNE("JUNE", "June"),
    JULY("JULY", "July"),
    AUGUST("AUGUST", "August"),
    SEPTEMBER("SEPTEMBER", "September"),
    OCTOBER("OCTOBER", "October"),
    NOVEMBER("NOVEMBER", "November"),
    DECEMBER("DECEMBER", "December");

    private final String codeName;
    private final String codeValue;

    private static final List<MonthsNameEnum> monthsNameEnum = Arrays.asList(values());

    private MonthsNameEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<MonthsNameEnum> getMonthsNameEnum() {
        return monthsNameEnum;
    }

    /**
     * The month's number as java.util.Calendar counts it (JANUARY is 0).
     *
     * @throws IllegalArgumentException when no month has this code name
     */
    public static int getMonthNumberByCodeName(String codeName) {
        for (MonthsNameEnum month : values()) {
            if (month.codeName.equals(codeName)) {
                // The ordinal serves as the month number, so declaration order must stay January
                // to December; "MARCH" gives 2.
                return month.ordinal();
            }
        }
        // A null or mixed-case name such as "March" matches nothing and ends here.
        throw new IllegalArgumentException("No month with code name " + codeName);
    }
}
