/*
 * Pairs an enquiry type string with the id of an enquiry student detail record, as a bean JAXB can
 * marshal as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryModel {
	private String enquiryType;
	private Long enquiryStudentDetailId;

	public String getEnquiryType() {
		return enquiryType;
	}

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = enquiryType;
	}

	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}
}
