/*
 * A two-state active/inactive flag with code names and display values. The code name is the JSON
 * form both ways, through toValue and create, and a static list holds both constants in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamCancellationStatusEnum {
    ACTIVE("ACTIVE", "Active"),
    INACTIVE ("INACTIVE", "Inactive");

    private String codeName;
    private String codeValue;
    
    public static List<ExamCancellationStatusEnum> examCancellationStatusEnum;

      static {
	                examCancellationStatusEnum = new ArrayList<>();
	                examCancellationStatusEnum.add(ACTIVE);
	                examCancellationStatusEnum.add(INACTIVE);
					}

    ExamCancellationStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static ExamCancellationStatusEnum fromCodeName(String codeName) {
        // A null argument throws NullPointerException. Any other unmatched string, including
        // lowercase "active", returns null.
        switch (codeName) {
            case "ACTIVE":
                return ExamCancellationStatusEnum.ACTIVE;
            case "INACTIVE":
                return ExamCancellationStatusEnum.INACTIVE;
            default:
                return null;
        }
    }

    @Override
    public String toString(){
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        // Returns the text of codeName. If setCodeName stored null, StringBuilder appends it as
        // "null", so the result is the string "null".
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    @JsonCreator
    public static ExamCancellationStatusEnum create(String value) {
        // Null or unmatched input throws IllegalArgumentException with no message, unlike
        // fromCodeName, which returns null for unknown names.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(ExamCancellationStatusEnum v : values()) {
            if(value.equals(v.codeName)) {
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
     * Returns the shared mutable list instance, not a copy.
     */
    public static List<ExamCancellationStatusEnum>  getCalendarStatus() {
        return examCancellationStatusEnum;
    }
}
