/*
 * Marks a student's course-level result as "ABS" when the "Final Assessment" value for their
 * course variant, admission, period and section is Absent. The same status is written to both the
 * plan rank and the rule-grid row so they stay consistent. Every exception inside the lookup is
 * logged and swallowed, so a failure leaves both statuses unchanged and never reaches the caller.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service(value = "UWC_RESIT_DROOL")
public class UWCResitCourseLevelResultDroolImpl implements CommonDroolService {

    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    private static final Logger LOGGER = LogManager.getLogger("BoitekaneloCourseLevelResultDroolLogger");
    public static final String ABS = "ABS";

    @Override
    public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {
        try {
            NameValueModel model = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(evalPlanRank.getCourseVariant().getId(),evalPlanRank.getAdmission().getId(),evalPlanRank.getPeriod().getId(),evalPlanRank.getSection().getId(),"Final Assessment");
            // Putting the constant first in equalsIgnoreCase makes a null value simply fail the
            // test. Any result other than Absent, such as Fail, changes nothing here.
            if (model != null && "Absent".equalsIgnoreCase(model.getValue())) {
                evalPlanRank.setStatus(ABS);
                planRankData.setStatus(ABS);

                LOGGER.info("Status set to ABS for Admission ID: {}, Course Variant ID: {}",
                        evalPlanRank.getAdmission().getId(), evalPlanRank.getCourseVariant().getId());
            }
        } catch (Exception ex) {
            // Swallowing the exception lets the surrounding batch continue with other students.
            // The only trace of the failure is this log entry.
            LOGGER.error("Error while executing UWC_RESIT_DROOL drool logic", ex);
        }
    }

}
