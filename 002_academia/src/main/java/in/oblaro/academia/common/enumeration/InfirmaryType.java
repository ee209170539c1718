/*
 * Classifies an infirmary record as a clinic visit or an intervention, each with a code name and a
 * display label. The static block fills the public final list infirmaryoutcome with both
 * constants, and fromCodeName maps stored text back to a constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum InfirmaryType {

    CLINIC("CLINIC","Clinic"),
    INTERVENTION("INTERVENTION","Intervention");

    private String codeName;
    private String codeValue;
    public static final List<InfirmaryType> infirmaryoutcome = new ArrayList<>();


    static {

        infirmaryoutcome.add(CLINIC);
        infirmaryoutcome.add(INTERVENTION);

    }

    private InfirmaryType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static InfirmaryType fromCodeName(String codeName) {
        InfirmaryType[] infirmaryTypes = values();
        for (InfirmaryType status : infirmaryTypes) {
            // Matching ignores case and calls equalsIgnoreCase on the stored code, so a null
            // argument simply returns null. For example, "clinic" returns CLINIC.
            if (status.codeName.equalsIgnoreCase(codeName)) {
                return status;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return super.toString();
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
}
