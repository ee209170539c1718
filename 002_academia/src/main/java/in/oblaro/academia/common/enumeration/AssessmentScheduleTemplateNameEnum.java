/*
 * Lists the assessment schedule templates that can be chosen, each with a short code name and a
 * longer descriptive label. fromCodeName maps a code back to its constant, and toValue makes
 * Jackson 1.x write the code name. findTemplateNames returns a static list of all three constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonValue;

public enum AssessmentScheduleTemplateNameEnum {
    CAT("CAT","CAT (National Assessment Schedule)"),
    PAS("PAS","Campus (PAS) – Including Campus-level customisation"),
    QCTO("QCTO","QCTO (Oxybridge)");

    private String codeName;
    private String codeValue;

    AssessmentScheduleTemplateNameEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * A null input throws NullPointerException from the String switch, and any code other than
     * CAT, PAS or QCTO returns null.
     */
    public static AssessmentScheduleTemplateNameEnum fromCodeName(String codeName) {
        switch (codeName) {
            case "CAT":
                return AssessmentScheduleTemplateNameEnum.CAT;
            case "PAS":
                return AssessmentScheduleTemplateNameEnum.PAS;
            case "QCTO":
                return AssessmentScheduleTemplateNameEnum.QCTO;
            default:
                return null;
        }
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Jackson writes the short code name, e.g. "PAS", not the longer label.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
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
     * Filled in a static block, which runs after the constants exist; findTemplateNames hands out
     * this same mutable list.
     */
    public static List<AssessmentScheduleTemplateNameEnum> templateNames= new ArrayList<>();
    static {
        templateNames.add(CAT);
        templateNames.add(PAS);
        templateNames.add(QCTO);
    }
    public static List<AssessmentScheduleTemplateNameEnum> findTemplateNames(){
        return templateNames;
    }
}
