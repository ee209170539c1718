/*
 * Sets a course-level result status from the student's "Continuous Assessment" outcome. A value of
 * Fail marks both the plan rank and the rule-grid row as "DNQ". A value of Absent marks both with
 * NO_YEAR_MARK_DNQ. Any other value, a null value or a missing row leaves both statuses as they
 * were.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("UWC_DNQ_RESULT_STATUS_DROOL")
public class UWCDNQResultStatusDroolImpl implements CommonDroolService{

    @Autowired
    @Lazy
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    /**
     * This text also appears in UWCResitWithSubMinimumDroolAtktServiceImpl, where such a status
     * stops resit eligibility.
     */
    public static final String NO_YEAR_MARK_DNQ = "No Year Mark DNQ";

    @Override
    public void droolExecution(EvaluationPlanRank evalPlanRank,EvaluationRuleGrid planRankData,EvaluationRuleGrid basicDetail,ProgramBatchCourseParam param) {

        // The lookup is keyed by course variant, admission, period and section ids plus the
        // assessment print name.
        NameValueModel model = evaluationPlanLevelTwoRankDAO.findEvaluationPlanLevelTwoRank(evalPlanRank.getCourseVariant().getId(),evalPlanRank.getAdmission().getId(),evalPlanRank.getPeriod().getId(),evalPlanRank.getSection().getId(),"Continuous Assessment");
        // The null checks let a missing row or an empty value fall through without any status
        // change.
        if(model!=null && model.getValue()!=null) {
            if (model.getValue().equalsIgnoreCase("Fail")) {
                evalPlanRank.setStatus("DNQ");
                planRankData.setStatus("DNQ");
            } else if (model.getValue().equalsIgnoreCase("Absent")) {
                evalPlanRank.setStatus(NO_YEAR_MARK_DNQ);
                planRankData.setStatus(NO_YEAR_MARK_DNQ);

            }
        }
    }
}
