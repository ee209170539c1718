/*
 * Declares the operations on FeeStageHeadConfiguration entities that go beyond those inherited
 * from GenericService: lookups, counts, updates, discount and late-fee calculations, and
 * bill-generation queries. The interface holds no state and requires no call order, and
 * implementations supply all behaviour. Queries are keyed by Long ids, lists or sets of ids,
 * academic-year strings, enum categories or a DataListCriteria. Results come back as the entity,
 * server model classes, boxed scalars, or raw Map and List<Map> values whose keys the signatures
 * leave open.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPaymentTermConfigureFeeHead;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProrataBillModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inherits the generic operations for FeeStageHeadConfiguration from GenericService, so only the
 * entity-specific queries appear here.
 */
public interface FeeStageHeadConfigurationService extends GenericService<FeeStageHeadConfiguration> {

	/**
	 * Returns a boxed Integer, so assigning a null result to an int would throw
	 * NullPointerException on unboxing.
	 */
	Integer getFeeHeadCoveredCount(Long feeStageHeadConfigId);

	List<FeeStageHeadConfigurationModel> findFeeStageHeadConfByFeePLanStageId(String AcademicYear, Long feePlanId,
			String studentStatus, Long courseId, RaiseBillCategory feeCategory, RaiseBillType billType,
			DataListCriteria dc);

