/*
 * Declares data access for ProgramCourse records keyed by Long, relating courses to programs,
 * batches, course groups and periods. Results range from entities and ids to maps keyed by Long,
 * raw Map rows, and projections such as ProgramCoursePeriodModel, PeriodMapCourseModel,
 * FeePlanMappingModel and WSCourseDetailReportList. Several methods accept Sets or Collections of
 * ids, so the caller chooses whether duplicates are removed. No state is shared between calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSCourseDetailReportList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCourseDAO extends GenericDAO<ProgramCourse, Long> {

	/**
	 * Only the list method takes a DataListCriteria; findTotalProgramCourseCount receives just the
	 * program group id.
	 */
	List<ProgramCourse> findAllProgramCourse(DataListCriteria gridCriteria, Long programGroupId);

	Long findTotalProgramCourseCount(Long programGroupId);

	// This method is used to check whether the course is mapped to some program or not.
	List<Map> findAllProgramMappedToCourse(Long courseId, List<Long> alCollaborationId,String programName);

	List<ProgramCourse> findByPrograms(List<Long> programIds);

	List<ProgramCourse> findAllOptionalCoursesByProgram(Long programId, Long programGroupId);

	ProgramCourse findOptionalCourseByCourse(Long programId, Long courseId);

	List<ProgramCourse> findAllProgramByCourseId(Long courseId, Long al,String searchInput);

	List<ProgramCourse> findCourseByCourseGroupId(List<Long> courseGroupId, Long programId);

	List<Long> finCourseMappedInProgram(Long courseGroupId, Long courseId);

	List<NameValueModel> findProgramCoursePeriodDetail(List<Long> programIds,Long courseId,Long admCategoryPeriodId);

	List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatch(List<Long> programIds, Long courseId,Long admCategoryPeriodId);

	ProgramCourse findProgramCourseByCourse(Long programId, Long courseId);

	List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(List<Long> alIds, List<Long> courseIds);

	/**
	 * Also returns raw Map rows, here filtered by academy-location and course id lists and a
	 * program name.
	 */
	List<Map> findProgramByALCourseIdAndProgramName(List<Long> alIds, List<Long> courseIds, String programName);

	List<WSCourseDetailReportList> findAllProgramCoursesByALAndFilters(List<Long> alCollabrationIds,Long programId,Long courseId,String programCode,String courseCode,Boolean isActive,DataListCriteria criteria);

	/**
	 * Batch ids arrive as a Set, so duplicates collapse before the lookup.
	 */
	List<Long> findProgBatchIdByCourseAndBatchIds(Long courseId,Set<Long> progbatchIds);

	ProgramCourse findByCourseBatchAndGroupId(Long courseId, Long programBatchId, Long programId);

	/**
	 * A Map keyed by Long can hold one ProgramCourse per key. Any further matches for the same key
	 * cannot appear in it, unlike getListByCourseGroupBatchIds, which returns a List.
	 */
	Map<Long,ProgramCourse> findByCourseGroupBatchIds(Long courseId, Long courseGroupId, Set<Long> groupIds);

	List<ProgramCourse> getListByCourseGroupBatchIds(Long courseId, Long courseGroupId, Set<Long> groupIds);

	//Used to find all the program course mapped to the program batch.
	Map<Long, List<ProgramCourse>> findAllProgramCoursesByBatchIds(Set<Long> configBatchIds);

	/**
	 * The first argument is named programCourseId, although the method name refers to a course id.
	 */
	ProgramCourse findByCourseIdAndBatchId(Long programCourseId, Long programId, Long programBatchId);

	Map<Long, String> getProgramCourseGroups(Long grpId);

	// Used to get all the program course data using program course ids.
	List<PeriodMapCourseModel> findAllProgramCoursesByIds(List<Long> programCourseIds);

	List<NameValueModel> findAllProgramsByCourse(Long courseId,String searchInput);

	List<NameValueModel> findAllBatchesByCourse(Long courseId, Long programId,String searchInput);

	//Used to get the periods linked with the program course.
	List<NameValueModel> findAllPeriodByCourseId(Long courseId, Long programId, Long programBatchId,String searchInput);

	/**
	 * Overloaded at the later List-based signature. Three Longs select this version and three
	 * Lists select the other, and three bare null literals do not compile.
	 */
	List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(Long programId, Long courseId,
			Long periodselectionId);

	List<WSNameValue> findAllProgramListByCourseId(Long courseId);
	
	/**
	 * Returns one ProgramCourse per Long key, looked up from a Set of course ids.
	 */
	Map<Long, ProgramCourse> findOptionalCoursesByCourseIds(Set<Long> courseOptionalIds, Long programId);

	Map<Long, ProgramCourse> findByCourseIdsBatchAndGroupId(Set<Long> courseIds, Long programGroupId,
			Long programId);
	
	Long findProgramCourseIdByCourse(Long programId, Long courseId);


	/**
	 * The result is a boxed Boolean, so testing it directly in an if statement throws
	 * NullPointerException if it is null.
	 */
	Boolean existsProgramCoursePeriod(List<Long> programIds, Long courseId,Long admCategoryPeriodId);

	List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(List<Long> programIds, List<Long> distinctCourseIdList,List<Long> courseOptionalPeriodIds);
	
	/**
	 * Takes Collection parameters, so Lists and Sets are both accepted without conversion.
	 */
	List<ProgramCourse> findAllProgramCoursesForLegacy(Collection<Long> programIds, Collection<Long> courseIds,
			Collection<Long> batchIds, Collection<Long> groupIds);

	ProgramCourse findProgramCourseForCourseGroup(Long programId, Long primaryCourseGroupId);

	/**
	 * Combines one batch id and one student id, returning transfer-credit request objects.
	 */
	List<WSApplicantTransferCreditRequest> getAllMappedCourseByBatchId(Long batchId, Long studentId);
}
