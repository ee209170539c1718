package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ApprovalDetailTerminationRequestModel {

	private List<WSApprovalDetail> approvalDetailList;

	private String serviceRequestSetting;

	public List<WSApprovalDetail> getApprovalDetailList() {
		return approvalDetailList;
	}

	public void setApprovalDetailList(List<WSApprovalDetail> approvalDetailList) {
		this.approvalDetailList = approvalDetailList;
	}

	public String getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(String serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}
}
