/*
 * Data holder with Lombok accessors; it mixes plain values with a Set of ApprovalLevel entity
 * objects.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Set;

import in.oblaro.academia.server.entity.ApprovalLevel;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LeaveApprovalSetupModel {

	private Long id;
	private String employeeCode;
	private String employeeName;
	private String academyLocCode;
	private String academyLocName;
	private String department;
	private String groupName;
	private String usertype;
	private String designation;
	private Date joiningDate;
	private String approvalType;
	/**
	 * The set starts null, and the setter keeps the caller's Set itself, so later changes to that
	 * set show through here.
	 */
	private Set<ApprovalLevel> approverLevel;
	private String configurationstatus;
}
