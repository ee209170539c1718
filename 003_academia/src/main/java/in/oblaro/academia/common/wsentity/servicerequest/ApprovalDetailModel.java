package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ApprovalDetailModel {

	private String approvalDetail;

	private String serviceRequestSetting;

	public String getApprovalDetail() {
		return approvalDetail;
	}

	public void setApprovalDetail(String approvalDetail) {
		this.approvalDetail = approvalDetail;
	}

	public String getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(String serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}
}
