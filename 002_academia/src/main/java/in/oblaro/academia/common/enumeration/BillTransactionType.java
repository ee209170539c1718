/*
 * Distinguishes journal and sales bill transactions, each with a short code name and display text.
 * Jackson writes a constant as its code name and reads it back through create. fromCodeName offers
 * a switch lookup that returns null for unknown codes, and a list holds both types.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BillTransactionType{

    /**
     * The code name "JV" is what toValue writes and create accepts; "Journal" is only display
     * text.
     */
    JV("JV", "Journal"),
    SALES("SALES", "Sales");

    private String codeName;
    private String codeValue;

    BillTransactionType(String codeName,String codeValue)
    {
        this.codeName=codeName;
        this.codeValue=codeValue;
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

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Accepts only "JV" or "SALES" exactly; "Journal", "jv" or null throw
     * IllegalArgumentException.
     */
    @JsonCreator
    public static BillTransactionType create(String value) {
        if (value== null) {
            throw new IllegalArgumentException();
        }
        for (BillTransactionType v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * Matches the same codes as create but returns null for unknown text; null input throws
     * NullPointerException from the switch.
     */
    public static BillTransactionType fromCodeName(String codeName) {
        switch (codeName) {
            case "JV":
                return JV;
            case "SALES":
                return SALES;
            default:
                return null;
        }
    }
    /**
     * Holds JV then SALES; getBreakType returns this same list.
     */
    public static List<BillTransactionType> breakType = new ArrayList<>();
    static {
        breakType.add(BillTransactionType.JV);
        breakType.add(BillTransactionType.SALES);
    }

    public static List<BillTransactionType> getBreakType() {
        return breakType;
    }
}
