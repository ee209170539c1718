/*
 * Runs one named agenda group of the exam declaration knowledge base against a single evaluation
 * rule grid. The grid is bound as the global evaluationRule and also inserted as a fact, so the
 * caller sees results only through changes the rules make to that same object.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.rules.ExamDeclarationCalculationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examDeclarationCalculationRule")
public class ExamDeclarationCalculationRuleImpl extends BaseRuleEngine implements ExamDeclarationCalculationRule {

	@Autowired
	private KnowledgeBase examDeclarationCalculationRuleKnowledgeBase;

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeRule(String agendaGroup, EvaluationRuleGrid evaluationRule) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = examDeclarationCalculationRuleKnowledgeBase.newStatefulKnowledgeSession();

			// Bound before insert and firing so that any rule reading the global finds it set.
			ksession.setGlobal("evaluationRule", evaluationRule);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);

			// The single-element list restricts the inherited ordering helper to the caller's
			// group. It must run before fireAllRules to affect this run.
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.insert(evaluationRule);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposing in finally releases the session's working memory even when a rule
				// throws.
				ksession.dispose();
			}
		}

	}

}
