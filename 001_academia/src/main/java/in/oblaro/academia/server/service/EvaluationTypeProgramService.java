/*
 * Declares the service contract for EvaluationTypeProgram records on top of GenericService. It
 * offers section, program, batch, period and plan lookups and mapping operations. These parallel
 * those in EvaluationTypeCourseService, but they are keyed at the program level.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationTypeProgramService extends GenericService<EvaluationTypeProgram>{

	/**
	 * Despite its plural name, plans is a single Long; roleFilter and userId are passed alongside
	 * the location.
	 */
	List<EvaluationTypeProgram> findProgramCoverageDetailsById(Long plans, Long academicLocationId, Long userId, String roleFilter, Long periodId,Long programId);

	/**
	 * Returns raw Map rows read by key, and planId is passed as a String here while other methods
	 * take it as a Long.
	 */
	List<Map> findAllSectionByCriteria(Long schemeDetails, String string, String planId,Long key, Long valueB);

	List<NameValueModel> findAllPrograms(Long periodId, Long academicLocationId, String search, List<Long> evalPlanIds,Long userId, Long evaluationTypeProgramId, Boolean isStatus);

	List<NameValueModel> findAllBatches(Long evaluationTypeProgramId, Long planId, Long periodId, String search, Long academicLocationId, Long courseId);

	/**
	 * academicLocationId1 keeps its numbered name; it is the last filter after the search String.
	 */
	List<NameValueModel> findAllPeriods(Long schemeDetails, Long planId, Long evaluationTypeProgramId, Long courseId, String string,Long academicLocationId1);

	List<NameValueModel> findAllSections(Long evaluationTypeProgramId, Long planId, Long periodId,Long batchId, Long schemeDetailId,String search, Long planSchemeId);

	List<StudentEventMappingModel> findAllWhichIsNotMappedWithOtherExam(Long evaluationTypeId, DataListCriteria dataListCretera);
	
	List<Long> findAllByPlanId(Long planId);
	
	String mapStudentToEvent(StudentEventMappingModel studentEventMappingModel, List<Long> batchStudentIds);

	List<EvaluationTypeProgram> findAllMappedSection(EvaluationSequenceDetail evaluationTypeId);

	List<ProgramBatchStudent> findAllStudents(EvaluationTypeProgram studentSection);

	/**
	 * Same name and parameter shape as EvaluationTypeCourseService.mapStudentsWithNewEvents, so
	 * the ids arrive as a duplicate-free Set.
	 */
	void mapStudentsWithNewEvents(Set<Long> evaluationTypeStudentIds, List<StudentEventMappingModel> list);

	List<NameValueModel> findAllMappedSectionEvalListByPeriodId(Long evaluationTypeProgramId,Long planId);

	List<Long> findAllOtherEvaluationPlanByPeriod(Long periodId, Long planId, Long addCriteria, List<Long> PeriodIds,Long periodToBeExcluded);

	List<StudentEventMappingModel> findAllMappedSectionByPlanIds(Set<Long> planIds);

	void updateEventMappingStatus(Set<Long> planIds);
	
	/**
	 * Returns a boxed Long for the three ids rather than a boolean flag.
	 */
	Long findDependency(Long evaluationTypeProgramId,Long planId,Long schemeDetailId);

	/**
	 * Takes a single String and returns a primitive boolean, which is never null.
	 */
	boolean deleteRecordsWithDependency(String forDelete);

	/**
	 * Takes a whole entity and returns a boxed Long.
	 */
	Long mapAllSection(EvaluationTypeProgram evaluationTypeProgram);

	List<NameValueModel> findAllProgramsForOtherType(Long schemeDetails, String string, Long planId,Long evaluationTypeId);

	List<NameValueModel> findAllEvaluationPlanForOtherType(Long periodId, Long evalTypeForProgId, String string);

	/**
	 * The trailing isActive is a boxed Boolean and so also accepts null.
	 */
	List<NameValueModel> findAllPlanByProgramBatchPeriodForOther(Long schemeDetailId, Long evalTypeForProgId, String name,Long evaluationTypeId,Long evaluationPeriodId,Long evaluationplanId,Long batchId,Boolean isActive);

}
