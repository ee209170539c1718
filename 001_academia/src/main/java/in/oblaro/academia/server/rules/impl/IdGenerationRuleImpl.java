/*
 * Runs one agenda group of the id generation knowledge base for an arbitrary object. The counter
 * record is inserted as the only fact, while the object, counter, counter DAO and getSession() are
 * bound as globals. Rules therefore see the target object only through the global named object.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.dao.IdFormatCounterByIntakeYearDAO;
import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;
import in.oblaro.academia.server.rules.IdGenerationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("idGenerationRule")
public class IdGenerationRuleImpl extends BaseRuleEngine implements IdGenerationRule {

	@Autowired
	private KnowledgeBase idGenerationRuleKnowledgeBase;

	@Override
	public void executeRule(String agendaGroup, Object object,
			IdFormatCounterByIntakeYear idFormatCounterByIntakeYear, IdFormatCounterByIntakeYearDAO idFormatCounterByIntakeYearDAO) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = idGenerationRuleKnowledgeBase.newStatefulKnowledgeSession();
			
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("object", object);
			ksession.setGlobal("idFormatCounterByIntakeYear", idFormatCounterByIntakeYear);
			// The DAO is supplied by the caller, so rules work with that exact instance.
			ksession.setGlobal("idFormatCounterByIntakeYearDAO", idFormatCounterByIntakeYearDAO);

			List<String> agendaGroupsToExecute = new ArrayList<String>();

			agendaGroupsToExecute.add(agendaGroup);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			// The counter is both a global and a fact, so rules can match on it and change it
			// through the same reference the caller holds.
			ksession.insert(idFormatCounterByIntakeYear);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even if firing throws.
				ksession.dispose();
			}
		}

	}

}
