/*
 * Links one hostel to a service request setting and to the default assignee and approver used with
 * it. It has no @XmlRootElement, so JAXB cannot marshal an instance directly as a root element; it
 * travels inside other payloads.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSHosteServiceRequestSetting extends WSBaseEntity {

	private WSHostel hostel;
	/**
	 * The defaults are name-value references, not full user objects, so resolving them is left to
	 * whoever reads this setting.
	 */
	private WSNameValue defaultAssignee;
	private WSNameValue defaultApprover;
	private WSNameValue serviceRequestSetting;

	public WSNameValue getDefaultAssignee() {
		return defaultAssignee;
	}

	public void setDefaultAssignee(WSNameValue defaultAssignee) {
		this.defaultAssignee = defaultAssignee;
	}

	public WSNameValue getDefaultApprover() {
		return defaultApprover;
	}

	public void setDefaultApprover(WSNameValue defaultApprover) {
		this.defaultApprover = defaultApprover;
	}

	public WSNameValue getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(WSNameValue serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}

	public WSHostel getHostel() {
		return hostel;
	}

	public void setHostel(WSHostel hostel) {
		this.hostel = hostel;
	}

}
