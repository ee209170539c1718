/*
 * Sets the course-level status of one evaluation plan rank and its rule-grid row: ABS when the
 * final-assessment rank is Absent, then Sub Minimum Fail when the event rows show one. Unlike the
 * resit rule, there is no continuous-assessment step, so a sub-minimum fail always overrides ABS.
 * evaluateData supplies per-id fail flags, which are consulted only when the unchecked-row test
 * finds no fail. The level-one rank service then updates rule conditions for the same admission,
 * course variant, period and section.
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

@Service("UWC_SUBMINIMUM_DROOL")
public class UWCSubminimumCourseLevelResultDroolImpl implements CommonDroolService {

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

    public static final String SUB_MINIMUM_FAIL = "Sub Minimum Fail";
    public static final String ABS = "ABS";

    @Override
    public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {

        String loggerValue = " admission_cvId : " + evalPlanRank.getAdmission().getId() + "-" + evalPlanRank.getCourseVariant().getId();
        LOGGER.info("[UWC Subminimum CourseLevel Result Drool] Started :: {}", loggerValue);

        List<NameValueModel> eventData = examinationResultDAO.findAllEventsByAdmissionAndCourseVariantId(evalPlanRank.getAdmission().getId(), evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId());

        // Both ids of each row flagged by getCheck are collected without duplicates, so checked
        // rows (3, 4) and (4, 8) give [3, 4, 8].
        List<Long> eventIds = eventData.stream()
                .filter(NameValueModel::getCheck)
                .flatMap(data -> Stream.of(data.getProgramBatchStudentId(), data.getSecondId()))
                .distinct().collect(Collectors.toList());

        // Any FAIL row whose programBatchStudentId is not among those ids makes this true, and
        // that alone forces Sub Minimum Fail below.
        boolean status = eventData.stream()
                .filter(events -> !eventIds.contains(events.getProgramBatchStudentId()))
                .anyMatch(events -> "FAIL".equalsIgnoreCase(events.getValue()));

        NameValueModel model = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(evalPlanRank.getCourseVariant().getId(), evalPlanRank.getAdmission().getId(), evalPlanRank.getPeriod().getId(),
                evalPlanRank.getSection().getId(), "Final Assessment");

        // ABS is set before the sub-minimum step, which can overwrite it.
        if (model != null && "Absent".equalsIgnoreCase(model.getValue())) {

            evalPlanRank.setStatus(ABS);
            planRankData.setStatus(ABS);

        }
        Map<Long, Boolean> evaluateData = evaluateData(eventData);

        if (status) {

            evalPlanRank.setStatus(SUB_MINIMUM_FAIL);
            planRankData.setStatus(SUB_MINIMUM_FAIL);

        } else if (evaluateData != null && !evaluateData.isEmpty()) {

            // Each row's id is looked up in the flag map, and the first true flag sets the fail
            // and ends the loop.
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
        // Runs on every call, after both status objects have been updated.
        evaluationPlanLevelOneRankService.uwcRuleConditionUpdate(evalPlanRank.getAdmission().getId(), evalPlanRank.getCourseVariant().getId(), evalPlanRank.getPeriod().getId(), evalPlanRank.getSection().getId());
        LOGGER.info("[UWC Subminimum CourseLevel Result Drool] End :: {}", loggerValue);
    }

    /**
     * Each flag is keyed by programBatchStudentId, and only groups holding a row whose secondId
     * equals that id get one.
     */
    public Map<Long, Boolean> evaluateData(List<NameValueModel> eventData) {
        Map<Long, Boolean> resultMap = new HashMap<>();

        // Collectors.groupingBy throws NullPointerException when a row's programBatchStudentId is
        // null.
        Map<Long, List<NameValueModel>> groupedByEventId = eventData.stream().collect(Collectors.groupingBy(NameValueModel::getProgramBatchStudentId));


        for (Map.Entry<Long, List<NameValueModel>> entry : groupedByEventId.entrySet()) {
            Long eventId = entry.getKey();
            List<NameValueModel> models = entry.getValue();

            boolean matchFound = false;

            // Check if any model matches the condition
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

            // The final flag covers the whole group, not only the matched row: group 4 with rows
            // (secondId 4, PASS) and (secondId 2, FAIL) maps to true.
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
