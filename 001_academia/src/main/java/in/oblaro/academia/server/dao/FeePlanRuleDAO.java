/*
 * Declares data access for FeePlanRule entities on top of GenericDAO, with Long as its second type
 * argument. Results come back as FeePlanRule entities or lists of them, as raw Map rows, as
 * projection types such as NameValueModel, WSNameValue, WSFeePlanRule and
 * FeePlanPersonImportModel, or as single Integer, Long and Boolean values. Lookups filter by fee
 * plan, stage, seat type, payment group and term, student or course enrolment ids, and rule
 * description. No shared state or call order is declared, and each method stands on its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentTermModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface FeePlanRuleDAO extends GenericDAO<FeePlanRule, Long> {

    /**
     * Sequence numbers appear as Integer here and in findForRepetationStage, but as a Long in
     * findFeePlanIdBySequence and as a String in findAllSequencesByFeePlanId, so chaining these
     * lookups needs conversion between the three types.
     */
    Integer getFeePlanSequence(Long feePlanRuleId);

    /**
     * Rows come back as raw Map, so the implementing query fixes the key names and value types,
     * and callers need casts to read them; the same holds for each List<Map> method here.
     */
    List<Map> checkRuleUniqueness(Long feePlanId);

    List<Map> findByCriteria(DataListCriteria criteria, Long feePlanId, Long programBatchId);

    /**
     * Takes only the fee plan id, without the DataListCriteria or program batch id of
     * findByCriteria, so it cannot reflect filters carried by those arguments.
     */
    Long findTotalRecordCountByFeePlanId(Long feePlanId);

    List<FeePlanRule> findAllSequencesByFeePlanIdAndStageId(Long feePlanId, List<Long> stageMasterId);

    Long findFeePlanIdBySequence(Long sequence);

    List<FeePlanRule> findAllSequencesByFeePlanId(Long feePlanId, String sequence);

    List<FeePlanRule> findFeePlanRuleForAccountConfiguration(Long feePlanId);

    FeePlanRule findFeeSpecficLinType(Long feePlanId, Long feeSpecificLinkId);

    FeePlanRule findFeeRuleByDescAndFeePlanId(String feeRuleDescription, Long feePlanId);

    Boolean findWhetherBillIsGeneratedForFeePlanRuleByFeePlanId(Long feePlanId);

    FeePlanRule findFeePlanRuleByFeeStageHeadConfig(Long feeStageHeadConfigId);

    List<FeePlanRule> findAllInstallmentFeeRules(Long feePlanId);

    /**
     * Filters by a list of FeeSpecificLinkType enum values and a Date, alongside the plan id and
     * stage name.
     */
    List<FeePlanRule> findByFeePlanAndStage(Long feePlanId, String stageName, List<FeeSpecificLinkType> feeSpecificLinkType, Date whichMonthBillGenerated);

    List<FeePlanRule> findAllSpecificPersonFeeRules(Long feePlanId, Long feeSpecificLinkId);

    FeePlanRule getFeeRuleByDescription(String description, String stageName, Long feePlanId);

    List<FeePlanRule> findAllSpecificRulesByFeePlan(Long feePlanId, Long programBatchStageId, Long seatType, List<Long> studentIds, String stage);

    List<FeePlanRule> findAllCourseServiceSpecificRulesByFeePlan(Long feePlanId, Long programBatchStageId, Long seatType, List<Long> courseEnrlIds);

    List<FeePlanRule> findSpecificRuleByFeePlan(Long feePlanId);

    /**
     * Takes a list of head configuration ids yet declares a single FeePlanRule result, unlike the
     * one-id form findFeePlanRuleByFeeStageHeadConfig.
     */
    FeePlanRule findFeePlanRuleByFeeStageHeadConfigIds(List<Long> feeStageHeadConfigId);

    List<NameValueModel> findAllSpecificPersonFeeRulesBySeatTypeIds(List<Long> seatTypeId);

    /**
     * Receives the whole FeePlanRule instead of ids and yields a Boolean wrapper, so any entity
     * fields the check depends on must be set before the call.
     */
    Boolean whetherRuleNameIsUniqueInFeePlan(FeePlanRule feePlanRule);

    List<Map> findHostelTransportFeePlanRules(Long organisationId);

    List<FeePlanRule> findRulesForTermBillGenerationByProgBatchSeatTypeId(List<Long> programBatchSeatTypeIds);

    Long findFeePlanRuleIdByFeePlanRuleName(String ruleName);

    FeePlanRule findAllSpecificProgramRuleByStudentId(PaymentTermModel paymentTerm);

    List<FeePlanRule> findAllSpecificRuleByProgramBatchSeatType(Long programBatchSeatTypeId);

    List<FeePlanRule> findAllSpecificRulesByStudentId(Long studentId, Long feePlanId);

    FeePlanRule findByFeePlanRuleStageId(Long feePlanRuleStageId);

    List<Map> findAllPlanRuleByFeePlanIds(Long programBatchId, List<Long> feePlanIds);

    List<FeePlanRule> findSpecificRuleByFeePlanForPpts(Long feePlanId);

    List<FeePlanRule> findAllSpecificRulesByFeePlanId(Long feePlanId);

    List<FeePlanRule> findRulesByFeePlanIdandFeePlanType(Long feePlanId, List<Long> feePlanTypeId);

    FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String description);

    /**
     * Overloads the description lookup with a fee specific link type, passed as a String rather
     * than the FeeSpecificLinkType enum used in findByFeePlanAndStage.
     */
    FeePlanRule findFeePlanRuleByFeePlanRuleDesc(String description, String feeSpecificLinkType);

    List<FeePlanRule> findForProrataBillingDone(Long feePlanId, Long studentId);

    Boolean whetherPaymentGroupAndTermAvailableInFeePlan(Long feePlanId, Long paymentgroupId, Long paymentTermId);

    List<FeePlanRule> findFeeRulesByPaymentGroupAndTermId(Long feePlanId, Long paymentgroupId, Long paymentTermId, List<Long> seatTypeIds);

    Long getFeePlanIdByFeePlanRuleId(Long feePlanRuleId);

    FeePlanRule findForRepetationStage(Integer sequence, Long programBatch, Long paymentTermId);

    List<FeePlanRule> updateFeePlanRuleOnlineReqByCourseFeeDefinationId(Long courseFeeDefinationId);

    /**
     * Takes the same filters as findAllSpecificRulesByFeePlan, with course enrolment ids in place
     * of student ids, but returns FeePlanPersonImportModel rows instead of entities.
     */
    List<FeePlanPersonImportModel> findAllSpecificRules(Long feePlanId, Long programBatchStageId,
                                                        Long seatType, List<Long> courseEnrlId, String stage);

    FeePlanRule findFeePlanRuleByFeePlanRuleStageId(Long feePlanRuleStageId);

    FeePlanRule findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId, Long seatConfigId, Long ppsId);

    FeePlanRule findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(Long courseId, Long seatConfigId, Long ppsId);

    FeePlanRule findRuleIdByFeePlanId(Long feePlanId);

    List<FeePlanRule> findFeePlanRulesByPaymentGroupIdAndPaymentTermId(Long paymentGroupId, Long paymentTermId);

    List<Map> findAllFeePlanRuleByFeePlanId(Long feePlanId);

    List<Map> findAllFeePlanRuleByFeePlanIdDefaultStage(Long feePlanId);

    List<FeePlanRule> findAllRuleByFeePlanId(Long feePlanId);

    List<FeePlanRule> findAllFeePlanRulesByFeePlanId(Long feePlanId);

    /**
     * Extends findFeeRulesByPaymentGroupAndTermId by replacing its seat type ids with course
     * enrolment ids and a course status string.
     */
    List<FeePlanRule> findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(Long feePlanId, Long paymentgroupId, Long paymentTermId,
                                                                               List<Long> CourseEnrlIds, String courseStatus);

    List<FeePlanRule> findFeePlanRuleByFeePlanId(Long feePlanId, String admissionStageName);

    List<WSNameValue> findNameValueByfeePlanIds(List<Long> feePlanIds);

    /**
     * Returns the WSFeePlanRule web entity rather than the persisted FeePlanRule.
     */
    WSFeePlanRule findFeePlanRulesByFeePlanIdAndSequence(Long feePlanId, Integer sequcenceNo);

    FeePlanRule findAllSpecificPersonFeeRulesByDesc(Long feePlanId, Long studentId, String feeRuleDesc);

    List<Map> findFeePlanRuleForBillTemplateById(Long feePlanId);

    /**
     * Takes a list of rule ids but declares a single Long result.
     */
    Long findCostCenterIdByFeePlanRuleId(List<Long> feePlanRuleId);
}
