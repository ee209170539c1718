package in.oblaro.academia.common.wsentity;

import lombok.Data;

/**
 * WebService Entity to get and set the data that is related to evaluation
 * groups & student covered.
 */
@Data
public class WSEvaluationGroupStudentCoveredModel {

	private Long id;
	private Long sectionId;
	private Long courseVariantId;
	private Long eventId;
	private Long studentId;
	private Long admissionId;
	private String sectionName;
	private String applicationStatus;
	private String serialNo;
	private String centerStatus;
	private Boolean studentStatus;
	private String evaluationEvent;
	private String studentName;
	private String studentCode;
	private String admissionCode;
	private String courseName;
	private String courseVariantName;
	private String periodName;

}
