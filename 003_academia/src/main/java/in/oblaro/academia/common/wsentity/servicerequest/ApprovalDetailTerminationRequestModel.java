/*
 * Bundles a list of WSApprovalDetail values with a single WSServiceRequestSetting shared by the
 * whole list, as a JAXB root element outside the WSBaseEntity hierarchy.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ApprovalDetailTerminationRequestModel {

	private List<WSApprovalDetail> approvalDetailList;

	private WSServiceRequestSetting serviceRequestSetting;

	public List<WSApprovalDetail> getApprovalDetailList() {
		return approvalDetailList;
	}

	/**
	 * Keeps the caller's list itself; both a null list and an empty one are accepted.
	 */
	public void setApprovalDetailList(List<WSApprovalDetail> approvalDetailList) {
		this.approvalDetailList = approvalDetailList;
	}

	public WSServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(WSServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}
}
