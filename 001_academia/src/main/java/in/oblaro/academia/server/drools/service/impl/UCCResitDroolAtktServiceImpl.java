/*
 * Decides whether one admission qualifies for a resit in one course variant, period and section.
 * The test needs a "Course Work" effective mark of at least 69.5 together with a "Final Exam"
 * effective mark between 44.5 and 49.4. executeDrool passes only the type, plan and context
 * objects on to the private calculation, which loads the type's sub-type ranks once and scans them
 * twice. A qualifying result is also recorded in the caller's shared statusMap. isResponsibleFor
 * and supportsLevel report that this implementation handles the UCC_RESIT_DROOL template at
 * sub-type level.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UCCResitDroolAtktServiceImpl implements ExamAtktDroolService {
    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;

    /**
     * The subType, rank, repeatEvent, subminimum map and sequence list are accepted to match the
     * interface, but this implementation does not read them.
     */
    @Override
    public boolean executeDrool(EvaluationPlanLevelOne type,EvaluationPlan plan,EvaluationPlanLevelTwo subType,EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
       return UCCResitDroolCalculation(type,plan, courseVariant, period, section, admission, statusMap);
    }

    private boolean UCCResitDroolCalculation(EvaluationPlanLevelOne type,EvaluationPlan plan,CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap) {
        boolean statusForUCC = false, courseWorkStatus = false, finalWorkStatus = false;
        // Builds a key from admission, course variant, period and section ids joined by
        // underscores, for example "12_7_3_2", so one entry exists per student per course
        // offering.
        String key = admission.getId() + "_" + courseVariant.getId() + "_" + period.getId() + "_" + section.getId();
        List<EvaluationPlanLevelTwoRank> subTypeRankByType = evaluationPlanLevelTwoRankDAO.findSubTypeRankByTypeId(type.getId(),admission.getId(), courseVariant.getId(), period.getId(), section.getId());
        // Level names are compared case-insensitively. A rank whose effective marks are null never
        // counts, and one passing rank is enough.
        courseWorkStatus = subTypeRankByType.stream()
                .filter(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getLevelName().equalsIgnoreCase("Course Work"))
                .anyMatch(subTypeRank -> subTypeRank.getEffectiveMarks()!= null && subTypeRank.getEffectiveMarks() >= 69.5);
        // Both bounds are inclusive. A final exam mark of 47 qualifies, while 44.4 and 49.5 do
        // not.
        finalWorkStatus = subTypeRankByType.stream()
                .filter(subTypeRank -> subTypeRank.getEvaluationPlanLevelTwo().getLevelName().equalsIgnoreCase("Final Exam"))
                .anyMatch(subTypeRank -> subTypeRank.getEffectiveMarks() != null && subTypeRank.getEffectiveMarks() >= 44.5 && subTypeRank.getEffectiveMarks() <= 49.4);
        // Both conditions must hold. For example, course work 72 with final exam 47 gives true,
        // but course work 65 with final exam 47 gives false.
        if(courseWorkStatus && finalWorkStatus){
            statusForUCC = true;
            // If the key is already present, its earlier value is kept, so repeated runs for the
            // same student do not overwrite it.
            if(!statusMap.containsKey(key)){
                statusMap.put(key, statusForUCC);
            }
        }
        return statusForUCC;
    }

    @Override
    public boolean isResponsibleFor(String templateCode) {
        return "UCC_RESIT_DROOL".equalsIgnoreCase(templateCode);
    }

    @Override
    public boolean supportsLevel(String level) {
        return "SUBTYPE_LEVEL".equals(level);
    }
}
