/*
 * Applies the program period rules for one evaluation period rank, passing the rank, two
 * fail-course counts and the grade list to Drools only as globals, then firing the caller's agenda
 * group. The method returns nothing, so any outcome is what the rules change on the objects passed
 * in. It runs in a read-only Spring transaction, joining the caller's transaction if one is
 * already open.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.rules.ProgramPeriodOtherRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programPeriodOtherRule")
public class ProgramPeriodOtherRuleImpl extends BaseRuleEngine implements ProgramPeriodOtherRule {

    @Autowired
    private KnowledgeBase ProgramPeriodOtherRuleKnowledgeBase;



    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void executeRule(String agendaGroup, EvaluationPeriodRank evaluationPeriodRank, Integer failCourseCount, Integer failCourseCountARCH, List<Grade> gradeDescription) {

        StatefulKnowledgeSession ksession = null;

        try {

            ksession = ProgramPeriodOtherRuleKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("evaluationPeriodRank", evaluationPeriodRank);
            // The counts are boxed Integers, so a null count reaches the rules as null rather than
            // zero.
            ksession.setGlobal("failCourseCount", failCourseCount);
            ksession.setGlobal("failCourseCountARCH", failCourseCountARCH);
            ksession.setGlobal("gradeDescription", gradeDescription);


            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);

            // Set execution order of groups appropriately so that output is as
            // expected
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            // The only fact inserted is the injected knowledge base object; the rank, counts and
            // grades reach the rules only through the globals set above.
            ksession.insert(ProgramPeriodOtherRuleKnowledgeBase);

            ksession.fireAllRules();

        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }


    }
}
