/*
 * Calculates a revised exam grade by firing one caller-chosen agenda group in a fresh Drools
 * session, with the grade model, a z-score and an evaluation plan rank bound as globals. Only the
 * grade model is also inserted as a fact, so rule conditions can match it while the score and rank
 * are read as globals. Results land on the passed objects, since the method returns nothing.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.ExamRevisedGrade;
import in.oblaro.academia.server.rules.RevisedGradeCalculationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("revisedGradeCalculationRule")
public class RevisedGradeCalculationRuleImpl extends BaseRuleEngine implements RevisedGradeCalculationRule {

    @Autowired
    private KnowledgeBase examRevisedGradeCalculationRuleKnowledgeBase;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void executeRule(String agendaGroup, ExamRevisedGrade examRevisedGrade, Double zScore, EvaluationPlanRank rank) {

        StatefulKnowledgeSession ksession = null;

        try {
            ksession = examRevisedGradeCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("examRevisedGrade", examRevisedGrade);
            // zScore is a boxed Double, so a null value reaches the rules as null, not zero.
            ksession.setGlobal("zScore", zScore);
            ksession.setGlobal("rank", rank);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);

            // Set execution order of groups appropriately so that output is as expected
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            ksession.insert(examRevisedGrade);
            ksession.fireAllRules();
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }
    }
}
