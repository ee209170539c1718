package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Versioned setting for one complaint type: its SLA, location, default approver and assignee, and
 * linked request status ids. Every field is null until set.
 */
@XmlRootElement
@ApiModel(description = "Service Request")
public class WSComplaintTypeSetting extends WSVersionableEntity {

	@ApiModelProperty(value = "Complaint Type")
    private WSNameValue complaintType;
	
	/**
	 * Boxed Integer, so it stays null when no SLA was given. Check it before doing arithmetic on
	 * it.
	 */
	@ApiModelProperty(value = "Sla")
    private Integer sla;
	
	@ApiModelProperty(value = "Academy Location Id")
    private Long academyLocationId;
	
	@ApiModelProperty(value = "Default Approver")
    private WSNameValue defaultApprover;
	
	@ApiModelProperty(value = "Default Assignee")
    private WSNameValue defaultAssignee;
	
    private List<Long> requestStatusIds;

	/**
	 * @return the complaintType
	 */
	public WSNameValue getComplaintType() {
		return complaintType;
	}

	/**
	 * @param complaintType the complaintType to set
	 */
	public void setComplaintType(WSNameValue complaintType) {
		this.complaintType = complaintType;
	}

	/**
	 * @return the sla
	 */
	public Integer getSla() {
		return sla;
	}

	/**
	 * @param sla the sla to set
	 */
	public void setSla(Integer sla) {
		this.sla = sla;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * @return the defaultApprover
	 */
	public WSNameValue getDefaultApprover() {
		return defaultApprover;
	}

	/**
	 * @param defaultApprover the defaultApprover to set
	 */
	public void setDefaultApprover(WSNameValue defaultApprover) {
		this.defaultApprover = defaultApprover;
	}

	/**
	 * @return the defaultAssignee
	 */
	public WSNameValue getDefaultAssignee() {
		return defaultAssignee;
	}

	/**
	 * @param defaultAssignee the defaultAssignee to set
	 */
	public void setDefaultAssignee(WSNameValue defaultAssignee) {
		this.defaultAssignee = defaultAssignee;
	}

	/**
	 * @return the requestStatusIds
	 */
	public List<Long> getRequestStatusIds() {
		// Returns the stored list itself rather than a copy, so changes made by the caller alter
		// this setting. It is null until set.
		return requestStatusIds;
	}

	/**
	 * @param requestStatusIds the requestStatusIds to set
	 */
	public void setRequestStatusIds(List<Long> requestStatusIds) {
		// Keeps the caller's list reference. Later changes to that list show up here.
		this.requestStatusIds = requestStatusIds;
	}
}
