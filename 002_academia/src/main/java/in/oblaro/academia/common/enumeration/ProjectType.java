/*
 * Project stages with a code name and a display label. Jackson 1.x writes each stage as its code
 * name via toValue and reads it back via create. A static list holds all three in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProjectType {

    APPLIED("APPLIED", "Applied"),
    ON_GOING("ON_GOING", "On Going"),
    COMPLETED("COMPLETED", "Completed");


    private String codeName;
    private String codeValue;


    ProjectType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    public String toCodeValue() {
        return codeValue;
    }

    /**
     * Unknown input returns null, but a null argument throws NullPointerException from the string
     * switch, unlike create.
     */
    public static ProjectType fromCodeName(String codeName) {
        switch (codeName) {
            case "APPLIED":
                return ProjectType.APPLIED;

            case "ON_GOING":
                return ProjectType.ON_GOING;

            case "COMPLETED":
                return ProjectType.COMPLETED;
        }

        return null;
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
     * Lenient: null or an unmatched string yields null rather than an exception, so the caller
     * receives null instead of an error.
     */
    @JsonCreator
    public static ProjectType create(String value) {
        if (value == null) {
            return null;
        }
        for (ProjectType v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Mutable and shared through the getter, so a change by one caller is seen by all.
     */
    public static List<ProjectType> projectTypes;


    static {
        projectTypes = new ArrayList<>();

        projectTypes.add(APPLIED);
        projectTypes.add(ON_GOING);
        projectTypes.add(COMPLETED);
    }

    public static List<ProjectType> getProjectTypes() {
        return projectTypes;
    }
}
