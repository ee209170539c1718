/*
 * Defines the ways an award can be cancelled, each with a code name and display text, and ties
 * JSON conversion to the code name through Jackson annotations. toValue writes the code name out
 * and create reads it back. fromCodeName is a lenient lookup that returns null instead of
 * throwing.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AwardCancellationEnum {

    CAN_NOT_CANCEL("CAN_NOT_CANCEL","Cannot Cancel"),
    PARTIAL_CANCELLATION("PARTIAL_CANCELLATION","Partial Cancellation"),
    FULL_CANCELLATION("FULL_CANCELLATION","Full Cancellation"),
    CANCEL_AND_RETAIN_FUNDS("CANCEL_AND_RETAIN_FUNDS","Cancel and Retain Funds"),
    CANCEL_AND_RETURN_FUNDS("CANCEL_AND_RETURN_FUNDS","Cancel and ReturnFunds");

    private String codeName;
    private String codeValue;

    AwardCancellationEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }


    public String getCodeName() {
        return codeName;
    }

    /**
     * Changing the shared constant's code name also changes what toValue writes and what create
     * accepts, but not fromCodeName, which matches literal strings.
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

    @Override
    public String toString() {
        return super.toString();

    }

    /**
     * Jackson serializes each constant as its code name, for example "FULL_CANCELLATION" rather
     * than "Full Cancellation".
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Exact-match switch: unknown text returns null, and null input throws NullPointerException
     * from the switch.
     */
    public static AwardCancellationEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "CAN_NOT_CANCEL":
                return CAN_NOT_CANCEL;
            case "PARTIAL_CANCELLATION":
                return PARTIAL_CANCELLATION;
            case "FULL_CANCELLATION":
                return FULL_CANCELLATION;
            case "CANCEL_AND_RETAIN_FUNDS":
                return CANCEL_AND_RETAIN_FUNDS;
            case "CANCEL_AND_RETURN_FUNDS":
                return CANCEL_AND_RETURN_FUNDS;
            default:
                return null;
        }
    }

    /**
     * Jackson's reading hook matches the code name exactly and case-sensitively, so
     * "full_cancellation" and null both throw IllegalArgumentException.
     */
    @JsonCreator
    public static AwardCancellationEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (AwardCancellationEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
}
