/*
 * Runs one caller-chosen agenda group against a set of application program stage records and
 * returns the Long ids the rules put into a shared result set. Stage records become facts, while
 * the program ids and the current Hibernate session are passed as globals. Focus is set so the
 * data-load group fires before the given group. Everything runs inside a read-only transaction.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.rules.AdmissionStageExitRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionStageExitRule")
public class AdmissionStageExitRuleImpl extends BaseRuleEngine implements AdmissionStageExitRule {

	private static final String DATA_LOAD_GROUP = "STAGE_EXIT_CRITERIA_DATA_LOAD_GROUP";

	@Autowired
	private KnowledgeBase admissionStageExitRuleKnowledgeBase;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> executeRule(String agendaGroup, Set<Long> applicationProgramIds,
			Set<ApplicationProgramStage> applicationProgramStages) {
		StatefulKnowledgeSession ksession = null;
		// Returned after disposal, and empty when no rule adds to it.
		Set<Long> matchedRecordsSet = new HashSet<Long>();
		try {
			// Put a placeholder id so the id set passed to the rules is never empty.
			if (applicationProgramIds.size() == 0)
				applicationProgramIds.add(0l);
			// The placeholder 0 is added to the caller's set itself, so the caller sees it after
			// the call.
			ksession = admissionStageExitRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedRecords", matchedRecordsSet);
			ksession.setGlobal("applicationProgramIds", applicationProgramIds);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.add(agendaGroup);
			// Focused last, so this group fires first, ahead of the caller's group.
			agendaGroupsToExecute.add(AdmissionStageExitRuleImpl.DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Facts are inserted in the set's iteration order; an empty set inserts nothing, but
			// the rules still fire.
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				ksession.insert(applicationProgramStage);
			}
			ksession.fireAllRules();
		} finally {
			// Disposal in finally runs whether firing succeeds or throws.
			if (ksession != null) {
				ksession.dispose();
			}
		}
		return matchedRecordsSet;
	}
}
