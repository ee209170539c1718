/*
 * Runs one agenda group of the hostel application knowledge base over a list of opted services.
 * The rules get the list, getSession() and the passed DAO as globals. Unlike the other rule
 * runners here, the transaction is not marked read-only.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.rules.HostelApplicationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelApplicationRule")
public class HostelApplicationRuleImpl extends BaseRuleEngine implements HostelApplicationRule {

	@Autowired
	private KnowledgeBase hostelApplicationKnowledgeBase;

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void executeRule(String droolAgenda, List<PersonServiceOpted> personServiceOptedList, PersonServiceOptedDAO personServiceOptedDAO) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = hostelApplicationKnowledgeBase.newStatefulKnowledgeSession();
			
			ksession.setGlobal("personServiceOptedList", personServiceOptedList);
			ksession.setGlobal("hibernateSession", getSession());
			// The DAO comes from the caller rather than injection, so rules use whatever instance
			// the caller supplies.
			ksession.setGlobal("personServiceOptedDAO", personServiceOptedDAO);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(droolAgenda);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			// The list itself is inserted as a single fact. Its elements are not inserted one by
			// one, so rules reach them only through the list or the global.
			ksession.insert(personServiceOptedList);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even when a rule fails.
				ksession.dispose();
			}
		}

	}

}
