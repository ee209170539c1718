/*
 * Report row for an approval level that adds from and to dates, department, designation and
 * last-update details to the approver fields; Lombok generates the accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApprovalLevelReportModel {

	private String approverPrintName;
	private String approverType;
	private String code;
	private String lastUpdatedBy;
	private Long levelId;
	private String staffPrintName;
	private Long approverId;
	private Long slaDays;
	private Date fromDate;
	private Date toDate;
	private String department;
	private String designation;
	private Date lastUpdate;
}
