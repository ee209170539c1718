/*
 * Declares the marksheet job detail operations on top of GenericService typed to
 * MarksheetJobDetails, so every implementation also carries that generic contract. The methods
 * cover several kinds of work: listings filtered by program, batch, section, admission or student;
 * report and export generation, which returns a String, raw bytes or a JAX-RS Response; and
 * publish, status and event calls keyed by a marksheetJobDetailId. Several methods return void but
 * take maps and sets, so any result they produce has to reach the caller through those collections
 * or through side effects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

public interface MarksheetJobDetailsService extends GenericService<MarksheetJobDetails> {
    /**
     * Takes ten positional arguments, with runs of Long and Boolean next to each other. A swapped
     * argument, such as programId for programBatchId or isApproveAction for publishMarksheet,
     * still compiles, so each call must follow this exact order.
     */
    List<WSMarksheetJobDetails> findAllExamJobDetails(DataListCriteria criteria, Long marksheetId, Long programId, Long programBatchId, Long sectionId, List<Long> admissionIds, Long marksheetJobId, Boolean filterForStudentPortal, Boolean isApproveAction, Boolean publishMarksheet);

    /**
     * The method returns void, so any print data it gathers has to come back through the passed
     * maps and sets or through side effects. Callers should therefore pass mutable collections; an
     * unmodifiable map throws UnsupportedOperationException on any write.
     */
    void findJobDetailsToPrintMarksheet(MarksheetJobDetailsModel jobDetails, Map<Long, String> courseCodeMap, Map<String, RevisedGradeModel> revisedGradeMap, Map<String, String> studentTypeMap, Map<String, ExamStudentAverageModel> averageMap, Map<String, ExamStudentAverageModel> courseAverageMap, Set<Long> toIntIds, Set<Long> courseIds, Set<Long> sectionIds, Map<Long, NameValueModel> examsectionMap, Map<String, Boolean> printReportMap, Map<String, Boolean> publishFlag);

    String getReportTemplaceCode(Long reportTemplateCode);

    List<NameValueModel> findAllMarksheetJobs(String criteria);

    List<MarksheetJobDetailsModel> findAllPBPSByJobId(Long programId);

    List<MarksheetJobDetailsModel> findJobAndSectionsByProgAndBatch(Long evaluationPlanId);

    List<NameValueModel> findAllMarksheetJobSections(Long programBatchId);

    boolean regenerateMarksheet(List<Long> id);

    List<MarksheetJobDetailsModel> findListOfJobDetails();

    /**
     * The declared return type is the concrete HashMap, not Map as in
     * getPendingVariantsForAdmission, so implementations must return a HashMap or a subclass of
     * it.
     */
    HashMap<Long, Set<MarksheetJobVariantLevels>> getPendingJobsVariantLevels(Set<Long> levels, Set<Long> pbpsIds, Map<Long, Set<Long>> courseVariantLevels4Job, Set<Long> categoryId);

    String findBatchFilePath();

    List<MarksheetJobDetails> findMarksheets(Long studentId);

    void updateMarksheetJobStatus();

    List<MarksheetJobDetails> findAllByIds(List<Long> marksheetIds);

    List<MarksheetJobDetailsModel> findAllMarksheetJobDetailsByAdmissionId(Long admissionId, Long marksheetId);
    
    Map<String,RevisedGradeModel> findAllRevisedGrade(Set<Long> examSectionStudentMapIds,Set<Long> revisedCourseGradeIds);

    /**
     * Like findJobDetailsToPrintMarksheet, this returns void while taking three sets of ids, so
     * anything it produces has to appear in those sets or as a side effect.
     */
    void findAllTransferData(Set<Long> finalInternalMarks, Set<Long> finalExternalMarks, Set<Long> practicalMarks);

    String generateCourseWiseEventReport(List<Long> programBatchIds, Long marksheetJobDetailId,String reportName, List<String> progressType, Boolean showList, Date asOnDate);

    /**
     * Returns the export as bytes, not the String that generateCourseWiseEventReport yields, so
     * callers must write or stream the array themselves.
     */
    byte[] generateCourseWiseEventExportReport(List<Long> marksheetJobIds, Long marksheetJobDetailId, ExportDocumentData exportData,List<Long> admissionIds);

    StudentMarksheetModel getStudentMarksheetModel(MarksheetJobDetailsModel jobDetails,Set<Long> intMarkIds,Set<Long> extMarkIds,Set<Long> listExamSubIds);

    String generateProgressReport(List<Long> programBatchIds, Long marksheetJobDetailId,String reportName, List<String> progressType, Boolean showList, Date asOnDate, List<NameValueModel> dataListModel);

    byte[] generateCourseWiseEventReportFalsebay(List<Long> marksheetJobIds, Long marksheetJobDetailId, ExportDocumentData exportData,List<Long> admissionIds);

    /**
     * A Set<Boolean> holds at most two distinct values, true and false. For example, passing
     * {true, true} results in a one-element set.
     */
    Long updatePublish(List<Long> marksheetJobDetailIds, Set<Boolean> publish);

    /**
     * Overloads the no-argument updateMarksheetJobStatus. Any call that passes an argument, even a
     * bare null, selects this variant.
     */
    void updateMarksheetJobStatus(Set<Long> marksheetJobDetailIds);

    void triggerEventOnMarksheetPublish(Long marksheetJobDetailId);

    void triggerEventOnMarksheetPublishParent(Long marksheetJobDetailId);

	Long findFatherByStudentMarksheetJobId(Long intId);

	void triggerEventForProccedStatus(Long marksheetJobDetailId);
	
	void triggerEventForFailureStatus(Long marksheetJobDetailId);
	
	void triggerEventForProceedCondition(Long marksheetJobDetailId);
	
	void triggerEventForRetakeCondition(Long marksheetJobDetailId);

    NameValueModel getDataSetForWhatsapp(Long admissionId, Long marksheetTemplateId );

    Map<Long, Set<MarksheetJobVariantLevels>> getPendingVariantsForAdmission(Set<Long> legalEntityId, Set<Long> programId, Map<Long, Set<Long>> batchId, Set<Long> admissionIds);

    List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(ExamStudentSpecificCalculationModel request);

	List<NameValueModel>  findAllMarksheetJobSubLevel(Long programId, Long batchId, Long sectionId, Long id);

    boolean findBulkMarksheetStatus(Set<Long> accountRefundedIds, boolean publish);

    /**
     * Declares IOException, so every caller must catch it or propagate it.
     */
    Response downloadBulkMarksheets(String kind, Boolean useBatch) throws IOException;
}
