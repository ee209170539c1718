/*
 * Holds one student row of a demographic report as a Lombok bean. It covers program, batch,
 * section, period and intake year by id and name, and religion, caste category, gender, seat type,
 * state and city. The student's codes and name parts follow.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDemographicReportModel {

	private Integer programSequence;
	private Long religionId;
	private String religionName;
	/**
	 * isReligionName is a boxed Boolean, so Lombok generates getIsReligionName and
	 * setIsReligionName, and it is null until set.
	 */
	private Boolean isReligionName;
	private String academyLocation;
	private Long batchId;
	private Long castCategoryId;
	private String genderCSM;
	private Long genderId;
	private String intakeYear;
	private Long intakeYearId;
	private Long periodId;
	private String programCategory;
	private Long programCategoryId;
	private Long programId;
	private String programName;
	private String sectionCode;
	private Long sectionId;
	private String studentCategory;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String seatType;
	private String batchName;
	private String periodName;
	private String academicTerm;
	private String state;
	private String city;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String sectionName;
	private String admissionYear;
}
