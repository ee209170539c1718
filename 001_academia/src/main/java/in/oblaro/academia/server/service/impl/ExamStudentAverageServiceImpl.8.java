package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.MarksRangeBracketService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private ExamStudentAverageDetailService examStudentAverageDetailService;

    @Autowired
    private ExamCourseGradeAverageService examCourseGradeAverageService;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private MarksRangeBracketService marksRangeBracketService;

    // Builds the grade average assessment report: reads the export parameters,
    // gathers student and course averages, and generates the Excel report.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] exportGradeAverageAssessmentReport(ExportDocumentData exportDocumentData) {
        Long periodId = null;
        Long courseId = null;
        String evaluationLevel = null;
        String levelName = null;
        List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
        List<Long> sectionIds = new ArrayList<Long>(0);
        String sectionNames = null;
        String AllSectionName = null;
        Long serialNumber = 0L;
        Long courseCount = 0L;
        Long totalStudentCount = 0L;
        Map<String, String> studentSerialNoMap = new HashMap<String, String>();
        List<GradeAverageExportReportModel> returnList = new ArrayList<GradeAverageExportReportModel>(0);
        Set<Long> periodIds = new HashSet<Long>(0);
        List<String> levelNames = new ArrayList<String>(0);
        // Missing or empty-string parameters leave the defaults. The empty lists are still passed
        // to the queries as non-null lists.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals(""))
                periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
            if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals(""))
                evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();
            if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals(""))
                courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
            if (exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals(""))
                evalPlanLevelIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
            if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals(""))
                sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
            if (exportDocumentData.getReportParams().get("sectionName") != null && !exportDocumentData.getReportParams().get("sectionName").equals(""))
                sectionNames = exportDocumentData.getReportParams().get("sectionName").toString();
            if (exportDocumentData.getReportParams().get("sectionNames") != null && !exportDocumentData.getReportParams().get("sectionNames").equals(""))
                AllSectionName = exportDocumentData.getReportParams().get("sectionNames").toString();
            if (exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals(""))
                levelName = exportDocumentData.getReportParams().get("levelNameValue").toString();
            if (exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals(""))
                levelNames = Arrays.asList(new String[]{exportDocumentData.getReportParams().get("levelNameValues").toString()});
        }
        // Read without the null check above. When the key is absent, the cast yields null and that
        // null is passed to whichever detail query runs.
        Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");
        // When no period was given, the set holds a single null.
        periodIds.add(periodId);

        // Both average maps cover the whole period regardless of course, section or level filters.
        // They are used only for the lookups below.
        Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);
        Map<String, ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null, periodIds, null);
        Map<Long, Long> courseStudentCountMap = new HashMap<Long, Long>();
        List<NameValueModel> courseAverageList = new ArrayList<NameValueModel>();
        Map<Long, Double> gradeAverageSumMap = new HashMap<>();
        Double gradeAverageSum = 0.00d;
        // Null bracket bounds count each course's students without a marks filter. The total is
        // the sum of these per-course counts.
        List<NameValueModel> studentCountList = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds, periodId, courseId, sectionIds, null, null, levelName, levelNames);
        for (NameValueModel nameValueModel : studentCountList) {
            totalStudentCount = totalStudentCount + nameValueModel.getSecondId();
            courseStudentCountMap.put(nameValueModel.getId(), nameValueModel.getSecondId());
        }

        List<WSMarksRangeBracket> wsMarksRangeBracketList = marksRangeBracketService.findAllMarksRange();

        for (WSMarksRangeBracket wsMarksRangeBracket : wsMarksRangeBracketList) {
            // One query per marks bracket. Each returned row is tagged with the bracket name and
            // its course's overall count, which is null if that course had no row in the
            // unfiltered query.
            List<NameValueModel> courseListWithForRange = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds, periodId, courseId, sectionIds, wsMarksRangeBracket.getMarksRangeFrom(), wsMarksRangeBracket.getMarksRangeTo(), levelName, levelNames);
            for (NameValueModel nameValueModel : courseListWithForRange) {
                nameValueModel.setValue(wsMarksRangeBracket.getBracketName());
                nameValueModel.setLongValue(courseStudentCountMap.get(nameValueModel.getId()));
            }
            courseAverageList.addAll(courseListWithForRange);
        }

        // Sorted by trimmed code, so every row must have a non-null code. The sort is stable, so
        // rows with equal codes keep their bracket order.
        Collections.sort(courseAverageList, new Comparator<NameValueModel>() {
            @Override
            public int compare(NameValueModel object1, NameValueModel object2) {
                return object1.getCode().trim().compareTo(object2.getCode().trim());
            }
        });

        // Only these four level codes produce rows. Any other value, or none, yields a report with
        // no data rows.
        if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds, periodId, courseId, levelName, sectionIds, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    // The same parent-first rule applies in each level branch.
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    // Lookup keys take the form course-period-level-id, using the enum's string
                    // form rather than toCodeName(). For example, course 12, period 3 and plan 7
                    // give "12-3-" + level + "-7". A child course is looked up under its parent's
                    // id, so it shows the parent's average.
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + model.getEvaluationPlanId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + model.getEvaluationPlanId());
                    // The student average is rounded to two places half up and parsed back to a
                    // double, so 8.126 becomes 8.13. The course average is stored unrounded.
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                // When the parent course has effective marks, the row shows the parent's marks and
                // name in place of the child's.
                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                // A single selected section name takes precedence; otherwise the row shows the
                // list of all section names.
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, true, levelNames, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + model.getEvaluationPlanLevelOneId());
                    if (courseAverage != null && courseAverage.getMarks() != null) {
                        model.setGradeAverage(courseAverage.getMarks());
                        // Each course's average is added to the running total only the first time
                        // that course id appears. The map stores the total as it stood at that
                        // moment. With course A averaging 70 and then course B averaging 80, the
                        // total becomes 70 and then 150.
                        if (!gradeAverageSumMap.containsKey(model.getCourseId())) {
                            gradeAverageSum = gradeAverageSum + courseAverage.getMarks();
                            gradeAverageSumMap.put(model.getCourseId(), gradeAverageSum);
                        }
                    }
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + model.getEvaluationPlanLevelOneId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                // The map is used only as a set of student codes seen so far. The serial number
                // rises once per new student, and courseCount numbers that student's rows. Rows
                // S1, S1, S2 give serials 1, 1, 2 and counts 1, 2, 1. This relies on the detail
                // rows arriving grouped by student code.
                if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
                    studentSerialNoMap.put(model.getStudentCode(), null);
                    serialNumber = serialNumber + 1;
                    courseCount = 1L;
                } else {
                    courseCount = courseCount + 1;
                }
                model.setStudentCourseCount(courseCount);
                model.setSerialNumber(serialNumber);
                // This is null when the course did not appear in the unfiltered count query.
                model.setStudentCount(courseStudentCountMap.get(model.getCourseId()));
                model.setTotalStudentCount(totalStudentCount);
                // Every row receives the same list instance. The field set here holds the overall
                // student total, which is the same for all rows.
                for (NameValueModel nm : courseAverageList) {
                    nm.setProgramBatchStudentId(model.getTotalStudentCount());
                }
                model.setBracketStudetCount(courseAverageList);
                // This is the running total at this row, not the final one. With the numbers
                // above, rows of course A processed before course B carry 70, and later rows carry
                // 150.
                model.setGradeAverageSum(gradeAverageSum);
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, levelNames, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + model.getEvaluationPlanLevelTwoId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + model.getEvaluationPlanLevelTwoId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                // The level label is prefixed with its parent level, giving "A / B".
                model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne() + " / " + model.getAssessmentSchemeLevelName());
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds, periodId, courseId, levelNames, sectionIds, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + model.getEvaluationSequenceId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + model.getEvaluationSequenceId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }
                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                // The label shows the full path through both parent levels, giving "A / B / C".
                model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne() + " / " + model.getAssessmentSchemeLevelTwo() + " / " + model.getAssessmentSchemeLevelName());
                returnList.add(model);
            }
        }
        // The rows passed in are in query order within the chosen level branch.
        return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
    }

}
