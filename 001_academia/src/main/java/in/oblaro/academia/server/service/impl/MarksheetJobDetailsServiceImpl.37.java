package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generates marksheet and progress reports, logging to the PrintMarksheetJob logger.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Autowired
    public ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationReportDocumentService examinationReportDocumentService;

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Autowired
    @Lazy
    private StudentFinanceHoldDAO studentFinanceHoldDAO;

    /**
     * Builds one report per admission from the given exam results and returns the generated paths
     * joined by "!". When publishing, it also records report documents and adds entries to
     * valueModel.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String generateProgressReport(List<Long> examResultIds, Long reportTemplateId, String templateCode, List<String> evalLevelNames, Boolean whetherPublish, Date publishDate, List<NameValueModel> valueModel) {
        StringBuilder builder = new StringBuilder();
        Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap = new HashMap<>(0);
        Long periodId = null;
        Long batchId = null;
        Set<Long> sectionIds = new HashSet<>(0);
        Set<Long> admissionIds = new HashSet<>(0);
        Set<Long> courseVariantIds = new HashSet<>(0);
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        Map<String, List<NameValueModel>> facultyRemarkMap = new HashMap<>(0);
        Map<Long, String> courseIdMap = new HashMap<>(0);
        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = this.examinationResultDAO.generateProgressReport(examResultIds);
        marksheetStudentLevelThreeModels.stream().forEach(model1 -> {
            studentIdList.add(model1.getStudentId());
            periodIdList.add(model1.getPeriodId());
        });
        // hold calculation ----
        List<NameValueModel> studentFinanceHold = this.studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBook(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH), studentIdList, periodIdList);
        Set<Long> studentApplyFinanceHold = this.studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH), new HashSet<>(studentIdList), null);
        // Keys come in two shapes: id_secondId pairs from the finance hold rows, and a bare
        // student id for students found by the apply-hold service. Whatever reads this map must
        // look up both forms.
        HashMap<String,Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new, (a, b) -> {
            Boolean b1 = a.put(b.getId() + "_" + b.getSecondId(), true);
        }, HashMap::putAll);
        studentApplyFinanceHold.forEach(id->{
            Boolean b = studentHoldMap.put(Long.toString(id), true);
        });

        for (MarksheetStudentLevelThreeModel model : marksheetStudentLevelThreeModels) {
            // Rows are grouped per admission. The first row of each group supplies the student
            // header fields for that report.
            if (studentMap.containsKey(model.getAdmissionId())) {
                studentMap.get(model.getAdmissionId()).add(model);
                courseIdMap.put(model.getCourseId(), model.getCourseName());
            } else {
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>(0);
                marksheetStudentLevelThreeModelListNew.add(model);
                studentMap.put(model.getAdmissionId(), marksheetStudentLevelThreeModelListNew);
                courseIdMap.put(model.getCourseId(), model.getCourseName());
            }
            // Period and batch come from the last row only, and feed the document lookup and the
            // remark query. With no rows they stay null and no report task is submitted.
            periodId = model.getPeriodId();
            batchId = model.getBatchId();
            sectionIds.add(model.getSectionId());
            admissionIds.add(model.getAdmissionId());
            courseVariantIds.add(model.getCourseVariantId());
            if (model.getEffectiveMarks() != null) {
                // Rounds to at most two decimals: 78.456 becomes 78.46 and 12.0 stays 12.
                model.setEffectiveMarks(Double.parseDouble(new DecimalFormat("###0.##").format(model.getEffectiveMarks())));
            }
            if (model.getEventMarksObtained() != null) {
                model.setEventMarksObtained(Double.parseDouble(new DecimalFormat("###0.##").format(model.getEventMarksObtained())));
            }
            if (model.getTypeMarksObtained() != null) {
                model.setTypeMarksObtained(Double.parseDouble(new DecimalFormat("###0.##").format(model.getTypeMarksObtained())));
            }
        }

        Map<String, ExaminationReportDocument> docMap = new HashMap<>();

        // Existing documents are looked up only when publishing with level names, keyed as
        // admissionId-levelName-reportType.
        if (whetherPublish != null && whetherPublish) {
            if (evalLevelNames != null && !evalLevelNames.isEmpty()) {
                List<ExaminationReportDocument> docList = this.examinationReportDocumentService.findAllDocByPeriodId(periodId, evalLevelNames, templateCode);
                for (ExaminationReportDocument model : docList) {
                    docMap.put(model.getAdmission().getId() + "-" + model.getLevelName() + "-" + model.getReportType(), model);
                }
            }
        }

        List<SubjectTypeLevelRemarkModel> facultyRemarkData = this.classTeacherStudentRemarkDAO.findClassTeacherRemark(admissionIds, batchId, periodId, evalLevelNames, sectionIds);
        for (SubjectTypeLevelRemarkModel subjectTypeLevelRemarkModel : facultyRemarkData) {

            List<NameValueModel> remarkList = new ArrayList<>();
            // The key period-batch-admission must match the one built in
            // setStudentLevelRemarkList, or the remarks are not found.
            String keyValue = subjectTypeLevelRemarkModel.getPeriodId() + "-" + subjectTypeLevelRemarkModel.getBatchId() + "-" + subjectTypeLevelRemarkModel.getAdmissionId();
            if (facultyRemarkMap.containsKey(keyValue)) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setValue(subjectTypeLevelRemarkModel.getLevelValue());
                nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
                nameValueModel.setSequenceNo(subjectTypeLevelRemarkModel.getSequenceNo());
                facultyRemarkMap.get(keyValue).add(nameValueModel);
            } else {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setValue(subjectTypeLevelRemarkModel.getLevelValue());
                nameValueModel.setSecondValue(subjectTypeLevelRemarkModel.getClassTeacherRemark());
                nameValueModel.setSequenceNo(subjectTypeLevelRemarkModel.getSequenceNo());
                remarkList.add(nameValueModel);
                facultyRemarkMap.put(keyValue, remarkList);
            }
        }
        Map<String, AttendanceSummary> attendanceRecordMap = getAttendanceRecords(courseVariantIds);

        // A single worker runs the tasks one at a time, so appends to the shared builder and to
        // valueModel never overlap. Spring binds the transaction to the calling thread, so work
        // inside the tasks does not join it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        int counter = studentMap.size();
        List<Future<String>> futureList = new ArrayList<>();
        JOB_LOGGER.info(" Total Grade Book To Be Generated :: " + counter);

        for (Map.Entry<Long, List<MarksheetStudentLevelThreeModel>> entry : studentMap.entrySet()) {

            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = entry.getValue().get(0);

            futureList.add(executor.submit(() -> {
                MarksheetForOtherAndAcademicBothListModel bothListModel = new MarksheetForOtherAndAcademicBothListModel();
                bothListModel.setAcademyLocationId(marksheetStudentLevelThreeModel.getAcademyLocationId());
                bothListModel.setStudentCode(marksheetStudentLevelThreeModel.getStudentCode());
                bothListModel.setName(marksheetStudentLevelThreeModel.getStudentName());
                bothListModel.setProgram(marksheetStudentLevelThreeModel.getProgram());
                bothListModel.setInTakeYear(marksheetStudentLevelThreeModel.getInTakeYear());
                setStudentLevelRemarkList(facultyRemarkMap, marksheetStudentLevelThreeModel, bothListModel);
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelList = studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId());
                Map<Long, Double> attendenceAvgMap = new HashMap<>();
                marksheetStudentLevelThreeModelList.stream().forEach(model1 -> {
                    // Summaries are keyed admissionId-courseVariantId.
                    AttendanceSummary attendanceSummary = attendanceRecordMap.get(model1.getAdmissionId() + "-" + model1.getCourseVariantId());
                    if (attendanceSummary != null &&
                            attendanceSummary.getSessionConducted() != null && attendanceSummary.getSessionConducted() != 0) {
                        // Attendance so far: 18 present of 20 conducted gives 90.0. Rows with no
                        // summary or zero sessions conducted are left unchanged.
                        model1.setEventWeightage((double) attendanceSummary.getPresentRecords() / attendanceSummary.getSessionConducted().doubleValue() * 100);
                        // Keyed by course id, so each course counts once in the average, with the
                        // last row winning.
                        attendenceAvgMap.put(model1.getCourseId(), model1.getEventWeightage());
                        Long totalRemainingSession = (attendanceSummary.getSessionPlanned() - attendanceSummary.getSessionConducted());
                        // Best attainable percentage if every remaining planned session is
                        // attended: planned 30, conducted 20, present 18 gives (18 + 10) / 30 *
                        // 100 = 93.33.
                        model1.setEventPercentageObtained(((double) (attendanceSummary.getPresentRecords() + totalRemainingSession) / attendanceSummary.getSessionPlanned().doubleValue() * 100));
                    }
                });
                ProgramBatchPeriodConfiguration periodConfiguration = new ProgramBatchPeriodConfiguration();
                periodConfiguration.setId(marksheetStudentLevelThreeModel.getPeriodId());
                bothListModel.setMarksheetStudentLevelThreeModels(marksheetStudentLevelThreeModelList);
                List<Double> averageValues = new ArrayList<>(attendenceAvgMap.values());
                // averagingDouble yields 0.0 when no course has attendance.
                bothListModel.setPromotionStudentAverage(averageValues.stream().collect(Collectors.averagingDouble(Double::doubleValue)));
                String genratedPath = generateReportPath(reportTemplateId, templateCode, evalLevelNames, whetherPublish, publishDate, docMap, marksheetStudentLevelThreeModel, bothListModel, periodConfiguration, studentHoldMap, valueModel);
                // Each path is followed by "!", so two reports give "a!b!" with a trailing
                // separator.
                builder.append(genratedPath + "!");
                JOB_LOGGER.info("Progress Report generation ended");
                return "Success";
            }));

        }

        int gradeBookGeneratedCount = 0;
        for (Future<String> future : futureList) {
            try {
                if (!future.isDone()) {
                    // Waits at most 10 seconds per pending future, counted from this call, not
                    // from submission.
                    future.get(10L, TimeUnit.SECONDS);
                }
                // The count rises for each future that finished and falls for each that failed, so
                // it is net: three finished and one failed gives 2.
                gradeBookGeneratedCount = gradeBookGeneratedCount + 1;
            } catch (TimeoutException timeoutException) {
                JOB_LOGGER.info(" [Time Out Exception] ::  Issue in Progress Report Generation :: " + ", " + " Exception message :: " + timeoutException.getMessage());
                gradeBookGeneratedCount = gradeBookGeneratedCount - 1;
            } catch (Exception exception) {
                JOB_LOGGER.info(" Issue in Progress Report Generation :: " + exception.getMessage());
                gradeBookGeneratedCount = gradeBookGeneratedCount - 1;
            }
        }
        JOB_LOGGER.info("Total Grade Book File Generated Count is :: " + gradeBookGeneratedCount);
        // Shutdown lets queued and running tasks finish and does not cancel a task that timed out,
        // so such a task may still append to the builder after the return.
        executor.shutdown();
        return builder.toString();
    }

    private String generateReportPath(Long reportTemplateId, String templateCode, List<String> evalLevelNames,
                                      Boolean whetherPublish, Date publishDate, Map<String, ExaminationReportDocument> docMap,
                                      MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel,
                                      MarksheetForOtherAndAcademicBothListModel bothListModel,
                                      ProgramBatchPeriodConfiguration periodConfiguration, HashMap<String,Boolean> studentHoldMap, List<NameValueModel> valueModel) {
        String genratedPath = this.reportTemplateService.generateMarksheetReports(bothListModel, reportTemplateId, templateCode);
        if (whetherPublish != null && whetherPublish) {
            if (evalLevelNames != null && !evalLevelNames.isEmpty()) {
                examReportDocumentUpdate(genratedPath, templateCode, marksheetStudentLevelThreeModel, docMap, evalLevelNames, periodConfiguration, publishDate, studentHoldMap);
                // The caller's valueModel list is extended with the report document id and the
                // parent user id. This happens only for records that are not on hold, are created
                // and result-published, and have a document id.
                if (!marksheetStudentLevelThreeModel.getIsHold() && marksheetStudentLevelThreeModel.getIsCreated() && marksheetStudentLevelThreeModel.getResultPublish() && marksheetStudentLevelThreeModel.getReportDocumentId() != null) {
                    NameValueModel nm = new NameValueModel();
                    nm.setId(marksheetStudentLevelThreeModel.getReportDocumentId());
                    Long parentUserId = this.examinationReportDocumentService.findFatherByStudentReportId(marksheetStudentLevelThreeModel.getReportDocumentId());
                    nm.setSecondId(parentUserId);
                    valueModel.add(nm);
                }
            }
        }
        return genratedPath;
    }

    /**
     * Leaves the remark list null when the class teacher has no remark for that period, batch and
     * admission.
     */
    private static void setStudentLevelRemarkList(Map<String, List<NameValueModel>> facultyRemarkMap, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, MarksheetForOtherAndAcademicBothListModel bothListModel) {
        List<NameValueModel> classTeacherRemarkList = facultyRemarkMap.get(marksheetStudentLevelThreeModel.getPeriodId() + "-" + marksheetStudentLevelThreeModel.getBatchId() + "-" + marksheetStudentLevelThreeModel.getAdmissionId());
        bothListModel.setRemarkList(classTeacherRemarkList);
    }
}
