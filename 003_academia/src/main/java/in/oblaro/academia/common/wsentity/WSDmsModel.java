/*
 * Holds requests and results for document management operations. It carries the user name and
 * password; site, folder and node names; file details; invitation, membership and role settings;
 * and workflow settings.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DmsWorkFlowStatus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDmsModel {

	private String userName;
	private String password;
	private Long id;
	private String siteId;
	private String activityFilter;
	private String fileName;
	private String description;
	private String folderName;
	private Boolean majorVersion;
	private String node;
	private String activityId;
	private String authorityType;
	private String folderTitle;
	private String invitationType;
	private String inviteeComments;
	private String inviteeRoleName;
	private Boolean isMemberOfGroup;
	private String nodeToBeRemoved;
	private String parentNode;
	/**
	 * A Double percentage whose range is not checked here.
	 */
	private Double requiredApprovedPercentage;
	private String role;
	private String siteName;
	/**
	 * Holds only a DmsWorkFlowStatus constant or null.
	 */
	private DmsWorkFlowStatus status;
	private String userToBeRemoved;
	private String version;
	private Boolean visibility;
	private Date workFlowDueDate;
	private String workFlowPriority;
	private String workSpace;
}
