/*
 * Pairs a hostel leave detail with its execution detail to form the hostel leave service request.
 * It binds as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelLeaveServiceRequest extends WSExecutionDetailSectionServiceRequest{

	
	private WSHostelLeaveRequestDetail detail;
	private WSCertificateExecutionDetail executionDetail;

	public WSHostelLeaveRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSHostelLeaveRequestDetail detail) {
		this.detail = detail;
	}

	/**
	 * Overrides the parent accessor with this class's own field, so only setExecutionDetail here
	 * decides what the getter returns.
	 */
	@Override
	public WSCertificateExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(WSCertificateExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

}
