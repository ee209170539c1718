/*
 * Declares the persistence contract for FeeStageHeadConfiguration records with Long keys. Base
 * operations come from GenericDAO, and only the specialised lookups are added here. Callers pass
 * fee plan, fee plan rule, stage, program, batch, student, bill or admission application
 * identifiers. Results come back as entities, projection models such as AutoBillGeneratingModel or
 * FeeStageHeadConfigurationModel, name/value pairs, scalar ids and counts, or raw maps. Several
 * lookups also have a list or set form for passing many ids in one call. Nothing declared here
 * fixes an order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProrataBillModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type arguments bind the generic operations to FeeStageHeadConfiguration as the entity and
 * Long as its identifier type.
 */
public interface FeeStageHeadConfigurationDAO extends GenericDAO<FeeStageHeadConfiguration, Long> {

	/**
	 * The result is an Integer, while countOfFeeHeads returns a Long for a similar stage-master
	 * key. Equals between an Integer and a Long is false even for the same number, so convert
	 * before comparing the two.
	 */
	Integer getFeeHeadCoveredCount(Long feeStageMasterId);

	/**
	 * Takes a list of stage ids together with one fee plan id, two enum filters and a
	 * DataListCriteria. The criteria object is the same type the grid-style methods in this
	 * contract accept.
	 */
	List<FeeStageHeadConfigurationModel> findFeeStageHeadConfByFeePLanStageId(List<Long> stageIds, Long feeplanId,RaiseBillCategory category,RaiseBillType type,DataListCriteria dataListCriteria);

