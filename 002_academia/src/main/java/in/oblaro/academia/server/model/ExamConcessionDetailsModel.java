/*
 * Holds an exam concession request for a student: contact data, program and batch, assignee and
 * approver names, a start and end date, a remark and a list of extra fields.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamConcessionDetailsModel {

	private String studentName;
	private String studentId;
	private String contactNo;
	private String emailId;
	private String programName;
	private String batch;
	private String suNumber;
	private String assigneeName;
	private String approverName;
	/**
	 * A list of NameValueModel entries; Lombok names the accessors getDependententFields and
	 * setDependententFields after the field exactly.
	 */
	private List<NameValueModel> dependententFields;
	private Date startDate;
	private Date endDate;
	private String remark;
}
