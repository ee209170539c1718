/*
 * Runs one named agenda group of the exam revaluation knowledge base against a single revaluation
 * rule model. The model is both the global revaluationRule and an inserted fact, and the method
 * returns nothing, so rule results reach the caller only through changes to that model.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.RevaluationRuleModel;
import in.oblaro.academia.server.rules.ExamRevaluationCalculationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examRevaluationCalculationRule")
public class ExamRevaluationCalculationRuleImpl extends BaseRuleEngine implements ExamRevaluationCalculationRule {

	@Autowired
	private KnowledgeBase examRevaluationCalculationRuleKnowledgeBase;

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeRule(String agendaGroup, RevaluationRuleModel revaluationRule) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = examRevaluationCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();

			// Bound before the fact is inserted and rules fire, so rule conditions and actions can
			// rely on the global being present.
			ksession.setGlobal("revaluationRule", revaluationRule);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);

			// Only the caller's group is handed to the inherited ordering helper, and this happens
			// before firing.
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.insert(revaluationRule);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even if inserting or firing fails.
				ksession.dispose();
			}
		}

	}

}
