/*
 * Decides resit eligibility for one admission in a course variant, period and section, using the
 * same thresholds as the plain UWC resit rule. The difference is that a plan rank already marked
 * DNQ or NO_YEAR_MARK_DNQ rules the student out before anything else happens. The calculation also
 * fills two caller-owned maps: statusMap for eligible students, and subminimumStatusMap when any
 * of the student's examination events has a FAIL value. executeDrool then marks the current
 * sub-type rank PASS, and saves it, only when the student is eligible and meets the sub-type's
 * numeric minimum.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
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
public class UWCResitWithSubMinimumDroolAtktServiceImpl implements ExamAtktDroolService {

    /**
     * The text matches the status that UWC_DNQ_RESULT_STATUS_DROOL writes for an absent Continuous
     * Assessment.
     */
    public static final String NO_YEAR_MARK_DNQ = "No Year Mark DNQ";
    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;
    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;


    @Override
    public boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
        // The subminimum map is passed before the status map. The order matters because the two
        // maps have the same type.
        boolean status = UWCResitWithSubminimumDroolCalculation(type, plan, courseVariant, period, section, admission, subminimumStatusMap, statusMap);
        // Unlike the plain UWC rule, this PASS update needs eligibility first. The minimum must
        // also be digits only, so a value like "50.5" is skipped.
        if(Boolean.TRUE.equals(status) && subType.getMinMarksOrGrade() != null && StringUtils.isNumeric(subType.getMinMarksOrGrade()) && rank.getEffectiveMarks()!=null){
            Double minMarks = Double.parseDouble(subType.getMinMarksOrGrade());
            if(rank.getEffectiveMarks() >= minMarks){
                rank.setStatus("PASS");
                evaluationPlanLevelTwoRankDAO.update(rank);
            }
        }
        return status;
    }

    private boolean UWCResitWithSubminimumDroolCalculation(EvaluationPlanLevelOne type, EvaluationPlan plan, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> subminimumStatusMap, Map<String, Boolean> statusMap) {
        boolean status = false, continuStatus = false, finalStatus = false;
        String key = admission.getId() + "_" + courseVariant.getId() + "_" + period.getId() + "_" + section.getId();
        EvaluationPlanRank planRankData = evaluationPlanRankDAO.getPlanDataForUWCResitDrool(admission.getId(), courseVariant.getId(), period.getId(), section.getId(), plan.getId());
        // Returning early means neither map is written for a DNQ student, including the subminimum
        // flag that is set further down.
        if (planRankData != null && (planRankData.getStatus().equalsIgnoreCase("DNQ") || planRankData.getStatus().equalsIgnoreCase(NO_YEAR_MARK_DNQ))) {
            return false;
        }
        // Events are loaded for admission, course variant and period only, without the section.
        // They are used solely for the subminimum flag at the end.
        List<NameValueModel> eventData = examinationResultDAO.findAllEventsByAdmissionAndCourseVariantId(admission.getId(), courseVariant.getId(), period.getId());
        // As in the plain UWC rule, an overall obtained mark between 45 and 49.99 makes the
        // student eligible without checking the sub-type ranks.
        if (planRankData != null && (planRankData.getObtainedMarks() >= 45 && planRankData.getObtainedMarks() <= 49.99 )) {
            continuStatus = true;
            finalStatus = true;
        } else {
            // Otherwise eligibility needs a Continuous Assessment mark of at least 50 and a Final
            // Assessment mark from 30 to 49.99. For example, 60 and 40 qualify, while 60 and 25 do
            // not.
            List<EvaluationPlanLevelTwoRank> subTypeRankByType = evaluationPlanLevelTwoRankDAO.findSubTypeRankByTypeId(type.getId(), admission.getId(), courseVariant.getId(), period.getId(), section.getId());
            continuStatus = subTypeRankByType.stream()
                    .anyMatch(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getPrintNameInMarksheet().equalsIgnoreCase("Continuous Assessment")
                            && subTypeRank.getObtainedMarks() != null && subTypeRank.getObtainedMarks() >= 50.0);
            finalStatus = subTypeRankByType.stream()
                    .anyMatch(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getPrintNameInMarksheet().equalsIgnoreCase("Final Assessment") && subTypeRank.getObtainedMarks() != null && (subTypeRank.getObtainedMarks() >= 30.0 && subTypeRank.getObtainedMarks() <= 49.99));
        }

        if(continuStatus && finalStatus) {
            status = true;
            // The first value stored for the key is kept. Later runs for the same student do not
            // replace it.
            if (!statusMap.containsKey(key)) {
                statusMap.put(key, status);
            }
        }

        // This runs for eligible and ineligible students alike. One event whose value equals the
        // FAIL status, ignoring case, sets the key to true. putIfAbsent keeps any value the caller
        // already stored.
        eventData.stream()
                .filter(event -> StringUtils.equalsIgnoreCase(event.getValue(), ExamResultStatusEnum.FAIL.toValue()))
                .findFirst()
                .ifPresent(event -> subminimumStatusMap.putIfAbsent(key, true));
        return status;
    }

    @Override
    public boolean isResponsibleFor(String templateCode) {
        return "UWC_RESIT_WITH_SUBMINIMUM_DROOL".equalsIgnoreCase(templateCode);
    }

    @Override
    public boolean supportsLevel(String level) {
        return "SUBTYPE_LEVEL".equals(level);
    }
}
