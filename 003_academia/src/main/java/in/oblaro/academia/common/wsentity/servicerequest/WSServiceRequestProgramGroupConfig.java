/*
 * Holds configuration tied to one program group under a service request setting: the program group
 * details, the program, and a default assignee and approver. The owning setting is referenced only
 * as a WSNameValue, so when WSServiceRequestSetting serializes its set of these configs, no entry
 * embeds a full copy of the setting again. Without @XmlRootElement, JAXB marshals it only as a
 * nested element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;

public class WSServiceRequestProgramGroupConfig extends WSBaseEntity {
	
	private WSProgramGroupDetails programGroupDetails;
	
	private WSNameValue defaultAssignee;
	
	private WSNameValue defaultApprover;
	
	private WSNameValue serviceRequestSetting; 
	
	private WSNameValue program;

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

	public WSProgramGroupDetails getProgramGroupDetails() {
		return programGroupDetails;
	}

	public void setProgramGroupDetails(WSProgramGroupDetails programGroupDetails) {
		this.programGroupDetails = programGroupDetails;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}


}
