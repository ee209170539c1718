/*
 * One roster report row that can also hold nested rows of the same type through
 * rosterReportModels, so a report can form a tree. A row carries the student's identity and
 * contact data, admission and enrollment, program, batch, section and period placement, and course
 * results: marks, grade, grade point, credit, exam result and failed-course count. Lombok supplies
 * accessors, and every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRosterReportModel {

	private String courseHeader;
	private Long srNo;
	private String evaluationGroupCode;
	/**
	 * Self-referencing list with no depth limit; a row that contains itself would make any
	 * recursive walk loop forever.
	 */
	private List<WSRosterReportModel> rosterReportModels;
	private String alternativeFaculty;
	private String lastName;
	private List<WSNameValueModel> courseNameModel;
	private Long failCourseCount;
	private Long admissionId;
	private String courseCode;
	private Long courseId;
	private String courseName;
	private Long courseVariantId;
	private String examResult;
	private String genderCSM;
	private String grade;
	private Long periodId;
	private String periodName;
	private Long programBatchCourseParameterId;
	private Long programGroupId;
	private String programName;
	private Long sectionId;
	private Long studentId;
	private String facultyName;
	private String fatherName;
	private String motherName;
	private String courseCodesWithLevel;
	private Long id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String sectionName;
	private Long programId;
	private String batchName;
	private Long batchId;
	private Double effectiveMarks;
	private String programCode;
	private String programNameToBePrint;
	private String categoryName;
	private String departmentName;
	private String rollNo;
	private String addressText;
	private String academyLocationName;
	private String courseCategory;
	private String courseVariantCode;
	private Long personId;
	private Long progBatchSeatConfigId;
	private String pbsSectionName;
	private String mobileNumber;
	private String emailId;
	private String gender;
	private Date birthDate;
	private String academicYear;
	private Date enrollmentDate;
	private String firstName;
	private String middleName;
	private String boardNumber;
	private Boolean whetherOptional;
	private String intakeYear;
	private String academyName;
	private String nationalID;
	private String examCenterValue;
	/**
	 * courseCredit is a Float while effectiveMarks and gradePoint are Doubles; arithmetic that
	 * mixes them widens to double.
	 */
	private Float courseCredit;
	private Double gradePoint;
}
