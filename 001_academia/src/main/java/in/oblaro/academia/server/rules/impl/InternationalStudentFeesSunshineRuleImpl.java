/*
 * Runs one named agenda group of the international student fees knowledge base over two lists:
 * bill generating models and student fee models. Both lists are bound as globals and inserted as
 * facts. The method returns nothing, so any bills or fees the rules produce reach the caller only
 * through changes to these same lists.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.StudentInternationFeesModel;
import in.oblaro.academia.server.rules.InternationalStudentFeesSunshineRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("internationalStudentFeesSunshineRule")
public class InternationalStudentFeesSunshineRuleImpl extends BaseRuleEngine implements InternationalStudentFeesSunshineRule {

	@Autowired
	private KnowledgeBase internationalStudentFeesKnowledgeBase;

	@Override
	public void executeRule(String agendaGroup, List<AutoBillGeneratingModel> billGeneratingModelsDrool,
			List<StudentInternationFeesModel> studentInternationFeesModels) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = internationalStudentFeesKnowledgeBase.newStatefulKnowledgeSession();

			ksession.setGlobal("billGeneratingModelsDrool", billGeneratingModelsDrool);
			// Both globals are bound before firing so that rules can read one list while building
			// entries in the other.
			ksession.setGlobal("studentInternationFeesModels", studentInternationFeesModels);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			// Each list goes in as one fact, not element by element, so rules match the lists
			// themselves.
			ksession.insert(billGeneratingModelsDrool);
			ksession.insert(studentInternationFeesModels);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even if inserting or firing fails.
				ksession.dispose();
			}
		}

	}

}
