package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RosterReportModel {

	private String courseHeader;
	private Long srNo;
	private String evaluationGroupCode;
	private List<RosterReportModel> rosterReportModels;
	private String alternativeFaculty;
	private String lastName;
	private List<NameValueModel> courseNameModel;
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
}
