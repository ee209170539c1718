package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamDetentionModel {

	private String levelName;
	private String facultyName;
	private String facultyIds;
	private Long markEntryDone;
	private Long savedMarkEntries;
	private Long remarkEntryDone;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationSequenceId;
	private Long evaluationPlanLevelOneId;
	private Long admissionId;
	private String classTeacherName;
	private Long courseId;
	private Long courseVariantId;
	private Long dynamicEventId;
	private Long evaluationPlanId;
	private Long eventId;
	private Long markEntriesCount;
	private String methodLevelName;
	private Boolean methodLevelRemark;
	private Long periodId;
	private Long sectionId;
	private String status;
	private String subTypeLevelName;
	private Boolean subTypeLevelRemark;
	private String templateType;
	private Long totalStudents;
	private String typeLevelName;
	private Boolean typeLevelRemark;
	private String levelValue;
	private Long remainingMarkEntries;
	private Long remainingRemarkEntries;
}
