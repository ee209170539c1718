package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExportDocumentDataRemarkReport;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.DocumentRemarkModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamRemarkReportModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.RemarkFilterParamsModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {


    /**
     * Static, so one lock is shared by every instance of this service. The true flag makes it
     * fair, granting the lock to the longest-waiting thread. This class only takes the read lock,
     * so its readers never block one another.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private AcademicTermDAO academicTermDAO;

    @Autowired
    private ExaminationResultHistoryService examinationResultHistoryService;


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public DocumentRemarkModel generateGridRemarkPDForExcelReport(RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria, String type) {
        List<EvaluationStudentRemarkModel> dataModel = new ArrayList<>();
        DocumentRemarkModel ds = new DocumentRemarkModel();
        // Only "currentPDF" and "currentExcel", in any case, pass the caller's list criteria to
        // the query. Every other type passes null criteria instead.
        boolean isCurrent = type.equalsIgnoreCase("currentPDF") || type.equalsIgnoreCase("currentExcel");
        List<EvaluationStudentRemarkModel> returnList = findRemarksData(dataModel, remarkFilterParamsModel, exportDocumentData, isCurrent ? dataListCriteria : null);
        // The file is null when no rows were found.
        byte[] file = generatedRemarkReportFile(remarkFilterParamsModel, returnList, exportDocumentData, type);
        ds.setFile(file);
        // Any type containing "pdf", in any case, gets ".pdf"; anything else gets ".xls".
        ds.setFileName(type.toLowerCase().contains("pdf") ? ".pdf" : ".xls");
        return ds;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response getResopnceData(ExportDocumentDataRemarkReport exportDocumentDataNew, DataListCriteria dataListCriteria, String type) {
        RemarkFilterParamsModel remarkFilterParamsModel = findFiltermodel(exportDocumentDataNew != null ? exportDocumentDataNew : null);
        ExportDocumentData exportReportModel = findReportModel(exportDocumentDataNew != null ? exportDocumentDataNew : null);
        DocumentRemarkModel documentRemarkModel = generateGridRemarkPDForExcelReport(remarkFilterParamsModel, exportReportModel, dataListCriteria, type);
        Response.ResponseBuilder responseBuilder = Response.ok(documentRemarkModel.getFile());
        String filename = "Assessment Remarks List" + documentRemarkModel.getFileName();
        // Uses the same test as the file suffix in generateGridRemarkPDForExcelReport, so the two
        // must change together to keep name and content type in agreement.
        if (type.toLowerCase().contains("pdf")) {
            responseBuilder.type("application/pdf");
        } else {
            responseBuilder.type("application/vnd.ms-excel");
        }
        // A PDF export, for example, is offered as "Assessment Remarks List.pdf".
        responseBuilder.header("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        return responseBuilder.build();
    }

    /**
     * Joins the result rows from findRemarksDatabyParams with the stored remarks from
     * findByCriteria.
     */
    public List<EvaluationStudentRemarkModel> findRemarksData(List<EvaluationStudentRemarkModel> dataModel, RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria) {
        List<EvaluationStudentRemarkModel> returnList = new ArrayList<>();
        dataModel = examinationResultDAO.findRemarksDatabyParams(remarkFilterParamsModel, exportDocumentData, dataListCriteria);

        // remarkFilterParamsModel is dereferenced here, so it must not be null. Unset filter ids
        // reach findByCriteria as null.
        Optional<Long> courseVariantId = Optional.ofNullable(remarkFilterParamsModel.getCourseVariantId());
        Optional<Long> evaluationPlanId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanId());
        Optional<Long> evaluationPlanLevelOneId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanLevelOneId());
        Optional<Long> evaluationPlanLevelTwoId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationPlanLevelTwoId());
        Optional<Long> evaluationSequenceId = Optional.ofNullable(remarkFilterParamsModel.getEvaluationSequenceId());
        Optional<Long> academyLocationId = Optional.ofNullable(remarkFilterParamsModel.getAcademyLocationId());
        Optional<Long> programId = Optional.ofNullable(remarkFilterParamsModel.getProgramId());
        Optional<Long> batchId = Optional.ofNullable(remarkFilterParamsModel.getBatchId());
        Optional<Long> periodId = Optional.ofNullable(remarkFilterParamsModel.getPeriodId());
        Optional<Long> sectionId = Optional.ofNullable(remarkFilterParamsModel.getSectionId());
        Optional<Long> courseId = Optional.ofNullable(remarkFilterParamsModel.getCourseId());
        Optional<Long> facultyId = Optional.ofNullable(remarkFilterParamsModel.getFacultyId());

        // A null host-faculty flag counts as false. For host faculty the location filter is
        // dropped, so remarks from any location can match.
        if (remarkFilterParamsModel.getIsHostFaculty() != null && remarkFilterParamsModel.getIsHostFaculty()) {
            academyLocationId = Optional.empty();
        }
        List<EvaluationStudentRemarkModel> evaluationStudentRemarks = examinationResultDAO.findByCriteria(courseVariantId.orElse(null), null, evaluationPlanId.orElse(null), evaluationPlanLevelOneId.orElse(null), evaluationPlanLevelTwoId.orElse(null), evaluationSequenceId.orElse(null), academyLocationId.orElse(null), programId.orElse(null), batchId.orElse(null), periodId.orElse(null), sectionId.orElse(null), courseId.orElse(null), facultyId.orElse(null));
        Map<String, EvaluationStudentRemarkModel> remarkMap = new HashMap<>();

        // Keyed by remarkMapKey. If two remarks share a key, the later one in the DAO result
        // replaces the earlier.
        for (EvaluationStudentRemarkModel remark : evaluationStudentRemarks) {
            remarkMap.put(remarkMapKey(remark), remark);
        }

        // Every row from the first query is kept, in its order. Only rows with a matching remark
        // get its id, remark, generic remark and provider copied over; all other fields stay as
        // loaded.
        for (EvaluationStudentRemarkModel examinationResult : dataModel) {
            EvaluationStudentRemarkModel remark = remarkMap.get(remarkMapKey(examinationResult));

            if (remark != null) {
                examinationResult.setId(remark.getId());
                examinationResult.setRemark(remark.getRemark());
                examinationResult.setGenericRemark(remark.getGenericRemark());
                examinationResult.setGenericRemarkProvidedBy(remark.getGenericRemarkProvidedBy());
            }
            returnList.add(examinationResult);
        }

        return returnList;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it builds one header model holding
     * one row model per entry, rendered as PDF or spreadsheet.
     */
    private byte[] generatedRemarkReportFile(RemarkFilterParamsModel remarkFilterParamsModel, List<EvaluationStudentRemarkModel> returnList, ExportDocumentData exportDocumentData, String type) {
        byte[] file = null;
        if (null != returnList && !returnList.isEmpty()) {
            ExamRemarkReportModel examRemarkReportModel = new ExamRemarkReportModel();
            examRemarkReportModel.setEvaluationPlanType("Academics");
            examRemarkReportModel.setReportName("Assessment Remarks List");
            // The header takes its location from the first row only.
            examRemarkReportModel.setLocationName(returnList.get(0).getLocationName());
            // The academic term is set only when an id is given and the lookup returns something;
            // the first match is used.
            if (remarkFilterParamsModel != null && remarkFilterParamsModel.getAcademicTermId() != null) {
                List<AcademicTerm> acTerm = academicTermDAO.findAllAcademicTerm(remarkFilterParamsModel.getAcademicTermId());
                if (!acTerm.isEmpty()) {
                    examRemarkReportModel.setAcademicTerm(acTerm.get(0).getValue());
                }
            }
            if (!returnList.isEmpty()) {
                examRemarkReportModel.setEvaluationPlanName(exportDocumentData.getPlanName());
                // The course is fetched by the filter's course id and dereferenced, so the export
                // needs a course id that resolves.
                Course course = courseDAO.findById(remarkFilterParamsModel.getCourseId());
                examRemarkReportModel.setCourseCodeName(course.getCourseCode() + " / " + course.getCourseName());
                examRemarkReportModel.setRemarkStatus(remarkFilterParamsModel.getRemarkStatus());
                examRemarkReportModel.setLevelName(exportDocumentData.getLevelName());

            }
            List<ExamRemarkReportModel> returnDataList = returnList.stream().map(model -> {
                ExamRemarkReportModel tempExamRemarkReportModel = new ExamRemarkReportModel();
                tempExamRemarkReportModel.setAdmissionCode(model.getAdmissionCode());
                tempExamRemarkReportModel.setStudentCode(model.getStudentCode());
                tempExamRemarkReportModel.setStudentName(model.getStudentName());
                tempExamRemarkReportModel.setFirstName(model.getFirstName());
                tempExamRemarkReportModel.setMiddleName(model.getMiddleName());
                tempExamRemarkReportModel.setLastName(model.getLastName());
                tempExamRemarkReportModel.setGender(model.getGender());
                tempExamRemarkReportModel.setProgramName(model.getProgramName());
                tempExamRemarkReportModel.setBatchName(model.getBatchName());
                tempExamRemarkReportModel.setPeriodName(model.getPeriodName());
                tempExamRemarkReportModel.setCourseVariantName(model.getCourseVariantCode());
                // "MARK", in any case, shows the marks average; any other value, null included,
                // shows the grade. A missing value becomes an empty string.
                if ("MARK".equalsIgnoreCase(model.getMarksOrGrade())) {
                    tempExamRemarkReportModel.setObtainedMarkOrGrade(model.getMarksAverage() != null ? model.getMarksAverage().toString() : "");
                } else {
                    tempExamRemarkReportModel.setObtainedMarkOrGrade(model.getGrade() != null ? model.getGrade() : "");
                }
                tempExamRemarkReportModel.setRemark(model.getRemark());
                tempExamRemarkReportModel.setGenericRemark(model.getGenericRemark());
                return tempExamRemarkReportModel;
            }).collect(Collectors.toList());
            examRemarkReportModel.setExamRemarkReportModels(returnDataList);
            List<SubReport> listForCommonReport = new ArrayList<>();
            SubReport subReport = new SubReport();
            // The header model, with the rows nested inside it, is the only entry of a single sub
            // report.
            subReport.setReportList(Collections.singletonList(examRemarkReportModel));
            listForCommonReport.add(subReport);
            if (type.toLowerCase().contains("pdf")) {
                file = reportTemplateService.generatePdfReportByCode(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
            } else {
                // Spreadsheet output also receives the flat row list alongside the sub report.
                file = reportTemplateService.generateXcelXLSXReportByCode(exportDocumentData, returnDataList, listForCommonReport, null);
            }
            return file;
        }
        return file;
    }

    /**
     * Copies only the non-null fields onto a fresh model. A null request yields an empty filter
     * model.
     */
    private RemarkFilterParamsModel findFiltermodel(ExportDocumentDataRemarkReport exportDocumentDataNew) {
        RemarkFilterParamsModel remarkFilterParamsModel = new RemarkFilterParamsModel();
        if (exportDocumentDataNew != null) {
            if (exportDocumentDataNew.getCourseId() != null) {
                remarkFilterParamsModel.setCourseId(exportDocumentDataNew.getCourseId());
            }
            if (exportDocumentDataNew.getCourseVariantId() != null) {
                remarkFilterParamsModel.setCourseVariantId(exportDocumentDataNew.getCourseVariantId());
            }
            if (exportDocumentDataNew.getAdmissionId() != null) {
                remarkFilterParamsModel.setAdmissionId(exportDocumentDataNew.getAdmissionId());
            }
            if (exportDocumentDataNew.getEvaluationPlanId() != null) {
                remarkFilterParamsModel.setEvaluationPlanId(exportDocumentDataNew.getEvaluationPlanId());
            }
            if (exportDocumentDataNew.getEvaluationPlanLevelOneId() != null) {
                remarkFilterParamsModel.setEvaluationPlanLevelOneId(exportDocumentDataNew.getEvaluationPlanLevelOneId());
            }
            if (exportDocumentDataNew.getEvaluationPlanLevelTwoId() != null) {
                remarkFilterParamsModel.setEvaluationPlanLevelTwoId(exportDocumentDataNew.getEvaluationPlanLevelTwoId());
            }
            if (exportDocumentDataNew.getEvaluationSequenceId() != null) {
                remarkFilterParamsModel.setEvaluationSequenceId(exportDocumentDataNew.getEvaluationSequenceId());
            }
            if (exportDocumentDataNew.getProgramId() != null) {
                remarkFilterParamsModel.setProgramId(exportDocumentDataNew.getProgramId());
            }
            if (exportDocumentDataNew.getBatchId() != null) {
                remarkFilterParamsModel.setBatchId(exportDocumentDataNew.getBatchId());
            }
            if (exportDocumentDataNew.getPeriodId() != null) {
                remarkFilterParamsModel.setPeriodId(exportDocumentDataNew.getPeriodId());
            }
            if (exportDocumentDataNew.getSectionId() != null) {
                remarkFilterParamsModel.setSectionId(exportDocumentDataNew.getSectionId());
            }
            if (exportDocumentDataNew.getFacultyId() != null) {
                remarkFilterParamsModel.setFacultyId(exportDocumentDataNew.getFacultyId());
            }
            if (exportDocumentDataNew.getPortalId() != null) {
                remarkFilterParamsModel.setPortalId(exportDocumentDataNew.getPortalId());
            }
            if (exportDocumentDataNew.getRemarkStatus() != null) {
                remarkFilterParamsModel.setRemarkStatus(exportDocumentDataNew.getRemarkStatus());
            }
            if (exportDocumentDataNew.getCourseCodeName() != null) {
                remarkFilterParamsModel.setCourseCodeName(exportDocumentDataNew.getCourseCodeName());
            }
            if (exportDocumentDataNew.getAcademyLocationId() != null) {
                remarkFilterParamsModel.setAcademyLocationId(exportDocumentDataNew.getAcademyLocationId());
            }
            if (exportDocumentDataNew.getAcademicTermId() != null) {
                remarkFilterParamsModel.setAcademicTermId(exportDocumentDataNew.getAcademicTermId());
            }
            if (exportDocumentDataNew.getIsHostFaculty() != null) {
                remarkFilterParamsModel.setIsHostFaculty(exportDocumentDataNew.getIsHostFaculty());
            }
        }
        return remarkFilterParamsModel;
    }

    /**
     * Same copying rule for the report settings. A null request yields an empty
     * ExportDocumentData.
     */
    private ExportDocumentData findReportModel(ExportDocumentDataRemarkReport exportDocumentDataNew) {
        ExportDocumentData exportReportModel = new ExportDocumentData();
        if (exportDocumentDataNew != null) {
            if (exportDocumentDataNew.getCode() != null) {
                exportReportModel.setCode(exportDocumentDataNew.getCode());
            }
            if (exportDocumentDataNew.getReportParams() != null) {
                exportReportModel.setReportParams(exportDocumentDataNew.getReportParams());
            }
            if (exportDocumentDataNew.getReportTitle() != null) {
                exportReportModel.setReportTitle(exportDocumentDataNew.getReportTitle());
            }
            if (exportDocumentDataNew.getAcademyLocationId() != null) {
                exportReportModel.setAcademyLocationId(exportDocumentDataNew.getAcademyLocationId());
            }
            if (exportDocumentDataNew.getPlanName() != null) {
                exportReportModel.setPlanName(exportDocumentDataNew.getPlanName());
            }
            if (exportDocumentDataNew.getLevelName() != null) {
                exportReportModel.setLevelName(exportDocumentDataNew.getLevelName());
            }
        }
        return exportReportModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EvaluationGroupHallTicket> findEvalGroupDatabyAdmissionIdAndPeriodId(Long admissionId, Long evalutionGroupId, Long periodId) {
        return examinationResultDAO.findEvalGroupDatabyAdmissionIdAndPeriodId(admissionId, evalutionGroupId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksRemarksModel> findExaminationResultByEventId(DataListCriteria dataListCriteria, Long evalSeqDetailId, Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId, Long courseId, Long programId, Long batchId, Long periodId, List<Long> sectionId, List<Long> courseVariantId, String evaluationType, String evaluationStage, Boolean status) {
        // Any exception from the lookup is logged at info level and swallowed. The caller then
        // gets an empty list, the same as when nothing matches. The read lock is released in
        // finally on every path.
        try {
            lock.readLock().lock();
            return examinationResultDAO.findExaminationResultByEventId(dataListCriteria, evalSeqDetailId, whetherExamAttended, evaluationPlanId, evaluationGroupId, courseId, programId, batchId, periodId, sectionId, courseVariantId, evaluationType, evaluationStage, null, null, status);
        } catch (Exception e) {
            EXAM_LOGGER.info("Error :: ", e);
        } finally {
            lock.readLock().unlock();
        }
        return Collections.emptyList();
    }

    /**
     * Splits incoming results into two groups. Description-only patches are applied one by one;
     * the rest are saved together through saveMarkentryMappingForReamrkLoader.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveMarkentryMappingByMarksRemarksLoader(List<ExaminationResult> examinationResults, Boolean isDynamicScheme, boolean b, Long evaluationPlanId) {

        List<ExaminationResult> resultValue = new ArrayList<>();
        for (ExaminationResult result : examinationResults
        ) {
            // A row is description-only when its final description is non-empty and both final
            // marks and final grade are null. Such rows are patched onto the stored record rather
            // than passed to the bulk save, so the stored marks and grade stay as they are.
            // Whitespace-only text still counts as a description.
            if (result.getFinalDescription() != null && !result.getFinalDescription().equals("") && result.getFinalMarks() == null && result.getFinalGrade() == null) {
                // The stored row is looked up by the incoming id and dereferenced, so every
                // description-only row needs an id that exists.
                ExaminationResult resultData = examinationResultDAO.findById(result.getId());
                resultData.setFinalDescription(result.getFinalDescription());
                examinationResultDAO.update(resultData);
                // History is written after the update, once per patched row.
                examinationResultHistoryService.addExamResultHistory(resultData, null);
            } else {
                resultValue.add(result);
            }
        }
        // Returns 1L when every row was description-only, including an empty input list. Otherwise
        // the bulk save's result is returned.
        if (!resultValue.isEmpty()) {
            return saveMarkentryMappingForReamrkLoader(resultValue, isDynamicScheme, b, evaluationPlanId);
        }
        return 1L;
    }

}
