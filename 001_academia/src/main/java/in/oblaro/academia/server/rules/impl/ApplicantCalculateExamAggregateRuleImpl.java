/*
 * Runs one agenda group over an applicant's subject marks, a program's subject mappings and an
 * education history record, passing each both as a global and as a fact. Nothing is returned, so
 * whatever the rules compute can reach the caller only through the objects passed in. Unlike the
 * document and stage rule services, it opens no transaction, sets no Hibernate session and focuses
 * no data-load group.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.rules.ApplicantCalculateExamAggregateRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("applicantCalculateExamAggregateRule")
public class ApplicantCalculateExamAggregateRuleImpl extends BaseRuleEngine
		implements ApplicantCalculateExamAggregateRule {
	@Autowired
	private KnowledgeBase applicantCalculateExamAggKnowledgeBase;

	@Override
	public void executeRule(String agendaGroup, List<ApplicantSubjectMarkInfo> arrayList,
			List<ProgramSubjectMapping> programMapping, ApplicantEducationHistory applicantEducationHistory) {
		StatefulKnowledgeSession ksession = null;
		try {
			ksession = applicantCalculateExamAggKnowledgeBase.newStatefulKnowledgeSession();
			ksession.setGlobal("arrayList", arrayList);
			ksession.setGlobal("programMapping", programMapping);
			ksession.setGlobal("applicantEducationHistory", applicantEducationHistory);
			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.add(agendaGroup);
			// Only the caller's group is focused, so it fires ahead of the default group.
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			// Each list is inserted as a single fact rather than element by element, so rules
			// match the list object, not the individual marks or mappings.
			ksession.insert(arrayList);
			ksession.insert(programMapping);
			ksession.insert(applicantEducationHistory);
			ksession.fireAllRules();
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

}
