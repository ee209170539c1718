/*
 * Declares operations over FeeAdjustmentMaster records on top of the GenericService contract.
 * These cover paged lookups of received payments and sponsor billing and transaction details, each
 * with a matching count. The interface also covers creating settlements at bill and payment level,
 * several delete variants keyed by an id plus an adjustment type string, and bill and
 * BillFeePlanRuleStage updates. Two methods send a settlement event, one for a single payment
 * header and one for a list of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.PaymentReceivedGrid;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorTransactionalDetailModel;

import java.util.List;

public interface FeeAdjustmentMasterService extends GenericService<FeeAdjustmentMaster>{


	/**
	 * Dates and the adjustment type arrive as Strings here, while other methods in this interface
	 * take the adjustment type as a RaiseBillCategory enum.
	 */
	List<PaymentReceivedGrid> findAllPaymentReceivedDetailsFromStudent(DataListCriteria criteria, Long studentId, String fromDate,
                                                                       String toDate , String adjustmentType);
	/**
	 * Takes only the student id. getReceiptHeaderTotalCountForStudent takes the same date and type
	 * filters as the finder above.
	 */
	Long totalCountPaymentReceivedHistory(Long studentId);
	List<FeeAdjustmentMaster> findAllAdjustmentDetails(String adjustmentType, Long id, RaiseBillCategory raiseBillCategory);
	List<SponsorBillingDetailsModel> findAllSponsorBillingDetailsByReceiptHeaderId(DataListCriteria criteria, Long receiptOrPaymentNumber,Long studentId);
	/**
	 * Count counterpart of findAllSponsorBillingDetailsByReceiptHeaderId with the same ids and no
	 * DataListCriteria.
	 */
	Long findAllBillSponsorDetailsCount(Long receiptHeaderId,Long studentId);
	List<SponsorTransactionalDetailModel> findAllSponsorTransactionalDetailsByReceiptHeaderId(DataListCriteria criteria, Long receiptNumber, Long studentId,Long paymentHeaderId);
	/**
	 * Count counterpart of findAllSponsorTransactionalDetailsByReceiptHeaderId with the same three
	 * ids.
	 */
	Long findAllSponsorDetailsTransactionCount(Long receiptNumber, Long studentId,Long paymentHeaderId);
	Long createAtBillLevel(FeeAdjustmentMaster entity);

	void deleteSattlementDetails(Long id, String adjustmentType);

	void feeAdjustmentMastersOldDataGenerationForMulticurrency();

	Long getReceiptHeaderTotalCountForStudent(Long studentId, String fromDate, String toDate, String adjustmentType);
	void callStudentBillSettlementSQSEvent(Long paymentHeaderId, String category, String adjustmentType);
	/**
	 * Takes a list of payment header ids and no category or adjustment type, unlike the single-id
	 * variant above.
	 */
	void callStudentBillSettlementSQSEventWithJob(List<Long> paymentHeaderIds);

	/**
	 * Takes a fee bank id in addition to the id and adjustment type taken by the other delete
	 * variants.
	 */
	void deleteSettlementByIdAndAdjustmentType(Long id, String adjustmentType, Long feedbankId);

	List<FeeAdjustmentMaster> findAdjustmeMasterByReceiptId(Long receiptId);

	List<FeeAdjustmentMaster> findAdjustmeMasterByPaymentId(Long paymentId);

	Boolean compareBillUserTypeId(FeeAdjustmentMaster feeAdjustmentMaster);

	void billsAndCreditNotesCancellationthroughDiscountJob(FeeAdjustmentDetails feeAdjustmentDetails);

	void updateBillHeaderAndBFPRS(Long feeBankId);

	void updateBFPRSForBillCancellation(BillFeePlanRuleStage feePlanRuleStageById);

	List<FeeAdjustmentMaster> findAdjustmentDetailsByBillId(Long id, RaiseBillCategory adjustmentType);

	void deleteSettlementByReceiptIdAndAdjustmentType(Long id, String adjustmentType);

	void deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(Long id, String adjustmentType, Long feeBankId);

	void deleteSettlementByPaymentHeaderIdAndAdjustmentType(Long id, String adjustmentType);

	/**
	 * The third argument is a BillFeePlanRuleStage id, not the fee bank id taken by the variant
	 * above.
	 */
	void deleteBillSettlementOfProRataBill(Long id, String adjustmentType, Long billFeePlanRuleStageId);

	/**
	 * Returns a Long from the given FeeAdjustmentMaster, as createAtBillLevel does.
	 */
	Long makeReceiptSettlementAtPaymentLevelNew(FeeAdjustmentMaster feeAdjustmentMaster);

}
