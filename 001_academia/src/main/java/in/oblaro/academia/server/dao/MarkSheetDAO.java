/*
 * Declares the data-access contract for MarkSheet records keyed by Long. It inherits the generic
 * operations from GenericDAO and adds lookups, report queries, rank and special-grade fetches, a
 * section-transfer update and deletes. Results come back in several shapes: MarkSheet lists or
 * single records for processing, Object-keyed map rows for reports, NameValueModel and
 * AcademicTerm lists for filter choices, and a projection model for student-level data. The
 * interface holds no state, so how each filter argument narrows a query is up to the
 * implementation.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type arguments bind GenericDAO to MarkSheet entities with Long identifiers, so inherited
 * methods take and return these types.
 */
public interface MarkSheetDAO extends GenericDAO<MarkSheet, Long> {

	List<MarkSheet> findAllMarksheetDetailsByFilters();

	/**
	 * Program and admission ids arrive as sets, so duplicates are already collapsed before the
	 * query; the job-details model carries the remaining filters.
	 */
	List<MarkSheet> findByCriteria(Set<Long> prgIds, MarksheetJobDetailsModel model, Set<Long> addmissionIds);

	/**
	 * The active flag is a primitive boolean and must always be supplied, while the Long ids are
	 * wrappers and may be passed as null.
	 */
	List<MarkSheet> findByPeriodAdmissionId(Long periodId, Long admissionId, boolean active, Long courseTypeId);

	/**
	 * Returns a single MarkSheet rather than a list, so the batch and admission pair is expected
	 * to identify at most one record.
	 */
	MarkSheet findByBatchAdmissionId(Long batchId, Long admissionId);

	List<MarkSheet> findForOtherEvaluationPlan(MarksheetJobDetailsModel model, Set<Long> programIds);

	List<MarkSheet> findForOtherEvaluationPlanForexstingData(List<Long> marksheetIds, Long evaluationPlanId,
			Long periodId);

	List<MarkSheet> findEvalPlanRecordsOfAdmission(Long admissionId, Long periodId, Double minimum, Double maximum,
			List<Long> statusId, List<Long> evalPlanIds);

	/**
	 * This takes the same seven arguments as findAllPriviousRecord but returns one MarkSheet, so
	 * use the list form when every matching row is needed.
	 */
	MarkSheet findPriviousRecord(Long periodId, Long evluvationPlanId, Long variantId, Long batchId, Long programId,
			Long admissionId, Long sectionId);

	/**
	 * Report rows come back as Object-keyed maps rather than entities. Both a single variantId and
	 * a variantIds list are accepted, and the DataListCriteria is passed alongside the filters.
	 */
	List<Map<Object, Object>> findAllForReport(List<Long> programIds, Long batchId, Long periodId, Long variantId,
			List<Long> sectionIds, Long admissionIds, Long buildingId, Long courseTypeId, DataListCriteria criteria,
			Long evaluationPlanId, Long courseVarientStatus, List<Long> variantIds, Boolean isRudraDataInjected);

	/**
	 * This shares most parameters with findAllForReport, lacking only the variantIds list, but
	 * returns NameValueModel pairs listing admissions rather than report rows.
	 */
	List<NameValueModel> findAllAdmissions(List<Long> programIds, Long batchId, Long periodId, Long variantId,
			List<Long> sectionIds, Long admissionIds, Long buildingId, Long courseTypeId, DataListCriteria criteria,
			Long evaluationPlanId, Long courseVarientStatus, Boolean isRudraDataInjected);

	/**
	 * Unlike the two report methods above, course variant status here is a list and result status
	 * is a String.
	 */
	List<MarkSheet> FindAllPlanLevelRecords(List<Long> programIds, Long batchId, Long periodId, Long variantId,
			List<Long> sectionIds, Long admissionIds, Long buildingId, DataListCriteria criteria, String resultStatus,
			Long evaluationPlanId, List<Long> courseVarientStatus, Boolean isRudraDataInjected);

	/**
	 * Every filter except evaluation plan and admission is a list, so one call can gather records
	 * across several programs, batches, periods, courses and sections for rank recalculation.
	 */
	List<MarkSheet> findRecordsForRankUpdate(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> courseIds, List<Long> sectionIds, Long evaluationPlanId, Long admissionId);

	MarkSheet findPeriodRecordFromMarksheet(Long periodId, Long admissionId);

	/**
	 * All ten filters are sets of ids, which lets one call span many values of each dimension.
	 */
	List<MarkSheet> findByAllCriteria(Set<Long> prgIds, Set<Long> batchId, Set<Long> periodIds, Set<Long> variantIds,
			Set<Long> sectionIds, Set<Long> addmissionIds, Set<Long> evaluationPlanIds, Set<Long> buildingIds,
			Set<Long> resultStatusIds, Set<Long> academicTermIds);

