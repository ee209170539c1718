/*
 * Declares the program-batch side of evaluation groups: grid data and name-value lookups for
 * programs, batches, plans, courses, variants and events. It also covers selecting students for
 * hall ticket generation and generating the tickets. The course, variant and event lookups have
 * matching parameters, so ids from one can feed the next: courses by program ids, variants by
 * course and plan ids, events by course and variant ids. Hall ticket generation status is a String
 * filter shared by the grid, program, batch and student lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EvaluationGroupProgramBatchesModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface EvaluationGroupProgramBatchesService extends GenericService<EvaluationGroupProgramBatches>{

	public List<EvaluationGroupProgramBatchesModel> gridData(DataListCriteria criteria, Long evaluationPlanId,
			Long programId, Long batchId, Long periodId, String hallTicketGenerationStatus);
	
	/**
	 * Takes a program count and a course id alongside the location, period, group and batch
	 * filters.
	 */
	public List<NameValueModel> findAllPrograms(Long academyLocationId, Long periodId, String hallTicketGenerationStatus, Long programCount, Long evaluationGroupId, Long courseId, Long batchId);

	public List<NameValueModel> findAllBatches(Long programBatchId, Long periodId, Long academyLocationId, String hallTicketGenerationStatus, Long evaluationPlanId, Long programId);

	/**
	 * Takes the widest filter set in this contract, covering ids and String search fields. It also
	 * takes paging with an offSet flag, an explicit application id list, existing hall tickets, a
	 * report type enum and candidate status. Boolean outcome flags and a date range given as
	 * Strings complete it.
	 */
	public List<ApplyForEvaluationGroupListingModel> findAllStudentForHallTicketGeneration(Long centerId, Long programBatchId,
			Long evaluationPlanId, Long periodId, String hallTicketGenerationStatus, String courseType, String examType, String subjectType, String searchText,
			DataListCriteria dataListCriteria, Boolean offSet, List<Long> applicationIdList,
			Boolean isInternalAssessment, Long evaluationGroupId, PreExaminationReportEnum reportTypeEnum, List<EvaluationGroupHallTicket> hallTicketId,
			Boolean isMedicalCondition, StudentResultStatusEnum candidateStatus, Boolean isOverAged, Boolean isAbsent, Boolean isPassed, Boolean isFailed, String fromDate, String toDate);

	/**
	 * Takes programBatchId and program_batch_id as separate Long parameters plus a list of local
	 * search values, and reports its outcome as a String.
	 */
	public String generateHallTicket(Long programBatchId, Long evaluationPlanId, Long periodId, Long hallTicketId, String courseType,
			String isAbsent, String candidateSearchType, String subjectSearchType, String searchElement, Long program_batch_id, List<Long> localSearchValue, Long centerId, PreExaminationReportEnum reportTypeEnum, StudentResultStatusEnum candidateStatus);

	/**
	 * isMapped is a String filter, not a Boolean.
	 */
	public List<NameValueModel> findCourseForEventGrpMapping(Long evaluationMappingTypeId, Long evaluationPlanId, String isMapped);
	
	public List<NameValueModel> findAllEvaluationGroupByProgramBatch(Long periodId, Long batchId);
	
	/**
	 * Saves a list of web-service models in one call and returns a single Long.
	 */
	public Long saveProgramBatches(List<WSEvaluationGroupProgramBatches> programBatchesList);

	/**
	 * Returns batch ids as a List for one academic year id.
	 */
	public List<Long> getBatchIds(Long AcademicYearId);
	
	public List<NameValueModel> findAllPlansByBatchAndLocation(Long academyLocationId);
	
	/**
	 * Takes program ids as a Collection and plan ids as a List, with one batch id.
	 */
	public List<NameValueModel> findAllCoursesForEvaluationGroup(Collection<Long> progIds, Long batchId, List<Long> examPlanIds);

	public List<NameValueModel> findAllCourseVariantsForEvaluationGroup(Collection<Long> courseIds, Collection<Long> planIds);

	public List<NameValueModel> findAllEventsForEvaluationGroup(Collection<Long> courseIds, Collection<Long> variantIds);

	/**
	 * Adds an academic session code to the location and group filters.
	 */
	public List<NameValueModel> findAllProgramsByGroupId(Long evaluationGroupId, Long academyLocationId,
			Long academicSessionCode, String hallTicketGenerationStatus);

}
