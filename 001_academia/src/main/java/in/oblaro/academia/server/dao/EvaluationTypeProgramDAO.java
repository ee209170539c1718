package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface serves as the Data Access Object (DAO) for the
 * EvaluationTypeProgram entity. It extends the GenericDAO to provide standard
 * CRUD (Create, Read, Update, Delete) operations and defines additional,
 * specific query methods for retrieving data based on various criteria.
 */
public interface EvaluationTypeProgramDAO extends GenericDAO<EvaluationTypeProgram, Long> {

	/**
	 * Finds coverage/responsibility details related to a specific program
	 * assessment.
	 * 
	 * @param programAssessmentId     The ID of the program assessment.
	 * @param academiaProgramPeriodId The ID of the academic period.
	 * @param batchId                 The ID of the batch.
	 * @param sectionCode             The code of the section.
	 * @param academyLocationIds      A list of academy location IDs.
	 * @param typeId                  The ID of the evaluation type.
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findProgramCoverageDetailsById(Long programAssessmentId, Long academiaProgramPeriodId, Long batchId,
			String sectionCode, List<Long> academyLocationIds, Long typeId);

	/**
	 * Finds all sections based on various criteria.
	 * 
	 * @param batchId                 The ID of the batch.
	 * @param sectionCode             The code of the section.
	 * @param academiaProgramPeriodId The ID of the academic period.
	 * @param academyLocationId       The ID of the academy location.
	 * @param typeId                  The ID of the evaluation type.
	 * @return A list of maps containing section details.
	 */
	List<Map> findAllSectionByCriteria(Long batchId, String sectionCode, String academiaProgramPeriodId, Long academyLocationId,
			Long typeId);

	/**
	 * Finds all programs based on various criteria.
	 * 
	 * @param academiaCollegeId  The ID of the college.
	 * @param academyLocationId  The ID of the academy location.
	 * @param displayName        The display name for filtering.
	 * @param academyLocationIds A list of academy location IDs.
	 * @param typeId             The ID of the evaluation type.
	 * @param active             A flag to filter by active status.
	 * @param assessmentId       The ID of the assessment.
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllPrograms(Long academiaCollegeId, Long academyLocationId, String displayName,
			List<Long> academyLocationIds, Long typeId, Boolean active, Long assessmentId);

	/**
	 * Finds all batches based on various criteria.
	 * 
	 * @param academiaProgramId  The ID of the program.
	 * @param academiaProgramPeriodId    The ID of the academic period.
	 * @param academiaCollegeId  The ID of the college.
	 * @param displayName        The display name for filtering.
	 * @param academyLocationId  The ID of the academy location.
	 * @param active             A flag to filter by active status.
	 * @param assessmentId
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllBatches(Long academiaProgramId, Long academiaProgramPeriodId, Long academiaCollegeId, String displayName,
			Long academyLocationId, Boolean active, Long assessmentId);

	/**
	 * Finds all academic periods based on various criteria.
	 * 
	 * @param academiaProgramId  The ID of the program.
	 * @param academiaCollegeId  The ID of the college.
	 * @param academyLocationId  The ID of the academy location.
	 * @param academiaProgramPeriodId    The ID of the academic period.
	 * @param academiaProgramPeriodName  The name of the academic period for filtering.
	 * @param typeId             The ID of the evaluation type.
	 * @param active             A flag to filter by active status.
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllPeriods(Long academiaProgramId, Long academiaProgramPeriodId, Long academiaCollegeId, Long academyLocationId,
			String academiaProgramPeriodName, Long typeId, Boolean active);

	/**
	 * Finds all sections based on various criteria.
	 * 
	 * @param academiaProgram
	 * @param academiaPrograminBatch
	 * @param academiaProgramPeriod
	 * @param academiaCollegeId
	 * @param academyLocationId
	 * @param sectionCode
	 * @param typeId
	 * @param active
	 * @return a list of NameValueModel objects.
	 */
	List<NameValueModel> findAllSections(Long academiaProgram, Long academiaPrograminBatch, Long academiaProgramPeriod,
			Long academiaCollegeId, Long academyLocationId, String sectionCode, Long typeId, Boolean active);

	/**
	 * Finds all instances by their section IDs.
	 * 
	 * @param sectionIds The IDs of the sections.
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findAllBySectionId(List<Long> sectionIds);

	/**
	 * Takes no filter arguments, so any narrowing by plan, program or section has to happen in the
	 * caller after the list comes back.
	 */
	List<EvaluationTypeProgram> findAllForRankCalculation();

	/**
	 * Finds all records based on list of IDs.
	 * 
	 * @param programIds
	 * @param academyId
	 * @param batchIds
	 * @param periodIds
	 * @param sectionIds
	 * @param statuses
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findAllByCriteria(List<Long> programIds, Long academyId, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds, List<String> statuses);

	/**
	 * Finds all sections based on a single assessment ID, filtered by IDs.
	 * 
	 * @param programId
	 * @param sectionIds
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findAllSectionsOnly(Long programId, List<Long> sectionIds);

	/**
	 * Finds all records for a given grading scheme ID.
	 * 
	 * @param planId
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findAllByEvaluationPlanId(Long planId);

	/**
	 * Finds a single record by grading scheme and section ID.
	 * 
	 * @param planId
	 * @param sectionId
	 * @return An EvaluationTypeProgram entity.
	 */
	EvaluationTypeProgram findAllByPlanAndSectionId(Long planId, Long sectionId);

