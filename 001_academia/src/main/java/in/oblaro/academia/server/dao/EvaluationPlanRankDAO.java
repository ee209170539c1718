/*
 * Declares the data-access contract for EvaluationPlanRank records as an interface that extends
 * GenericDAO, adding many query, count, update and delete operations. Callers pass filters as
 * boxed IDs, lists, sets or collections of IDs, name strings, dates, enums and flags. They get
 * back entities, report-model lists, counts, maps or flags. The interface declares no fields,
 * default methods or bodies, so null handling, matching rules and any call order live in the
 * implementing class. Several method names are overloaded with different arities, and Java picks
 * the variant at compile time.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseEquivalentModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.DegreeAuditReportModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds the inherited generic operations to EvaluationPlanRank with Long as the second type
 * argument. Every method below is abstract, so an implementing class must supply all of them.
 */
public interface EvaluationPlanRankDAO extends GenericDAO<EvaluationPlanRank, Long> {

	/**
	 * Accepts both IDs and names for program, faculty, section and course variant, alongside a
	 * DataListCriteria. The result is a list of course-wise dashboard models.
	 */
	public List<ExaminationDashboardCourseWiseDetailsModel> examinationDashBoardCourseWiseReport(DataListCriteria criteria, List<Long> programIds,
			String programName, List<Long> batchIds, List<Long> periodIds, Long facultyId, String facultyName, Long academyLocationId, Long sectionId,
			String sectionName, Long courseId, Long courseVariantId, String courseVariantName);

	/**
	 * Returns ExaminationResultListing entities filtered by one program, batch, period, faculty,
	 * course and location. The course can also be given as a name string.
	 */
	public List<ExaminationResultListing> findStudentsForRepetitionAndCompletionByResultStatus(DataListCriteria criteria, Long programId, Long batchId, Long periodId,
			Long facultyId, Long courseId, String courseName, Long locationId);

