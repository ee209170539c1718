package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    public ExaminationResultDAO examinationResultDAO;

    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    @Autowired
    private ExaminationReportDocumentService examinationReportDocumentService;
    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;

    /**
     * Links one student's generated marksheet to an ExaminationReportDocument keyed
     * "admissionId-levelName-templateCode", either updating the existing row or creating one, and
     * marks it published either way.
     */
    private void examReportDocumentUpdate(String genratedPath, String templateCode, MarksheetStudentLevelThreeModel model, Map<String, ExaminationReportDocument> docList, List<String> levelNames, ProgramBatchPeriodConfiguration period, Date publishDate, HashMap<String, Boolean> studentHoldMap) {
        String key = null;
        String levelName = null;
        // With several level names, the last "Semester-1" or "Semester-2" in list order sets the
        // key; if neither appears, key and levelName stay null. An empty list throws
        // IndexOutOfBoundsException on get(0).
        if (levelNames.size() > 1) {
            for (String levelNameItr : levelNames) {
                if (levelNameItr.equalsIgnoreCase("Semester-1")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;
                    levelName = levelNameItr;
                } else if (levelNameItr.equalsIgnoreCase("Semester-2")) {
                    key = model.getAdmissionId() + "-" + levelNameItr + "-" + templateCode;
                    levelName = levelNameItr;
                }
            }
        } else {
            levelName = levelNames.get(0);
            key = model.getAdmissionId() + "-" + levelName + "-" + templateCode;
        }
        if (docList.containsKey(key)) {
            ExaminationReportDocument report = docList.get(key);
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            // Reads the old path before setDocumentPath below overwrites it on the same object, so
            // the old file is queued for deletion from pdfLocation, not the new one.
            hardDeleteFiles.setFileName(docList.get(key).getDocumentPath());
            hardDeleteFiles.setFilePath(pdfLocation);
            hardDeleteFiles.setModuleName("STUDENT_ASSESSMENT_REPORT");
            hardDeleteFilesService.create(hardDeleteFiles);
            report.setDocumentPath(genratedPath);
            // A hold applies if the student is listed for this period ("studentId_periodId") or
            // for every period (plain studentId).
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldMap.containsKey(Long.toString(model.getStudentId()))) {
                model.setIsHold(true);
            }
            report.setIsPublish(true);
            report.setPublishDate(publishDate);
            examinationReportDocumentService.update(report);
            model.setReportDocumentId(report.getId());
            model.setResultPublish(report.getIsPublish());
        } else {
            ExaminationReportDocument report = new ExaminationReportDocument();
            Admission admission = new Admission();
            admission.setId(model.getAdmissionId());
            report.setAdmission(admission);
            report.setPeriod(period);
            report.setLevelName(levelName);
            report.setReportType(templateCode);
            report.setDocumentName(model.getProgram() + "-" + levelName);
            report.setDocumentPath(genratedPath);
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldMap.containsKey(Long.toString(model.getStudentId()))) {
                model.setIsHold(true);
            }
            report.setIsPublish(true);
            report.setPublishDate(publishDate);
            // The id returned by create is the id of the new document row.
            model.setReportDocumentId(examinationReportDocumentService.create(report));
            model.setResultPublish(report.getIsPublish());
            model.setIsCreated(true);
        }
    }

    /**
     * Turns each multi-line description into one model per line, keeping topic and sub-topic
     * names; other fields are not copied. Null entries and null descriptions are skipped. For
     * example, "a\r\nb" gives two models, "a" and "b".
     */
    private List<StudentAcademicTopicModel> splitDescriptionByNewLineOfStudentAcademicTopics(List<StudentAcademicTopicModel> studentAcademicTopicModels) {
        List<StudentAcademicTopicModel> descriptions = new ArrayList<>();
        for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopicModels) {
            if (studentAcademicTopicModel != null && studentAcademicTopicModel.getDescription() != null) {
                String[] splitedString = studentAcademicTopicModel.getDescription().split("\\r?\\n");
                for (String description : splitedString) {
                    StudentAcademicTopicModel model = new StudentAcademicTopicModel();
                    model.setDescription(description);
                    model.setSubTopicName(studentAcademicTopicModel.getSubTopicName());
                    model.setTopicName(studentAcademicTopicModel.getTopicName());
                    descriptions.add(model);
                }
            }
        }
        return descriptions;
    }

    /**
     * Computes per-event percentages and running weighted totals for each row on the thread pool,
     * then builds the spreadsheet from the same list.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public byte[] generateCourseWiseEventExportReport(List<Long> examResultIds, Long reportTemplateId, ExportDocumentData exportDocumentData, List<Long> admissionIds) {

        Map<Long, Double> sumOfWeightageObtained = new HashMap<>();


        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, null, null, null, null, null, null, null, null, null, null, null, null, null, null, examResultIds, null, null, null, null);
        ExecutorService executor = ThreadPool.getExecutor();
        int counter = marksheetStudentLevelThreeModels.size();
        for (MarksheetStudentLevelThreeModel levelThreeModel : marksheetStudentLevelThreeModels) {
            // The value passed counts down from the list size to 1.
            Runnable newJob = new ThreadJob(counter--) {
                @Override
                public void run() {

                    try {

                        // Values set on the exam event take precedence over the plan-level ones
                        // whenever they are non-null.
                        levelThreeModel.setEventTotalMarks(levelThreeModel.getExamEventTotalMarks() != null ? levelThreeModel.getExamEventTotalMarks() : levelThreeModel.getEventTotalMarks());
                        levelThreeModel.setEventWeightage(levelThreeModel.getExamEventWeightage() != null ? levelThreeModel.getExamEventWeightage() : levelThreeModel.getEventWeightage());
                        levelThreeModel.setConductedDate(levelThreeModel.getExamEventConductedDate() != null ? levelThreeModel.getExamEventConductedDate() : levelThreeModel.getConductedDate());
                        levelThreeModel.setEventGrade(levelThreeModel.getExamEventGrade() != null ? levelThreeModel.getExamEventGrade() : levelThreeModel.getEventGrade());

                        if (levelThreeModel.getEventTotalMarks() != null) {
                            // For example, 18 obtained out of 25 gives 72.0, and a weightage of 20
                            // then gives 14.4. A total of 0 yields Infinity or NaN, since 100.0
                            // forces floating-point division.
                            levelThreeModel.setEventPercentageObtained((levelThreeModel.getEventMarksObtained() * 100.0) / levelThreeModel.getEventTotalMarks());
                            levelThreeModel.setWeigtageOfObtainedPercentage(((levelThreeModel.getEventPercentageObtained() * levelThreeModel.getEventWeightage()) / 100.0));
                            levelThreeModel.setTreeNode(levelThreeModel.getTreeNode() != null ? levelThreeModel.getTreeNode() : levelThreeModel.getEventName());
                            levelThreeModel.setPaperName(levelThreeModel.getPaperName() != null ? levelThreeModel.getPaperName() : levelThreeModel.getPlanName());
                            // The running total is keyed by course id, or by evaluation plan id
                            // when there is no course. Each row stores the total accumulated up to
                            // and including itself.
                            if (sumOfWeightageObtained.containsKey(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId() : levelThreeModel.getEvalutionPlanId())) {
                                Double sumOfWeightageObtainedPercentage = sumOfWeightageObtained.get(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId() : levelThreeModel.getEvalutionPlanId());
                                sumOfWeightageObtainedPercentage = sumOfWeightageObtainedPercentage + levelThreeModel.getWeigtageOfObtainedPercentage();
                                sumOfWeightageObtained.put(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId() : levelThreeModel.getEvalutionPlanId(), sumOfWeightageObtainedPercentage);
                                levelThreeModel.setSumOfWeigtageOfObtainedPercentage(sumOfWeightageObtainedPercentage);
                            } else {
                                Double sumOfWeightageObtainedPercentage = 0D;
                                sumOfWeightageObtainedPercentage = sumOfWeightageObtainedPercentage + levelThreeModel.getWeigtageOfObtainedPercentage();
                                sumOfWeightageObtained.put(levelThreeModel.getCourseId() != null ? levelThreeModel.getCourseId() : levelThreeModel.getEvalutionPlanId(), sumOfWeightageObtainedPercentage);
                                levelThreeModel.setSumOfWeigtageOfObtainedPercentage(sumOfWeightageObtainedPercentage);
                            }
                            sumOfWeightageObtained.get(levelThreeModel.getCourseId());
                            // Every processed row overwrites this value, so the last row to run
                            // decides it.
                            exportDocumentData.setAcademyLocationId(levelThreeModel.getAcademyLocationId());
                        }
                    } catch (Exception e) {
                        Log.error("", e);
                    }
                }
            };
            executor.execute(newJob);
        }//for marksheetStudentLevelThreeModels ends
        // shutdown followed by awaitTermination makes the report wait for every queued row job to
        // finish.
        executor.shutdown();
        try {
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Log.error("", e);
        }

        return reportTemplateService.generateXcelReport(exportDocumentData, marksheetStudentLevelThreeModels, null);
    }

    /**
     * Copies obtained and maximum marks for sequences 1, 2 and 3 into the period one, two and
     * three fields. Other sequences are ignored, and a null sequence throws NullPointerException.
     */
    private void setPeriodTotalWithOtherSchemes(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        List<NameValueModel> nameValueModels = evaluationPlanRankDAO.getPeriodTotalWithOtherSchemes(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId());
        for (NameValueModel nameValueModel : nameValueModels) {
            if (nameValueModel.getSequence().equals(1)) {
                completeReturn.setPeriodOneObtainedMarks(nameValueModel.getDoubleValue());
                completeReturn.setPeriodOneMaxMarks(nameValueModel.getSecondDoubleValue());
            } else if (nameValueModel.getSequence().equals(2)) {
                completeReturn.setPeriodTwoObtainedMarks(nameValueModel.getDoubleValue());
                completeReturn.setPeriodTwoMaxMarks(nameValueModel.getSecondDoubleValue());
            } else if (nameValueModel.getSequence().equals(3)) {
                completeReturn.setPeriodThreeObtainedMarks(nameValueModel.getDoubleValue());
                completeReturn.setPeriodThreeMaxMarks(nameValueModel.getSecondDoubleValue());
            }
        }
    }

}
