/*
 * Runs one agenda group of the student average rules for an exam average model, inside a read-only
 * transaction. The model is both a global and the only fact, while the level ids are given only as
 * a global. Nothing is returned, so results live in the model as the rules change it.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.rules.StudentAverageCalculationRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentAverageCalculationRule")
public class StudentAverageCalculationRuleImpl extends BaseRuleEngine implements StudentAverageCalculationRule {

	@Autowired
	private KnowledgeBase studentAverageCalculationRuleKnowledgeBase;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void executeRule(String agendaGroup, ExamStudentAverageModel examStudentAverage, Set<Long> levelIds) {
		StatefulKnowledgeSession ksession = null;
        try {
            ksession = studentAverageCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("examStudentAverage", examStudentAverage);
            ksession.setGlobal("levelIds", levelIds);
            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
            ksession.insert(examStudentAverage);
            ksession.fireAllRules();
        } finally{
            // The session is disposed whether firing completes or throws; it stays null only if
            // creating it failed.
            if (ksession != null) {
                ksession.dispose();
            }
        }
	}

}
