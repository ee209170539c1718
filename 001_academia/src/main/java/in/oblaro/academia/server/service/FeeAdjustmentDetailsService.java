/*
 * Declares queries and maintenance operations over FeeAdjustmentDetails on top of the
 * GenericService contract. Several finders take a DataListCriteria and return view models. Each of
 * these is paired with a method that takes the same ids without the criteria and returns entity
 * lists. The remaining members are lookups by master id or payment number, two delete operations,
 * a Double total and a no-argument multicurrency data generation step.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeAdjustementIntegrationModel;
import in.oblaro.academia.server.model.ReceiptAndPaymentHeaderDetailsModel;
import in.oblaro.academia.server.model.StudentPendingRefundedAmountHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;

import java.util.List;

public interface FeeAdjustmentDetailsService extends GenericService<FeeAdjustmentDetails> {
	List<BillHeaderAdjustmentDetailsModel> findByCriteriaForBillHeaderDetails(DataListCriteria criteria, Long billId, Long feePlanId, Long academicYearId,Long studentId);

	/**
	 * Takes the same bill, fee plan, academic year and student ids as
	 * findByCriteriaForBillHeaderDetails but no DataListCriteria. It returns entities rather than
	 * BillHeaderAdjustmentDetailsModel rows.
	 */
	List<FeeAdjustmentDetails> findTotalCount(Long billId, Long feePlanId, Long academicYearId,Long studentId);

	List<ReceiptAndPaymentHeaderDetailsModel> findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(DataListCriteria criteria, Long id, RaiseBillCategory raiseBillCategory);

	/**
	 * Same id and RaiseBillCategory as findByCriteriaForReceiptHeaderAndPaymentHeaderDetails,
	 * without the DataListCriteria.
	 */
	List<FeeAdjustmentDetails> findTotalCountOfReceiptAndPaymentHeaderDetails(Long id, RaiseBillCategory raiseBillCategory);

	List<ApplicationFeeHeadDetailsModel> findAllFeeHeadDetailsOfApplicant(Long billHeaderId, Long feeHeadFeePlanSegmentRuleSubRuleId,Long billId);

	List<StudentPendingRefundedAmountHeadWiseDetails> findAllStudentRefundHeadWiseDetails(Long studentId);

	List<ViewSettelementDetailModel> findByCriteriaForManageBillSettelementDetails(DataListCriteria criteria, Long billId, RaiseBillCategory adjustmentType);

	/**
	 * Takes only the bill id, while both settlement finders also take a RaiseBillCategory.
	 */
	List<FeeAdjustmentDetails> findTotalCountOfManageBillSettelementDetails(Long billId);

	List<ViewSettelementDetailModel> findByCriteriaForManageSettelementViewDetails(DataListCriteria criteria, Long billId, RaiseBillCategory adjustmentTypePayment);

	/**
	 * Returns the Boolean wrapper type rather than a primitive.
	 */
	Boolean findSettlementForBill(Long billId);

	List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(Long id);

	void feeAdjustmentDetailsOldDataGenerationForMulticurrency();

	List<BillHeaderAdjustmentDetailsModel> findByCriteriaForUserCollectionReportBillHeaderDetails(DataListCriteria criteria, Long billID, Long academyLocationId, Long academicYearId, Long programBatchId);

	List<FeeAdjustementIntegrationModel> getSettlementDetails(String paymentNumber);

	/**
	 * Deletes by a list of ids, while deleteDetails below takes a single id.
	 */
	void deleteFeeAdjustmentDetails(List<Long> receiptHeaderDetilIds);

	void deleteDetails(Long id);

	/**
	 * Overloads the single-id finder above with a list of master ids.
	 */
	List<FeeAdjustmentDetails> findFeeAdjustmentDetailsByFeeAdjustementMasterId(List<Long> ids);

	/**
	 * Takes two id lists, bills and adjustments, and returns one Double total.
	 */
	Double getTotalAdjustmentAmntFromDetails(List<Long> billIds, List<Long> adjustmentIds);

	List<BillHeaderAdjustmentDetailsModel> findByCriteriaForReceiptHeaderDetailsForPayment(DataListCriteria criteria, Long studentId, Long receiptPaymentHeaderId);
}
