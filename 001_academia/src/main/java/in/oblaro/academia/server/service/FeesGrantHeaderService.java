/*
 * Service contract for fee-grant headers, built on the generic service. Save, update from a
 * web-service object and delete each return a Long. Lookups go by student, or by seat
 * configuration and student together. Every other method also returns a Long and creates a credit
 * note or bill for a student from a parent bill header, fee-plan stages or program-batch course
 * parameters, with the amount, tax and currency passed in.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSFeesGrantHeader;
import in.oblaro.academia.common.wsentity.WSFeesGrantHeaderResponse;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeesGrantHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;

import java.util.List;

public interface FeesGrantHeaderService extends GenericService<FeesGrantHeader> {
	public Long saveFeesGrantHeader(FeesGrantHeader feesGrantHeader);

	public Long updateFeesGrantHeader(WSFeesGrantHeader wsFeesGrantHeader);

	public Long deleteFeesGrantHeader(Long feesGrantHeaderId);

	public List<WSFeesGrantHeaderResponse> findByStudentId(Long studentId);

	/**
	 * Differs from createCreditNoteForSUSS below only in the case of one letter; the two are
	 * separate methods with different parameter lists.
	 */
	public Long createCreditNoteforSUSS(ProgramBatchCourseParam pbcPram, Long studentProgramId, String desc);

	/**
	 * Takes the fee-plan rule stages as a list, with the tax amount and tax currency given
	 * separately.
	 */
	public Long createCreditNote(List<BillFeePlanRuleStage> billFeePlanRuleStages, Long studentId, String desc,
			Double taxAmount,Currency taxCurrency);

	public FeesGrantHeader findByprogramBatchSeatConfigurationIdAndStudentId(Long programBatchSeatConfigurationId,
			Long studentId);

	public Long createCreditNoteForSUSS(BillHeader parentBillHeader, Long studentId, String desc, Double netDiscountAmount,Currency currency,BillHeader tuitionBill);

	public Long createBillsForSUSS(BillHeader parentBillHeader, Long studentId, String description, Double amount,
			Currency currency,Double taxAmount);

	public Long createGovtSubsidyBillsForSUSS(BillHeader parentBillHeader, Long studentId, String description,
			Double amount, Long billPlanId,Currency currency);

	public Long createCreditNoteForFinancialSupportSUSS(BillHeader parentBillHeader, Long studentId, String desc,
			Double amount,Currency currency,BillHeader tuitionBill);
}
