package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.model.CourseWiseMarksReportModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;
import in.oblaro.academia.server.service.ReportTypeService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for examination results. It builds the nested result tree used in reports, clears
 * special grades and recalculates the affected marks, and renders the course-wise marks PDF.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;
    @Autowired
    private ReportTemplateService reportTemplateService;
    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;
    @Autowired
    private ExamEventDetailDAO examEventDetailDAO;
    @Autowired
    private QuestionPaperStudentDetailsService questionPaperStudentDetailsService;
    @Autowired
    private ReportTypeService reportTypeService;
    @Autowired
    private GradeDAO gradeDAO;

    /**
     * Builds the type level of a student's result tree: type, then sub type, then method, then
     * event leaves. Each level is looked up by the parent node's id for that level. Nodes taken
     * from the maps are changed in place and returned in a new list.
     */
    private List<StudentResultReportCourseLevelModel> getStudentResultTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel,
                                                                                    List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
                                                                                    Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                                                                    Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        courseBasicDetailsList = new ArrayList<>(0);
        List<StudentResultReportCourseLevelModel> subTypeLevelBasicDetails = new ArrayList<>(0);
        // Keys have the form admissionId-periodId-[courseVariantId-]evaluationPlanId, and the
        // variant part is left out when it is null. Admission 12, period 3, variant 7 and plan 40
        // give "12-3-7-40"; without a variant the key is "12-3-40". typeLevelMap must be keyed the
        // same way.
        if (typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId() + "-" +
                studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportTypeLevelModel.getEvaluationPlanId() : studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
            List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId() +
                    "-" + studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                    studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                            studentResultReportTypeLevelModel.getEvaluationPlanId() : studentResultReportTypeLevelModel.getEvaluationPlanId()));
            if (typeLevelList != null && !typeLevelList.isEmpty()) {
                for (StudentResultReportCourseLevelModel typeLevelValues : typeLevelList) {
                    typeLevelValues.setIsCourseLevelNode(false);
                    typeLevelValues.setLeaf(false);
                    typeLevelValues.setTreeNode(typeLevelValues.getTreeNode());
                    typeLevelValues.setChildren(getStudentResultSubTypeLevelData(typeLevelValues, subTypeLevelBasicDetails,
                            subTypeLevelMap, methodLevelMap, eventLevelMap));
                    courseBasicDetailsList.add(typeLevelValues);
                }
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultSubTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel,
                                                                                       List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                                                                       Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        List<StudentResultReportCourseLevelModel> methodLevelBasicDetails = new ArrayList<>(0);
        courseBasicDetailsList = new ArrayList<>(0);
        // This uses the same key form as the type level, with evaluationPlanLevelOneId as the last
        // part.
        List<StudentResultReportCourseLevelModel> subTypeLevelList = subTypeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()
                + "-" + studentResultReportTypeLevelModel.getPeriodId() + "-"
                + (studentResultReportTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId() :
                studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
        if (subTypeLevelList != null && !subTypeLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel subTypeLevelValues : subTypeLevelList) {
                subTypeLevelValues.setIsCourseLevelNode(false);
                subTypeLevelValues.setLeaf(false);
                subTypeLevelValues.setTreeNode(subTypeLevelValues.getTreeNode());
                subTypeLevelValues.setChildren(getStudentResultMethodLevelData(subTypeLevelValues, methodLevelBasicDetails, methodLevelMap, eventLevelMap));
                courseBasicDetailsList.add(subTypeLevelValues);
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultMethodLevelData(StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel,
                                                                                      List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                                                                      Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        List<StudentResultReportCourseLevelModel> eventLevelBasicDetails = new ArrayList<>(0);
        courseBasicDetailsList = new ArrayList<>(0);
        // This uses the same key form, ending with evaluationPlanLevelTwoId.
        List<StudentResultReportCourseLevelModel> methodLevelList = methodLevelMap.get(studentResultReportSubTypeLevelModel.getAdmissionId()
                + "-" + studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel.getCourseVariantId() != null ?
                studentResultReportSubTypeLevelModel.getCourseVariantId() + "-" +
                        studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId() :
                studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
        if (methodLevelList != null && !methodLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel metholLevelValues : methodLevelList) {
                metholLevelValues.setIsCourseLevelNode(false);
                metholLevelValues.setLeaf(false);
                metholLevelValues.setTreeNode(metholLevelValues.getTreeNode());
                metholLevelValues.setChildren(getStudentResultEventLevelData(metholLevelValues, eventLevelBasicDetails, eventLevelMap));
                courseBasicDetailsList.add(metholLevelValues);
            }
        }
        return courseBasicDetailsList;
    }

    private List<StudentResultReportCourseLevelModel> getStudentResultEventLevelData(StudentResultReportCourseLevelModel studentResultReportMethodLevelModel,
                                                                                     List<StudentResultReportCourseLevelModel> eventLevelBasicDetails, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        eventLevelBasicDetails = new ArrayList<>(0);
        // This uses the same key form, ending with evaluationSequenceId.
        List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.get(studentResultReportMethodLevelModel.getAdmissionId()
                + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel.getCourseVariantId() != null ?
                studentResultReportMethodLevelModel.getCourseVariantId() + "-" +
                        studentResultReportMethodLevelModel.getEvaluationSequenceId() :
                studentResultReportMethodLevelModel.getEvaluationSequenceId()));
        if (eventLevelList != null && !eventLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel eventLevelValues : eventLevelList) {
                eventLevelValues.setIsCourseLevelNode(false);
                eventLevelValues.setLeaf(true);

                // This makes one service call per event row.
                Boolean whetherQPApplicable = questionPaperStudentDetailsService.findAllQPMarkEntryDetails(eventLevelValues.getCourseVariantId(), eventLevelValues.getEventId());

                eventLevelValues.setWhetherQPApplicable(whetherQPApplicable);
                // A dynamic event takes its name, weightage and maximum from the dynamic fields.
                // Max marks, when set, take precedence over max grade.
                if (eventLevelValues.getDynamicEvent() != null) {
                    eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                    eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());
                    if (eventLevelValues.getDynamicMaxMarks() != null)
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                    else
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());

                } else {
                    eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                    eventLevelValues.setWeightage(eventLevelValues.getWeightage());
                    if (eventLevelValues.getMaxMarks() != null)
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                    else
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                }
                // Marks take precedence over grade for both the effective and the obtained value.
                // When both are null, the value is left as it was.
                if (eventLevelValues.getEffectiveMarks() != null)
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getEffectiveMarks().toString());
                else if (eventLevelValues.getGrade() != null)
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
                if (eventLevelValues.getTotalMarksGiven() != null)
                    eventLevelValues.setObtainedMarksGrade(eventLevelValues.getTotalMarksGiven().toString());
                else if (eventLevelValues.getGrade() != null)
                    eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
                eventLevelBasicDetails.add(eventLevelValues);
            }
        }
        return eventLevelBasicDetails;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllExaminationResultForRemarkCount(Long courseVariantId, Long admissionId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long facultyId) {
        return examinationResultDAO.findAllExaminationResultForRemarkCount(courseVariantId, admissionId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId, batchId, periodId, sectionId, courseId, facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSimilarityIndex(List<Long> courseVarientIds, Long admissionId) {
        return examinationResultDAO.findSimilarityIndex(courseVarientIds, admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Long> whetherEquivalentEventCountInCourse(Long admissionId, Long periodId) {
        List<NameValueModel> nameValueModels = examinationResultDAO.whetherEquivalentEventCountInCourse(admissionId, periodId);
        Map<String, Long> whetherEquivalentEventInCourseMap = new HashMap<>();
        for (NameValueModel nameValueModel : nameValueModels) {
            // Each row is stored under two keys, "id-secondId" and "id". Id 5, second id 9 and
            // value 2 give "5-9" → 2 and "5" → 2. Rows that share an id overwrite the "id" key, so
            // the last such row wins.
            whetherEquivalentEventInCourseMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getLongValue());
            whetherEquivalentEventInCourseMap.put(nameValueModel.getId().toString(), nameValueModel.getLongValue());

        }
        return whetherEquivalentEventInCourseMap;
    }

    private List<String> getReportTypeList() {
        List<ReportType> reportTypeList = reportTypeService.findAll();
        // The name match is exact and case-sensitive. get(0) throws IndexOutOfBoundsException when
        // no report type has this name.
        List<ReportType> rtype = reportTypeList.stream().filter(a -> a.getTypeName().equals("Student Assessment Reports")).collect(Collectors.toList());
        List<ReportTemplate> reportTemplates = reportTemplateService.findAllByReportType(rtype.get(0).getId(), null);
        List<String> templates = new ArrayList<>();
        for (ReportTemplate rt : reportTemplates) {
            templates.add(rt.getTemplateName());
        }
        return templates;
    }

    /**
     * Clears special grades for the listed students and recalculates their marks in one write
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean deleteSpecialGrade(List<ExamSpecialGrade> examSpecialGrades, Long examResultId, Boolean isUnmap) {
        ExamSpecialGradeModel model = new ExamSpecialGradeModel();
        List<ExaminationResult> examinationResultList = new ArrayList<>();
        Boolean erd = false;
        Set<String> spGrade = examSpecialGrades.stream().map(ExamSpecialGrade::getSpecialGrade).collect(Collectors.toSet());
        List<String> spGradeDeleteList = gradeDAO.findAllSpecialGradeWithRemoval(spGrade);
        List<Long> examinationResultIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> cvIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<ExaminationResult> eventResultIds = new ArrayList<>();
        for (ExamSpecialGrade examSpecialGrade : examSpecialGrades) {
            model.getAdmissionIds().add(examSpecialGrade.getAdmissionId());
            model.getSectionIds().add(examSpecialGrade.getSectionId());
            if (model.getCourseVariantId() == null)
                model.setCourseVariantId(examSpecialGrade.getCourseVariantId());
            model.getPeriodIds().add(examSpecialGrade.getPeriodId());
            // The model gathers admission, section and period ids across passes, plus the course
            // variant from the first grade that has one. Each pass reruns the query with every id
            // gathered so far, and only the last pass's list is kept. An empty examSpecialGrades
            // gives no results and a return of false.
            examinationResultList = examinationResultDAO.findAllSpecilalGradeStudent(model);
        }
        // A result whose final grade is set and not in spGradeDeleteList goes to deleteMarkEntry.
        // A null final grade, or one in the list, sends the result to the recalculation batch. erd
        // holds the outcome of the last deleteMarkEntry call, or false if none was made.
        for (ExaminationResult examinationResult : examinationResultList) {
            if ((examinationResult.getFinalGrade() != null) && (!spGradeDeleteList.contains(examinationResult.getFinalGrade()))) {
                erd = deleteMarkEntry(examinationResult.getId(), isUnmap);
            } else {
                // These lists are filled together, one entry per result, so they stay aligned by
                // index.
                examinationResultIds.add(examinationResult.getId());
                admissionIds.add(examinationResult.getAdmission().getId());
                eventResultIds.add(examinationResult);
                cvIds.add(examinationResult.getCourseVariant().getId());
                periodIds.add(examinationResult.getPeriod().getId());
            }
        }
        if (!examinationResultIds.isEmpty()) {
            List<ExaminationResult> updateExamResultList = examinationResultDAO.updateResultForSpecialGradeDeletion(examinationResultIds, admissionIds, cvIds, periodIds, spGradeDeleteList);
            // This starts at -1 and carries over from one result to the next. findPassingMarks
            // receives the value left by the previous result.
            Double passingMarks = -1d;
            for (ExaminationResult result : updateExamResultList) {
                // Only results with effective marks and a sequence detail are recalculated. The
                // rest are still written back unchanged by updateAll.
                if (result.getEffectiveMarks() != null && result.getEvaluationSequenceDetail() != null) {
                    // Recalculation resets the result: calculation not done, no special grade and
                    // no final grade.
                    result.setCalculationDone(false);
                    result.setWhetherSpecialGrade(false);
                    result.setFinalGrade(null);
                    EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailService.findById(result.getEvaluationSequenceDetail().getId());
                    Double maxCapMarks = evaluationSequenceDetail.getMaxCappingMark();
                    // With a cap of 50 and final marks of 62, effective marks become 50.
                    if (result.getFinalMarks() != null && maxCapMarks != null
                            && result.getFinalMarks() > maxCapMarks) {
                        result.setEffectiveMarks(maxCapMarks);
                    }
                    if (evaluationSequenceDetail.getWhetherDynamicEvent()) {
                        EvalSeqDetailFieldList examEventDetail = examEventDetailDAO.findAllByEventAndCourseVariantId(result.getEvaluationSequenceDetail().getId(), result.getCourseVariant().getId(), result.getPeriod().getId());
                        passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail, passingMarks);

                        // Weighting applies here only when there is no cap. Final marks of 80 at
                        // weightage 25 give 80 * 25 / 100 = 20.
                        if (maxCapMarks == null && result.getFinalMarks() != null && examEventDetail != null && examEventDetail.getWeightage() != null) {
                            Double effectiveMarks = ((result.getFinalMarks() * examEventDetail.getWeightage()) / 100);
                            if (effectiveMarks != null && (result.getEffectiveMarks() == null || !effectiveMarks.equals(result.getEffectiveMarks()))) {
                                result.setEffectiveMarks(effectiveMarks);
                            }
                        }
                    } else {
                        passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);

                        // This starts at 0.0, so null final marks give effective marks of 0.0.
                        // Final marks of 80 at weightage 25 give 20.
                        Double effectiveMarks = 0.0d;
                        if (result != null && result.getFinalMarks() != null) {
                            effectiveMarks = ((result.getFinalMarks() * evaluationSequenceDetail.getWeightage()) / 100);
                        }
                        if (effectiveMarks != null && (result.getEffectiveMarks() == null || !effectiveMarks.equals(result.getEffectiveMarks()))) {
                            result.setEffectiveMarks(effectiveMarks);
                        }
                    }
                    setPassFailStatusForMarkType(passingMarks, result, evaluationSequenceDetail);
                }
            }
            // Results are saved before the marksheet trigger runs. Both happen only when at least
            // one result was collected for recalculation.
            examinationResultDAO.updateAll(updateExamResultList);
            triggerExaminationResultForMarksheet();
        }

        return erd;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateCourseWiseMarksReport(ExportDocumentData exportDocumentData) {
        CourseWiseMarksReportModel courseWiselMarksReportModel = new CourseWiseMarksReportModel();
        List<CourseWiseMarksReportModel> courseWiseMarksReportList = new ArrayList<>();
        courseWiseMarksReportList = getCourseWiseMarksReportModelList(exportDocumentData);
        // ESE rows are folded in and removed before numbering, so serial numbers count only the
        // rows that remain.
        populateEseSubtypeMarks(courseWiseMarksReportList);
        Map<String, Object> reportParams = new HashMap<>();
        Map<Long, Long> sequenceNoMap = new HashMap<>();
        Long lastCounter = 0L;
        exportDocumentData.setReportParams(reportParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        // The report gets this one model. Its row list is attached further down, which works
        // because the same object is shared.
        temp.add(courseWiselMarksReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        for (CourseWiseMarksReportModel courseWiselMarksModel : courseWiseMarksReportList) {
            // Serial numbers follow the order in which each student first appears, starting at 1,
            // and all rows of one student share a number. Students A, A, B give 1, 1, 2.
            if (!sequenceNoMap.containsKey(courseWiselMarksModel.getStudentId())) {
                lastCounter = lastCounter + 1;
                sequenceNoMap.put(courseWiselMarksModel.getStudentId(), lastCounter);
            }
        }
        courseWiseMarksReportList.stream().forEach(a -> a.setSrNo(sequenceNoMap.get(a.getStudentId())));
        // Header fields come from the first row. An empty list leaves them unset, and the report
        // has no rows.
        if (!courseWiseMarksReportList.isEmpty()) {
            courseWiselMarksReportModel.setProgramName(courseWiseMarksReportList.get(0).getProgramName());
            courseWiselMarksReportModel.setBatchName(courseWiseMarksReportList.get(0).getBatchName());
            courseWiselMarksReportModel.setPeriodName(courseWiseMarksReportList.get(0).getPeriodName());
            courseWiselMarksReportModel.setCourseName(courseWiseMarksReportList.get(0).getCourseName());
            courseWiselMarksReportModel.setAcademicTerm(courseWiseMarksReportList.get(0).getAcademicTerm());
            courseWiselMarksReportModel.setFacultyName(courseWiseMarksReportList.get(0).getFacultyName());
            courseWiselMarksReportModel.setCourseCredits(courseWiseMarksReportList.get(0).getCourseCredits());
        }
        courseWiselMarksReportModel.setCourseWiseMarksReportModel(courseWiseMarksReportList);
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    /**
     * Copies each admission's ESE sub type total onto all of its rows, then drops the ESE rows. An
     * admission without an ESE row gets null, and with several the last one wins. The match
     * ignores case. The list is changed in place, so it must allow removal.
     */
    private void populateEseSubtypeMarks(List<CourseWiseMarksReportModel> courseWiseMarksReportList) {
        Map<Long, Double> eseSubtypeMap = new HashMap<>();
        for (CourseWiseMarksReportModel modal : courseWiseMarksReportList) {
            if ("ESE".equalsIgnoreCase(modal.getSubtypeName())) {
                eseSubtypeMap.put(modal.getAdmissionId(), modal.getSubtypeTotalMarks());
            }
        }
        courseWiseMarksReportList.stream().forEach(a -> a.setEseSubTypeTotalMarks(eseSubtypeMap.get(a.getAdmissionId())));
        courseWiseMarksReportList.removeIf(e -> "ESE".equalsIgnoreCase(e.getSubtypeName()));

    }


}
