/*
 * Lists the eleven things a control account can be mapped to, each with a code name used as its
 * JSON text and a display label. Lookups go through fromCodeName, which returns null on a miss, or
 * through the Jackson creator, which throws; both compare case-sensitively. A public static list
 * keeps all eleven in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ControlAccountMappingFor {
    FEE_HEAD("FEE_HEAD", "Fee Head"),
    FEE_PLAN("FEE_PLAN", "Fee Plan"),
    FEE_HEAD_PLUS_FEE_PLAN("FEE_HEAD_PLUS_FEE_PLAN", " Fee Head Plus Fee Plan"),


    SCHOLARSHIP("SCHOLARSHIP", "Scholarship"),

    SPONSORSHIP("SPONSORSHIP", "Sponsorship"),

    BANK_ACCOUNT("BANK_ACCOUNT", "Bank Account"),

    CASH_ACCOUNT("CASH_ACCOUNT", "Cash Account"),

    DEPENDENT_FEE_HEAD("DEPENDENT_FEE_HEAD", "Dependent Fee head"),


    THIRDPARTY("THIRDPARTY", "Third Party"),

    DISCOUNT_CODE("DISCOUNT_CODE", "Discount Code"),

    DISCOUNT_TYPE_MAPP("DISCOUNT_TYPE_MAPP", "Discount Type");

    private String codeName;
    private String codeValue;

    private ControlAccountMappingFor(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * Filled by the static block below after the constants exist; it is public, not final, and
     * returned as-is by getControlAccountMappingFors, so edits by one caller are seen by all.
     */
    public static List<ControlAccountMappingFor> controlAccountMappingFors;

    static {

        controlAccountMappingFors = new ArrayList<>();

        controlAccountMappingFors.add(FEE_HEAD);
        controlAccountMappingFors.add(FEE_PLAN);
        controlAccountMappingFors.add(FEE_HEAD_PLUS_FEE_PLAN);
        controlAccountMappingFors.add(SCHOLARSHIP);
        controlAccountMappingFors.add(SPONSORSHIP);
        controlAccountMappingFors.add(BANK_ACCOUNT);
        controlAccountMappingFors.add(CASH_ACCOUNT);
        controlAccountMappingFors.add(DEPENDENT_FEE_HEAD);
        controlAccountMappingFors.add(THIRDPARTY);
        controlAccountMappingFors.add(DISCOUNT_CODE);
        controlAccountMappingFors.add(DISCOUNT_TYPE_MAPP);
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Hard-coded cases, so a new constant needs a case here as well as an entry in the static
     * list, or this returns null for it. Null input throws NullPointerException.
     */
    public static ControlAccountMappingFor fromCodeName(String codeName) {
        switch (codeName) {
            case "FEE_HEAD":
                return FEE_HEAD;
            case "FEE_PLAN":
                return FEE_PLAN;
            case "FEE_HEAD_PLUS_FEE_PLAN":
                return FEE_HEAD_PLUS_FEE_PLAN;
            case "SCHOLARSHIP":
                return SCHOLARSHIP;
            case "SPONSORSHIP":
                return SPONSORSHIP;
            case "BANK_ACCOUNT":
                return BANK_ACCOUNT;
            case "CASH_ACCOUNT":
                return CASH_ACCOUNT;
            case "DEPENDENT_FEE_HEAD":
                return DEPENDENT_FEE_HEAD;
            case "THIRDPARTY":
                return THIRDPARTY;
            case "DISCOUNT_CODE":
                return DISCOUNT_CODE;
            case "DISCOUNT_TYPE_MAPP":
                return DISCOUNT_TYPE_MAPP;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Serialises to codeName only; the label in codeValue never reaches JSON.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Example: "DISCOUNT_CODE" returns DISCOUNT_CODE, while "Discount Code", a label rather than a
     * code name, throws IllegalArgumentException.
     */
    @JsonCreator
    public static ControlAccountMappingFor create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ControlAccountMappingFor v : values()) {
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
     * Changes the constant globally; afterwards create and toValue use the new text while
     * fromCodeName still matches the original literal.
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

    public static List<ControlAccountMappingFor> getControlAccountMappingFors() {
        return controlAccountMappingFors;
    }
}
