/*
 * Runs one agenda group over a list of offer-letter status entries, an examination year and a
 * Boolean flag, each given to the session both as a global and as a fact. The method returns
 * nothing. The String and Boolean are immutable, so the list is the only argument the rules can
 * change to pass results back. No transaction or Hibernate session is involved.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.NameValueForApplicantHostelWaitingListModel;
import in.oblaro.academia.server.rules.ApplicantWaitingListRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("applicantWaitingListRule")
public class ApplicantWaitingListRuleImpl extends BaseRuleEngine implements ApplicantWaitingListRule {
	@Autowired
	private KnowledgeBase applicantWaitingListRuleKnowledgeBase;

	@Override
	public void executeRule(String agendaGroup,
			List<NameValueForApplicantHostelWaitingListModel> offerLetterStatusForAppliedProgramList,
			String examinationYear, Boolean result) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = applicantWaitingListRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("offerLetterStatusForAppliedProgramList", offerLetterStatusForAppliedProgramList);
			ksession.setGlobal("examinationYear", examinationYear);
			ksession.setGlobal("result", result);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// The list goes in as one fact; the year and flag also become facts, so rules can
			// match them by type as well as read them as globals.
			ksession.insert(offerLetterStatusForAppliedProgramList);
			ksession.insert(examinationYear);
			ksession.insert(result);
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}
}
