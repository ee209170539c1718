/*
 * Runs one caller-chosen agenda group against application program stage records and returns the
 * Long ids that the rules add to a shared result set. The records are inserted as facts. The
 * program ids and the current Hibernate session are passed as globals. The data-load group is
 * focused after the given group, so it fires first and the given group runs afterwards.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.rules.AdmissionStageEntryRule;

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

@Service("admissionStageEntryRule")
public class AdmissionStageEntryRuleImpl extends BaseRuleEngine implements AdmissionStageEntryRule {

	@Autowired
	private KnowledgeBase admissionStageEntryRuleKnowledgeBase;

	private static final String DATA_LOAD_GROUP = "STAGE_ENTRY_CRITERIA_DATA_LOAD_GROUP";

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<Long> executeRule(String agendaGroup, Set<Long> applicationProgramIds,
			List<ApplicationProgramStage> applicationProgramStages) {
		// Declared before the try so it can be returned after the session is disposed; it stays
		// empty when no rule adds to it.
		Set<Long> matchedRecordsSet = new HashSet<Long>();
		StatefulKnowledgeSession ksession = null;
		try {
			// Put a placeholder id so the id set passed to the rules is never empty.
			if (applicationProgramIds.size() == 0)
				applicationProgramIds.add(0l);

			// The placeholder 0 goes into the caller's own set, so the caller still sees it after
			// this method returns.
			ksession = admissionStageEntryRuleKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedRecords", matchedRecordsSet);
			ksession.setGlobal("applicationProgramIds", applicationProgramIds);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.add(agendaGroup);
			// Focus stacking makes this group fire before the caller's group.
			agendaGroupsToExecute.add(AdmissionStageEntryRuleImpl.DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Records are inserted after the focus is set and before firing; an empty stage list
			// inserts no facts, but the rules still fire.
			for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
				ksession.insert(applicationProgramStage);
			}
			ksession.fireAllRules();
		} finally {
			// The null check covers a failure while creating the session.
			if (ksession != null) {
				ksession.dispose();
			}
		}
		return matchedRecordsSet;
	}
}
