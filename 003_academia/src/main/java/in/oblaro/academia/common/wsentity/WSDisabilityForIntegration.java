/*
 * Carries one disability record as a code and two text values; @XmlRootElement lets JAXB marshal
 * it as a top-level element, and the getter/setter pairs expose them as bean properties.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDisabilityForIntegration {
    /**
     * These fields have package access, so same-package code can read them directly.
     */
    String code;
    String valueInEng;
    String valueInAfr;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValueInEng() {
        return valueInEng;
    }

    public void setValueInEng(String valueInEng) {
        this.valueInEng = valueInEng;
    }

    public String getValueInAfr() {
        return valueInAfr;
    }

    public void setValueInAfr(String valueInAfr) {
        this.valueInAfr = valueInAfr;
    }
}
