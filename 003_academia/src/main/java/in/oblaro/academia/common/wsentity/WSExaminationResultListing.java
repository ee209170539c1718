/*
 * Result listing row on WSBaseEntity with Lombok accessors, spanning program, course, component,
 * sequence and repetition data. Marks appear as markObtained, a Double, and marksObtained, a
 * String, set independently.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationResultListing extends WSBaseEntity {

	private Long programId;
	private Long courseId;
	private Long batchId;
	private Long admissionId;
	private String programName;
	private String batchName;
	private String studentName;
	private Long programRank;
	private Double markObtained;
	private String markOutOff;
	private Double gradePoint;
	private String gradeName;
	private String status;
	private String resultCategory;
	private String evaluationPlanNumber;
	private String courseName;
	private String sectionName;
	private Long evaluationPlanId;
	private String evaluationType;
	private Long componentId;
	private String componentName;
	private Double weightage;
	private Long evaluationSequenceId;
	private String evaluationSequence;
	private Long evaluationTypeId;
	private Integer sectionRank;
	private Integer courseRank;
	private Long sectionId;
	private Long courseVaraintId;
	private String examResultStatus;
	/**
	 * Primitive boolean starting false; because the name begins with is, Lombok generates
	 * isExaminationRepetitionDone() and setExaminationRepetitionDone(), so bean tools see the
	 * property examinationRepetitionDone.
	 */
	private boolean isExaminationRepetitionDone;
	private String admissionCode;
	private Boolean whetherCompleted;
	private Long examinationRepetitionId;
	private Long programBatchSeatConfigurationId;
	private Long programBatchPeriodConfigurationId;
	/**
	 * whetherPassed and whetherFailed are separate wrappers, so both can be null or both true at
	 * once.
	 */
	private Boolean whetherPassed;
	private Boolean whetherFailed;
	private String repetitionFor;
	private String repetitionType;
	private String courseVaraintName;
	private Boolean componentStatus;
	private String repeatOrComplete;
	private String marksObtained;
}
