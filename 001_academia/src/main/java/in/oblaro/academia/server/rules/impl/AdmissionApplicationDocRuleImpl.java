/*
 * Decides which of an applicant's program selection documents apply by running a Drools rule
 * session over them. Each document's applicability-rule string is used as an agenda-group name.
 * The distinct names are focused together with a data-load group, and the session receives the
 * current Hibernate session, the applicant id and an empty result set as globals. After the rules
 * fire, the documents whose rule name ended up in that set are returned in input order.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.rules.AdmissionApplicationDocRule;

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

@Service("admissionApplicationDocRule")
public class AdmissionApplicationDocRuleImpl extends BaseRuleEngine implements AdmissionApplicationDocRule {

	/**
	 * Knowledge base expected to hold every agenda group named by a document's applicability rule,
	 * plus the data-load group.
	 */
	@Autowired
	private KnowledgeBase applicationFormDocumentKnowledgeBase;

	private static final String DATA_LOAD_GROUP = "ADMISSION_APPLICATION_DOCUMENT_DATA_LOAD_GROUP";

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcessDocument> executeRule(Long applicantId,
			List<ProgramSelectionProcessDocument> programSelectionProcessDocuments) {
		// Duplicate rule names collapse here, so each agenda group is focused once; documents with
		// rules A, A, B give the set {A, B}.
		Set<String> agendasToExecute = identifyAgendaToExecute(programSelectionProcessDocuments);
		List<ProgramSelectionProcessDocument> applicableDocuments = new ArrayList<>();
		// An empty document list yields no groups, so the method returns an empty list without
		// opening a session.
		if (agendasToExecute.size() == 0) {
			return applicableDocuments;
		}
		StatefulKnowledgeSession ksession = null;
		try {
			// Nothing in this class adds to this set, so only the rules fired below can fill it;
			// if it is still empty afterwards, no document applies.
			Set<String> matchedRecordSet = new HashSet<String>();
			ksession = applicationFormDocumentKnowledgeBase.newStatefulKnowledgeSession();
			// getCurrentSession needs a session bound to the running transaction, which the
			// read-only transaction on this method provides.
			ksession.setGlobal("hibernateSession", getSession());
			ksession.setGlobal("matchedAgendaGroups", matchedRecordSet);
			ksession.setGlobal("applicantId", applicantId);

			List<String> agendaGroupsToExecute = new ArrayList<>();
			agendaGroupsToExecute.addAll(agendasToExecute);
			// Focused last, so it sits on top of the focus stack and fires before the document
			// groups.
			agendaGroupsToExecute.add(AdmissionApplicationDocRuleImpl.DATA_LOAD_GROUP);
			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
			ksession.fireAllRules();

			if (matchedRecordSet.size() > 0) {
				// Filter all the applicable documents.
				applicableDocuments = filterDocumentsByAgenda(programSelectionProcessDocuments, matchedRecordSet);
			}
		} finally {
			// Disposing in finally releases the session even when a rule throws.
			if (ksession != null) {
				ksession.dispose();
			}
		}

		return applicableDocuments;
	}

	/**
	 * Keeps input order and keeps every document whose rule matched, so two documents sharing a
	 * matched rule A are both returned.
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
