/*
 * Enumerates where an application came from, each constant holding a code name and a display
 * label. Jackson 1.x writes a constant as its code name through toValue and reads it back through
 * create, which rejects null or unknown text. fromCodeName is a lenient lookup that returns null
 * instead. A static list, built once after the constants exist, backs getApplicationSourceTypes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ApplicationSource {
    DIRECT_ADMISSION("DIRECT_ADMISSION","Direct Admission"),
    DIRECT_APPLICATION("DIRECT_APPLICATION","Direct Application"),
    MID_TERM_ADMISSION("MID_TERM_ADMISSION","Mid term admission"),
    DIRECT_SUBMISSION("DIRECT_SUBMISSION","Direct submission"),
    FORM_SALE("FORM_SALE","Form sale"),
    ONLINE("ONLINE","Online"),
    CAS("CAS","CAS");

    private String codeName;
    private String codeValue;

    ApplicationSource(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Matches fixed string literals, not the codeName field, so a later setCodeName call has no
     * effect on it. A null argument makes the String switch throw NullPointerException, while an
     * unknown code returns null.
     */
    public static ApplicationSource fromCodeName(String codeName) {
        switch (codeName) {
            case "DIRECT_ADMISSION":
                return ApplicationSource.DIRECT_ADMISSION;
            case "DIRECT_APPLICATION":
                return ApplicationSource.DIRECT_APPLICATION;
            case "MID_TERM_ADMISSION":
                return ApplicationSource.MID_TERM_ADMISSION;
            case "DIRECT_SUBMISSION":
                return ApplicationSource.DIRECT_SUBMISSION;
            case "FORM_SALE":
                return ApplicationSource.FORM_SALE;
            case "ONLINE":
                return ApplicationSource.ONLINE;
            case "CAS":
                return ApplicationSource.CAS;
            default:
                return null;
        }
    }

    /**
     * Delegates to Enum.toString, which gives the constant name, e.g. MID_TERM_ADMISSION, not the
     * label.
     */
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
     * Used by Jackson when reading JSON and compared against the current codeName, so "FORM_SALE"
     * gives FORM_SALE while the label "Form sale" throws IllegalArgumentException.
     */
    @JsonCreator
    public static ApplicationSource create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ApplicationSource v : values()) {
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
     * Holds six of the seven constants; ONLINE is not added, so getApplicationSourceTypes does not
     * return it. The getter hands back this same mutable ArrayList, so a change made by any caller
     * is seen by all.
     */
    public static List<ApplicationSource> applicationSources = new ArrayList<>();
    static {
        applicationSources.add(DIRECT_ADMISSION);
        applicationSources.add(DIRECT_APPLICATION);
        applicationSources.add(MID_TERM_ADMISSION);
        applicationSources.add(DIRECT_SUBMISSION);
        applicationSources.add(FORM_SALE);
        applicationSources.add(CAS);
    }
    public static List<ApplicationSource> getApplicationSourceTypes(){
        return applicationSources;
    }
}
