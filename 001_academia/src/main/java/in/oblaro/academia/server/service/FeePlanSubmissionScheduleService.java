/*
 * Declares the fee plan submission schedule service over GenericService. It offers Map-row payment
 * period queries, a future-billing grid with a count partner, schedule lookups by fee stage head
 * configuration, bill date or rule stage ids, and bulk creation from a set.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FutureBillingModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeePlanSubmissionScheduleService extends GenericService<FeePlanSubmissionSchedule> {

	List<Map> findAllFeePlanSubmissionScheduleByPaymentPeriod(String feePlanIds, Long academyLocationId, String paymentPeriodTypeIds);

	/**
	 * Both payment period lookups take the fee plan id as a String and a head config id; only the
	 * fixed one also takes payment period type ids.
	 */
	public List<Map> findAllPaymentPeriodFixed(String feePlanId,Long feeStageHeadConfigId, String paymentPeriodTypeIds);
	
	public List<Map> findAllPaymentPeriodAdhoc(String feePlanId,Long feeStageHeadConfigId);

	public List<Map> findAllFeePlanSubmissionScheduleByProgPeriod(String feePlanIds, Long academyLocationId,
			String paymentPeriodTypeIds);
	public List<FutureBillingModel> findByCriteriaForFutureBilling(DataListCriteria criteria, Long batchSeatTypeId,
			RequestFor requestFor);

	/**
	 * Takes the same seat type id and RequestFor as the grid query without the criteria, and
	 * returns entities rather than a number.
	 */
	public List<FeePlanSubmissionSchedule> findTotalCountForFutureBilling(Long batchSeatTypeId, RequestFor requestFor);

	List<FeePlanSubmissionScheduleModel> findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(
			DataListCriteria criteria, Long feeStageHeadConfigId, Long academyLocationId);

	Long totalCountOfFeePlanSubmissionScheduleDetails(Long feeStageHeadConfigId);

	/**
	 * Takes a Set, so the schedules passed hold no duplicates as judged by the entity's equals.
	 */
	void createFeePlanSubSchDetails(Set<FeePlanSubmissionSchedule> feePlanSubmissionScheduleSet, Long id);

	public Long findFeePlanSumissionForPersonServiceOpted(Long personServiceOptedId);

	List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId);

	List<FeePlanSubmissionScheduleModel> findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate(Date billDate,
			Long batchSeatTypeId);
	List<FeePlanSubmissionSchedule> findByFeePlanRuleStageIdsAndDateOfBilling(
			List<Long> feePlanTypeStageIds, Date targetDate) ;
	
	public FeePlanSubmissionSchedule findAllfeeShedule(Long feePlanSubmissionScheduleId);
	
}
