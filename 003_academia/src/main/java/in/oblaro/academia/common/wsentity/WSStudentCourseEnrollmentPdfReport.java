/*
 * Data for the course enrollment PDF report. It holds a student header with contact, program,
 * batch, period and terminology details, plus course rows with credits, type, variant and
 * faculties.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import in.oblaro.academia.common.enumeration.TerminologyEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentCourseEnrollmentPdfReport {

	private String componentType;
	private String photoUrl;
	/**
	 * The type nests itself: cvMapList maps Long keys to entries and reportList holds entries, so
	 * one instance can sit as a header over its course rows.
	 */
	private Map<Long,WSStudentCourseEnrollmentPdfReport> cvMapList;
	private List<WSStudentCourseEnrollmentPdfReport> reportList;
	private String admissionCode;
	private Long admissionId;
	private String alternateFaculty;
	private String courseCode;
	private Float courseCredits;
	private String courseName;
	private String courseType;
	private String courseVariantCode;
	private Long cvId;
	private String facultyName;
	private Long paramPeriodId;
	private Long periodId;
	private String studentName;
	private TerminologyEnum terminologyEnum;
	private String studentCode;
	private String mobileNumber;
	private String emailId;
	private String programName;
	private String batchName;
	private String periodName;
	private String periodSection;
	private String academyName;
	private String academicTerm;
	private String terminology;
}
