/*
 * Declares the data-access contract for CourseFeeDefination with a Long key. It adds grid and
 * report queries, lookups by name, id or id list, and checks whose results are Boolean flags, Long
 * counts, or lists of FeePlan entities. Several report methods step down a chain of calls:
 * programs by fee definition ids, then batches by program ids, then periods by batch ids, each
 * taking the id list the previous call returned. Batch variants return maps keyed by Long ids so
 * that callers can group results per course or per fee definition without issuing one call for
 * each id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationModel;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseFeeDefinationDAO extends GenericDAO<CourseFeeDefination, Long> {

	/**
	 * Grid rows come back as CourseFeeDefinationModel, filtered by the criteria, an organisation
	 * unit id and an academic term id.
	 */
	List<CourseFeeDefinationModel> gridData(DataListCriteria dataListCriteria, Long selectedOrgUnitId, Long academicTermId);

	CourseFeeDefination getCourseFeeDefinitionById(Long courseFeeDefinitionId);

	/**
	 * Returns raw Map rows, so callers must cast their values.
	 */
	List<Map> findAllCourseFeeDefinition(Long otherId, String courseFeeName);

	List<CourseFeeDefination> findCourseIds(Long courseFeeId);

	/**
	 * This check and the next return a boxed Boolean, which can be null under Java rules, so
	 * direct unboxing can throw.
	 */
	Boolean checkDefaultFeeDefinition(Long courseFeeDefinitionId);

	Boolean checkDefaultFeeSetForThisCourseId(Long id);

	/**
	 * Returns a Long rather than a boolean for the duplicate-name check.
	 */
	Long checkDuplicateCourseFeeDefinitionName(Long activityLevelId, String courseFeeDefinationName);

	CourseFeeDefination findByCourseFeeDefinitionName(String courseFeeDefinationName);

	List<WSNameValue> findAllCourseFeeDefinitionByCourseDeptId(List<Long> departmentIds);

	List<CourseFeeDefination> findAllCourseFeeDefinitionByCourseFeeDefinitionId(List<Long> courseFeeDefinationIds);

	List<WSNameValue> findAllCourseFeeDefinitionByCourseFeeDefinationIds(List<Long> courseFeeDefinationIds);

	WSNameValue findCourseFeeDefinitonByName(String courseFeeDefinition);

	/**
	 * Returns a ProgramCoursePeriod entity; getCourseFeeDefinitonforEnroll further down takes the
	 * same three ids and returns a ProgramCoursePeriodModel instead.
	 */
	ProgramCoursePeriod getCourseFeeDefiniton(Long programBatchId, Long batchIntakeId, Long periodId);

	List<WSNameValueModel> findCourseFeeSubHeadsbyCourseId(Long courseId);

	/**
	 * This check and the next return FeePlan entities, so callers can inspect which plans are
	 * involved, not just whether any exist.
	 */
	List<FeePlan> checkDependencyOfCourseFeeRepetition(Long courseRepeatitionId);

	List<FeePlan> checkFeePlanExistForCourseFeeDefination(Long courseFeeDefinitionId);

	/**
	 * Feeds the next two methods in order: the program ids found here go to
	 * findAllBatchByProgramId, whose batch ids then go to findAllPeriodByBatchId.
	 */
	List<CourseFeeDefinationProgramModel> findAllProgramByCourseFeeDefinationId(List<Long> courseFeeDefinitonId);

	List<CourseFeeDefinationProgramModel> findAllBatchByProgramId(List<Long> programIds);	

	List<CourseFeeDefinationProgramModel> findAllPeriodByBatchId(List<Long> batchIds);

	List<CourseFeeDefinationReportModel> findProgramByAcademicTermForReport(Long currentAcademicTermId, String academicTermCode);

	List<CourseFeeDefinationReportModel> findBatchByAcademicTermForReport(Long selectedAcademicTermId);

	List<CourseFeeDefinationReportModel> findPeriodByAcademicTermForReport(Long selectedAcademicTermId);

	List<CourseFeeDefinationReportModel> findCourseByPeriodIdForReport(Long selectedPeriodId, String academicTermCode);

	/**
	 * Takes a list of activity ids together with the period and academic term ids.
	 */
	List<CourseFeeDefinationReportModel> findCourseFeeDefinitionByPeriodIdForReport(Long selectedPeriodId, Long selectedAcademicTermId, List<Long> activityIds);

	List<CourseFeeDefinationProgramModel> findAllCoursesByCourseFeeDefinationId(List<Long> courseFeeDefinitionIds);

	List<CourseFeeDefinationProgramModel> findCourseFeeDefination(Long academicTermId, List<Long> activityIds);

	/**
	 * Combines DataListCriteria with term, batch, intake, period, department and activity filters.
	 */
	List<CourseFeeDefinationModel> findAllCourseFeeDefinationForReport(DataListCriteria dataListCriteria, Long academicTermId, Long programBatchId, Long batchIntakeId,
			Long periodId, Long departmentId, List<Long> activityIds);

	/**
	 * Takes a Set of course ids together with a fee type id.
	 */
	List<IdValueOtherLangModel> findCourseFeeDefinitionDetailByCourseId(Set<Long> courseIds, Long feeTypeId);

	/**
	 * Returns a Long rather than a Boolean for the check on generated bills.
	 */
	Long findWeatherBillsGenerated(Long courseFeeDefinationId);

	ProgramCoursePeriodModel getCourseFeeDefinitonforEnroll(Long programBatchId, Long batchIntakeId, Long periodId);  
	
	List<WSNameValueModel> findCourseFeeSubHeadsbyCourseFeeDefId(Long courseRepeatitionDefinitionId);

	/**
	 * Returns a Long for the given fee definition and academic term pair.
	 */
	Long validateCourseFeeDefinitionForAcademicTerm(Long courseFeeDefinitionId,Long academicTermId);

	/**
	 * Groups raw Map rows into lists keyed by a Long id, so one call covers all the course ids
	 * passed in.
	 */
	Map<Long, List<Map>> findAllCourseFeeDefinitionsByCourseIds(List<Long> courseIds);

	/**
	 * Groups sub-head rows into lists keyed by a Long id, as the batch form of
	 * findCourseFeeSubHeadsbyCourseFeeDefId.
	 */
	Map<Long, List<WSNameValueModel>> findCourseFeeSubHeadsByCourseFeeDefIds(List<Long> courseFeeDefinitionIds);	
	
	/**
	 * Mixes id, Boolean and code arguments: the student is passed both as a Long id and as a
	 * String code.
	 */
	List<WSNameValue> findFeePlanByCourseAndAcademicTerm(Long feeId, Long studentId, Long courseId, Boolean isOnline, String studentCode);
}