	List<MarkSheet> findAllMarksheetForRemark(Set<Long> prgIds, Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> variantIds, Set<Long> admissionIds);

	/**
	 * The four special-grade and rank queries below all take the same ExamSpecialGradeModel as
	 * their only argument.
	 */
	List<MarkSheet> findAllSpecilalGradeStudent(ExamSpecialGradeModel examSpecificModel);

	List<MarkSheet> findAllStudentLevelTwoRank(ExamSpecialGradeModel examSpecificModel);

	List<MarkSheet> findAllStudentLevelOneRank(ExamSpecialGradeModel examSpecificModel);

	List<MarkSheet> findAllEvaluationPlanRank(ExamSpecialGradeModel examSpecificModel);

	/**
	 * Both periodId and a second Long named period are taken, along with the target evaluation
	 * plan, course variant and Section entity. The result is a Long, not the updated records.
	 */
	Long updateSectionAndCVForSectionTransfer(Long periodId, Long evaluationPlanId, Long variantId, Long transferToEvplId,
			Long transferToCvId, Section transferToSection, Long period);

	void deleteMarksheetbyEPId(Long evaluationPlanId);
	
	/**
	 * Removes records matching period, admission, plan, variant, section and period auto-save ids;
	 * it returns nothing, so callers cannot tell from the return how many rows were affected.
	 */
	void deleteTransferCreditStudent(Long periodId,Long admissionId, Long evaluationPlanId , Long variantId, Long sectionId, Long periodautsaveId , Boolean isRudraDataInjected);

	/**
	 * The result is a Boolean wrapper rather than a primitive boolean.
	 */
	Boolean checkStudentRecordExist(Long periodId, Long evaluationPlanId, Long variantId);

	List<MarkSheet> findAllTransferDataOfPeriod(Long periodId, Set<Long> ids, Boolean teacherVisiblePeriodAutoSave);

	/**
	 * Eight ids identify a single MarkSheet, including the job, job level and period auto-save
	 * ids.
	 */
	MarkSheet findMarkSheetDataByCriteria(Long evaluationPlanId, Long courseVariantId, Long marksheetJobId, Long periodId, Long marksheetJobLevelId, Long periodAutoSaveId, Long admissionId, Long programId);
	
	List<NameValueModel> findAllStudents(List<Long> programIds, String search, Boolean isRudraDataInjected);

	List<NameValueModel> findAllIntakeYear(List<Long> programIds, String search, Long batchId);

	/**
	 * This lookup returns AcademicTerm entities, while the neighbouring filter lookups return
	 * NameValueModel pairs.
	 */
	List<AcademicTerm> findAllAcademicTerm(List<Long> programIds, String search, Long batchId, Long periodId);

	List<NameValueModel> findAllPrograms(List<Long> programIds, String search, Long batchId, Long periodId,
			Long course, List<Long> sectionIds);

	List<NameValueModel> findAllBatchByProgramId(List<Long> programIds, String search, Long program, Long batchId, Long periodId, Long course);

	List<NameValueModel> findAllPeriodBybatchId(List<Long> programIds, String search, Long batchId, Long periodId, Long course, Long section, Long academicTerm);

	/**
	 * Among the filter lookups, only this one also narrows by a set of intake year ids.
	 */
	List<NameValueModel> findAllCourses(List<Long> programIds, String search, Long program, Long batch, Long periodId,
			Long course, Long section, Long academicTerm, Set<Long> intakeYearIds, Long resultStatus);

	List<NameValueModel> findAllCourseVariants(List<Long> programIds, String search, Long program, Long batch, Long periodId,
			Long course, Long section, Long academicTerm, Long resultStatus);

	List<MarkSheet> findAllByPeriodIds(List<Long> periodIds, Long courseId, Long sectionId, Long evaluationPlanId);

	/**
	 * Returns MarksheetStudentLevelThreeModel projections rather than MarkSheet entities.
	 */
	List<MarksheetStudentLevelThreeModel> findMarksheetsByProgramIds(List<Long> programIds, Long periodId);

	List<MarkSheet> findAllByPeriodIdAndCourseVarientId(Long periodId, Long courseId, List<Long> admissionIds);

	List<MarkSheet> findAllPriviousRecord(Long periodId, Long evaluationPlanId, Long variantId, Long batchId, Long programId, Long admissionId, Long sectionId);

	/**
	 * Grades arrive grouped in a map keyed by String, together with id sets and a list of course
	 * level strings that scope the records for secondary grading.
	 */
	List<MarkSheet> fetchMarksheetDataForSecondaryGrade(Map<String, List<Grade>> data, Set<Long> programIds, Set<Long> batchId, Set<Long> periodIds, Set<Long> variantIds, Set<Long> admissionIds , List<String> courseLevelList);
}
