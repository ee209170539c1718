/*
 * Links one course to one admission enquiry detail, each as a WSNameValue reference, on top of
 * whatever WSBaseEntity carries. It is a plain bean with no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdmissionEnquiryCourses extends WSBaseEntity {

	private WSNameValue course;
	private WSNameValue admissionEnquiryDetail;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getAdmissionEnquiryDetail() {
		return admissionEnquiryDetail;
	}

	public void setAdmissionEnquiryDetail(WSNameValue admissionEnquiryDetail) {
		this.admissionEnquiryDetail = admissionEnquiryDetail;
	}

}
