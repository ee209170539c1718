/*
 * Enumerates two date kinds, ADMISSION_DATE and JOINING_DATE, each holding a code name used as its
 * JSON form and a display label. Jackson 1.x writes through toValue and reads through create.
 * fromCodeName is a lookup that returns null on a miss. A static list of both constants is served
 * by getFeePersonIdType.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PersonCoveredJoinType {


    ADMISSION_DATE("ADMISSION_DATE", "Admission Date"),
    JOINING_DATE("JOINING_DATE", "Joining Date");

    private String codeName;
    private String codeValue;

    PersonCoveredJoinType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Null throws NullPointerException from the string switch; unknown codes give null, so callers
     * must check the result.
     */
    public static PersonCoveredJoinType fromCodeName(String codeName) {
        switch (codeName) {

            case "ADMISSION_DATE":
                return ADMISSION_DATE;
            case "JOINING_DATE":
                return JOINING_DATE;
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
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Null or unmatched input throws IllegalArgumentException without a message. For example,
     * "Admission Date" fails because matching uses the code name, not the label.
     */
    @JsonCreator
    public static PersonCoveredJoinType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (PersonCoveredJoinType v : values()) {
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



    /**
     * Holds both constants in declaration order; the getter hands out this same mutable list.
     */
    public static List<PersonCoveredJoinType> personCoveredJoinType = null;
    static {
        personCoveredJoinType = new ArrayList<>();
        personCoveredJoinType.add(ADMISSION_DATE);
        personCoveredJoinType.add(JOINING_DATE);
    }


    public static List<PersonCoveredJoinType> getFeePersonIdType() {
        return personCoveredJoinType;
    }
}
