/*
 * Declares data access for FeePlanSubmissionSchedule entities over GenericDAO. Queries key on
 * payment period, fee plan, fee stage head configuration ids, rule stage ids and billing dates.
 * They return raw Map rows, entities, FeePlanSubmissionScheduleModel or FutureBillingModel
 * projections.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FutureBillingModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface FeePlanSubmissionScheduleDAO extends GenericDAO<FeePlanSubmissionSchedule, Long>{

    /**
     * Payment period ids and installment numbers arrive as Strings, and rows come back as raw Map,
     * so callers cast the values they read.
     */
    List<Map> findAllFeePlanSubmissionScheduleByPaymentPeriod(String paymentPeriodId, Long feePlanId, String installmentNumber);

    List<Map> findAllPaymentPeriodFixed(String paymentPeriodId, Long feePlanId, String whichMonthBillGenerated);

    List<Map> findAllPaymentPeriodAdhoc(String paymentPeriodId, Long feePlanId);

    /**
     * The cut-off date is passed as a String, not a Date, so its format has to match what the
     * implementing query parses.
     */
    List<Map> findAllFeePlanSubmissionScheduleByProgPeriod(String  principalId, Long  programBatchId, String  toDate);

    List<FutureBillingModel> findByCriteriaForFutureBilling(DataListCriteria criteria, Long seatType, RequestFor requestFor,List<Long> personIds, List<String> stageMasterId);

    /**
     * Takes the same filters as findByCriteriaForFutureBilling minus the criteria, and returns a
     * List rather than a Long, unlike totalCountOfFeePlanSubmissionScheduleDetails.
     */
    List<FeePlanSubmissionSchedule> findTotalCountForFutureBilling(Long seatType, RequestFor requestFor, List<Long> personIds, List<String> stageMasterId);

    List<FeePlanSubmissionScheduleModel> findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(DataListCriteria criteria, Long feeStageHeadConfigId);

    Long totalCountOfFeePlanSubmissionScheduleDetails(Long feeStageHeadConfigId);

    List<FeePlanSubmissionSchedule> findAllFeePlanSubmissionsByFeestageHeadId(Long feeStageHeadConfigId);

    /**
     * The public modifier changes nothing, because interface methods are implicitly public.
     */
    public Long findFeePlanSumissionForPersonServiceOpted(Long feeStageHeadId);

    List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigId(Long feeStageHeadConfigId);

    List<FeePlanSubmissionScheduleModel> findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate(Date billDate, Long stageHeadConfigId);

    List<FeePlanSubmissionSchedule> findByFeePlanRuleStageIdsAndDateOfBilling(List<Long> feeRuleStageIds, Date feeApplicableDate);

    List<FeePlanSubmissionScheduleModel> findAllFeePlanByFeeStageHeadConfigId(DataListCriteria criteria, Long feeStageHeadConfigId);

    List<FeePlanSubmissionScheduleModel> findForProrataBillingDone(Long feeTypeId);

    FeePlanSubmissionSchedule findAllfeeShedule(Long feePlanSubmissionScheduleId);
    /**
     * List-of-ids form of findAllByFeeStageHeadConfigId.
     */
    List<FeePlanSubmissionSchedule> findAllByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigId);
}
