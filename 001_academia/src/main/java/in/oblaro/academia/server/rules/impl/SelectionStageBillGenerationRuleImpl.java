/*
 * Runs one agenda group of the selection stage bill generation rules over fee stage head
 * configurations and applicant documents. Each call uses a new session, which is disposed in
 * finally. Nothing is returned, so any outcome lives in the objects the rules change.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.rules.SelectionStageBillGenerationRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "selectionStageBillGenerationRule")
public class SelectionStageBillGenerationRuleImpl extends BaseRuleEngine implements SelectionStageBillGenerationRule {

	@Autowired
	private KnowledgeBase selectionStageBillGenerationKnowledgeBase;

	/**
	 * Runs the selection stage bill generation rules of the given agenda group
	 * over the fee stage head configurations and the applicant documents.
	 */
	@Override
	public void executeRule(String agendaGroup, List<FeeStageHeadConfiguration> feeStageHeadConfigs,List<ApplicationRequiredDocuments> documents) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = selectionStageBillGenerationKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("feeStageHeadConfigs", feeStageHeadConfigs);
			ksession.setGlobal("documents", documents);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Each list is inserted as a single fact, not element by element, and is also
			// reachable through the globals of the same name set above.
			ksession.insert(feeStageHeadConfigs);
			ksession.insert(documents);
			// run the rule engine
			ksession.fireAllRules();
		} finally {
			// The session is null only when creating it threw; otherwise it is disposed even if a
			// rule throws.
			if (ksession != null) {
				ksession.dispose();
			}
		}

	}
}
