/*
 * Declares rank and grade-point queries over EvaluationPeriodRank. Entity lookups by period,
 * batch, student or admission sit beside report rows such as GPAReportModel, TabulationSGPAModel
 * and ConsolidatedMarksheetReportModel. Two update methods take an Integer rank and a Long
 * attendance type and return a boxed Boolean. Id filters arrive as a Set, List or Collection
 * depending on the method.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ExamMobileAPIModel;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.EvaluationPeriodRankModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface EvaluationPeriodRankDAO extends GenericDAO<EvaluationPeriodRank, Long> {

	public EvaluationPeriodRank findByPeriodAdmission(Long evaluationPeriodId, Long admissionId);

	public List<EvaluationPeriodRank> findByPeriodStudent(Long academicTermId, Long studentId, Set<Long> periodIds);

	public List<EvaluationPeriodRank> findByPeriodId(Long evaluationPeriodId, List<Long> locationId);

	public List<EvaluationPeriodRank> findByBatchId(Long evaluationGroupBatchesId);

	/**
	 * The flag is a primitive boolean, so a caller must choose true or false and cannot leave it
	 * null like the boxed filters elsewhere.
	 */
	List<BatchPeriodRankModel> findAllResultForRankCalculation(Set<Long> admissionId, boolean isForCGPA);

	/**
	 * Takes fourteen arguments in a fixed order, including two pairs of Double bounds for CGPA and
	 * GPA. The bounds are boxed, so each may be passed as null.
	 */
	public List<GPAReportModel> findGPAReport(List<Long> academyLocationId, Long evaluationPeriodId, Long organizationId, Long academicYearId, Long evaluationPeriodStatusId
			, Long batchId, Long programId, Long programAdmissionStatusId, Double cgpaMinFilter, Double cgpaFilter, Double gpaMinfilter, Double gpaFilter,
			Long evalGroupTermId, DataListCriteria dataListCriteria);

	public List<EvaluationPeriodRank> findByBatchIds(Set<Long> finalBatchIds);

	/**
	 * Both this method and resultAnalysisReport end with a fromConsolidateReport flag, which is
	 * boxed and therefore nullable.
	 */
	List<GPAReportModel> periodWiseExamReport(List<Long> locationFilter, Long organizartionFilter, Long academicYearFilter, Long statusFilter, Long batchFilter,
			Long programFilter, Long programAdmissionStatusFilter, Long batchYearFilter, DataListCriteria dataListCriteria, Boolean fromConsolidateReport);

	/**
	 * Takes the evaluation stage as an Integer, as findAllLastThreePeriodsData does, while most
	 * other filters in the interface are Long ids.
	 */
	List<TabulationSGPAModel> findAllSGPAData(Long organizationId, Long userId, Long locationId, Integer evaluationStage, List<Long> evaluationGroupBatchesIds);

	List<EvaluationPeriodRank> findByAllCriteria(Set<Long> academicTermIds, Set<Long> programIds, Long attendenceType, Long programAdmissionChallengesId);

	List<StudentAcadmicHistoryModel> findAllStudentAcademicHistory(Long academicTermId, Long programId, DataListCriteria dataListCriteria, Long userId);

	/**
	 * updateForSectionRank and updateForPeriodRank share one signature, an Integer rank and a Long
	 * attendance type, so only the method name decides which update runs.
	 */
	Boolean updateForSectionRank(Integer rank, Long attendenceType);

	Boolean updateForPeriodRank(Integer rank, Long attendenceType);

	List<ConsolidatedMarksheetReportModel> findExportConsolidatedReportData(Long programId, Long academicYearId,
			Long availableLocationId, Long fee_payment_plan_id, List<Long> localtionOfferedIds, Long batchId, Long periodId);

	List<NameValueModel> findEvaluationPeriodRankStatusCriteria(Set<Long> programAcademicTermId);

	List<CommonModel> findStudentEvaluationRank(Long programId);

	List<NameValueModel> findRankDataForDegreeAuditReport(Long admissionId, Long academicYearId, Long applicationId);

	List<TabulationSGPAModel> findAllLastThreePeriodsData(Long location, Long organizationFilter, Integer evaluationStage, Integer evaluationPeriodStatus);

	List<GPAReportModel> periodWiseExamReportData(Set<Long> periodIds);

	List<NameValueModel> findProgramsByStudentId(Long applicationId);

	List<GPAReportModel> resultAnalysisReport(Long programId, Long batchId, Long academicTermId, Long periodId, List<Long> academyLocation, Boolean fromConsolidateReport);

	/**
	 * Takes programAdmissionStatusId as an Integer, whereas findGPAReport and
	 * findPeriodWiseSgpaCgpa take a parameter of that name as a Long. One variable cannot feed
	 * both without conversion.
	 */
	NameValueModel getAccumulatedCreditsAndCGPA(Long applicationId, Long periodId, Integer programAdmissionStatusId);

	List<NameValueModel> findPeriodWiseSgpaCgpa(Long listType, Long programAdmissionStatusId);

	/**
	 * Returns a single boxed Double, so a null result would throw if unboxed into a double.
	 */
	Double findAccumulatedCGPAByPeriodAdmission(Long applicationId, Long academicYearId);

	List<StudentAcadmicHistoryModel> findAllStudentAcademicHistoryForMarkType(Long academicTermId, Long applicationId, DataListCriteria dataListCriteria, Long userId);

	List<NameValueModel> findAccumulatedCGPAByPeriodIds(Long admissionId, List<Long> periodIds);

	EvaluationPeriodRank findPeriodRankByBatchId(Long id, Long evaluationPeriodId);

	List<ExamMobileAPIModel> findCurrentMarksheetData(Long evaluationPeriodId, Long evaluationGroupBatchesId, Integer sequenceRankTypeNumber);

	List<ExamMobileAPIModel> findAllPeriodData(Long id, Long applicationId, Integer rankTypeNumber);

	List<NameValueModel> getCPAofStudents(Long programId, Long batchId, List<Long> applicationIds);

	List<GPAReportModel> periodReportDatabyAdmission(Long admissionId);

	NameValueModel findStatusByPeriodAdmission(Long evaluationPeriodId, Long programAdmissionId);

	List<EvaluationPeriodRankModel> findByPeriodSeqAndAdmission(Long programId, Long programAdmissionId, Long applicationId, Integer programAdmissionStatusId);

	List<EvaluationPeriodRank> findByPeriodIds(Set<Long> evaluationPeriodIds, Set<Long> locationFilter);

	NameValueModel findByAdmissionIdsAndPeriodId(Long studentId, Long evaluationPeriodId);

	/**
	 * Takes the admission ids as a Collection and the threshold as a boxed Double, and returns
	 * only ids, not entities.
	 */
	List<Long> findAllAdmissionIdsBelowMinCGPA(Collection<Long> programAdmissionIds, Long evaluationPeriodId, Double minCGPA);

}
