/*
 * Declares the business rule operations: creating, updating, approving and deleting rules and
 * their conditions, the lookups behind rule forms, and queries over locations, programs, batches,
 * departments and courses. It builds on GenericIDGenService rather than GenericService. Writes
 * return either a String status or a Boolean. Several of the list queries take DataListCriteria
 * for paging.
 */
package in.oblaro.academia.server.exam.flag.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessRule;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.service.GenericIDGenService;

import java.util.List;

public interface BusinessRuleService extends GenericIDGenService<BusinessRule> {
	
	public String create(WSBusinessRule wsbusinessRule);
	
	public List<NameValueModel> findAllActiveRole(String name);

	public List<WSNameValueModel> findAllAttributeType();

	public List<NameValueModel> findAllAttributeRule(Long attributeTypeId, String name);

	public List<NameValueModel> findAllEvaluationPlans();

	public List<BusinessRule> findAllBusinessRule(String name);

	public List<WSBusinessRule> findBusinessRuleByIdAndStatus(DataListCriteria dataListCriteria, Long evaluationPlanId, boolean active);

	public Boolean updateApproveBusinessRule(Long businessRuleId);
	
	public List<WSBussinessPlanLevelModel> findAllLevelNameByEvaluationPlanId(String name , List<Long> levels);

	public List<BusinessRuleConditions> findBusinessRuleConditionsById(Long id);

	public List<Long> mappedBusinessRule(Long id);

	public String updateBusinessRule(WSBusinessRule businessRule);

	public Boolean deleteBusinessRule(Long id);

	@Override
	public BusinessRule findById(Long id);

	public Boolean deleteBusinessRuleConditions(List<Long> ids);

	public List<NameValueModel> getAllFlagsByBusinessRule(DataListCriteria dataListCriteria, Long businessRuleId);

	public List<UserAcademyLocation> findAcadLocByUserIdForApplyTo(DataListCriteria dataListCriteria, Long entityId, String type);

	public List<AcademyLocation> findAll(DataListCriteria dataListCriteria, String academyLocationName);

	/**
	 * Mixes id forms: acadLocIds and programIds arrive as Strings and type as a Long, whereas the
	 * methods below take id lists and a String type.
	 */
	public List<Program> findProgramByAcademyLocationIds(Long businessPlanId,Long businessRuleLocationId,
			String acadLocIds, String programIds, Long entityId, Long type, Long batchId, Boolean active, DataListCriteria dataListCriteria);

	/**
	 * Takes the same arguments as findALPrgmBatchAndPeriod and differs only in the model it
	 * returns.
	 */
	public List<GetBatchModel> getALPrgmAndBatch(List<Long> businessPlanId, List<Long> businessRuleLocationId,
													List<Long> brAcedemicLevelMappingId, String type, DataListCriteria dataListCriteria);

	public List<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(List<Long> businessPlanId, List<Long> businessRuleLocationId,
																	List<Long> brAcedemicLevelMappingId, String type, DataListCriteria dataListCriteria);

	/**
	 * Takes a single level mapping id, unlike the list form in the methods above, next to a list
	 * of rule location ids.
	 */
	public List<NameValueModel> findAllDepartment(Long businessPlanId, List<Long> businessRuleLocationId, Long brAcedemicLevelMappingId);

	public List<NameValueModel> findSubDepartmentByDept(List<Long> departmentIds);
	
	public List<WSBusinessRuleCourseMapping> findCoursesByBusinessRule(List<Long> businessRuleLocationId,
			List<Long> brAcedemicLevelMappingId, Long departmentId, List<Long> batchId, Long subDepartmentId,
			String type, DataListCriteria dataListCriteria);

	/**
	 * Takes the same arguments as findCoursesByBusinessRule without subDepartmentId and type.
	 */
	public List<WSBusinessRuleCourseMapping> findCourseVariantsForBusinessRuleMapping(List<Long> businessRuleLocationId,
			List<Long> brAcedemicLevelMappingId, Long departmentId, List<Long> batchId,
			DataListCriteria dataListCriteria);

	public String businessRuleCourseMappingSave(List<WSBusinessRuleCourseMapping> wsBusinessRuleCourseMappings);

	/**
	 * Returns a Boolean, while deleteMappedProgramBatchPeriod below reports through a String.
	 */
	public Boolean businessRuleCourseMappingDelete(Long id, List<Long> brSubDepartments,
			List<Long> bussinessRuleCourseMappingIds);

	public String deleteMappedProgramBatchPeriod(Long businessPlanId, Long businessRuleLocationId,
			Long brAcedemicLevelMappingId);
	
	/**
	 * Has the same parameter and return types as findById but is a separate method, so callers
	 * must choose which one they mean.
	 */
	public BusinessRule findBRById(Long id);

	public String getMappingStatus(Long id);

}