	/**
	 * Takes the same feePlanRuleId, academicYear and feePlanId as
	 * findTotalCountForFeeStageHeadConfigDetails plus a leading DataListCriteria. That other
	 * method returns the matching entity list itself, not a number.
	 */
	List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria criteria,
			Long feePlanRuleId, String academicYear, Long feePlanId);

	List<FeeStageHeadConfiguration> findTotalCountForFeeStageHeadConfigDetails(Long feePlanRuleId, String academicYear,
			Long feePlanId);

	/**
	 * This is the eleven-argument form. An overload appends a list of already processed
	 * configuration ids after flag and keeps every earlier parameter in the same order.
	 */
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long studentId, String academicYear,
			Long courseId, Long applicationId, String status, String category, Date applicableDate,
			RaiseBillCategory feeCategory, List<Long> dependentFeeHeadIds, Long flag);

	/**
	 * The single-id form returns a raw Map, and the list overload returns Map<Long, Map> whose
	 * values have this same raw type, so reading entries from either needs casts.
	 */
	Map calculateDiscountForAutoBill(Long feeStageHeadConfigurationId);

	List<DependentFeeHeadDetailModel> dependentFeeHeadDetails(Long feePlanId, Long feePlanRuleId, String academicYear,
			RaiseBillCategory category, List<BillStatus> billStatus);

	List<FeeStageHeadConfigDetailsModel> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(DataListCriteria criteria,
			Long feePlanRuleId);

	Long totalCountFeeStageHeadConfigGridData(Long feePlanRuleId);

	void changeFeeHeadSequence(FeeStageHeadConfigDetailsModel model);

	List<FeeStageHeadConfiguration> findAllExistingFeeHeads(Long feePlanRuleStageId, Boolean active);

	List<AutoBillGeneratingModel> findScholarshipFeeHeadDetails(Long userId);

	List<FeeStageHeadConfiguration> getFeeStageHeadConfigDetails(Long feePlanRuleStageId, Long feeHeadId);

	List<NameValueModel> findAllFeeStageHeadConfigIds(String AdmissionCode, String status, Long feePlanRuleId,
			Long studentID, Integer feeSequence);

	List<FeeStageHeadConfigurationModel> findAllFeeHeadsByFeePlanType(Long feePlanRuleTypeId);

	List<FeeInstallmentDetailModel> findFeeHeadInstallmentDetails(Long feeStageHeadConfigId);

	FeeStageHeadConfiguration findChildFeeStageHeadConfig(Long feePlanRuleStageId, Long feeHeadId);

	List<FeeStageHeadConfiguration> findFeeHeadForAccountConfiguration(Long feePlanRuleStageId);

	String updateFeeStageHeadConfigDetails(FeeStageHeadConfiguration feeStageHeadConfig);

	Long findFeePlanIdByFeeStageHeadConfigId(Long feeStageHeadConfigId);

	Long findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(Long feeStageHeadConfigId);

	Long findFeeHeadIdByFeeStageHeadConfigId(Long feeStageHeadConfigId);

	FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeePlanAndFeeHead(Long feePlanRuleId, Long feeHeadId);

	FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(String feePlanRuleName,
			String feeHeadName);

	List<NameValueModel> findAllFeeStageHeadFeePlans(Long feeHeadId);

	List<NameValueModel> findSumofFeeStageHeadAmountByFeePlanRuleStage(Long feePlanRuleStageId);

	List<FeeStageHeadConfigurationModel> findByCriteriaForExamFeeDetails(DataListCriteria criteria, Long examId,
			String academicYear, Long examTypeId, Boolean examFee, Long feeHeadId);

	List<FeeStageHeadConfiguration> findTotalCountForExamFeeDetails(Long examId, String academicYear, Long examTypeId);

	List<FeeStageHeadConfiguration> findAllFeeStageHeadConfigurationByFeePlanRuleStageId(Long feePlanRuleStageId);

	List<ProgramBatchSeatConfigurationModel> findAllProgramBatchSeatConfigurationId(List<Long> batchIds);

	List<Map> findCurrencyIdByFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId);

	/**
	 * Returns a primitive double, so, unlike the boxed counters in this interface, an
	 * implementation cannot report an absent total as null.
	 */
	double totalFeeStageHeadConfigNetAmount(Long feePlanRuleStageId);

	Integer findFeeStageHeadCount(Long feePlanRuleStageId);

	List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(String academicYear,
			String category, Long feePlanRuleId, Long feePlanRuleStageId);

	/**
	 * This check and the two that follow return Boolean wrappers. A condition such as if
	 * (findBillGeneratedFor(id)) unboxes the result and would throw on null.
	 */
	Boolean findBillGeneratedFor(Long feeStageHeadConfigId);

	Boolean findFeeDiscountFor(Long feeStageHeadConfigId);

	Boolean findFeeShedulingFor(Long feeStageHeadConfigId);

	FeeStageHeadConfiguration getExistingFeeHead(Long feePlanRuleStageId, Long feeHeadId);

	List<ProrataBillModel> findByDateAndFeePlanRule(Long feePlanRuleStageId, Date billDate, String academicYear);

	Map<Long, Map> calculateDiscountForAutoBill(List<Long> feeStageHeadConfigId);

	List<Long> findByFeePlanId(Long feePlanId);

	/**
	 * Has the same eleven parameter types in the same order as the eleven-argument
	 * findAllFeeStageHeadConfigDetails, but ends in serviceRequestId where that method ends in
	 * flag, so only the method name selects which one is called.
	 */
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForServiceRequest(Long feePlanId, Long studentId,
			String admissionYear, Long courseId, Long applicationId, String applicationstatus, String admissionCode,
			Date dateOfAdmission, RaiseBillCategory studentFeeCategory, List<Long> existingfeeHeadIds,
			Long serviceRequestId);

	Long createThroughUI(FeeStageHeadConfiguration feeStageHeadConfiguration);

	List<FeeStageHeadConfiguration> findPayableDiscountHeadByParentId(Long feeHeadId);

	List<FeeStageHeadConfiguration> findDiscountHeadByParentIds(List<Long> feeHeadIds);

	List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageId(Long feePlanRuleStageId,
			Boolean active);

	List<FeeStageHeadConfiguration> findLateFeeHeadbyParentId(Long id);

	List<FeeStageHeadConfiguration> findFeeHeadsByFeePlanId(Long feePlanId);

	/**
	 * Overloaded with a List<Long> form further down. A bare null argument is ambiguous between
	 * Long and List<Long> and will not compile without a cast.
	 */
	List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(Long feePlanRuleId);

	Long findGroupFeeHeadSequence(Long groupFeeHeadId);

	/**
	 * Takes the same feeHeadId and feePlanRuleId pair, in the same order, as findGroupFeeHeadId,
	 * so both can be called with identical arguments.
	 */
	Boolean whetherGroupingFeeHeadExist(Long feeHeadId, Long feePlanRuleId);

	Long findGroupFeeHeadId(Long feeHeadId, Long feePlanRuleId);
	
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long studentId, String academicYear,
			Long courseId, Long applicationId, String status, String category, Date applicableDate,
			RaiseBillCategory feeCategory, List<Long> dependentFeeHeadIds, Long flag, List<Long> processedfestageheadConfigIds);

	/**
	 * Accepts a Set, so duplicate stage ids cannot be passed. Returns a Map<Long, Long>, so get on
	 * a missing key yields null.
	 */
	Map<Long, Long> findHeadCountByFeePlanRuleStage(Set<Long> feePlanRuleStageIds);

	/**
	 * Rows come back as List<Map<String, Object>>, so callers must cast each value they read, and
	 * instalmentNo is a boxed Integer that may be passed as null.
	 */
	List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentPeriod(Long feePlanId,String paymentPeriod,Integer instalmentNo);

	Long saveExamLateFeeConfig(FeeStageHeadConfiguration feeStageHeadConfiguration);

	List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(List<Long> feePlanRuleId);
	
	/**
	 * Both the bill amount and the result are boxed Double values, so a caller unboxing the result
	 * must allow for null.
	 */
	Double getLateFeeAmount(Double billAmount,ExamLateFeeConfigModel lateFeeConfigModel);
	
	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(Long feePlanId, Long studentId);
	
	List<FeeStageHeadConfiguration> findByBillIds(List<Long> billIds);

	List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForOnlineEnrollment(Long feePlanId, Long applicationId);

	List<FeePlanTypeStage> findFeeStageHeadConfigByBillIds(List<Long> billIds);

	Long savePaymentTermConfigureFeeHead(WSPaymentTermConfigureFeeHead wsPaymentTermConfigureFeeHead);

	List<FeeStageHeadConfiguration> findByPaymentGroupPaymentTermId(Long feePlanRuleStageId, Long paymentTermId);

	Double findAdmissionCommitementFee(Long feePlanRuleStageId);
	
	List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByPGAndPTId(Long paymentGroupId, Long paymentTermId) ;

	FeeStageHeadConfiguration findFirstRefundableFeeHead(Long feePlanRuleStageId, Boolean isapplicable);

	/**
	 * This method, findFeeStageHeadConfigsByFeePlanId and findFeeStageHeadConfigsByPlanId each
	 * take one Long and return the entity list. They are separate methods, so check each
	 * implementation before substituting one for another.
	 */
	List<FeeStageHeadConfiguration> findStageHeadConfigsByFeePlanId(Long id);
	
	List<FeeStageHeadConfigurationModel>findallFeeStageHeadConfigIdFeePlaRuleStageId(Long feePlanRuleStageId);

	List<FeeStageHeadConfigurationModel> findFeeStageHeadConfigBybillHeaderIds(List<Long> billheaderIds);

    List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByFeePlanId(Long id);

	List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByPlanId(Long id);

	List<FeePlanModel> findAmountforLevyFees(Long id,Long applicantid);

	List<Long> findIdsByBillId(List<Long> installmentIds);

	List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(Long feePlanRuleStageId);
	
	List<FeeHeadCostCentreModel> findFeeHeadAmountsByFeePlanRuleId(List<Long> feeStageHeadConfigIds);

	List<ApplicationFeeHeadCostCentre> findFeeHeadCostCentreAmountByApplication(Long applicationId);
}
