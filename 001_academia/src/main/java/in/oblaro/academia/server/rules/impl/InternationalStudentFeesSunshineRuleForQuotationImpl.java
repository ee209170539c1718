/*
 * Runs one named agenda group of the international student quotation fees knowledge base against a
 * single quotation fees model. The model is both a global and an inserted fact, and the method is
 * void, so the caller reads any computed result from the model it passed in.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.StudentInternationQuotationFeesModel;
import in.oblaro.academia.server.rules.InternationalStudentFeesSunshineRuleForQuotation;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("InternationalStudentFeesSunshineRuleForQuotation")
public class InternationalStudentFeesSunshineRuleForQuotationImpl extends BaseRuleEngine implements InternationalStudentFeesSunshineRuleForQuotation {

	@Autowired
	private KnowledgeBase internationalStudentQuotationFeesKnowledgeBase;

	@Override
	public void executeRule(String agendaGroup,
			StudentInternationQuotationFeesModel studentInternationQuotationFeesModel) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = internationalStudentQuotationFeesKnowledgeBase.newStatefulKnowledgeSession();

			// Bound before insert and firing so that rules reading the global find it.
			ksession.setGlobal("studentInternationQuotationFeesModel", studentInternationQuotationFeesModel);

			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);

			// Only the caller's group is handed to the inherited ordering helper, before firing.
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.insert(studentInternationQuotationFeesModel);

			ksession.fireAllRules();

		} finally {
			if (ksession != null) {
				// Disposal in finally frees the session even when a rule throws.
				ksession.dispose();
			}
		}

	}

}
