/*
 * Runs one named agenda group of the fee plan join date knowledge base against a single
 * persons-covered record. The record is bound as the global feePlanPersonsCovered and inserted as
 * a fact, and because the method is void, rule outcomes reach the caller only through changes to
 * that record.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.rules.FeePlanJoinDateRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanJoinDateRule")
public class FeePlanJoinDateRuleImpl extends BaseRuleEngine implements FeePlanJoinDateRule {

	@Autowired
	private KnowledgeBase feePlanJoinDateRuleKnowledgeBase;

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public void executeRule(String agendaGroup, FeePlanPersonsCovered feePlanPersonsCovered) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = feePlanJoinDateRuleKnowledgeBase.newStatefulKnowledgeSession();

			// Bound before insert and firing so that rules referring to the global find it.
			ksession.setGlobal("feePlanPersonsCovered", feePlanPersonsCovered);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);

			// The one-element list limits the inherited ordering helper to the caller's group
			// before anything fires.
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.insert(feePlanPersonsCovered);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even when a rule throws.
				ksession.dispose();
			}
		}

	}

}
