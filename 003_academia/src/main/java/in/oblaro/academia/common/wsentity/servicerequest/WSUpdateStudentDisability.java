/*
 * A JAXB root element for one disability entry: a code with English and Afrikaans values, plus an
 * applicant person id that is left out of Java serialization.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUpdateStudentDisability {
    private String code;
    private String valueEng;
    private String valueAfr;
    /**
     * Because it is transient, Java serialization drops it and it comes back null, so it links
     * entries only within a single process.
     */
    transient private Long applicantPersonId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValueEng() {
        return valueEng;
    }

    public void setValueEng(String valueEng) {
        this.valueEng = valueEng;
    }

    public String getValueAfr() {
        return valueAfr;
    }

    public void setValueAfr(String valueAfr) {
        this.valueAfr = valueAfr;
    }

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }
}
