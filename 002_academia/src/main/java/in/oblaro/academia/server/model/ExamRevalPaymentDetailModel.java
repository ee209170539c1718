/*
 * Holds one revaluation line inside a payment. It links the student, admission, course variant,
 * event, result, bill and receipt, and keeps the previous grade, grade point, marks and result
 * status.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.enumeration.RevaluationType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamRevalPaymentDetailModel {

	private Long admissionId;
	private PaymentTermSettingsStatus approvalStatus;
	private Long billId;
	private Long courseVariantId;
	private Long eventId;
	private Long examRevalRuleMappingId;
	private Long examStudentRevalId;
	private Long examinationResultId;
	private Long feePlanRuleStageId;
	private Boolean isApproveEvent;
	private Long periodId;
	/**
	 * The previous* values are stored as given; nothing here compares them with any newer result.
	 */
	private String previousGrade;
	private Double previousGradePoint;
	private Double previousMarks;
	private String previousResultStatus;
	private Long receiptId;
	private String remark;
	private RevaluationType revaluationType;
	private Long studentId;
}
