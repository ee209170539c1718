/*
 * Wraps one additional-enrollment request for XML binding, holding its request detail, an
 * execution detail and a portal id.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdditionalEnrollmentServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private static final long serialVersionUID = 1L;
	private WSAdditionalEnrollmentRequestDetail detail;
	private WSCertificateExecutionDetail executionDetail;
	private Long portalId;
	
	
	public Long getPortalId() {
		return portalId;
	}
	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}
	public WSAdditionalEnrollmentRequestDetail getDetail() {
		return detail;
	}
	public void setDetail(WSAdditionalEnrollmentRequestDetail detail) {
		this.detail = detail;
	}
	/**
	 * Overrides the inherited accessor, so code that works against the supertype receives this
	 * request's own executionDetail field.
	 */
	@Override
	public WSCertificateExecutionDetail getExecutionDetail() {
		return executionDetail;
	}
	public void setExecutionDetail(WSCertificateExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

}
