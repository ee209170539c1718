/*
 * Nine template kinds, each holding a code name (the same text as its constant name) and a display
 * label. Jackson 1.x writes each kind to JSON as its code name through toValue and reads it back
 * through create. fromCodeName is a second lookup that returns null instead of throwing. A static
 * list holds every kind in declaration order for callers that need to offer all of them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProgramTemplateTypeEnum {

    PROGRAMS("PROGRAMS", "Programs"),
    BATCHES("BATCHES", "Batches"),
    BATCH_SEAT_TYPE_MAPPING("BATCH_SEAT_TYPE_MAPPING", "Batch Seat Type Mapping"),
    PROGRAM_PERIODS("PROGRAM_PERIODS", "Program Periods"),
    BATCH_COURSES_MAPPING("BATCH_COURSES_MAPPING", "Batch Course Mapping"),
    PROGRAM_SEQUENCES("PROGRAM_SEQUENCES", "Program Sequence"),
    PERIOD_SEQUENCES("PERIOD_SEQUENCES","Period Sequence"),
    SEMESTER_DATES("SEMESTER_DATES","Semester Dates"),
    SERVICE_REQUEST_DATES("SERVICE_REQUEST_DATES","Service Request Dates")
    ;

    /**
     * Both fields can be changed through the setters below. Each constant is one shared instance,
     * so a change is seen by every caller in the JVM and alters what create matches and what
     * toValue writes.
     */
    private String codeName;
    private String codeValue;

    ProgramTemplateTypeEnum(String codeName, String codeValue) {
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

    /**
     * Enum.toString returns the constant name, which equals the code name unless setCodeName has
     * changed it.
     */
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
     * Strict inverse of toValue. Null, or any string that is not exactly some constant's current
     * code name, throws IllegalArgumentException, so "programs" fails where "PROGRAMS" yields
     * PROGRAMS.
     */
    @JsonCreator
    public static ProgramTemplateTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ProgramTemplateTypeEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Matches fixed literals rather than the codeName field. An unknown string returns null, and a
     * null argument throws NullPointerException from the string switch.
     */
    public static ProgramTemplateTypeEnum fromCodeName(String codeName) {
        switch (codeName) {

            case "PROGRAMS":
                return ProgramTemplateTypeEnum.PROGRAMS;

            case "BATCHES":
                return ProgramTemplateTypeEnum.BATCHES;

            case "BATCH_SEAT_TYPE_MAPPING":
                return ProgramTemplateTypeEnum.BATCH_SEAT_TYPE_MAPPING;

            case "PROGRAM_PERIODS":
                return ProgramTemplateTypeEnum.PROGRAM_PERIODS;

            case "BATCH_COURSES_MAPPING":
                return ProgramTemplateTypeEnum.BATCH_COURSES_MAPPING;

            case "PROGRAM_SEQUENCES":
                return ProgramTemplateTypeEnum.PROGRAM_SEQUENCES;

            case "PERIOD_SEQUENCES":
                return ProgramTemplateTypeEnum.PERIOD_SEQUENCES;

            case "SEMESTER_DATES":
                return ProgramTemplateTypeEnum.SEMESTER_DATES;

            case "SERVICE_REQUEST_DATES":
                return ProgramTemplateTypeEnum.SERVICE_REQUEST_DATES;
        }
        return null;
    }

    /**
     * Public and mutable, and the getter hands out this same instance, so any add or remove by one
     * caller changes the list for everyone.
     */
    public static List<ProgramTemplateTypeEnum> programTemplateTypeEnum;


    static {
        programTemplateTypeEnum = new ArrayList<>();
        programTemplateTypeEnum.add(PROGRAMS);
        programTemplateTypeEnum.add(BATCHES);
        programTemplateTypeEnum.add(BATCH_SEAT_TYPE_MAPPING);
        programTemplateTypeEnum.add(PROGRAM_PERIODS);
        programTemplateTypeEnum.add(BATCH_COURSES_MAPPING);
        programTemplateTypeEnum.add(PROGRAM_SEQUENCES);
        programTemplateTypeEnum.add(PERIOD_SEQUENCES);
        programTemplateTypeEnum.add(SEMESTER_DATES);
        programTemplateTypeEnum.add(SERVICE_REQUEST_DATES);
    }

    public static List<ProgramTemplateTypeEnum> getProgramTemplateTypeEnum() {
        return programTemplateTypeEnum;
    }
}
