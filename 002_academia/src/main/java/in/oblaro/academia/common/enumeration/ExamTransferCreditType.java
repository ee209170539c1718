/*
 * Defines the two transfer credit types, each with a code and a display label, and converts them
 * to and from JSON through the code using the com.fasterxml Jackson annotations. fromCodeValue
 * turns a code into a label through a fixed switch, and a static list exposes both constants in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum ExamTransferCreditType {

    EXTERNAL_TRANSFER_CREDIT("EXTERNAL_TRANSFER_CREDIT", "External Transfer Credit"), INTERNAL_TRANSFER_CREDIT(
            "INTERNAL_TRANSFER_CREDIT", "Internal Transfer Credit");

    private String codeName;
    private String codeValue;
    /**
     * Shared mutable list, returned as-is by getExamTransferCreditType.
     */
    public static List<ExamTransferCreditType> examTransferCreditType = new ArrayList<>();
    static {
        examTransferCreditType.add(EXTERNAL_TRANSFER_CREDIT);
        examTransferCreditType.add(INTERNAL_TRANSFER_CREDIT);
    }

    ExamTransferCreditType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Takes a code name and returns its label text, hard-coded rather than read from codeValue, so
     * setCodeValue does not change the result. Any unknown code, e.g. "X", returns the external
     * label; null throws NullPointerException.
     */
    public static String fromCodeValue(final String codeName) {
        switch (codeName) {
        case "EXTERNAL_TRANSFER_CREDIT":
            return "External Transfer Credit";
        case "INTERNAL_TRANSFER_CREDIT":
            return "Internal Transfer Credit";
        default:
            return "External Transfer Credit";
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

    /**
     * Exact match on codeName over both constants; null or an unknown code throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static ExamTransferCreditType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ExamTransferCreditType v : values()) {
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

    public static List<ExamTransferCreditType> getExamTransferCreditType() {
        return examTransferCreditType;
    }

}
