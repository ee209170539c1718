/*
 * JAXB root-element carrier that pairs a school subject, held as an enum constant, with a
 * WSNameValue link to a student detail, exposed only through plain getters and setters with no
 * checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EnquiryStudentSubjectEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryStudentSchoolSubject extends WSBaseEntity {

    /**
     * No default is set, so this stays null until a setter or unmarshalling supplies a value.
     */
    private EnquiryStudentSubjectEnum enquiryStudentSubject;
    /**
     * Links back to the student detail the same way WSEnquiryStudentExamBoardSubject does.
     */
    private WSNameValue enquiryStudentDetail;

    /**
     * @return the enquiryStudentSubject
     */
    public EnquiryStudentSubjectEnum getEnquiryStudentSubject() {
        return enquiryStudentSubject;
    }

    /**
     * @param enquiryStudentSubject the enquiryStudentSubject to set
     */
    public void setEnquiryStudentSubject(EnquiryStudentSubjectEnum enquiryStudentSubject) {
        this.enquiryStudentSubject = enquiryStudentSubject;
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
        // Stores the given reference as is; passing null clears the link.
        this.enquiryStudentDetail = enquiryStudentDetail;
    }
}
