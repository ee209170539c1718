/*
 * Declares the service contract for EvaluationProgramRank records on top of GenericService. It
 * covers summary and dashboard reports, mark-entry listings, student and program lookups, CGPA
 * retrieval and result details. The summary and dashboard signatures match those in
 * EvaluationPlanRankService exactly.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.EvaluationProgramRankResultModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface EvaluationProgramRankService extends GenericService<EvaluationProgramRank> {

    /**
     * Same thirteen parameters and return type as examinationSummeryReport in
     * EvaluationPlanRankService. Locations come as a list and reportType as free text.
     */
    List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academicId, String academicTerm, List<Long> programId, List<Long> batchId, Long periodId, String periodName, Long sectionId, Long courseId, String courseName, List<Long> locationId, Long searchLevelId, String searchLevelName, String reportType);

    /**
     * Takes a single Long locationId, unlike the summary report above, which takes a list.
     */
    List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria criteria, List<Long> academicId, String academicTerm, List<Long> programId, List<Long> batchId, Long periodId, String periodName, Long sectionId, Long courseId, String courseName, Long locationId, Long searchLevelId, String searchLevelName);

    /**
     * sectionId is a single Long here, whereas planLevelMarkEntryReport in
     * EvaluationPlanRankService takes a list of sections.
     */
    List<EvaluationProgramRankReportModel> programLevelMarkEntryReport(List<Long> programId, Long batchId, Long periodId, Long courseId, DataListCriteria criteria, Long sectionId, Boolean excludeInactive);

    List<NameValueModel> findallstudentProgramRankBased(String searchText, List<Long> programId, Long batchId, Long periodId, Long studentId);

    /**
     * Returns NameValueModel values keyed by String for one admission.
     */
    Map<String,NameValueModel> findProgramRankByBatchId(Long admissionId);

    /**
     * Returns one NameValueModel for the given admission and student ids rather than a list.
     */
    NameValueModel findCGPAByBatchAdmissionId(Long admissionId,Long studentId);

    List<NameValueModel> findProgramsByStudentId(Long admissionId);

    List<EvaluationProgramRankResultModel> findProgramRankResultDetails(Long programId, Long batchId, Long periodId, Long studentId, Boolean excludeInactive, DataListCriteria criteria);

    /**
     * Accepts any Collection of program and batch ids and returns Double values keyed by String.
     */
    Map<String, Double> findProgramRankForGraduationCertificate(Collection<Long> programId, Collection<Long> batchId);
}
