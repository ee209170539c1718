/*
 * Declares the persistence contract for BusinessRule entities keyed by Long on GenericIDGenDAO. It
 * mixes rule lookups by code, display name, id and status with queries for what a rule is mapped
 * to: academy locations, programs, batches, periods, course variants and enrolled students. The
 * grid-style queries take a DataListCriteria for paging and filtering. Several take id lists, so
 * one call can cover many locations, programs or batches.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;

import java.util.Collection;
import java.util.List;

public interface BusinessRuleDAO extends GenericIDGenDAO<BusinessRule, Long> {

	List<NameValueModel> findAllActiveRole(String roleName);

	BusinessRule findUniqueByCode(String code, Long id);

	List<BusinessRule> findAllBusinessRule(String name);

	List<BusinessRule> findBusinessRuleByIdAndStatus(DataListCriteria gridDataCriteria, Long academyLocationId,
			boolean active);

	List<BusinessRuleConditions> findBusinessRuleConditionsById(Long businessRuleId);

	List<Long> mappedBusinessRule(Long businessRuleId);

	/**
	 * Redeclares the inherited lookup with BusinessRule as its return type. findBRById, further
	 * down, is a separate method with its own implementation.
	 */
	@Override
	BusinessRule findById(Long id);

	List<UserAcademyLocation> findAcadLocByUserIdForApplyTo(DataListCriteria dataListCriteria, Long userId, String name);

	List<AcademyLocation> findAll(DataListCriteria gridDataCriteria, String name);

	List<Program> findProgramByAcademyLocationIds(Long academyLocationId, String name, String code, Long id, Long degreeId, Long departmentId, Boolean isActive, DataListCriteria dataListCriteria);

	/**
	 * This method and the next take matching id lists for academy locations, programs and batches,
	 * plus a free-text search string and paging criteria. The next one returns
	 * ProgramBatchPeriodModel rows that also carry period data.
	 */
	List<GetBatchModel> getALPrgmAndBatch(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, String searchString, DataListCriteria dataListCriteria);

	List<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, String searchString, DataListCriteria dataListCriteria);

	/**
	 * Adds a business rule id and a search string to the filters of the next method. Both return
	 * WSBusinessRuleCourseMapping rows for the given locations, programs, batch and course
	 * variants.
	 */
	List<WSBusinessRuleCourseMapping> findCoursesByBusinessRule(List<Long> academyLocationIds, List<Long> programIds, Long batchId, List<Long> courseVariantIds, Long businessRuleId, String searchString, DataListCriteria dataListCriteria);

	List<WSBusinessRuleCourseMapping> findCourseVariantsForBusinessRuleMapping(List<Long> academyLocationIds, List<Long> programIds, Long batchId, List<Long> courseVariantIds, DataListCriteria dataListCriteria);

	List<NameValueModel> findAllMappedCourseEnrollStudents(Collection<Long> studentIds);

	BusinessRule findUniqueBusinessRuleName(String displayName, Long id);

	/**
	 * Takes the candidate student ids as a Collection and returns a list of ids, so callers can
	 * filter a set of students against one rule.
	 */
	List<Long> findAllEnrolledStudentsMappedByCV(Long businessRuleId, Collection<Long> studentIds);

	List<Long> findMappedPBSStudentsByBusinessRule(Long businessRuleId, Long periodSchedulingId);

	BusinessRule findBRById(Long businessRuleId);

	String getMappingStatus(Long businessRuleId);

}