	/**
	 * Uses the same program-to-variant filter order as the dashboard methods. It drops
	 * DataListCriteria, takes courseIds as a List instead of one courseId, and appends a fieldName
	 * string.
	 */
	public List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> programIds, String programName, List<Long> batchIds,
			List<Long> periodIds, Long facultyId, String facultyName, Long academyLocationId, Long sectionId, String sectionName, List<Long> courseIds,
			Long courseVariantId, String courseVariantName, String fieldName);

	/**
	 * Shares its thirteen parameters, in the same order, with
	 * examinationDashBoardCourseWiseReport. Only the returned element type differs: program-wise
	 * rather than course-wise models.
	 */
	public List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria criteria, List<Long> programIds,
			String programName, List<Long> batchIds, List<Long> periodIds, Long facultyId, String facultyName, Long academyLocationId, Long sectionId,
			String sectionName, Long courseId, Long courseVariantId, String courseVariantName);

	/**
	 * Despite the find-all name, the return type is a single EvaluationPlanRank, not a list. What
	 * comes back when nothing or several rows match is up to the implementation.
	 */
	public EvaluationPlanRank findAllByCriteria(Long evaluationPlanId, Long courseId, Long courseVariantId, Long studentAdmissionId, Long programId,
			Long batchId, List<Long> periodIds);

	/**
	 * Takes a single periodId but lists of sections, courses and course variants. It returns the
	 * same program-wise model type as examinationDashBoardReport.
	 */
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseSelection(DataListCriteria criteria, List<Long> programIds,
			List<Long> batchIds, Long periodId, Long facultyId, Long academyLocationId, List<Long> sectionIds, List<Long> courseIds,
			List<Long> courseVariantIds, Long evaluationId);

	/**
	 * Selects entities by plan ID within one program, batch, period and section, further
	 * restricted by a list of admission IDs.
	 */
	public List<EvaluationPlanRank> findResultByPlanId(DataListCriteria criteria, Long planId, Long programId, Long batchId, Long periodId,
			List<Long> admissionIds, Long sectionId);

	/**
	 * Declared void, so the caller learns nothing from the return about how many records were
	 * touched. The scalar values come first and the admission, course and section ID lists come
	 * last.
	 */
	public void updateMarkBased(Long evalPlanId, Double marksSet, Double totalMarks, String gradeName, Double gradePoint, String ecsGrade, Long gradeId,
			List<Long> admissionIds, List<Long> courseIds, List<Long> sectionIds);

	/**
	 * Returns nothing, like updateMarkBased. Rank and availedAttempt are boxed Integers, so
	 * callers may pass null for either. The ID filters are admission and course lists only, with
	 * no section list.
	 */
	public void updateStudentBased(Long gradeId, Integer rank, Integer availedAttempt, String grade, Double gradePoint, List<Long> admissionIds,
			List<Long> courseIds);

	/**
	 * The boxed Long return lets an implementation yield null as well as a number. The mark bounds
	 * are Doubles, and whether they are inclusive is decided by the implementation.
	 */
	Long findTotalNoOfStudentBetween(Long courseVariantId, Double fromMarks, Double toMarks, Long programId, List<Long> sectionIds, Long batchId,
			Long periodId);

	/**
	 * Takes the rank bounds as Integer min and max with a single field-list ID.
	 */
	List<EvaluationPlanRank> findDataForRankRange(Long epFieldListId, Integer min, Integer max);

	/**
	 * Returns one entity for the given admission and plan inside one program, batch and period.
	 * findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass has the same parameter types and order.
	 */
	EvaluationPlanRank findAllRecordBasedOnAdmissionIdAndPlanId(Long admissionId, Long planId, Long programId, Long batchId, Long periodId);

	/**
	 * Takes a Set, so duplicate admissions collapse before the call: admissions 5, 5 and 7 arrive
	 * as the two IDs {5, 7}.
	 */
	List<EvaluationPlanRank> findAllRecordsForSectionRankCalculation(Set<Long> admissionIds);

	/**
	 * Has the same Set input as findAllRecordsForSectionRankCalculation but returns
	 * BatchPeriodRankModel projections instead of entities.
	 */
	List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> admissionIds);

	/**
	 * Program and batch come before the admission set here, while
	 * findAllBatchRecordsForCGPACalculation puts the set first. Both are Long, so a swapped
	 * programId and batchId still compiles and must be checked by hand.
	 */
	List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long programId, Long batchId, Set<Long> admissionIds);

	/**
	 * Takes the admission set first, then program and batch. findAllBatchRecordsForFGPACalculation
	 * uses the same order and types.
	 */
	List<EvaluationPlanRank> findAllBatchRecordsForCGPACalculation(Set<Long> admissionIds, Long programId, Long batchId);

	/**
	 * Returns EvaluationRuleGrid rows rather than plan ranks, selected by a Date and a Boolean
	 * flag. findAllStudentForCGPACalculation has identical parameter types.
	 */
	List<EvaluationRuleGrid> findAllStudentForSGPACalculation(Date calculationDate, Boolean isActive);

	/**
	 * The StudentResultStatusEnum comes last, after the admission ID list. The result is a list of
	 * NameValueModel pairs.
	 */
	List<NameValueModel> findAllStudents(String studentName, Long programId, Long batchId, Long periodId, Long locationId, Long facultyId, Long batchMappingId,
			List<Long> admissionIds, StudentResultStatusEnum statusEnum);

	/**
	 * findAllRosterReportCount repeats these filters in the same order, without the
	 * DataListCriteria. Keep both signatures aligned so a list and its count are built from the
	 * same filters.
	 */
	List<RosterReportModel> findAllRosterReport(List<Long> programIds, Long batchId, Long periodId, Long locationId, Long facultyId, Long batchMappingId,
			Long courseId, Long courseVariantId, Long studId, Long examId, Long examFieldId, DataListCriteria dataListCriteria, Boolean isHideCancelled);

	/**
	 * Returns a primitive long, so an implementation must always produce a number and can never
	 * return null.
	 */
	long findAllRosterReportCount(List<Long> programIds, Long batchId, Long periodId, Long locationId, Long facultyId, Long batchMappingId, Long courseId,
			Long courseVariantId, Long studId, Long examId, Long examFieldId, Boolean isHideCancelled);

	/**
	 * findGradeWiseReportCount does not mirror this list exactly. It drops DataListCriteria,
	 * isActive and courseCode, adds gradeName, and puts locationId before facultyId. Arguments for
	 * it must therefore be mapped by name rather than copied by position.
	 */
	List<GradeWiseReportModel> findGradeWiseReport(List<Long> programIds, Long batchId, Long periodId, Long facultyId, Long locationId, Boolean isActive,
			DataListCriteria criteria, String courseCode, Long programId, Long sectionId, Long courseId, Long exList, Long evalSetupId, Double minScrVal,
			Boolean isPass);

	/**
	 * The filter order differs from findGradeWiseReport (location before faculty, gradeName in
	 * fourth place), and the boxed Long return may be null.
	 */
	Long findGradeWiseReportCount(List<Long> programIds, Long batchId, Long periodId, String gradeName, Long locationId, Long facultyId, Long programID,
			Long sectionId, Long courseId, Long exList, Long evalSetupId, Double minScrVal, Boolean isPass);

	/**
	 * Has the same Date-and-flag shape as findAllStudentForSGPACalculation and returns
	 * EvaluationRuleGrid rows.
	 */
	public List<EvaluationRuleGrid> findAllStudentForCGPACalculation(Date scheduledDate, Boolean isActive);

	/**
	 * All four filters are Sets, so each ID counts once no matter how often the caller collected
	 * it.
	 */
	List<EvaluationPlanRank> findByAllCriteria(Set<Long> programIds, Set<Long> batchIds, Set<Long> periodIds, Set<Long> admissionIds);

	/**
	 * sectionId is a List of IDs despite its singular name. The method also takes an admission
	 * list and a hideStrike flag.
	 */
	List<EvaluationPlanRank> planLevelMarkentryReport(List<Long> programIds, Long batchId, Long periodId, Long facultyId, List<Long> sectionId,
			Long academyLocationId, Long courseId, Long courseVariantId, Long planId, Long evaluationId, DataListCriteria dataListCriteria,
			List<Long> admissionIds, Boolean hideStrike);

	/**
	 * Receives every filter inside one ExamSpecialGradeModel instead of separate arguments.
	 */
	List<EvaluationPlanRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model);

	/**
	 * courseVariantIds is a single Long here. The method returns one GradeDisributionModel rather
	 * than a list.
	 */
	GradeDisributionModel findTotalNoOfStudentByEP(Long evaluationPlanId, Long courseVariantIds, String courseName);

	/**
	 * Returns EvalSeqDetailFieldList entities. Courses are passed as a list named
	 * distinctCourseIds, while section and variant are single IDs.
	 */
	List<EvalSeqDetailFieldList> findAllCoursesMarkToGrade(DataListCriteria dataListCriteria, String programName, Long programId, Long batchId,
			Long periodId, Long facultyId, Long academyLocationId, Long sectionId, String sectionName, List<Long> distinctCourseIds, Long courseVariantId,
			List<Long> admissionIds);

	/**
	 * programId is a List, and the result is Grade entities.
	 */
	List<Grade> findGradeTypeByCourseVariantId(String courseVariantName, Long courseId, Long sectionId, List<Long> programId, Long batchId, Long periodId);

	/**
	 * Returns a list of GradeDisributionModel, unlike findTotalNoOfStudentByEP, which returns a
	 * single one.
	 */
	public List<GradeDisributionModel> findGradeDistributionByCourseVariantId(Long courseVariantId, Long programId, String gradeName);

	/**
	 * examFieldId is a List and rosterReportId a single ID. The Boolean isHideCancelled flag comes
	 * last.
	 */
	List<ExamAttendanceModel> generateGradeRosterReports(Long courseId, Long sectionId, Long batchId, Long periodId, Long programId, Long facultyId,
			Long academyLocationId, Long courseVariantId, Long gradeType, List<Long> examFieldId, Long rosterReportId, Boolean isHideCancelled);

	/**
	 * Returns a List of raw Map, so entries carry no compile-time key or value types and callers
	 * must cast what they read.
	 */
	List<Map> findMaxGradeByCourseVariant(Long sectionId, Long courseId, Double score, Long batchId, Long periodId);

	/**
	 * Returns a boxed Double. maxPassingGrade takes the same three parameters in the same order
	 * but returns a String.
	 */
	Double minimumPassingGrade(Long sectionId, Long courseId, List<Long> programIds);

	/**
	 * Takes two Date values, the exam end date and a new exam date, with names of section and
	 * course and an admission number as strings.
	 */
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria criteria, Long facultyId, Long sectionId, Long courseId,
			Long evaluationPlanId, String sectionName, String courseName, String admissionNo, Date examEndDate, Date newExamDate, Boolean isActive,
			Long programId, Long batchId);
	
	/**
	 * Program IDs are a List while batch and period are single IDs. A status enum and a hide flag
	 * close the list.
	 */
	List<RosterReportModel> findDataForCrossListReport(DataListCriteria criteria,List<Long> programId,Long batchId,
			Long periodId, Long facultyId, Long academyLocationId, StudentResultStatusEnum studentStatus,  Boolean hideCancelledStudentRoster);

	/**
	 * Takes the admission IDs as a List and a single source section ID.
	 */
	List<EvaluationPlanRank> findAllByAdmissionIdsAndSectionId(List<Long> admissionId, Long sourceSectionId);

	/**
	 * Returns a boxed Long. The target section arrives as a Section entity, while the old section
	 * and the target course arrive as IDs.
	 */
	Long updateSectionAndCVForSectionTransfer(Long studId, Long progId, Long batchId, Long periodId, Long oldSectionId, Section sectionById, Long targetCourseId);

	/**
	 * Takes only a grade name and returns NameValueModel pairs.
	 */
	List<NameValueModel> findAllProgramCategoryByGradeName(String gradeName);

	/**
	 * Takes fifteen filters, most of them Long, so the compiler cannot catch two swapped ID
	 * arguments.
	 */
	List<NameValueModel> findAllGradeWiseStudent(String gradeName, Long programId, Long batchId, Long periodId, Long locationId, Long facultyId,
			Long batchMappingId, Long courseId, Long courseVariantId, StudentResultStatusEnum StudentStatusEnum, List<Long> admissionIds,
			String studentFullName, Long programConstraintType, Boolean passed, Boolean hideStrike);

	/**
	 * Returns StudentAcadmicHistoryModel rows for one admission within a program, batch and
	 * period.
	 */
	List<StudentAcadmicHistoryModel> findStudentAcademicHistoryByAdmissionId(Long admissionId, Long programId, Long batchId, Long periodId,
			DataListCriteria dataListCriteria);

	/**
	 * Void; takes only an evaluation plan ID.
	 */
	void deletePlanRankbyEPId(Long evaluationPlanId);

	/**
	 * Returns ExamAttendanceModel rows, filtered by a single section and course plus an admission
	 * list.
	 */
	List<ExamAttendanceModel> findAllCriteriaBasedGradeList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long facultyId,
			Long academyLocationId, Long sectionId, Long courseId, List<Long> admissionIds);

	/**
	 * Takes six Sets of distinct IDs and a flag, and answers with a boxed Boolean.
	 */
	Boolean findLevelWiseCourseAverage(Set<Long> distinctsectionIds, Set<Long> distinctCourseIds, Set<Long> distinctCVIds, Set<Long> programIds,
			Set<Long> batchIds, Set<Long> periodIds, Boolean isGradeAverageLevel);

	/**
	 * Both filters are Sets, so repeated admissions or courses are passed once.
	 */
	List<RevisedGradeModel> findRevisedGradeForMarksheet(Set<Long> studentAdmissionIds, Set<Long> courseIds);
	
	/**
	 * Takes an EvaluationLevelEnum and a list of module IDs, with a name criterion and a student
	 * ID list.
	 */
	List<ExamStudentAverageModel> findAllStudentCalculateAverage(DataListCriteria dataListCriteria, EvaluationLevelEnum evaluationLevel,
			String nameCriteria, Long programID, Long batchID, Long periodID, List<Long> moduleID, Long procurementCentreForAdmission,
			List<Long> studentIds);

	/**
	 * Locations are a Set, and examLevel is a plain String, not an enum.
	 */
	public List<StudentAverageCourseListModel> findCourseDetailByAdmissionId(Long admissionId, List<Long> batchIds, Long periodId, Set<Long> locationIds,
			String examLevel);

	/**
	 * Both inputs and the output are List<Long>, so swapping the modules list and the
	 * evaluationPlanRanks list compiles unnoticed.
	 */
	List<Long> findAllCV(List<Long> modules, List<Long> evaluationPlanRanks);

	/**
	 * Takes an EvaluationTypeEnum with Sets for program, batch, period and student IDs, and
	 * returns a boxed Boolean.
	 */
	Boolean deleteMarkEntryFromPlan(Long moduleId, Set<Long> programId, Set<Long> batchId, Set<Long> periodId, Set<Long> earningStudentIds,
			EvaluationTypeEnum evaluationTypeEnum);

	/**
	 * Returns EvaluationPlanRankModel projections, the same model type that
	 * updateParentCalculation accepts.
	 */
	List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> distinctProgramIds, Set<Long> distinctbatchIds,
			Set<Long> distinctperiodIds, Set<Long> distinctadmissionIds);

	/**
	 * Takes one EvaluationPlanRankModel plus admission and course-variant ID lists, and returns a
	 * boxed Boolean.
	 */
	Boolean updateParentCalculation(EvaluationPlanRankModel epModel, List<Long> studentAdmissionIds, List<Long> courseVariantIds);

	/**
	 * gradeType and section are Strings and periodId is a List, while plan and evaluation are
	 * single IDs.
	 */
	List<NameValueModel> findAllRelativeGradeTypeCourses(String gradeType, Long programId, Long batchId, List<Long> periodId, String section, Long plangId,
			Long evalId, List<Long> studentAdmissionIds);

	/**
	 * Shares its parameter types with minimumPassingGrade but returns a String.
	 */
	String maxPassingGrade(Long sectionId, Long courseId, List<Long> programIds);

	/**
	 * findTotalNoOfStudentByCVList takes these same five parameters in the same order and adds a
	 * grades list.
	 */
	List<Double> findTotalNoOfStudentByCV(Long sectionId, List<Long> courseId, Long programId, Long batchId, Set<Long> periodId);

	/**
	 * forRecalculation is overloaded. This nine-argument form and the three-list form below differ
	 * in arity, so passing nulls never makes the call ambiguous. getForRecalculation uses the same
	 * argument order but returns IDs.
	 */
	List<EvaluationPlanRank> forRecalculation(List<Long> programIds, Long batchId, Long periodId, Long facultyId, List<Long> academyLocationId,
			Long sectionId, Long courseId, Long courseVariantId, List<Long> admissionIds);

	/**
	 * Returns Map<Object, Object>, so both keys and values must be cast by the caller.
	 */
	public Map<Object, Object> findStudentDetailByCouseId(Long programId, Long sectionId, Long courseId, Set<Long> courseVariantId, List<Long> batchId,
			Long periodId, Long facultyId, String courseName, EvaluationLevelEnum programEvaluationLevelEnum, Boolean isHideCancelledRoster);

	/**
	 * Course variants are a List and grades a List of Strings, alongside one program, batch,
	 * period and section.
	 */
	List<GradeAverageReportModel> findSubjectListGradeAverageReport(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, List<Long> courseVariantIdList, Boolean isHideCancelled, List<String> grades);

	/**
	 * Takes Sets of admission and course IDs and returns NameValueModel pairs.
	 */
	List<NameValueModel> findRecordToCheckCourseRepetition(Set<Long> admissionId, Set<Long> courseId);

	/**
	 * Takes program IDs as a List and a single grade String.
	 */
	List<GradeAverageExportReportModel> findGradeAverageExportPlanLevelCourseDetail(List<Long> programIdList, Long batchId, Long periodId, String grade,
			List<Long> universityId, Boolean isHideCancelledCourse);

	/**
	 * gradeType is a List of IDs, while course constraint type and evaluation are single IDs.
	 */
	List<ConsolidatedMarksheetReportModel> findConsolidatedReportCourseDetail(Long programId, Long batchId, Long periodId, Long courseId, List<Long> gradeType,
			Long courseConstraintType, Long evaluationId, Boolean isHideCancelledStudentRoster);

	/**
	 * findAllResultReportDataByStudentForAngular has the same six Long parameters in the same
	 * order and returns the same model type.
	 */
	List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudent(Long admissionId, Long programId, Long batchId, Long periodId, Long courseId,
			Long ecCourse);

	/**
	 * Takes an admission and a plan ID and returns NameValueModel pairs.
	 */
	List<NameValueModel> getPeriodTotalWithOtherSchemes(Long admissionId, Long evaluationPlanId);

	/**
	 * Takes only a Set of section IDs.
	 */
	List<EvaluationPlanRank> findZscoreCalculationData(Set<Long> sectionIds);

	/**
	 * Returns raw Maps, like findMaxGradeByCourseVariant. evaluationPlanRanks here is a single
	 * Long, not a collection.
	 */
	List<Map> findCountSumMinMax(Set<Long> batchIds, Long periodId, Long sectionId, Long evaluationPlanRanks, List<Long> examFieldsList);

	/**
	 * Takes both moduleIds and moduleId as single Longs, with fourteen parameters in all, so they
	 * must be supplied by position with care.
	 */
	List<ExamResultPublishModel> planLevelExamResultPublish(List<Long> programIdList, Long batchIds, Long moduleIds, Long periodId, List<Long> universityId,
			Long procurementCentreForAdmission, Long moduleId, Long earningStudentId, Long rosterStatus, List<Long> admissionIds, Boolean isHideCancelledStudent,
			Long payerId, String nameCriteria, DataListCriteria dataListCriteria);
	
	/**
	 * Filters by period, program, batch and module, plus a StudentResultStatusEnum.
	 */
	List<IIMTGazetteReportModel> findByPeriodId(Long periodId ,Long programId,Long batchId,Long moduleId ,StudentResultStatusEnum studentStatus);

	/**
	 * Returns course-wise dashboard models for one program, course and student.
	 */
	List<ExaminationDashboardCourseWiseDetailsModel> findAllEndorsementPlanLLevelData(Long programID, Long courseId, Long earningStudentId);

	/**
	 * Returns DegreeAuditReportModel rows for one admission. The Boolean isModule is the last
	 * argument.
	 */
	List<DegreeAuditReportModel> findAllCourseStatusByStudent(Long admissionId, Long exList, Long evalSetupId, Boolean isModule);

	/**
	 * Takes a list of admissions plus a separate single exam admission ID.
	 */
	List<EvaluationPlanRank> getPlanRankByAdmissionIds(List<Long> admissionId, Long examAdmissionID);

	/**
	 * Batch IDs are a List; the other filters are single IDs and a hide flag.
	 */
	List<GPAReportModel> resultAnalysisReportAbsentAndCourse(Long examRosterId, Long evalPlanId, Long evaluationId, Long moduleId, List<Long> batchID,
			Boolean isHideCancelledStudentRoster);

	/**
	 * Mark bounds are Doubles, and periods are a List.
	 */
	List<WSExaminationResultAddUpdate> findGradesByMarksRange(DataListCriteria dataListCriteria, Long examRosterId, Long batchId, Long moduleId,
			Long studentAdmissionId, List<Long> periodIds, Long programId, Double minMarks, Double maxMarks);

	/**
	 * findAllExamBatches and findAllExamPeriods follow with similar filters but differ in the
	 * extra IDs they take.
	 */
	List<NameValueModel> findAllExamPrograms(List<Long> programId, Long batchId, String programName, Long deliveryId, Long locationId);

	List<NameValueModel> findAllExamBatches(List<Long> programId, Long batchId, String batchName, Long deliveryId, Long academyLocationId, Long moduleId);

	/**
	 * Takes both locationId and academyLocationId as separate Longs.
	 */
	List<NameValueModel> findAllExamPeriods(List<Long> programId, Long batchId, String periodName, Long deliveryId, Long locationId, Long academyLocationId,
			Long examRosterId, Long studentCourseVariantId);

	/**
	 * Batch, section and admission filters are Sets, while program, course and period are single
	 * IDs.
	 */
	List<EvaluationPlanRank> findAllRelativeGradeTypeDataByBatchIds(Long programId, Long courseId, Set<Long> batchIds, Long periodId, Set<Long> sectionId,
			Set<Long> studentAdmissionId);

	/**
	 * Returns MarksheetStudentLevelThreeModel rows for a list of student IDs.
	 */
	List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForSUB(Long programId, Long evaluationPlanId, Long batchId, List<Long> earningStudentIds);

	/**
	 * Returns plain IDs; the boxed Boolean isCalculationDone is the final filter.
	 */
	List<Long> findAllAdmissionByCalculationDone(Long programId, Long evaluationPlanId, Long cpid, List<Long> studentAdmissionId, Boolean isCalculationDone);

	/**
	 * Same parameter types and order as findAllRecordBasedOnAdmissionIdAndPlanId, returning one
	 * entity.
	 */
	EvaluationPlanRank findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass(Long admissionId, Long planId, Long programId, Long batchId, Long periodId);

	/**
	 * precision and scale are Longs, passed between period and the Boolean resultStatus.
	 */
	List<ExaminationResultReportGridModel> getExaminationResultReportGrid(Long programId, Long periodId, Long precision, Long scale, Boolean resultStatus,
			Long earningStudentId, Long ppid, DataListCriteria dataListCriteria);

	/**
	 * Takes a Section entity rather than a section ID.
	 */
	List<NameValueModel> findResultByPeriodId(Long earningStudentRosterId, Long gstInclusive, Section section);

	/**
	 * Takes one batch ID and a list of program IDs.
	 */
	List<NameValueModel> findResultByBatchId(Long batchId, List<Long> programIds);

	/**
	 * Same shape as findAllBatchRecordsForCGPACalculation: an admission Set, then program and
	 * batch.
	 */
	List<EvaluationPlanRank> findAllBatchRecordsForFGPACalculation(Set<Long> studentAdmissionIds, Long programId, Long batchId);

	/**
	 * Takes an Integer count alongside Sets of program and batch IDs.
	 */
	List<NameValueModel> findAllFailStudentForIndus(Set<Long> programIds, Set<Long> batchIds, Long periodId, Integer count);

	/**
	 * Returns a primitive int, so there is no null result; grades are a List of Strings.
	 */
	int findDataByProgIdAndStudentId(Long programId, Long earningStudentId, Set<Long> sectionIds, List<String> grades, Long evaluationPlanRank);

	/**
	 * getDataForBuzzLabel has identical parameter types, while findDataForBuzzCertificate swaps
	 * which of program and batch is the List.
	 */
	List<NameValueModel> getDataForBuzzDistinction(List<Long> programIds, Long batchId, List<String> grades);

	/**
	 * Program is single and batches are a List here, the reverse of the neighbouring methods.
	 */
	List<NameValueModel> findDataForBuzzCertificate(Long programId, List<Long> batchIds, List<String> grades);

	/**
	 * Same parameter types and order as getDataForBuzzDistinction.
	 */
	List<NameValueModel> getDataForBuzzLabel(List<Long> programIds, Long batchId, List<String> grades);

	/**
	 * availedAttempt is a Double here, whereas updateStudentBased takes it as an Integer.
	 */
	List<NameValueModel> findResultForEligibleStudents(List<Long> periodId, List<Long> templateId, List<Long> batchId, Double score, Double availedAttempt,
			String grade);

	/**
	 * Returns a List of Double values, the same as findTotalNoOfStudentByCV, with an added grades
	 * list.
	 */
	List<Double> findTotalNoOfStudentByCVList(Long sectionId, List<Long> courseId, Long programId, Long batchId, Set<Long> periodIds, List<String> grades);

	/**
	 * Takes only a period ID.
	 */
	List<NameValueModel> findAllFacultiesByPeriodId(Long periodId);

	/**
	 * Takes a grade String and a Boolean isIssueRegular among its filters.
	 */
	List<NameValueModel> findAllPlanRankStudents(Long admissionId, Long programId, Long batchId, Long periodId, String studentName, Long moduleId,
			Long locationId, String grade, Boolean isIssueRegular);

	/**
	 * Overloaded with a three-argument form further down. This one takes batches as any Collection
	 * and adds a primitive boolean flag that cannot be null.
	 */
	List<NameValueModel> getDataForBuzzTranscriptDistinction(Long programId, Collection<Long> batchIds, List<String> grades, boolean flag);

	/**
	 * excludeGrades is a List of grade Strings, and courses are a Set.
	 */
	List<CourseEquivalentModel> findCourseEquivalenceIdsForFailCourses(Long programId, Long studentId, Set<Long> courseIds, List<String> excludeGrades,
			Long currentPeriodId);

	/**
	 * Takes a certificate model, a gradeType String and a list of AdmissionInactiveReason values.
	 */
	List<CourseStatusModel> findCoursesWithSameProgramAndCourseCode(ExamGraduationCertificateModel examGraduationCertificateModel, String gradeType,
			List<AdmissionInactiveReason> graduate);

	/**
	 * Takes grade and name as Strings and firstSem as a Boolean, with a DataListCriteria last.
	 */
	List<WSCourseWiseExamResult> findCourseWiseExamResultList(String grade, String nameCriteria, Long payerId, Long programId, Long batchId, Long periodId,
			Boolean firstSem, Long productTypeId, Long universityId, Boolean isHideCancelled, DataListCriteria dataListCriteria);

	/**
	 * Mixes List and single IDs for product type: ppid and productTypeId are Lists, and category
	 * name and type are Strings.
	 */
	List<BulkExamResultPublishModel> findPlanLevelExamResultPublishGridData(Long programId, Long gradeType, Long templateId, Long batchId, Long periodId,
			Long periodWorkflowState, List<Long> ppid, String productCategoryName, String productType, List<Long> productTypeId,
			DataListCriteria dataListCriteria);

	/**
	 * Takes product type IDs as a List and returns NameValueModel pairs.
	 */
	List<NameValueModel> findAllAdmissionIdsForNotNullCalculationDone(Long programId, Long templateId, Long periodId, List<Long> productTypeId);

	/**
	 * Overloaded by the two-argument form below, which returns List<Long> instead of model rows.
	 * The overloads differ in arity, so Java picks between them at compile time.
	 */
	List<BulkExamResultPublishModel> findPlanLevelExamResultPublish(Long programId, Long gradeType, Long templateId, Long batchId, Long periodId,
			Long periodWorkflowState, List<Long> distinctProductIds, String productType, Boolean isHideCancelled);

	/**
	 * Takes one WSExamBulkResultPublishModel plus a Boolean and returns IDs.
	 */
	List<Long> findPlanLevelExamResultPublish(WSExamBulkResultPublishModel wsExamBulkResultPublishModel, Boolean firstSemesterCredit);

	/**
	 * Accepts any Collection of admission IDs.
	 */
	List<NameValueModel> findAllStudentBatchDetails(Collection<Long> admissionIds);

	/**
	 * Returns a single entity chosen by product type, category, period, prerequisite category and
	 * cpid.
	 */
	EvaluationPlanRank getPlanDataForUWCResitDrool(Long productTypeId, Long productCategoryId, Long periodId, Long prerequisiteCategoryId, Long cpid);

	/**
	 * Takes one program, batch and period.
	 */
	List<MarksheetStudentLevelThreeModel> generateBoitekaneloMarksheetTemplate(Long programId, Long batchId, Long periodId);

	/**
	 * Returns EvaluationPlanRankCourseModel rows.
	 */
	List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(Long studentPromotionFieldList, Long ppid, Long periodId);

	/**
	 * Returns a primitive boolean.
	 */
	boolean checkForICInOtherPeriod(Long batchId, Long periodId, Long notificationId);

	/**
	 * gradeName and allowedLMSCourses are Lists; product type is a single ID.
	 */
	List<NameValueModel> checkForResultStatus(List<String> gradeName, Long productTypeId, List<Long> productCategoryId, List<Long> allowedLMSCourses);

	/**
	 * Three-argument overload with a single batch ID rather than a Collection, and no flag.
	 */
	List<NameValueModel> getDataForBuzzTranscriptDistinction(Long programId, Long batchId, List<String> grades);

	/**
	 * statusEnums is a List of Strings, not enum values, so callers pass names as text.
	 */
	List<Long> findAllCourseForStudentByResultStatus(List<Long> admissionIds, List<String> statusEnums, Long programId, Long periodId);

	/**
	 * Returns a primitive boolean for one admission, course and batch.
	 */
	boolean findCourseRepetitionByStudent(Long admissionId, Long courseId, Long batchId);

	/**
	 * Three-list overload of forRecalculation.
	 */
	List<EvaluationPlanRank> forRecalculation(List<Long> programIds, List<Long> batchIds, List<Long> admissionIds);

	/**
	 * Per-admission form; findStudentDetailsForSGPACalculationByAdmissionIds takes Sets of
	 * admissions and periods instead.
	 */
	List<EvaluationRuleGrid> findStudentDetailsForSGPACalculation(Long admissionId, Long periodId, Boolean isActive);

	/**
	 * Per-admission form; findStudentDetailsForCGPACalculationbyIds takes a Set of admissions.
	 */
	List<EvaluationRuleGrid> findStudentDetailsForCGPACalculation(Long admissionId, Boolean isActive);

	/**
	 * Single admission and period; findAllByAdmissionAndPeriodbyIds is the Set-based form.
	 */
	List<EvaluationPlanRank> findAllByAdmissionAndPeriod(Long admissionId, Long periodId);

	/**
	 * Same argument order as the nine-argument forRecalculation, but with Collection types, so the
	 * same List values can be passed. It returns IDs rather than entities.
	 */
	List<Long> getForRecalculation(Collection<Long> programIds, Long batchId, Long periodId, Long facultyId, Collection<Long> academyLocationIds,
			Long sectionId, Long courseId, Long courseVariantId, Collection<Long> admissionIds);

	/**
	 * All five filters are Collections, and the result is IDs.
	 */
	List<Long> findPlanRankForCalculation(Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> periodIds, Collection<Long> courseIds,
			Collection<Long> admissionIds);

	/**
	 * Returns one boxed Long, with statusEnums given as Strings.
	 */
	Long getProgramIdForResultStatus(List<String> statusEnums, Long admissionId, Long courseId, Long periodId);

	/**
	 * Returns a primitive boolean.
	 */
	boolean whetherIcEcFound(Long admissionId, List<Long> courseIds);

	/**
	 * getAllPlanRankDataForEquiCourse has identical parameter types and also returns a single
	 * NameValueModel.
	 */
	NameValueModel getPlanRankDataForEquiCourse(List<String> statusEnums, Long admissionId, List<Long> courseIds);

	/**
	 * Takes a Boolean isIcEc with status Strings, one admission, a program list and a period.
	 */
	List<Long> getIcEcCourseIdForPrograms(List<String> statusEnums, Long admissionId, List<Long> programIds, Long periodId, Boolean isIcEc);

	NameValueModel getAllPlanRankDataForEquiCourse(List<String> statusEnums, Long admissionId, List<Long> courseIds);

	/**
	 * Takes Collections of program and batch IDs.
	 */
	List<NameValueModel> getAllUnmappedDataForMarksheetSetup(Collection<Long> programIds, Collection<Long> batchIds);

	/**
	 * Takes no arguments.
	 */
	List<Long> findPlanRankForCalculationFalse();

	/**
	 * Section and admission filters are Sets; the rest are single IDs.
	 */
	List<EvaluationPlanRank> findAllPlanLevelDataForSpecialGrade(Long programId, Long batchId, Long periodId, Long courseId, Set<Long> sectionIds,
			Set<Long> admissionIds);

	/**
	 * Returns a Set, so location IDs come back without duplicates.
	 */
	Set<Long> findMappedAcademyLocationsByStudent(Long admissionId);

	/**
	 * Three Sets of program, batch and period IDs.
	 */
	List<EvaluationPlanRank> getPlanRankByIds(Set<Long> programIds, Set<Long> batchIds, Set<Long> periodIds);

	List<EvaluationRuleGrid> findStudentDetailsForSGPACalculationByAdmissionIds(Set<Long> admissionIds, Set<Long> periodIds, Boolean isActive);

	List<EvaluationPlanRank> findAllByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds);

	List<EvaluationRuleGrid> findStudentDetailsForCGPACalculationbyIds(Set<Long> admissionIds, Boolean isActive);

	/**
	 * Returns Map<Long, Double>, with Long keys and Double values.
	 */
	Map<Long, Double> findSumOfECTSByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds);

	/**
	 * Takes twenty-seven parameters, many of them Long, so the compiler cannot catch two swapped
	 * ID arguments.
	 */
	List<NameValueModel> findAllCourseForExamReport(Date fromDate, Date toDate, List<Long> programIds, List<Long> batchIds, Long periodId, Long facultyId,
			Long locationId, List<Long> sectionIds, Long courseId, Long courseVariantId, String courseName, String gradeName, Long evaluationPlanId,
			Long evaluationId, Boolean isHideCancelled, List<Long> admissionIds, Long studentId, String studentName, String admissionNo,
			Long academyLocationId, Long moduleId, Long examRosterId, Long examFieldId, Long gradeType, Long templateId, Long userId, Boolean isActive);

	/**
	 * Returns CourseDetailAndDetailSeqIdModel rows filtered down to one evaluation plan.
	 */
	List<CourseDetailAndDetailSeqIdModel> findAllCourseByPlanRankForSP(Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			String courseName, List<Long> admissionIds, Long evaluationPlanId);

	List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudentForAngular(Long admissionId, Long programId, Long batchId, Long periodId,
			Long courseId, Long ecCourse);

	/**
	 * Returns a Map keyed by String with EvaluationPlanRank values, for the given courses and one
	 * admission.
	 */
	Map<String, EvaluationPlanRank> findAllCoursesByCourseAndStudent(Collection<Long> courseIds, Long admissionId);

	/**
	 * Takes one course, batch and period.
	 */
	List<NameValueModel> findALLCourseVariantByCourseLevel(Long courseId, Long batchId, Long periodId);

	/**
	 * Five Sets of IDs plus a Set of grade Strings.
	 */
	List<EvaluationPlanRank> findDataForSecondayGradePoints(Set<Long> programIds, Set<Long> batchIds, Set<Long> periodIds, Set<Long> admissionIds,
			Set<Long> courseIds, Set<String> grades);

	/**
	 * Takes an AssessmentCourseModel and returns WSAssessmentCourseModel rows.
	 */
	List<WSAssessmentCourseModel> findAllAssessmentCourse(AssessmentCourseModel assessmentCourseModel);

	/**
	 * Takes any Collection of admission IDs and one course, and returns admission IDs.
	 */
	List<Long> findAllNotPassedAdmissionIds(Collection<Long> admissionIds, Long courseId);

}
