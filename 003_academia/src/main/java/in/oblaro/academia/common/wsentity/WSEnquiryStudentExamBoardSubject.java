package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB transfer object linking one exam board subject to an enquiry student detail. Both sides are
 * WSNameValue references and may be null.
 */
@XmlRootElement
public class WSEnquiryStudentExamBoardSubject extends WSBaseEntity {

    private WSNameValue subject;
    private WSNameValue enquiryStudentDetail;

    /**
     * @return the subject
     */
    public WSNameValue getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(WSNameValue subject) {
        this.subject = subject;
    }

    /**
     * @return the enquiryStudentDetail
     */
    public WSNameValue getEnquiryStudentDetail() {
        return enquiryStudentDetail;
    }

    /**
     * @param enquiryStudentDetail the enquiryStudentDetail to set
     */
    public void setEnquiryStudentDetail(WSNameValue enquiryStudentDetail) {
        this.enquiryStudentDetail = enquiryStudentDetail;
    }

}