	/**
	 * Shorter overload of the method declared further down, which takes the same arguments plus a
	 * trailing feeStageHeadConfigId.
	 */
	List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria criteria, Long programId, String code, Long batchId, String financeHeadRefId, Long studentId, String feePlanRefId, Long adminssionApplicationId, Long billId);

	/**
	 * The declared result is a list of entities rather than a number, so a caller that wants a
	 * count reads it from the list size.
	 */
	List<FeeStageHeadConfiguration> findTotalCountForFeeStageHeadConfigDetails(Long feePlanId, String feePlanRefId, Long admissionApplicationId);

	/**
	 * Shares its parameter list with findAllFeeStageHeadConfigDetailsForServiceRequest. It is
	 * overloaded further down by a version that adds a list of financeHoldFeePlanIds.
	 */
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long programId, Long batchId, String studentCode, Long feePlanId,
			Long feeHeadId, String feeHeadRefId, String feePlanRefId, Date billDate, RaiseBillCategory raiseBillCategory, List<Long> financeHoldIds,
			Long admissionApplicationId);
	
	/**
	 * Single-id form of calculateDiscountAmount; the other overload accepts a list of
	 * preferenceCombinationIds and returns the same model type.
	 */
	List<AutoBillGeneratingModel> calculateDiscountAmount(Long masterStageId);

	Long findFeeHeadSequence(Long feeHeadId);

	/**
	 * The bill status filter is a list, so a caller can match several BillStatus values in one
	 * call.
	 */
	List<DependentFeeHeadDetailModel> dependentFeeHeadDetails(Long dependentFeeHeadMasterId,Long currentFeeHeadMasterId, String feePlanRefId,
			RaiseBillCategory raiseBillCategory,List<BillStatus> billStatus );

	Long countOfFeeHeads(Long feeMasterStageId);

	/**
	 * Takes a single Long and returns a single Long id.
	 */
	Long findFeePlanIdByFeeStageHeadConfigId(Long feePlanId);

	/**
	 * Pairs with totalCountFeeStageHeadConfigGridData, which takes the same feePlanRuleStageId
	 * without criteria and returns a Long total.
	 */
	List<FeeStageHeadConfigDetailsModel> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(DataListCriteria criteria, Long feePlanRuleStageId);

	Long totalCountFeeStageHeadConfigGridData(Long feePlanRuleStageId);

	/**
	 * Has the same parameter types as findAllExistingFeeHeadsByFeePlanRuleStageId; the Boolean
	 * selects payable-discount heads.
	 */
	List<FeeStageHeadConfiguration> findAllExistingFeeHeads(Long feePlanRuleStageId,Boolean isPayableDiscountHead);

	List<AutoBillGeneratingModel> findScholarshipFeeHeadDetails(Long scholarshipFeeHeadMasterId);

	List<FeeStageHeadConfiguration> getFeeStageHeadConfigDetails(Long masterId, Long academyId);

	/**
	 * The batch id here is an Integer, while most other methods in this contract take batch ids as
	 * Long.
	 */
	List<NameValueModel> findAllFeeStageHeadConfigIds(String feeHeadRefId, String feePlanRefId, Long programId, Long academyId, Integer batchId);

	List<FeeStageHeadConfigurationModel> findAllFeeHeadsByFeePlanType(Long feePlanTypeId);

	List<FeeInstallmentDetailModel> findFeeHeadInstallmentDetails(Long feeHeadId);

	/**
	 * Returns one configuration for a parent and child fee head pair rather than a list.
	 */
	FeeStageHeadConfiguration findChildFeeStageHeadConfig(Long parentFeeHeadId, Long childFeeHeadId);

	List<FeeStageHeadConfiguration> findFeeHeadForAccountConfiguration(Long feeStageMasterId);

	/**
	 * The two lookups keyed by a configuration id return related OrganizationUnit and FeeHead
	 * entities instead of the configuration itself.
	 */
	OrganizationUnit findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(Long feeSageHeadConfigId);

	FeeHead findFeeHeadIdByFeeStageHeadConfigId(Long feeSageHeadConfigId);

	FeeStageHeadConfiguration getScholarshipFeeAmount(Long feeStageHeadConfigId);

	FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeePlanAndFeeHead(Long feePlanId,Long feeheadId);

	List<NameValueModel> findAllFeeStageHeadFeePlans(Long feePlanId);

	List<NameValueModel> findSumofFeeStageHeadAmountByFeePlanRuleStage(Long feePlanId);
	
	/**
	 * Overloaded signature with findByCriteriaForFeeStageHeadConfigDetails but kept under a
	 * separate name. It adds a currentPlanRefId string and a feeStageHeadConfigId to the filters.
	 */
	List<FeeStageHeadConfigurationModel> findByCriteriaForExamFeeDetails(DataListCriteria criteria, Long programId, String code, Long batchId,
			String currentPlanRefId, Long studentId, String feePlanRefId, Long adminssionApplicationId, Long billId,
			Long feeStageHeadConfigId);

	List<FeeStageHeadConfiguration> findTotalCountForExamFeeDetails(Long feePlanId, String feePlanRefId, Long admissionApplicationId);

	List<FeeStageHeadConfiguration> findAllFeeStageHeadConfigurationByFeePlanRuleStageId(Long feePlanRuleStageId);
	
	/**
	 * Same parameters as findByCriteriaForExamFeeDetails without the trailing
	 * feeStageHeadConfigId.
	 */
	List<FeeStageHeadConfigurationModel> findByExamWithoutBillDetails(DataListCriteria criteria, Long programId, String code, Long batchId,
			String currentPlanRefId, Long studentId, String feePlanRefId, Long adminssionApplicationId, Long billId);

	List<ProgramBatchSeatConfigurationModel> findAllProgramBatchSeatConfigurationId(List<Long> programBatchIds);

	/**
	 * Rows come back as raw Map objects, so callers must know the key names the implementation
	 * puts in each map.
	 */
	List<Map> findCurrencyIdByFeeStageHeadConfigurationId(Long feeStageHeadConfigId);

	/**
	 * Overloaded by the Set form further down, which returns InvoicePrintingModel rows instead of
	 * entities.
	 */
	List<FeeStageHeadConfiguration> findFeeStageHeadCount(Long feePlanRuleId);

	List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(String feePlanRefId, String feeheadRefId,
			Long progId, Long batch);

	/**
	 * Each of these three Boolean checks takes one configuration id.
	 */
	Boolean findBillGeneratedFor(Long feeStageHeadConfigId);
	
	Boolean findFeeDiscountFor(Long feeStageHeadConfigId);
	
	FeeStageHeadConfiguration getExistingFeeHead(Long feePlanId,Long feeHeadId);
	
	/**
	 * The first argument is a Long even though it is named date, and the second is a
	 * java.util.Date. Keep the two apart when calling.
	 */
	List<ProrataBillModel> findByDateAndFeePlanRule(Long date,Date startDate,String appStatus);
	
	/**
	 * Returns ProrataBillModel rows for a date window and one fee plan rule. The two FromBilling
	 * variants further down add a code string.
	 */
	List<ProrataBillModel> findSchedulingBetweenDates(Date startDate,Date endDate,Long feePlanRuleId);

	/**
	 * List form of calculateDiscountAmount; it accepts preference combination ids instead of a
	 * master stage id.
	 */
	List<AutoBillGeneratingModel> calculateDiscountAmount(List<Long> preferenceCombinationIds);
	
	List<FeeStageHeadConfiguration> findByFeePlanId(Long feePlanId);

	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForServiceRequest(Long programId, Long batchId, String studentCode,
			Long feePlanId, Long feeHeadId, String feeHeadRefId, String feePlanRefId, Date billDate, RaiseBillCategory raiseBillCategory,
			List<Long> financeHoldIds, Long admissionApplicationId);

	List<FeeStageHeadConfiguration> findPayableDiscountHeadByParentId(Long studentId);

	List<FeeStageHeadConfiguration> findActivePayableDiscount(Long feePlanId);

	List<FeeStageHeadConfiguration> findByBillIds(List<Long> billIds);

	List<FeeStageHeadConfiguration> findDiscountHeadByParentIds(List<Long> feeStageHeadIds);

	List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageId(Long feePlanRuleStageId, Boolean isPayableDiscountHead);

	/**
	 * Both this method and findLateFeeHeadsByParentId take one parent id and return a list despite
	 * the singular and plural names.
	 */
	List<FeeStageHeadConfiguration> findLateFeeHeadByParentId(Long parentId);

	List<FeeStageHeadConfiguration> findLateFeeHeadsByParentId(Long parentId);

	/**
	 * Like findFeeStageHeadConfigIdByFeePlanAndFeeHead and getExistingFeeHead, this takes a fee
	 * plan id and a fee head id and returns one configuration.
	 */
	FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeeByFeePlanRuleIdAndFeeHeadId(Long feePlanId, Long feeHeadId);

	List<FeeStageHeadConfiguration> findHeadsByFeePlanId(Long feePlanId);

	Long findGroupFeeHeadSequence(Long feeHeadId);

	/**
	 * Returns an id, while whetherGroupingFeeHeadExist answers the same kind of question as a
	 * Boolean with the arguments in the opposite order.
	 */
	Long findGroupFeeHeadId(Long feePlanId,Long feeheadId);

	Boolean whetherGroupingFeeHeadExist(Long feeHeadId,Long feePlanId);

	List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(Long feePlanRuleId);

	/**
	 * Overload that adds financeHoldFeePlanIds after admissionApplicationId; the shorter form
	 * omits that filter.
	 */
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long programId, Long batchId, String studentCode, Long feePlanId,
			Long feeHeadId, String feeHeadRefId, String feePlanRefId, Date billDate, RaiseBillCategory raiseBillCategory, List<Long> financeHoldIds,
			Long admissionApplicationId, List<Long> financeHoldFeePlanIds);

	List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByFeePlanId(Long feePlanId);

	List<NameValueModel> findForCourseTypeBillForEnrolledStudents(String feePlanRefId, String feeheadRefId, String courseTypeRefId,
			Long progId, Long batch, Integer sequenceNo, Long admApplicationId);
	
	/**
	 * Rows are typed as String-keyed maps with Object values, so each value must be cast by the
	 * caller.
	 */
	List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentPeriod(Long feePlanId, String refId, Integer paymentPeriod);

	/**
	 * Set overload of findFeeStageHeadCount; a Set argument rules out duplicate plan ids.
	 */
	List<InvoicePrintingModel> findFeeStageHeadCount(Set<Long> feePlanIds);

	/**
	 * Takes a whole entity as the lookup probe and returns a matching configuration.
	 */
	FeeStageHeadConfiguration findExistFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConf);

	Long findLatestFshcId(Long feePlanId);

	/**
	 * List overload of findHeadsByFeePlanRuleId, although its parameter is named feePlanId.
	 */
	List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(List<Long> feePlanId);

	List<FeeStageHeadConfigDetailsModel> findForProrataBillingDone(Long feePlanId,Long studentId);

	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(Long programId,Long studentId);

	Boolean findFeeShedulingFor(Long feeStageHeadConfigId);

	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForOnlineEnrollment(Long studentId,Long progId);

	/**
	 * Returns FeePlanTypeStage entities rather than configurations, keyed by bill ids.
	 */
	List<FeePlanTypeStage> findFeeStageHeadConfigByBillIds(List<Long> billIds);

	/**
	 * The Boolean argument selects refundable or non-refundable heads, and a single entity is
	 * returned.
	 */
	FeeStageHeadConfiguration findFirstRefundableFeeHead(Long feePlanId, Boolean refundable);

	List<FeeStageHeadConfiguration> findByPaymentGroupPaymentTermId(Long paymentGroupAllocationId, Long paymentTermId);

	List<FeeStageHeadConfigurationModel> findAdmissionCommitementFee(Long programId);

	List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByPGAndPTId(Long paymentGroupId, Long paymentTermId);

	List<WSNameValueModel> findFeeHeadAndAmountByProgramId(Long programId);

	List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByBillIds(List<Long> billIds);

	List<FeeStageHeadConfiguration> findStageHeadConfigsByFeePlanId(Long feePlanId);

	List<Long> findFeeStageConfigByFeePlanId(Long feePlanId);

	/**
	 * Results are grouped in a map keyed by Long, with a list of models per key.
	 */
	Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIds(List<Long> programBatchIds);
	
	List<FeeStageHeadConfigurationModel> findallFeeStageHeadConfigIdFeePlaRuleStageId(Long feePlanRuleStageId);

	/**
	 * Like the method above, but it also takes a list of student ids.
	 */
	Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsForHostelFee(List<Long> programBatchIds, List<Long> studentIds);

	List<FeeStageHeadConfigurationModel> findFeeStageHeadConfigBybillHeaderIds(List<Long> billHeaderIds);

	List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanId(Long feePlanId);

	/**
	 * Takes no arguments and returns names mapped to Long values.
	 */
	Map<String, Long> findHeadsNameByFeePlanRuleId();

	List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanIdAndfeePlanRuleId(Long feePlanId, Long feePlanRuleId);
	
	List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByPlanId(Long feePlanId);

	/**
	 * Unlike the two-argument plan and head lookups, this one also takes a fee plan rule id and
	 * returns only the id.
	 */
	Long findFeeStageHeadConfigId(Long feePlanId,Long feeHeadId, Long feePlanRuleId);

	/**
	 * Like findRefundableFeeStageHeadConfigbyPBSCIds, with an extra single pbscId argument.
	 */
	Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsPatch(List<Long> programBatchIds, Long pbscId);

	List<FeePlanModel> findAmountforLevyFees(Long feeRuleId,Long studentId);

	List<WSNameValueModel> findFeeHeadAndAmountByProgramIdPatch(Long programId);
	/**
	 * Longer overload that narrows the search by feeStageHeadConfigId.
	 */
	List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria criteria, Long programId,
			String code, Long batchId, String financeHeadRefId, Long studentId, String feePlanRefId, Long adminssionApplicationId, Long billId,
			Long feeStageHeadConfigId);

	List<Long> findIdsByBillId(List<Long> billIds);

	List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(Long feePlanRuleStageId);

	List<ProrataBillModel> findSchedulingBetweenDatesFromBillingYear(Date startDate, Date endDate, Long feePlanRuleId, String code);

	List<ProrataBillModel> findSchedulingDetailsFromBillingStartDate(Date startDate, Date endDate, Long feePlanRuleId, String code);

	/**
	 * Returns a map from Long keys to Date values for one fee plan rule.
	 */
	Map<Long, Date> getMinimumSchedulingDateByFeeRuleId(Long feePlanRuleId);

	List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenAtEnrollmentWithMapping(String code, String name, Long progId,
			Long batch);

	/**
	 * Takes several fee plan rule ids at once and returns cost-centre amount models.
	 */
	List<FeeHeadCostCentreModel> findFeeHeadAmountsByFeePlanRuleId(List<Long> feePlanRuleIds);

	List<ApplicationFeeHeadCostCentre> findFeeHeadCostCentreAmountByApplication(Long admissionApplicationId);

}
