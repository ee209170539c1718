/*
 * One employment entry: employer, department, designation, industry and work type. Dates appear
 * both as Strings (fromDate, toDate) and as Dates (dateFromDate, dateToDate, joiningDate,
 * exitDate). Duration is held both as a Float and as durationInYears text, and each of these is
 * set independently.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.WorkType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WorkExperienceModel {

	private String fromDate;
	private String toDate;
	private String durationInYears;
	private Integer count;
	private Long id;
	private Date joiningDate;
	private String department;
	private Date exitDate;
	private String designation;
	private String industry;
	private String workTypeString;
	private Date dateFromDate;
	private Date dateToDate;
	private String employer;
	private WorkType workType;
	private Float duration;
}