	/**
	 * Finds all records with the same batches for a given grading scheme ID.
	 * 
	 * @param planId
	 * @return A list of EvaluationTypeProgram entities.
	 */
	List<EvaluationTypeProgram> findAllPrograms(Long planId);

	/**
	 * Deletes all records for a given grading scheme ID.
	 * 
	 * @param planId
	 */
	void deleteEvaluationTypeProgramByPlanId(Long planId);

	/**
	 * Finds the IDs of all grading schemes assigned to the same period, excluding
	 * the current scheme.
	 * 
	 * @param planId
	 * @param programId
	 * @param periodId
	 * @param batchIds
	 * @param academyLocationId
	 * @return A list of Long IDs.
	 */
	List<Long> findAllOtherEvaluationPlanByPeriod(Long planId, Long programId, Long periodId, List<Long> batchIds,
			Long academyLocationId);

	/**
	 * Finds all program and section counts for a grid view.
	 * 
	 * @param planIds
	 * @param activeStatuses
	 * @return A list of NameValueModel objects containing aggregated data.
	 */
	List<NameValueModel> findAllProgramAndSectionCountForGrid(List<Long> planIds, List<Long> activeStatuses);

	/**
	 * Finds a list of section IDs that are mapped to an evaluation list.
	 * 
	 * @param evalId
	 * @param typeId
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllMappedSectionEvalListByPeriodId(Long evalId, Long typeId);

	/**
	 * Finds all student event mapping models by a list of grading scheme IDs.
	 * 
	 * @param evaluationPlanId The grading scheme IDs.
	 * @return A list of StudentEventMappingModel objects.
	 */
	List<StudentEventMappingModel> findAllByEvaluationPlanIds(Set<Long> evaluationPlanId);

	/**
	 * Deletes records based on the provided table name.
	 * 
	 * @param tableName The name of the table to delete records from.
	 * @return True if the records were successfully deleted.
	 */
	boolean deleteRecordsWithDependency(String tableName);

	/**
	 * Finds all records by batch and location.
	 * 
	 * @param batchIds
	 * @param locationId
	 * @param name
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllByBatchAndLocation(List<Long> batchIds, Long locationId, String name);

	/**
	 * Finds all records by event ID.
	 * 
	 * @param eventId The ID of the event.
	 * @return A list of type program IDs.
	 */
	List<Long> findAllTypeProgramIdByEventId(Long eventId);

	/**
	 * Finds all records by type ID.
	 * 
	 * @param typeId
	 * @return A list of type program IDs.
	 */
	List<Long> findAllTypeProgramIdByTypeId(Long typeId);

	/**
	 * Finds all records by sub-type ID.
	 * 
	 * @param subTypeId
	 * @return A list of type program IDs.
	 */
	List<Long> findAllTypeProgramIdBySubTypeId(Long subTypeId);

	/**
	 * Finds all records by evaluation method ID.
	 * 
	 * @param examMethodId
	 * @return A list of type program IDs.
	 */
	List<Long> findAllTypeProgramIdByMethodId(Long examMethodId);

	/**
	 * Finds all programs for "other" evaluation types.
	 * 
	 * @param academiaCollegeId
	 * @param academyLocationId
	 * @param displayName
	 * @param academyLocationIds
	 * @param planId
	 * @param active
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllProgramsforOther(Long academiaCollegeId, Long academyLocationId, String displayName,
			List<Long> academyLocationIds, Long planId, Boolean active);

	/**
	 * Finds all evaluation plans for "other" evaluation types.
	 * 
	 * @param batchId
	 * @param academyLocationId
	 * @param displayName
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllEvaluationPlanForOtherType(Long batchId, Long academyLocationId, String displayName);

	/**
	 * Finds all plans for "other" evaluation types, filtered by program, batch, and
	 * period.
	 * 
	 * @param academiaCollegeId
	 * @param academyLocationId
	 * @param displayName
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param planId
	 * @param active
	 * @return A list of NameValueModel objects.
	 */
	List<NameValueModel> findAllPlanByProgramBatchPeriodForOther(Long academiaCollegeId, Long academyLocationId,
			String displayName, Long programId, Long batchId, Long periodId, Long planId, Boolean active);

	/**
	 * Returns IDs only. It is keyed by one program, one batch and a list of periods, where
	 * findAllOtherEvaluationPlanByPeriod takes one period and a list of batches. It has no plan ID
	 * or academy location parameter, so the current scheme cannot be excluded through these
	 * arguments.
	 */
	List<Long> findAllOtherAssessmentSchemesByPeriods(Long programId, Long batchId, List<Long> periods_plan);

}
