/*
 * Holds the two attendance states, present and absent, each with a code and a label, and maps them
 * to and from their code strings. Jackson 1.x writes a constant as its code through toValue and
 * reads it back through create, which throws on null or unknown input. fromCodeName instead
 * returns null for unknown codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExaminationAttendanceStatusEnum {

    PRESENT("PRESENT", "Present"), ABSENT("ABSENT", "Absent");

    private String codeName;
    private String codeValue;
    public static List<ExaminationAttendanceStatusEnum> examAttendanceStatus = new ArrayList<>();
    static {
        examAttendanceStatus.add(PRESENT);
        examAttendanceStatus.add(ABSENT);
    }

    ExaminationAttendanceStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * A null code throws NullPointerException from the String switch; any other unmatched code,
     * e.g. "LATE", returns null.
     */
    public static ExaminationAttendanceStatusEnum fromCodeName(final String codeName) {
        switch (codeName) {
        case "PRESENT":
            return PRESENT;
        case "ABSENT":
            return ABSENT;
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

    /**
     * Compares against the current codeName of each constant, so setCodeName changes what it
     * accepts, while fromCodeName keeps its fixed strings.
     */
    @JsonCreator
    public static ExaminationAttendanceStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ExaminationAttendanceStatusEnum v : values()) {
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

    public static List<ExaminationAttendanceStatusEnum> getExaminationAttendanceStatus() {
        return examAttendanceStatus;
    }
}
