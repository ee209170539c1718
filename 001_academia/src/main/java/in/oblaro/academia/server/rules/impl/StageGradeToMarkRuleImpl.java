/*
 * Converts grades on application program stage marks into marks by running one agenda group over
 * them. Each record is inserted as its own fact, so rules match marks one by one and change them
 * in place. Nothing is returned and no globals are set.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.rules.StageGradeToMarkRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("stageGradeToMarkRule")
public class StageGradeToMarkRuleImpl extends BaseRuleEngine implements StageGradeToMarkRule {

	@Autowired
	private KnowledgeBase stageGradeKnowledgeBase;

	/**
	 * to convert ApplicationProgramStageMark grade to mark
	 */
	@Override
	public void convertGradeToMark(List<ApplicationProgramStageMark> applicationProgramStageMarks,
			String agendaGroup) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = stageGradeKnowledgeBase.newStatefulKnowledgeSession();
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// An empty list fires the group with no facts inserted.
			for (ApplicationProgramStageMark record : applicationProgramStageMarks) {
				ksession.insert(record);
			}
			// run the rule engine
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}

	}

}
