package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentDetailsModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service layer over ExaminationResultDAO. Reads run in read-only transactions; the mark-entry and
 * average-calculation writes run in read-write ones.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements
        ExaminationResultService {

    /**
     * This is a named logger, so the average-calculation job's messages follow the
     * "ExaminationLogger" configuration rather than this class's.
     */
    private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;

    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;

    /**
     * Builds the cross list PDF. It reads the filters from the report params, loads the roster
     * rows, joins each student's course codes and passes one header model to the template.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateCrossListForExamDept(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Makes the title usable as a file name, e.g. "Cross List 2/3" becomes "Cross_List_2_3".
        // The slash first turns into a hyphen, which the regex then turns into an underscore.
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
        Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
        String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ? (String) formDataParams.get("ACADEMYLOCATION_ID") : null;
        // The empty-string test runs before the cast, so an empty value is treated as no filter.
        // Any other non-Integer value throws ClassCastException.
        Integer periodId = formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("") ? (Integer) formDataParams.get("PERIOD_ID") : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("") ? (Integer) formDataParams.get("ADMISSION_ID") : null;
        StudentResultStatusEnum studentType = formDataParams.get("STUDENT_TYPE") != null && !formDataParams.get("STUDENT_TYPE").equals("") ? StudentResultStatusEnum.fromCodeName((String) formDataParams.get("STUDENT_TYPE")) : null;
        String evaluationGroupCode = formDataParams.get("EVALUATION_GROUP") != null && !formDataParams.get("EVALUATION_GROUP").equals("") ? (String) formDataParams.get("EVALUATION_GROUP") : null;

        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list, so nothing may be added to it afterwards.
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        Map<String, RosterReportModel> keyVal = new HashMap<>();
        List<RosterReportModel> rosterReportModels = evaluationPlanRankDAO.findDataForCrossListReport(null, academyLocationList != null ? academyLocationList : null, programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null, periodId != null ? Long.valueOf(periodId) : null, admissionId != null ? Long.valueOf(admissionId) : null, studentType, true);
        for (RosterReportModel rosterReportModel : rosterReportModels) {
            keyVal.put(rosterReportModel.getAdmissionId() + "-" + rosterReportModel.getPeriodId(), rosterReportModel);
        }

        // Join each student's course codes (without level suffix) into one comma-separated list
        Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        Map<Long, RosterReportModel> studentReturnListMap = new LinkedHashMap<>();
        // This single header model is handed to the template. Program and period names are copied
        // from every row, so they end up as the last row's values, and they stay null when no rows
        // come back.
        RosterReportModel rosterReportModel = new RosterReportModel();
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (RosterReportModel reportModel : rosterReportModels) {
            rosterReportModel.setProgramName(reportModel.getProgramName());
            rosterReportModel.setPeriodName(reportModel.getPeriodName());
            // Each later row for an admission overwrites this entry, so the model returned for a
            // student is the one from its last row. LinkedHashMap keeps the order in which
            // admissions first appeared.
            studentReturnListMap.put(reportModel.getAdmissionId(), reportModel);
            if (!studentListMap.containsKey(reportModel.getAdmissionId())) {
                // Only the text before the first hyphen is kept, e.g. "MTH101-L2" becomes
                // "MTH101". A code with no hyphen is kept whole.
                courseNewValue = new StringBuilder(reportModel.getCourseCode().split("-")[0]);
                studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
                courseId = reportModel.getCourseId();
            } else {
                if (studentListMap.get(reportModel.getAdmissionId()) != null) {
                    if (!courseId.equals(reportModel.getCourseId())) {
                        courseNewValue = new StringBuilder(studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]));
                        courseId = reportModel.getCourseId();
                    } else {
                        courseNewValue = studentListMap.get(reportModel.getAdmissionId()).append(", " + reportModel.getCourseCode().split("-")[0]);
                    }
                }
                studentListMap.put(reportModel.getAdmissionId(), courseNewValue);
            }
        }
        List<RosterReportModel> returnList = new ArrayList<>();
        for (Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }
        // The evaluation group is set on the header only when non-empty; otherwise it is left
        // unset.
        if (evaluationGroupCode != null && !evaluationGroupCode.isEmpty()) {
            rosterReportModel.setEvaluationGroupCode(evaluationGroupCode);
        }
        rosterReportModel.setRosterReportModels(returnList);
        // Form parameters are replaced by an empty map after the filters are read. The template
        // then gets all its data through the single SubReport below.
        Map<String, Object> reportParams = new HashMap<>();
        exportDocumentData.setReportParams(reportParams);
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(rosterReportModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkDataForEvent(Long eventId) {

        return examinationResultDAO.checkDataForEvent(eventId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamResultEventModel> findEventRecordByParam(DataListCriteria dataListCriteria, Long admissionId, Long methodId, Long courseVariantId, Long sectionId, Long periodId) {

        return examinationResultDAO.findEventRecordByParam(dataListCriteria, admissionId, methodId, courseVariantId, sectionId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> pendingMarksRemarkStudentList(String studentName, Long marksheetJobId, Long marksheetJobLevelId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, List<Long> academyLocationIds, Long sectionId, Long assessmentSchemeId, Boolean isMarkEntry, Boolean studentStatus) {
        List<NameValueModel> studentList = examinationResultDAO.pendingMarksRemarkStudentList(studentName, marksheetJobId, marksheetJobLevelId, intakeYearId, academicTermId, programId, batchId, periodId, courseId, courseVariantId, academyLocationIds, sectionId, assessmentSchemeId, isMarkEntry, studentStatus);
        // Sorting uses the raw value before it is rewritten into the display label, so the order
        // follows that value. A null value makes the comparator throw. The list is sorted in
        // place, so the DAO must return a mutable list.
        Collections.sort(studentList, Comparator.comparing(NameValueModel::getValue));
        for (NameValueModel s : studentList) {
            // The label format is "secondValue / value / code", e.g. "R12 / NAME / C01".
            s.setValue(s.getSecondValue() + " / " + s.getValue() + " / " + s.getCode());
        }
        return studentList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllCoursesForPendingMarksRemarks(List<Long> academyLocationIdss, Long marksheetJobId, Long marksheetJobLevelId, Long programId, Long batchId, Long periodId, Long sectionId, Long evaluationPlanId, Boolean isMarkEntry, String searchText, Long facultyId) {
        List<NameValueModel> values = null;
        values = examinationResultDAO.findAllCoursesForPendingMarksRemarks(academyLocationIdss, null, marksheetJobLevelId, programId, batchId, periodId, sectionId, evaluationPlanId, isMarkEntry, searchText, facultyId);
        return values;
    }

    /**
     * Builds the roll list data: basic details, course columns, one row per student with joined
     * course codes, and the level-two summary.
     */
    private StudentRollListModel generateIIMTRollList(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, List<Long> admissionIdList, StudentResultStatusEnum studentType) {
        StudentRollListModel rollListModel = examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);

        // No basic detail means no report. This is raised as a validation error before any other
        // query runs.
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        List<CourseBasicModel> findAllCourseListForRollList = examinationResultDAO.findAllCourseListForRollList(academyLocationId, programId, batchId, periodId, studentType);

        List<StudentDetailsModel> studentCourseList = examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, Relationship.FATHER, null, null);
        // Course columns show the parent course when there is one, otherwise the child course.
        // Code, name and id are all taken from the same side.
        for (CourseBasicModel courseBasicModel : findAllCourseListForRollList) {
            if (courseBasicModel != null && courseBasicModel.getParentCourseCode() != null) {
                courseBasicModel.setCourseCode(courseBasicModel.getParentCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getParentCourseName());
                courseBasicModel.setId(courseBasicModel.getParentCourseId());
            } else if (courseBasicModel != null) {
                courseBasicModel.setCourseCode(courseBasicModel.getChildCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getChildCourseName());
                courseBasicModel.setId(courseBasicModel.getChildCourseId());
            }
        }
        Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        Map<Long, List<Long>> courseMap = new LinkedHashMap<>();
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (StudentDetailsModel courseModel : studentCourseList) {
            // studentType is dereferenced for every row, so it must not be null once any student
            // row is returned.
            courseModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(courseModel.getAdmissionId(), courseModel);
            if (!studentListMap.containsKey(courseModel.getAdmissionId())) {
                List<Long> courseList = new ArrayList<>();
                courseNewValue = new StringBuilder(courseModel.getCourseCode());
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                courseId = courseModel.getCourseId();
                courseList.add(courseId);
                courseMap.put(courseModel.getAdmissionId(), courseList);
            } else {
                if (studentListMap.get(courseModel.getAdmissionId()) != null) {
                    List<Long> courseList = courseMap.get(courseModel.getAdmissionId());
                    // A course already recorded in courseMap for this student is not appended
                    // again. New codes are added in first-seen order, e.g. rows C1, C2, C1 give
                    // "C1, C2".
                    if (!courseList.contains(courseModel.getCourseId())) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode()));
                        courseList.add(courseModel.getCourseId());
                        courseMap.put(courseModel.getAdmissionId(), courseList);
                    }
                    studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                }
            }
        }
        List<StudentDetailsModel> returnList = new ArrayList<>();
        for (Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }
        // The summary is only set when level-two data exists. Otherwise the roll list keeps what
        // the DAO gave it.
        List<TabulationRegisterModel> summaryModel = evaluationPlanLevelTwoRankService.summaryDataLevelTwo(programId, batchId, periodId, admissionId);
        if (summaryModel != null && !summaryModel.isEmpty()) {
            rollListModel.setSummaryModel(summaryModel);
        }
        rollListModel.setCourseBasicModel(findAllCourseListForRollList);
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String findAllCourseForAverageCalculation(Long lastJobRunTimestamp) {
        EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob Start... ");
        Set<Long> methodIds = new HashSet<>();
        Set<Long> courseIds = new HashSet<>();
        Set<Long> subTypeIds = new HashSet<>();
        Set<Long> typeIds = new HashSet<>();
        Set<Long> planIds = new HashSet<>();
        Set<Long> periodIds = new HashSet<>();
        Set<Long> parentCourseIds = new HashSet<>();
        Date lastUpdateDate = null;
        // A null timestamp passes a null date to the DAO.
        if (lastJobRunTimestamp != null) {
            lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
        }
        List<EvaluationStudentRemarkModel> evaluationStudentRemarkModels = examinationResultDAO.findAllCourseForAverageCalculation(lastUpdateDate);
        if (evaluationStudentRemarkModels != null && !evaluationStudentRemarkModels.isEmpty()) {
            EXAM_LOGGER.info("evaluationStudentRemarkModels Loop Start... {} " , evaluationStudentRemarkModels.size());
            // Ids are collected into sets, so duplicates across rows collapse and null ids are
            // skipped. periodId is added without a null check, and HashSet accepts a null element.
            for (EvaluationStudentRemarkModel evaluationStudentRemarkModel : evaluationStudentRemarkModels) {
                if (evaluationStudentRemarkModel.getEvaluationPlanId() != null) {
                    planIds.add(evaluationStudentRemarkModel.getEvaluationPlanId());
                }
                if (evaluationStudentRemarkModel.getEvaluationPlanLevelOneId() != null) {
                    typeIds.add(evaluationStudentRemarkModel.getEvaluationPlanLevelOneId());
                }
                if (evaluationStudentRemarkModel.getEvaluationPlanLevelTwoId() != null) {
                    subTypeIds.add(evaluationStudentRemarkModel.getEvaluationPlanLevelTwoId());
                }
                if (evaluationStudentRemarkModel.getEvaluationSequenceId() != null) {
                    methodIds.add(evaluationStudentRemarkModel.getEvaluationSequenceId());
                }
                periodIds.add(evaluationStudentRemarkModel.getPeriodId());
                if (evaluationStudentRemarkModel.getCourseId() != null) {
                    courseIds.add(evaluationStudentRemarkModel.getCourseId());
                }
                if (evaluationStudentRemarkModel.getParentCourseId() != null) {
                    parentCourseIds.add(evaluationStudentRemarkModel.getParentCourseId());
                }
            }
            EXAM_LOGGER.info("evaluationStudentRemarkModels Loop End... ");
            EXAM_LOGGER.info("findLevelWiseCourseAverage Course Start... ");
            // The DAO receives whole id sets, not the combinations found row by row. Course
            // averages are computed first with false. Parent-course averages follow with true only
            // when some row had a parent course.
            evaluationPlanRankDAO.findLevelWiseCourseAverage(courseIds, periodIds, planIds, typeIds, subTypeIds, methodIds, false);
            EXAM_LOGGER.info("findLevelWiseCourseAverage Course End... ");
            if (parentCourseIds != null && !parentCourseIds.isEmpty()) {
                EXAM_LOGGER.info("findLevelWiseCourseAverage Parent Course Start... " + parentCourseIds.size());
                evaluationPlanRankDAO.findLevelWiseCourseAverage(parentCourseIds, periodIds, planIds, typeIds, subTypeIds, methodIds, true);
                EXAM_LOGGER.info("findLevelWiseCourseAverage Parent Course End... {} " , parentCourseIds.size());
            }
            EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob End... ");
            // "SUCCESS" is returned only when rows were found. An empty or null DAO result ends
            // with null.
            return ("SUCCESS");
        } else {
            EXAM_LOGGER.info("EvaluationStudentRemarkModels is Empty :: No record found for Calculation.");
        }
        EXAM_LOGGER.info("ExamCourseGradeAverageCalculationJob End... ");
        return null;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExamResultDeletionModel> findAllExamResultDeletion(DataListCriteria dataListCriteria, String levelName, String levelValue, Long programId, Long batchId, Long periodId, Long academyLocationId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId, Long evaluationPlanId, Long levelId, Long admissionId, Long courseId, Long courseVariantId, String assessmentType) {
        return examinationResultDAO.findAllExamResultDeletion(dataListCriteria, levelName, levelValue, programId, batchId, periodId, academyLocationId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evalSeqId, evalSeqDetailId, evaluationPlanId, levelId, admissionId, courseId, courseVariantId, assessmentType);
    }

    /**
     * If the result has no grade and no marks but carries a description, only the description is
     * cleared and true is returned. The DAO reset and the copy-event propagation below are skipped
     * in that case.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Boolean deleteMarkEntry(Long examResultId, Boolean isUnmap) {
        ExaminationResult er = findById(examResultId);
        if(er.getFinalGrade() == null && er.getFinalMarks() == null && er.getFinalDescription() != null && !StringUtils.isEmpty(er.getFinalDescription())) {
            er.setFinalDescription(null);
            update(er);
            return true;
        }
        // The returned flag comes from this call only. Results from resetting the copied events
        // are not checked.
        Boolean msg = examinationResultDAO.updateResultForMarkingAbsent(examResultId, null, null, isUnmap);
        // A result tied to a course variant also resets every copy event of its sequence detail
        // for the same variant and admission, so the copies stay in step with the source.
        // evaluationSequenceDetail must then be non-null.
        if(er.getCourseVariant() != null && er.getCourseVariant().getId() != null) {
            List<EvaluationSequenceDetail> listForEventData = evaluationSequenceDetailService.findAllCopyEvents(er.getEvaluationSequenceDetail().getId());
            if(listForEventData != null && !listForEventData.isEmpty()) {
                List<ExaminationResult> academicData = getCopyEventData(er.getCourseVariant().getId(), listForEventData, er.getAdmission().getId());
                for(ExaminationResult result : academicData) {
                    examinationResultDAO.updateResultForMarkingAbsent(result.getId(), null, null, isUnmap);
                }
            }
        }
        return msg;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long deleteMarkEntryCount(DataListCriteria dataListCriteria, String levelName, String levelValue, Long programId, Long batchId, Long periodId, Long academyLocationId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId, Long evaluationPlanId, Long levelId, Long admissionId, Long courseId, Long courseVariantId, String assessmentType) {
        return examinationResultDAO.deleteMarkEntryCount(dataListCriteria, levelName, levelValue, programId, batchId, periodId, academyLocationId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evalSeqId, evalSeqDetailId, evaluationPlanId, levelId, admissionId, courseId, courseVariantId, assessmentType);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Boolean updateResultForMarkingAbsent(Long examResultId) {
        // This is the same DAO call as in deleteMarkEntry, but with false as the second argument
        // and no copy-event propagation.
        return examinationResultDAO.updateResultForMarkingAbsent(examResultId, false, null, null);
    }
}
