package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage>
        implements ExamStudentAverageService {

    /**
     * Builds the visible event-level rows for one student, period and evaluation sequence. The
     * passed-in list is replaced, so the caller's list is never filled and the result is always a
     * new list.
     */
    private List<StudentResultReportCourseLevelModel> getStudentResultEventLevelData(StudentResultReportCourseLevelModel studentResultReportMethodLevelModel, List<StudentResultReportCourseLevelModel> eventLevelBasicDetails, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
        eventLevelBasicDetails = new ArrayList<>(0);
        // The key is admissionId-periodId-[courseVariantId-]evaluationSequenceId. For example,
        // admission 10, period 3, variant 7 and sequence 2 give "10-3-7-2". Without a variant the
        // key is "10-3-2".
        List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.get(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel.getCourseVariantId() != null ? studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() : studentResultReportMethodLevelModel.getEvaluationSequenceId()));
        // A missing or empty entry yields an empty list.
        if (eventLevelList != null && !eventLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel eventLevelValues : eventLevelList) {
                // Rows are changed in place, so the entries held in eventLevelMap change too.
                eventLevelValues.setLeaf(true);

                // Dynamic event values take over the node, weightage and maximum. Max marks win
                // over max grade when both are set.
                if (eventLevelValues.getDynamicEvent() != null) {
                    eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                    eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());

                    if (eventLevelValues.getDynamicMaxMarks() != null) {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                    } else {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());
                    }
                } else {
                    eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                    eventLevelValues.setWeightage(eventLevelValues.getWeightage());

                    if (eventLevelValues.getMaxMarks() != null) {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                    } else {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                    }
                }


                if (eventLevelValues.getEffectiveMarks() != null) {
                    // Rounds to two decimals, half up, so 12.345 becomes "12.35". When there are
                    // no marks, the grade is shown instead.
                    eventLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, eventLevelValues.getEffectiveMarks(), RoundingModeEnum.HALF_UP).toString());
                } else {
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
                }

                // Only an explicit false marks the row absent. A null attendance is treated as
                // attended.
                if (eventLevelValues.getWhetherExamAttended() != null && !eventLevelValues.getWhetherExamAttended()) {
                    eventLevelValues.setObtainedMarksGrade("ABSENT");
                } else {
                    if (eventLevelValues.getObtainedMarks() != null) {
                        eventLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, eventLevelValues.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
                    } else {
                        eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
                    }
                }

                eventLevelValues.setModerationMarksGrade("-");

                // An event-level or result-publish hold in either list blanks the row's values. A
                // result-publish hold alone masks the row but does not hide it.
                if (holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
                    eventLevelValues.setExamStatus("Hold Applied");
                    eventLevelValues.setObtainedMarksGrade("-");
                    eventLevelValues.setEffetiveMarksGrade("-");
                    eventLevelValues.setEffectiveMarks(null);
                    eventLevelValues.setObtainedMarks(null);
                    eventLevelValues.setModerationMarksGrade("");
                    eventLevelValues.setWeightage(null);
                    eventLevelValues.setMaxMarksOrGrade(null);
                }

                // An event-level hold hides the event unless it is made visible to student/parent
                Boolean holdFlag = false;
                // One exemption is enough: visibility on the finance hold, or the check on the
                // manage hold, keeps the row.
                if ((holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL)) && !(holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) && holdModel.getIsVisibleStudentParent()) && !(holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.EVENT_LEVEL))) {
                    holdFlag = true;
                }
                if (!holdFlag) {

                    // A row is kept when it is auto-published, or when both publish flags are
                    // true. Null flags count as false.
                    if ((eventLevelValues.getResultPublishMode() != null && eventLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || ((eventLevelValues.getIsResultPublish() != null && eventLevelValues.getIsResultPublish()) && (eventLevelValues.getIsStudentResultPublish() != null && eventLevelValues.getIsStudentResultPublish()))) {
                        eventLevelBasicDetails.add(eventLevelValues);
                    }
                }
            }
        }
        return eventLevelBasicDetails;
    }
}
