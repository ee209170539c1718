/*
 * Marks whether a bill was generated manually or automatically, using code names and display text.
 * It provides a switch lookup, a list of both types, and Jackson hooks that convert to and from
 * the code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BillGenerationType {


    MANUAL("MANUAL", "Manual"),
    AUTOMATIC("AUTOMATIC", "Automatic");

    private String codeName;
    private String codeValue;

    BillGenerationType(String codeName,String codeValue)
    {
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * Exact and case-sensitive: "MANUAL" gives MANUAL, "manual" gives null, and null throws
     * NullPointerException.
     */
    public static BillGenerationType fromCodeName(String codeName) {
        switch (codeName) {
            case "AUTOMATIC":
                return AUTOMATIC;
            case "MANUAL":
                return MANUAL;
            default:
                return null;
        }
    }

    /**
     * Lists AUTOMATIC first, the reverse of declaration order, so iterating this list and values()
     * gives different orders.
     */
    public static List<BillGenerationType> billingGenerationTypes = new ArrayList<>();
    static {
        billingGenerationTypes.add(BillGenerationType.AUTOMATIC);
        billingGenerationTypes.add(BillGenerationType.MANUAL);

    }

    @Override
    public String toString() {
        return super.toString();

    }

    /**
     * The JSON form is the code name, for example "AUTOMATIC".
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Null or non-matching text throws IllegalArgumentException, so an unknown JSON value fails
     * the read instead of becoming null.
     */
    @JsonCreator
    public static BillGenerationType create(String value) {
        if (value== null) {
            throw new IllegalArgumentException();
        }
        for (BillGenerationType v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Changes the shared constant; toValue and create follow the new code, while fromCodeName
     * still matches the literal strings.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public static List<BillGenerationType> getBillingGenerationTypes() {
        return billingGenerationTypes;
    }
}
