/*
 * Filters a list of program selection documents down to those whose applicability rule is
 * confirmed by a Drools session built from the admission document knowledge base. The distinct
 * applicability-rule names become agenda groups and are focused after being joined by a data-load
 * group. The rules receive the current Hibernate session, the applicant id and a shared empty set
 * as globals. Once the rules have fired, any document whose rule name is in that set is kept, and
 * the rest are dropped.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.rules.AdmissionDocumentRule;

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

@Service("admissionDocumentRule")
public class AdmissionDocumentRuleImpl extends BaseRuleEngine implements AdmissionDocumentRule {

	/**
	 * Source of every new session; it must define the agenda groups the documents name as well as
	 * the data-load group.
	 */
	@Autowired
	private KnowledgeBase admissionDocumentKnowledgeBase;

	private static final String DATA_LOAD_GROUP = "ADMISSION_DOCUMENT_DATA_LOAD_GROUP";

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcessDocument> executeRule(Long applicantId,
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments) {
		// The input may repeat a rule name, but the set holds it once; rules X, Y, X give {X, Y}.
		Set<String> agendasToExecute = identifyAgendaToExecute(programSelectionProcessDocuments);
		List<ProgramSelectionProcessDocument> applicableDocuments = new ArrayList<>();
		// No documents means no groups to run, so the method returns an empty list and never
		// creates a session.
		if (agendasToExecute.size() == 0) {
			return applicableDocuments;
		}
		StatefulKnowledgeSession ksession = null;
		try {
			// Only the fired rules can put names here, because this class never adds to it.
			Set<String> matchedRecordSet = new HashSet<String>();
			ksession = admissionDocumentKnowledgeBase.newStatefulKnowledgeSession();
			// The current Hibernate session comes from the read-only transaction this method runs
			// in.
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedAgendaGroups", matchedRecordSet);
			ksession.setGlobal("applicantId", applicantId);

			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.addAll(agendasToExecute);
			// Because setFocus stacks groups, this last entry fires first, ahead of the document
			// groups.
			agendaGroupsToExecute.add(AdmissionDocumentRuleImpl.DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			ksession.fireAllRules();

			if (matchedRecordSet.size() > 0) {
				// Filter all the applicable documents.
				applicableDocuments = filterDocumentsByAgenda(programSelectionProcessDocuments, matchedRecordSet);
			}
		} finally {
			// The null check covers the case where creating the session itself threw.
			if (ksession != null) {
				ksession.dispose();
			}
		}

		return applicableDocuments;
	}

	/**
	 * A document is kept when its applicability rule is in the matched set; input order is
	 * preserved and documents sharing a rule are all kept.
	 */
	private List<ProgramSelectionProcessDocument> filterDocumentsByAgenda(
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments, Set<String> filterAgendas) {
		List<ProgramSelectionProcessDocument> filteredDocuments = new ArrayList<>();
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
			if (filterAgendas.contains(programSelectionProcessDocument.getApplicabilityRule())) {
				filteredDocuments.add(programSelectionProcessDocument);
			}
		}
		return filteredDocuments;
	}

	private Set<String> identifyAgendaToExecute(List<ProgramSelectionProcessDocument> programSelectionProcessDocuments) {
		Set<String> agendasToExecute = new HashSet<>();
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
			agendasToExecute.add(programSelectionProcessDocument.getApplicabilityRule());
		}
		return agendasToExecute;
	}

}
