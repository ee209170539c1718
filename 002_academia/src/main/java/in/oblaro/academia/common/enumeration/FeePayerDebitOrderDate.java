/*
 * Names the days of the month on which a fee payer's debit order can run, each with a code and a
 * label such as "15th of the Month", and converts them to and from their codes. create returns
 * null for null or empty input and throws for unknown codes, while fromCodeName returns null for
 * unknown codes. The static list and getFeePayerDebitOrderDate expose all four constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePayerDebitOrderDate {
    /**
     * Declared as 1st, 25th, 15th, 20th, not in day order. values(), ordinal() and the static list
     * all follow this order, so a day-ordered display must sort by something else.
     */
    FIRST_OF_MONTH("FIRST_OF_MONTH", "1st of the Month"), TWENTYFIFTH_OF_MONTH("TWENTYFIFTH_OF_MONTH",
            "25th of the Month"), FIFTEEN_OF_MONTH("FIFTEEN_OF_MONTH", "15th of the Month"), TWENTY_OF_MONTH(
                    "TWENTY_OF_MONTH", "20th of the Month");

    private String codeName;
    private String codeValue;
    public static List<FeePayerDebitOrderDate> feePayerDebitOrderDates = new ArrayList<>();
    static {
        feePayerDebitOrderDates.add(FIRST_OF_MONTH);
        feePayerDebitOrderDates.add(TWENTYFIFTH_OF_MONTH);
        feePayerDebitOrderDates.add(FIFTEEN_OF_MONTH);
        feePayerDebitOrderDates.add(TWENTY_OF_MONTH);
    }

    FeePayerDebitOrderDate(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static FeePayerDebitOrderDate fromCodeName(final String codeName) {
        switch (codeName) {
            case "FIRST_OF_MONTH":
                return FIRST_OF_MONTH;
            case "TWENTYFIFTH_OF_MONTH":
                return TWENTYFIFTH_OF_MONTH;
            case "FIFTEEN_OF_MONTH":
                return FIFTEEN_OF_MONTH;
            case "TWENTY_OF_MONTH":
                return TWENTY_OF_MONTH;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        final StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    @JsonCreator
    public static FeePayerDebitOrderDate create(String value) {
        // Empty or missing input is treated as absent and returns null; a non-empty code that
        // matches nothing throws IllegalArgumentException.
        if (value == null || "".equals(value)) {
            return null;
        }
        for (FeePayerDebitOrderDate v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public static List<FeePayerDebitOrderDate> getFeePayerDebitOrderDate() {
        return feePayerDebitOrderDates;
    }

}
