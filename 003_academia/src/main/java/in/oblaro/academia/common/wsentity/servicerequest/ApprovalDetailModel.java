/*
 * Bundles one WSApprovalDetail with one WSServiceRequestSetting as a JAXB root element. It does
 * not extend WSBaseEntity, so it declares no serialVersionUID of its own.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ApprovalDetailModel {

	private WSApprovalDetail approvalDetail;

	private WSServiceRequestSetting serviceRequestSetting;

	public WSApprovalDetail getApprovalDetail() {
		return approvalDetail;
	}

	public void setApprovalDetail(WSApprovalDetail approvalDetail) {
		this.approvalDetail = approvalDetail;
	}

	public WSServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(WSServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}
}
