package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HomeworkAssignmentReportModel {

	private String examResultStatus;
	private String marksObtained;
	private Long totalMaxMarks;
	private String facultyName;
	private String courseMarksGrades;
	private String gradeObtained;
	private Long id;
	private String markObtained;
	private Double maxMarks;
}
