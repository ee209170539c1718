/*
 * Sets the course-level result status for one evaluation plan rank from its examination event rows
 * and its level-two ranks, writing every chosen status to both the rank and its rule-grid row. The
 * continuous-assessment rank is checked first and can mark the rank DNQ or No Year Mark DNQ; the
 * final-assessment rank is checked only when continuous assessment is missing or Pass, and can
 * mark it ABS. A sub-minimum fail is then decided from the event rows, using evaluateData's per-id
 * fail flags, unless a DNQ status was set. The level-one rank service is called last for the same
 * admission, course variant, period and section.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("UWC_RESIT_WITH_SUBMINIMUM_DROOL")
public class UWCResitWithSubminimumResultDroolImpl implements CommonDroolService {

    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    @Lazy
    private EvaluationPlanLevelOneRankService evaluationPlanLevelOneRankService;

    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    public static final Logger LOGGER = LogManager.getLogger("BoitekaneloCourseLevelResultDroolLogger");

    /**
     * These status strings are written to both objects, and the DNQ checks below compare against
     * them ignoring case.
     */
    public static final String SUB_MINIMUM_FAIL = "Sub Minimum Fail";
    public static final String NO_YEAR_MARK_DNQ = "No Year Mark DNQ";
    public static final String ABS = "ABS";

    @Override
    public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {

        String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-" + evalPlanRank.getCourseVariant().getId();
        LOGGER.info("[UWC Resit with Subminimum CourseLevel Result Drool] Started :: {}", loggerValue);

        List<NameValueModel> eventData = examinationResultDAO.findAllEventsByAdmissionAndCourseVariantId(evalPlanRank.getAdmission().getId(), evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId());

        // Each row flagged by getCheck adds both its programBatchStudentId and its secondId, so a
        // checked row (5, 6) gives eventIds [5, 6].
        List<Long> eventIds = eventData.stream()
                .filter(NameValueModel::getCheck)
                .flatMap(data -> Stream.of(data.getProgramBatchStudentId(), data.getSecondId()))
                .distinct().collect(Collectors.toList());

        // True when any FAIL row's programBatchStudentId is outside eventIds: with [5, 6], a FAIL
        // row keyed 7 sets it, but a FAIL row keyed 6 does not.
        boolean status = eventData.stream()
                .filter(events -> !eventIds.contains(events.getProgramBatchStudentId()))
                .anyMatch(events -> "FAIL".equalsIgnoreCase(events.getValue()));

        NameValueModel model = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(evalPlanRank.getCourseVariant().getId(), evalPlanRank.getAdmission().getId(), evalPlanRank.getPeriod().getId(),
                evalPlanRank.getSection().getId(), "Continuous Assessment");

        // A continuous-assessment value other than Pass, Fail or Absent leaves the status as it
        // was.
        if (model != null && !"Pass".equalsIgnoreCase(model.getValue())) {

            if ("Fail".equalsIgnoreCase(model.getValue())) {

                evalPlanRank.setStatus("DNQ");
                planRankData.setStatus("DNQ");

            } else if ("Absent".equalsIgnoreCase(model.getValue())) {

                evalPlanRank.setStatus(NO_YEAR_MARK_DNQ);
                planRankData.setStatus(NO_YEAR_MARK_DNQ);

            }
        } else {

            // This branch runs only when continuous assessment set no DNQ, so ABS can never
            // replace a DNQ status.
            NameValueModel model1 = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(evalPlanRank.getCourseVariant().getId(), evalPlanRank.getAdmission().getId(), evalPlanRank.getPeriod().getId(),
                    evalPlanRank.getSection().getId(), "Final Assessment");

            if (model1 != null && "Absent".equalsIgnoreCase(model1.getValue())) {

                evalPlanRank.setStatus(ABS);
                planRankData.setStatus(ABS);

            }
        }
        Map<Long, Boolean> evaluateData = evaluateData(eventData);

        // A DNQ status is final, but ABS or any earlier status can still become Sub Minimum Fail.
        if (!evalPlanRank.getStatus().equalsIgnoreCase("DNQ") && !evalPlanRank.getStatus().equalsIgnoreCase(NO_YEAR_MARK_DNQ)) {

            if (status) {

                evalPlanRank.setStatus(SUB_MINIMUM_FAIL);
                planRankData.setStatus(SUB_MINIMUM_FAIL);

            } else if (evaluateData != null && !evaluateData.isEmpty()) {

                // The map holds only ids that came from these rows, so this loop sets the fail as
                // soon as a row's id maps to true.
                for (NameValueModel e : eventData) {

                    if (evaluateData.get(e.getProgramBatchStudentId()) != null && evaluateData.get(e.getProgramBatchStudentId())) {

                        Boolean failed = evaluateData.get(e.getProgramBatchStudentId());

                        if (failed) {

                            evalPlanRank.setStatus(SUB_MINIMUM_FAIL);
                            planRankData.setStatus(SUB_MINIMUM_FAIL);
                            break;
                        }

                    }
                }

            }
        }
        // Called for every rank, whatever status was chosen, and only after both objects are
        // updated.
        evaluationPlanLevelOneRankService.uwcRuleConditionUpdate(evalPlanRank.getAdmission().getId(), evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId(), evalPlanRank.getSection().getId());
        LOGGER.info("[UWC Resit with Subminimum CourseLevel Result Drool] End :: {}", loggerValue);
    }

    /**
     * Returns a flag only for each programBatchStudentId whose group holds a row with an equal
     * secondId; other ids get no entry, and an empty list gives an empty map.
     */
    public Map<Long, Boolean> evaluateData(List<NameValueModel> eventData) {
        Map<Long, Boolean> resultMap = new HashMap<>();

        Map<Long, List<NameValueModel>> groupedByEventId = eventData.stream().collect(Collectors.groupingBy(NameValueModel::getProgramBatchStudentId));


        for (Map.Entry<Long, List<NameValueModel>> entry : groupedByEventId.entrySet()) {
            Long eventId = entry.getKey();
            List<NameValueModel> models = entry.getValue();

            boolean matchFound = false;

            for (NameValueModel model : models) {
                if (model.getSecondId() != null && model.getSecondId().equals(eventId)) {
                    matchFound = true;
                    if (model.getValue() != null && !model.getValue().equalsIgnoreCase("FAIL")) {
                        resultMap.put(eventId, false);
                    } else {
                        resultMap.put(eventId, true);
                    }
                    break;
                }
            }

            // The value put above is replaced by whether any row in the group is FAIL, so group 7
            // with rows (secondId 7, PASS) and (secondId 9, FAIL) maps to true.
            if (matchFound) {
                boolean anyFailStatus = models.stream()
                        .anyMatch(m -> "FAIL".equalsIgnoreCase(m.getValue()));
                resultMap.put(eventId, anyFailStatus);
                continue;
            } else {
                if (matchFound) {
                    break;
                }

            }

        }

        return resultMap;
    }

}
