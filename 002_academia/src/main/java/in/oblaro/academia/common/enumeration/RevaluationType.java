/*
 * Names three request kinds, each with a code name and a label. The code name is the JSON form:
 * toValue writes it and create reads it back strictly, while fromCodeName maps the same names to
 * constants and returns null on no match. All three are kept in a static list in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RevaluationType {

	REVALUATION("REVALUATION","Revaluation"),
    CHALLENGE("CHALLENGE","Challenge"),
    REVIEW("REVIEW","Review");

    private String codeName;
    private String codeValue;

    /**
     * Declared after the constants and filled in the static block, so the constants already exist
     * when they are added; getRevaluationType returns this same list.
     */
    public static List<RevaluationType> enums = new ArrayList<>();

    static {
        enums.add(REVALUATION);
        enums.add(CHALLENGE);
        enums.add(REVIEW);
    }

    RevaluationType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * @return the codeName
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * @param : codeName the codeName to set
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * @return the codeValue
     */
    public String getCodeValue() {
        return codeValue;
    }

    /**
     * @param : codeValue the codeValue to set
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Value of the enum when respecting to a method.
     * @return
     */
    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * From value to Enum.
     * @param value
     * @return
     */
    @JsonCreator
    public static RevaluationType create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RevaluationType v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Looks up the fixed literal names, so it ignores setCodeName changes; null input throws
     * NullPointerException from the switch, and unknown names give null.
     */
    public static RevaluationType fromCodeName(final String codeName){
        switch(codeName){
            case "REVALUATION":
                return REVALUATION;
            case "CHALLENGE":
                return CHALLENGE;
            case "REVIEW":
                return REVIEW;
        }
        return null;
    }
    
    public static List<RevaluationType> getRevaluationType() {
		return enums;
	}
}
