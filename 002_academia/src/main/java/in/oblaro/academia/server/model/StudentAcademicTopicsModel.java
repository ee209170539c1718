package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAcademicTopicsModel {

	private String academyLocationName;
	private String academicTopicCategory;
	private String admissionCode;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private String programName;
	private String sectionName;
	private Long studentCode;
	private String studentName;
}
