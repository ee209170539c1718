/*
 * Decides whether one admission in a course variant, period and section is eligible for a resit.
 * It first checks the plan-level obtained mark, and if that does not settle it, the sub-type marks
 * for "Continuous Assessment" and "Final Assessment". An eligible result is stored in the caller's
 * shared statusMap under an admission_course_period_section key. Separately, executeDrool may mark
 * the current sub-type rank as PASS and save it, and may set the plan status to "ABS" when the
 * student is not eligible and was absent from the final assessment.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UWCResitDroolAtktServiceImpl implements ExamAtktDroolService {
    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Override
    public boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> SubminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
        // The eligibility check runs first, because the absence handling below depends on its
        // result.
        boolean status = UWCResitDroolCalculation(type, plan, courseVariant, period, section, admission, statusMap);
         // This step runs whether or not the student is eligible. StringUtils.isNumeric accepts
         // digits only, so a minimum such as "50" is used, while "50.5", a negative value or an
         // empty string skips the PASS update.
         if(subType.getMinMarksOrGrade() != null && StringUtils.isNumeric(subType.getMinMarksOrGrade()) && rank.getEffectiveMarks()!=null){
            Double minMarks = Double.parseDouble(subType.getMinMarksOrGrade());
            // For example, a minimum of "50" with effective marks of 52.0 marks the rank PASS and
            // persists it through update. With 48.0 the rank is left untouched.
            if(rank.getEffectiveMarks() >= minMarks){
                rank.setStatus("PASS");
                evaluationPlanLevelTwoRankDAO.update(rank);
            }
        }
        // Only students who are not eligible are checked for absence, so an eligible student's
        // plan status is never set to "ABS" here.
        if(!status){
            NameValueModel model = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(courseVariant.getId(),admission.getId(),period.getId(),section.getId(),"Final Assessment");
            if (model != null && "Absent".equalsIgnoreCase(model.getValue())) {
                plan.setStatus("ABS");
            }
        }

        return status;
    }


    private boolean UWCResitDroolCalculation(EvaluationPlanLevelOne type, EvaluationPlan plan, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap) {
        boolean status = false, continuStatus = false, finalStatus = false;
        String key = admission.getId() + "_" + courseVariant.getId() + "_" + period.getId() + "_" + section.getId();
        // Fetches the plan-level rank for this admission, course variant, period, section and plan
        // id. It may be null, in which case the sub-type marks decide.
        EvaluationPlanRank planRankData = evaluationPlanRankDAO.getPlanDataForUWCResitDrool(admission.getId(), courseVariant.getId(), period.getId(), section.getId(), plan.getId());
        // An overall obtained mark from 45 to 49.99 settles eligibility on its own. For example,
        // 47 sets both flags without loading any sub-type ranks.
        if (planRankData!=null && (planRankData.getObtainedMarks() >= 45 && planRankData.getObtainedMarks() <= 49.99 )) {
            continuStatus = true;
            finalStatus = true;
        } else {
            List<EvaluationPlanLevelTwoRank> subTypeRankByType = evaluationPlanLevelTwoRankDAO.findSubTypeRankByTypeId(type.getId(), admission.getId(), courseVariant.getId(), period.getId(), section.getId());
            // Sub-type ranks are matched by their marksheet print name and judged on obtained
            // marks, not effective marks. Null marks never match.
            continuStatus = subTypeRankByType.stream()
                    .anyMatch(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getPrintNameInMarksheet().equalsIgnoreCase("Continuous Assessment")
                            && subTypeRank.getObtainedMarks() != null && subTypeRank.getObtainedMarks() >= 50.0);
            // For example, Continuous Assessment 55 with Final Assessment 35 makes the student
            // eligible. Final Assessment 29 or 50 does not.
            finalStatus = subTypeRankByType.stream()
                    .anyMatch(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getPrintNameInMarksheet().equalsIgnoreCase("Final Assessment") && subTypeRank.getObtainedMarks() != null && (subTypeRank.getObtainedMarks() >= 30.0 && subTypeRank.getObtainedMarks() <= 49.99));
        }

        if(continuStatus && finalStatus) {
            status = true;
            // An existing entry for the key is kept, so the first result recorded for a student
            // wins.
            if (!statusMap.containsKey(key)) {
                statusMap.put(key, status);
            }
        }
        return status;
    }

    @Override
    public boolean isResponsibleFor(String templateCode) {
        return "UWC_RESIT_DROOL".equalsIgnoreCase(templateCode);
    }

    @Override
    public boolean supportsLevel(String level) {
        return "SUBTYPE_LEVEL".equals(level);
    }
}
