/*
 * Runs one agenda group of the selection stage calculation rules over an applicant's subject
 * marks, the program's subject mappings and the applicant's education history. Each input is both
 * a global and an inserted fact. The method returns nothing, so results live only in those objects
 * as the rules change them.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.rules.SelectionStageCalculation;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("selectionStageCalculation")
public class SelectionStageCalculationImpl extends BaseRuleEngine implements SelectionStageCalculation {

	// The field's own name is this service's bean name, so the knowledge base bean has another id.
	@Autowired
	@Qualifier("selectionStageCalculationKnowledgeBase")
	private KnowledgeBase selectionStageCalculation;

	@Override
	public void executeRule(String agendaGroup, List<ApplicantSubjectMarkInfo> arrayList,
			List<ProgramSubjectMapping> programMapping, ApplicantEducationHistory applicantEducationHistory) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = selectionStageCalculation.newStatefulKnowledgeSession();
			ksession.setGlobal("arrayList", arrayList);
			ksession.setGlobal("programMapping", programMapping);
			ksession.setGlobal("applicantEducationHistory", applicantEducationHistory);
			List<String> agendaGroupsToExecute = new ArrayList<String>();
			agendaGroupsToExecute.add(agendaGroup);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// The two lists go in as single list facts, so individual marks and mappings are
			// reached only through the list objects or the globals.
			ksession.insert(arrayList);
			ksession.insert(programMapping);
			ksession.insert(applicantEducationHistory);
			// run the rule engine
			ksession.fireAllRules();
		} finally {
			// The session is released on every path, including when firing throws.
			if (ksession != null) {
				ksession.dispose();
			}
		}

	}

}
