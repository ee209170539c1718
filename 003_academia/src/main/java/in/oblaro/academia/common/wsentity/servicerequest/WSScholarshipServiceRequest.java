/*
 * Scholarship service request in three parts: the scholarship detail, a WSFeeDetail and an
 * admission id, marshalled by JAXB as a root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSScholarshipRequestDetail detail;

	private WSFeeDetail feeDetail;

	/**
	 * Held at request level as well as in the detail's own admissionId; the two fields are
	 * separate and are not kept in step here.
	 */
	private Long admissionId;

	public WSScholarshipRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSScholarshipRequestDetail detail) {
		this.detail = detail;
	}

	public WSFeeDetail getFeeDetail() {
		return feeDetail;
	}

	public void setFeeDetail(WSFeeDetail feeDetail) {
		this.feeDetail = feeDetail;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

}
