/*
 * Describes one header of an import layout: its code, displayed label, a default label and a
 * default value. It also holds four Boolean flags for school use, editability, mandatory and
 * visible, and a name-value link to an import utility master. It is a JAXB root element with plain
 * accessors and no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLoaderHeader extends WSBaseEntity {

    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the setters.
     */
    String headerCode;
    String headerLabel;
    String defaultValue;
    String defaultHeaderLabel;
    /**
     * Boxed flags: each may be null as well as true or false, and unboxing a null one throws
     * NullPointerException.
     */
    Boolean isSchool;
    Boolean isNonEditable;
    Boolean isMandatory;
    Boolean isVisible;

    WSNameValue importUtilityMasterId;

    /**
     * @return the headerCode
     */
    public String getHeaderCode() {
        return headerCode;
    }

    /**
     * @param headerCode the headerCode to set
     */
    public void setHeaderCode(String headerCode) {
        this.headerCode = headerCode;
    }

    public String getDefaultHeaderLabel() {
        return defaultHeaderLabel;
    }

    public void setDefaultHeaderLabel(String defaultHeaderLabel) {
        this.defaultHeaderLabel = defaultHeaderLabel;
    }

    public String getHeaderLabel() {
        return headerLabel;
    }

    public void setHeaderLabel(String headerLabel) {
        this.headerLabel = headerLabel;
    }

    /**
     * The getter keeps the is prefix inside its name, so the bean property is isSchool rather than
     * school.
     */
    public Boolean getIsSchool() {
        return isSchool;
    }

    public void setIsSchool(Boolean isSchool) {
        this.isSchool = isSchool;
    }

    public Boolean getIsNonEditable() {
        return isNonEditable;
    }

    public void setIsNonEditable(Boolean isNonEditable) {
        this.isNonEditable = isNonEditable;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public WSNameValue getImportUtilityMasterId() {
        return importUtilityMasterId;
    }

    public void setImportUtilityMasterId(WSNameValue importUtilityMasterId) {
        this.importUtilityMasterId = importUtilityMasterId;
    }

}
