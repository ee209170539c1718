/*
 * Lists four request states, each with a code name that is its JSON form and a display value.
 * toValue writes the code name, and create reads it back and throws on unknown text. fromCodeName
 * maps the same names but returns null for unknown ones.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamCancellationRequestStatusEnum {
    APPLIED("APPLIED", "Applied"),
    APPROVED ("APPROVED", "Approved"),
    REJECTED("REJECTED", "Rejected"),
    CANCELLED("CANCELLED","Cancelled");

    private String codeName;
    private String codeValue;
    
    public static List<ExamCancellationRequestStatusEnum> examCancellationRequestStatusEnum;

      static {
	                examCancellationRequestStatusEnum = new ArrayList<>();
	                examCancellationRequestStatusEnum.add(APPLIED);
	                examCancellationRequestStatusEnum.add(APPROVED);
                    examCancellationRequestStatusEnum.add(REJECTED);
					}

    ExamCancellationRequestStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * The cases are not in declaration order, but each literal maps to exactly one constant. A
     * null argument throws NullPointerException, and any other text returns null.
     */
    public static ExamCancellationRequestStatusEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "APPROVED":
                return ExamCancellationRequestStatusEnum.APPROVED;
            case "APPLIED":
                return ExamCancellationRequestStatusEnum.APPLIED;
            case "CANCELLED":
                return ExamCancellationRequestStatusEnum.CANCELLED;
            case "REJECTED" :
                return ExamCancellationRequestStatusEnum.REJECTED;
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
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    @JsonCreator
    public static ExamCancellationRequestStatusEnum create(String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(ExamCancellationRequestStatusEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Changing the code name changes what toValue writes and what create accepts. fromCodeName
     * still matches its fixed literals.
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

    /**
     * Returns the shared list itself, so an edit made by one caller affects all others.
     */
    public static List<ExamCancellationRequestStatusEnum>  getCalendarStatus() {
        return examCancellationRequestStatusEnum;
    }
}
