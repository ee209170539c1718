/*
 * Decides which conditional documents apply to a faculty member. One agenda group is run per
 * document rule name, plus a data load group, in a fresh session that holds the faculty id and
 * getSession() as globals. Rules report a match by adding a group name to the shared
 * matchedAgendaGroups set, and these names are mapped back to DocumentRule objects. No fact is
 * inserted, so the rules work only from globals.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.rules.FacultyServiceRequestDocRule;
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

@Service("facultyServiceRequestDocRule")
public class FacultyServiceRequestDocRuleImpl extends BaseRuleEngine implements FacultyServiceRequestDocRule {

	private static final String FACULTY_SERVICE_REQUEST_DATA_LOAD_GROUP = "FACULTY_SERVICE_REQUEST_DATA_LOAD_GROUP";

	@Autowired
	private KnowledgeBase facultyServiceRequestKBase;

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Set<DocumentRule> executeRules(List<DocumentRule> serviceRequestConditionalDocuments, Long facultyId) {

		StatefulKnowledgeSession ksession = null;
		Set<DocumentRule> documentRules = new HashSet<DocumentRule>();
		try {
			
			Map<String, DocumentRule> agendaGroupToDocumentRuleMap = new HashMap<String, DocumentRule>();

			for (DocumentRule documentRule : serviceRequestConditionalDocuments) {
				// Null or empty rule names are skipped. If two documents share a name, the later
				// one replaces the earlier in the map.
				if (!StringUtils.isEmpty(documentRule.getRule())) {
					agendaGroupToDocumentRuleMap.put(documentRule.getRule(), documentRule);
				}
			}
			
			Set<String> agendaGroups = agendaGroupToDocumentRuleMap.keySet();

			ksession = facultyServiceRequestKBase.newStatefulKnowledgeSession();

			ksession.setGlobal("facultyId", facultyId);
			ksession.setGlobal("hibernateSession", getSession());

			Set<String> matchedAgendaGroups = new HashSet<String>();
			// The same set instance is read back after firing, so names the rules add to it appear
			// here.
			ksession.setGlobal("matchedAgendaGroups", matchedAgendaGroups);

			List<String> agendaGroupsToExecute = new ArrayList<String>();

			for (String agendaGroup : agendaGroups) {
				agendaGroupsToExecute.add(agendaGroup);
			}

			// Added after all document groups; with an empty input list it is the only group
			// handed over.
			agendaGroupsToExecute.add(FACULTY_SERVICE_REQUEST_DATA_LOAD_GROUP);

			setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

			ksession.fireAllRules();
			
			// With no matches the loop does nothing and an empty set is returned, not null.
			for (String agendaGroup : matchedAgendaGroups) {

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
