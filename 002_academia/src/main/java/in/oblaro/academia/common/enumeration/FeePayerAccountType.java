/*
 * Lists the fee payer bank account types, each with a code and a label, and maps them to and from
 * their codes. Unlike the exam enums, its Jackson creator returns null for missing or empty input.
 * An absent account type therefore deserializes to null, while an unrecognized code still throws.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePayerAccountType {
    CHEQUE("CHEQUE", "Cheque"), SAVINGS("SAVINGS", "Savings"), TRANSMISSION("TRANSMISSION", "Transmission");

    private String codeName;
    private String codeValue;
    public static List<FeePayerAccountType> feePayerAccountTypes = new ArrayList<>();
    static {
        feePayerAccountTypes.add(CHEQUE);
        feePayerAccountTypes.add(SAVINGS);
        feePayerAccountTypes.add(TRANSMISSION);
    }

    FeePayerAccountType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Unmatched codes return null; a null code throws NullPointerException from the switch.
     */
    public static FeePayerAccountType fromCodeName(final String codeName) {
        switch (codeName) {
            case "CHEQUE":
                return CHEQUE;
            case "SAVINGS":
                return SAVINGS;
            case "TRANSMISSION":
                return TRANSMISSION;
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
    public static FeePayerAccountType create(String value) {
        // Null and the empty string are treated as no value and return null, so callers must
        // handle a null type.
        if (value == null || "".equals(value)) {
            return null;
        }
        for (FeePayerAccountType v : values()) {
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

    public static List<FeePayerAccountType> getFeePayerAccountTypes() {
        return feePayerAccountTypes;
    }
}
