/*
 * Wraps a single enquiry student id as a JAXB root element, null until setEnquiryStudentId is
 * called.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMEnquireDataResponse {
    private Long enquiryStudentId;

    public Long getEnquiryStudentId() {
        return enquiryStudentId;
    }

    public void setEnquiryStudentId(Long enquiryStudentId) {
        this.enquiryStudentId = enquiryStudentId;
    }
}
