package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentCourseEnrollmentPdfReport {

	private String componentType;
	private String photoUrl;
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
	private String terminologyEnum;
}
