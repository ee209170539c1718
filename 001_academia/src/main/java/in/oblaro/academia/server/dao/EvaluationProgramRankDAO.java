/*
 * Declares data access for EvaluationProgramRank entities keyed by Long, inheriting the generic
 * operations and adding finders, report and dashboard queries, and two rank updates. Finders
 * return EvaluationProgramRank entities. Report methods return flat model types such as
 * EvaluationProgramRankReportModel, ExaminationDashboardProgramWiseDetailsModel or NameValueModel,
 * shaped for reports rather than for persistence. Filters are passed as positional Long ids, id
 * lists or sets, boxed Booleans and Strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.EvaluationProgramRankResultModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface EvaluationProgramRankDAO extends GenericDAO<EvaluationProgramRank, Long> {

	EvaluationProgramRank findByBatchAdmissionId(Long migrationId, Long id);

	/**
	 * Program, start year and type are each passed twice, as an id and as a name String.
	 * reportType is a free String, so this signature does not limit which values it accepts.
	 */
	List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> programIds, String programName, List<Long> batchIds, List<Long> sectionIds,
			Long startYear, String startYearName, Long academicYearId, Long unitId, String status, List<Long> courseSetIds, Long typeId, String typeName,
			String reportType);

	List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria criteria, List<Long> programIds, String programName,
			List<Long> batchIds, List<Long> sectionIds, Long startYear, String startYearName, Long academicYearId, Long unitId, String status,
			Long degreeTypeId, Long branchId, String reportType);

	List<EvaluationProgramRank> findByProgramId(Long batchId, Long programId);

	/**
	 * batchIds is a Set, so any duplicate batch ids collapse before the call.
	 */
	List<BatchPeriodRankModel> findAllResultForRankCalculation(Set<Long> batchIds, boolean calculateAllBatches);

	/**
	 * isLocked is a boxed Boolean, so it can be passed as null as well as true or false.
	 */
	List<EvaluationProgramRankReportModel> programLevelMarkEntryReport(List<Long> programIds, Long batchId, Long sectionId, Long startYear,
			DataListCriteria criteria, Long typeId, Boolean isLocked);

	List<EvaluationProgramRank> findByAllCriteria(Set<Long> batchIds, Set<Long> studentIds);

	List<NameValueModel> findallstudentProgramRankBased(String rankType, List<Long> programIds, Long n, Long batchId, Long sectionId);

	/**
	 * Reports its outcome as a boxed Boolean, not as an updated row count.
	 */
	Boolean updateForSectionRank(Integer rank, Long batchId);

	Boolean updateProgramRank(Integer rank, Long id);

	List<EvaluationProgramRank> findByBatchStudentId(Long batchId, Long studentId, Long configId);

	List<NameValueModel> findEvaluationProgramRankStatusCriteria(Set<Long> batchId);

	List<NameValueModel> findProgramRankByBatchId(Long categoryId);

	NameValueModel findCGPAByBatchAdmissionId(Long studentId, Long admissionId);

	List<EvaluationProgramRankReportModel> programRankReportForPercentage(Long programId, Long sectionId, Long batchId);

	List<NameValueModel> findStatusByProgramId(Long batchId);

	List<EvaluationProgramRankResultModel> findProgramRankResultDetails(Long startYear, Long unitId, Long batchId, Long admissionId, Boolean includeAssignments,
			DataListCriteria criteria);

	/**
	 * Both id groups are typed as Collection, so callers can pass lists or sets directly.
	 */
	List<EvaluationProgramRankResultModel> findProgramRankResultForGraduation(Collection<Long> programIds, Collection<Long> admissionIds);

}
