/*
 * One approval level: its approver, staff member, print names, and slaDays as a Long; Lombok
 * generates the accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApprovalLevelModel {

	private Long approverId;
	private String approverType;
	private Long levelId;
	private Long slaDays;
	private Long id;
	private Long staffId;
	private String staffPrintName;
	private String approverPrintName;
}
