/*
 * Defines four family relationships with codes and labels, converts them to and from codes, and
 * assigns each a sort position. relationshipSequence gives FATHER 1 through CHILD 4, the same
 * order as declaration and as the static relationships list, so sorting by it keeps that order.
 * JSON conversion uses the code through toValue and create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FamilyRelationshipEnum {

    FATHER("FATHER", "Father"),
    MOTHER("MOTHER", "Mother"),
    SPOUSE("SPOUSE", "Spouse"),
    CHILD("CHILD", "Child");

    private String codeName;
    private String codeValue;
    /**
     * Not set by the constructor, so it stays null for every constant until setDisplayValue is
     * called; the value then persists on the shared constant.
     */
    private String displayValue;

    public static List<FamilyRelationshipEnum> relationships = new ArrayList<>();
    static {
        relationships.add(FATHER);
        relationships.add(MOTHER);
        relationships.add(SPOUSE);
        relationships.add(CHILD);
    }

    FamilyRelationshipEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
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

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public static List<FamilyRelationshipEnum> getRelationships() {
        return relationships;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Returns null for an unmatched code; a null code throws NullPointerException.
     */
    public static FamilyRelationshipEnum fromCodeName(final String codeName) {
        switch (codeName) {
            case "FATHER":
                return FATHER;
            case "MOTHER":
                return MOTHER;
            case "SPOUSE":
                return SPOUSE;
            case "CHILD":
                return CHILD;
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
    public static FamilyRelationshipEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (FamilyRelationshipEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns a boxed Integer so an unknown code can yield null; unboxing that result into an int
     * throws NullPointerException. For example, "SPOUSE" gives 3, which equals SPOUSE.ordinal()
     * plus one.
     */
    public static Integer relationshipSequence(final String codeName){
        switch (codeName) {
            case "FATHER":
                return 1;
            case "MOTHER":
                return 2;
            case "SPOUSE":
                return 3;
            case "CHILD":
                return 4;
            default:
                return null;
        }
    }

}
