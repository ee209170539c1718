/*
 * Declares create, update, delete and search operations for bill discount details tied to bill fee
 * plan rule stages, plus voucher creation against a given stage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBillDiscountDetails;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;

import java.util.List;
import java.util.Map;

public interface BillDiscountDetailsService extends GenericService<BillDiscountDetails> {

	String createBillDiscount(BillDiscountDetails billDiscount);

	String updateBillDiscountDetails(BillDiscountDetails billDiscount);

	void deleteBillDiscountDetails(Long billDiscountId);

	List<WSBillDiscountDetails> findByCriteria(Long billFeePlanRuleStageId, DataListCriteria dataListCriteria, String name, String batchName, Long studentId, Long batchId, Long sponsorId);

	/**
	 * Overload of the single-stage search that takes a list of stage ids and returns lists grouped
	 * under Long keys; here studentId is a String, not a Long, and the two overloads differ in
	 * first argument type and arity, so they never clash.
	 */
	Map<Long, List<BillDiscountDetails>> findByCriteria(List<Long> billFeePlanRuleStageIds,
			DataListCriteria dataListCriteria, String applicationNumber, String studentId, Long programId);

	Long totalCountBillDiscountDetails(Long billFeePlanRuleStageId);

	String createBillDiscountVoucher(BillDiscountDetails billDiscount, BillFeePlanRuleStage billFeePlanRuleStage);

}
