/*
 * Row of a section roster report with location, program, batch, period and section by id and name.
 * It also holds the student's identity and enrollment, and head counts by gender.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSectionRosterReportModel {

	private String academyLocationPath;
	/**
	 * This list has the same type as the class, so one instance can carry a group of child rows
	 * shaped like itself.
	 */
	private List<WSSectionRosterReportModel> sectionRosterReportModel;
	private String gender;
	private Long programId;
	private Long sectionId;
	/**
	 * The three counts are independent fields, and nothing here keeps totalStudent equal to the
	 * sum of the male and female counts.
	 */
	private Long totalStudent;
	private Long maleStudent;
	private Long femaleStudent;
	private Long id;
	private Long admissionId;
	private String admissionCode;
	private String studentCode;
	private Long studentId;
	private String studentName;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private Long batchId;
	private String periodName;
	private Long periodId;
	private String sectionName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String programGroup;
	private String facultyName;
	private Date enrollmentDate;
	private PromotionEnrollmentStatus enrollmentStatus;
	private Integer programSequence;
	private Date birthDate;
}
