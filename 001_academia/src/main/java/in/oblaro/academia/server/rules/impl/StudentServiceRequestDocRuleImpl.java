/*
 * Works out which conditional documents apply to a student's service request. Each document's rule
 * name doubles as an agenda group name. All such groups, plus a fixed data-load group, are queued
 * in one session. The admission id, the inherited Hibernate session and an empty result set are
 * passed as globals. Rules record the names of matched groups in that set, and each recorded name
 * is mapped back to its document.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.rules.StudentServiceRequestDocRule;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentServiceRequestDocRule")
public class StudentServiceRequestDocRuleImpl extends BaseRuleEngine implements StudentServiceRequestDocRule {

	private static final String STUDENT_SERVICE_REQUEST_DATA_LOAD_GROUP = "STUDENT_SERVICE_REQUEST_DATA_LOAD_GROUP";
	
	@Autowired
	private KnowledgeBase studentServiceRequestKBase;

	/**
	 * This Method is used to execute rules for getting Document Rules of student Service Request.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<DocumentRule> executeRules(List<DocumentRule> serviceRequestConditionalDocuments, Long admissionId) {
		StatefulKnowledgeSession ksession = null;
		Set<DocumentRule> documentRules = new HashSet<DocumentRule>();
		try {
			Map<String, DocumentRule> agendaGroupToDocumentRuleMap = new HashMap<String, DocumentRule>();
			for (DocumentRule documentRule : serviceRequestConditionalDocuments) {

				// Documents with a null or empty rule name are skipped; if two documents share a
				// name, only the later one stays in the map.
				if (!StringUtils.isEmpty(documentRule.getRule())) {
					agendaGroupToDocumentRuleMap.put(documentRule.getRule(), documentRule);
				}
			}

			// The key set follows HashMap order, so document groups are queued in no particular
			// order relative to the input list.
			Set<String> agendaGroups = agendaGroupToDocumentRuleMap.keySet();

			ksession = studentServiceRequestKBase.newStatefulKnowledgeSession();

			ksession.setGlobal("admissionId", admissionId);
			ksession.setGlobal("hibernateSession", getSession());

			Set<String> matchedAgendaGroups = new HashSet<String>();
			// Filled by rule consequences and read after firing; it starts empty on every call.
			ksession.setGlobal("matchedAgendaGroups", matchedAgendaGroups);

			List<String> agendaGroupsToExecute = new ArrayList<String>();

			for (String agendaGroup : agendaGroups) {
				agendaGroupsToExecute.add(agendaGroup);
			}
			// The data-load group is appended after all document groups; with an empty input list
			// it is the only group queued.
			agendaGroupsToExecute.add(STUDENT_SERVICE_REQUEST_DATA_LOAD_GROUP);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			// No facts are inserted from here; input reaches the rules through the globals set
			// above.
			ksession.fireAllRules();

			for (String agendaGroup : matchedAgendaGroups) {
				// Each matched group name is looked up in the map built earlier to recover its
				// document, and the set is returned as the result.
				documentRules.add(agendaGroupToDocumentRuleMap.get(agendaGroup));
			}
			return documentRules;
		} finally {
			if (ksession != null) {
				ksession.dispose();
			}

		}
	}	
}
