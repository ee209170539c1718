package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GenericRemarkReportModel {

	private String levelName;
	private String levelOneName;
	private String levelTwoName;
	private Long id;
	private String academyLocationName;
	private Long programId;
	private String batchName;
	private Long batchId;
	private String periodName;
	private Long periodId;
	private String courseName;
	private Long courseId;
	private String courseVariantName;
	private Long academyLocationId;
	private String genericRemark;
	private String programName;
	private String genericRemarkProvidedBy;
	private String facultyName;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String remark;
	private String sectionName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String remarkProvidedBy;
}
