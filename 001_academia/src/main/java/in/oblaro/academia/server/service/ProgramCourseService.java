/*
 * Declares the contract for ProgramCourse records, adding lookups by program, course, batch, group
 * and period ids to the operations inherited from GenericService typed to ProgramCourse. Results
 * come back as entity lists, single entities, id lists, name-value models, report rows or maps
 * keyed by Long. No method has a body here, so what a lookup returns on no match or null input is
 * up to the implementing class.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailReportList;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCourseService extends GenericService<ProgramCourse> {

	/**
	 * Only this method declares AcademiaApplicationException, so callers of this criteria-driven
	 * listing must handle or propagate that checked exception while the other lookups declare
	 * none.
	 */
	public List<ProgramCourse> findAllProgramCourse(DataListCriteria criteria, Long programId) throws AcademiaApplicationException;

	/**
	 * Receives only the programId and not the DataListCriteria that findAllProgramCourse gets, so
	 * its count cannot reflect whatever criteria the listing applies.
	 */
	public Long findTotalProgramCourseCount(Long programId);

	public List<ProgramCourse> findByPrograms(List<Long> programIds);

	public List<ProgramCourse> findAllOptionalCoursesByProgram(Long programId, Long locationId);

	public List<ProgramCourse> findAllProgramByCourseId(Long courseId, Long locationId, String name);

	public ProgramCourse findOptionalCourseByCourse(Long courseId, Long locationId);

	List<Long> finCourseMappedInProgram(Long programId, Long courseId);

	List<NameValueModel> findProgramCoursePeriodDetail(List<Long> period, Long programId, Long batchId);

	List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatch(List<Long> period, Long programId, Long batchId);

	ProgramCourse findProgramCourseByCourse(Long programId, Long courseId);

	List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(List<Long> programIds, List<Long> alIds);

	List<Map> findProgramByALCourseIdAndProgramName(List<Long> alIds, List<Long> programIds, String programName);

	List<WSCourseDetailReportList> findAllProgramCoursesByALAndFilters(List<Long> programIds, Long batchStartPeriodId, Long batchEndPeriodId, String periodTagName, String assessmentFileId, Boolean disableCourseForFacultyFlag, DataListCriteria criteria);

	public List<Long> findProgBatchIdByCourseAndBatchIds(Long courseId, Set<Long> ids);

	public ProgramCourse findByCourseBatchAndGroupId(Long courseId, Long batchId, Long groupId);

	/**
	 * Takes the same course, group and id-set inputs as getListByCourseGroupBatchIds; as far as
	 * the signatures show, the two differ only in returning a Map keyed by Long versus a List.
	 */
	public Map<Long, ProgramCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> ids);

	public List<ProgramCourse> getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> ids);

	public Map<Long, List<ProgramCourse>> findAllProgramCoursesByBatchIds( Set<Long> ids);

	ProgramCourse findByCourseIdAndBatchId(Long courseId, Long batchId, Long programId);

	/**
	 * The boolean return reports the update's outcome, and isAdditional is a boxed Boolean, so
	 * null can be passed and its handling is left to the implementation.
	 */
	boolean updateNoOFAssociateCourseGroups(Long programCourseId, Long noOfAssociateCourseGroups, Boolean isAdditional);

	public Map<Long, String> getProgramCourseGroups(Long programId);

    List<PeriodMapCourseModel> findAllProgramCoursesByIds(List<Long> programIds);

	List<NameValueModel> findAllProgramsByCourse(Long programId, String programName);

    List<NameValueModel> findAllBatchesByCourse(Long programId, Long courseId, String batchName);

	List<NameValueModel> findAllPeriodByCourseId(Long programId, Long courseId, Long batch, String Period);

   	List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(Long programId, Long batchId, Long courseId);

	Long findProgramCourseIdByCourse(Long programId, Long courseId);

	Boolean existsProgramCoursePeriod(List<Long> courseIds, Long programId, Long batchId);

	/**
	 * Takes lists of course, program and batch ids where
	 * findProgramCoursePeriodDetailPatchForEnroll takes single ids, so one call can cover several
	 * ids of each kind.
	 */
	List<ProgramCoursePeriodModel> findProgramCoursePeriodForEnrollment(List <Long> courseId,List<Long> programId,List<Long> batchId);
}
