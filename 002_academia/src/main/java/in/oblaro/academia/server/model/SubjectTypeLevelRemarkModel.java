/*
 * Holds class teacher and subject remarks for an admission, scoped by batch, section, period,
 * course variant, evaluation sequence and two evaluation levels, with the remark author's name and
 * sequence. The first level appears both as an id and as an EvaluationLevelEnum.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubjectTypeLevelRemarkModel {

	private Long admissionId;
	private Long batchId;
	private String classTeacherRemark;
	private Long courseVariantId;
	private String evalPlanlevelName;
	private EvaluationLevelEnum evalPlanlevelOneName;
	private String evalSequenceName;
	private Long evaluationLevelOneId;
	private Long evaluationLevelTwoId;
	private Long evaluationSequenceId;
	private String levelValue;
	private Long periodId;
	private String sequenceNo;
	private String subjectRemark;
	private Long sectionId;
	private String remarkUserName;
	private Long remarkUserSequence;
}
