/*
 * Carries the parameters for document operations in one object: user and site details, file and
 * folder data, membership and invitation fields, workflow status and due date, and version flags.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.DmsWorkFlowStatus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DmsModel {

	private String sitePreset;
	private String userName;
	private Long id;
	private String ticket;
	private Boolean whetherAdmin;
	private String password;
	private String firstName;
	private String lastName;
	private String email;
	private String siteId;
	private String userFilter;
	private String dateFilter;
	private String activityFilter;
	private String fileName;
	private String fileType;
	private String description;
	private String folderName;
	private Boolean majorVersion;
	private Boolean siteOverwrite;
	/**
	 * Lombok capitalizes only the first letter, so the accessors are getUpdatenameandmimetype and
	 * setUpdatenameandmimetype.
	 */
	private Boolean updatenameandmimetype;
	private String node;
	private String activityId;
	private String authorityType;
	private String folderTitle;
	private String invitationType;
	private String inviteeComments;
	private String inviteeRoleName;
	/**
	 * Because the type is the Boolean wrapper, Lombok keeps the is prefix and generates
	 * getIsMemberOfGroup and setIsMemberOfGroup.
	 */
	private Boolean isMemberOfGroup;
	private String nodeToBeRemoved;
	private String parentNode;
	/**
	 * A Double with no range enforced by this class.
	 */
	private Double requiredApprovedPercentage;
	private String role;
	private String siteName;
	/**
	 * A DmsWorkFlowStatus enum constant; workFlowPriority below is free text.
	 */
	private DmsWorkFlowStatus status;
	private String userToBeRemoved;
	private String version;
	private Boolean visibility;
	/**
	 * A mutable java.util.Date that the setter stores by reference.
	 */
	private Date workFlowDueDate;
	private String workFlowPriority;
	private String workSpace;
}
