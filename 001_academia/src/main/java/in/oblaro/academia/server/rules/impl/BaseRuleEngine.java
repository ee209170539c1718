/*
 * Shared base for the rule services: it keeps the Hibernate session factory, hands out the current
 * session for rules to query, sets the order in which agenda groups fire, and lists rule names by
 * agenda group.
 */
package in.oblaro.academia.server.rules.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.definition.KnowledgePackage;
import org.drools.definition.rule.Rule;
import org.drools.definitions.rule.impl.RuleImpl;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.runtime.rule.Agenda;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseRuleEngine {

	/**
	 * Package-private no-argument constructor lets the Spring-managed subclasses in this package
	 * be built before the factory is injected through the setter.
	 */
	BaseRuleEngine() {}

	private SessionFactory sessionFactory;

	public BaseRuleEngine(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Delegates to getCurrentSession, so a session must already be bound to the calling context,
	 * usually by the caller's transaction.
	 */
	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/**
	 * setFocus pushes each group onto the agenda's focus stack, so groups fire in reverse list
	 * order: for [A, B, LOAD], LOAD fires first, then B, then A.
	 */
	protected void setAgendaGroupExecutionOrder(StatefulKnowledgeSession kSession, List<String> agendaGroups) {
		final Agenda agenda = kSession.getAgenda();
		for (String agendaGroup : agendaGroups) {
			agenda.getAgendaGroup(agendaGroup).setFocus();
		}
	}

	/**
	 * Walks every rule in every package and collects the names of those whose agenda group is in
	 * the list; a name found in two packages appears twice. The cast requires every rule to be a
	 * RuleImpl.
	 */
	protected List<String> findAllRulesInAgendaGroup(KnowledgeBase knowledgeBase, List<String> agendaGroups) {
		List<String> agendaGroupRules = new ArrayList<>();
		Collection<KnowledgePackage> knowledgePackages = knowledgeBase.getKnowledgePackages();
		Collection<Rule> rules;
		String agendaGroup = null;
		for (KnowledgePackage knowledgePackage : knowledgePackages) {
			rules = knowledgePackage.getRules();
			for (Rule rule : rules) {
				agendaGroup = ((RuleImpl) rule).getRule().getAgendaGroup();
				if (agendaGroups.contains(agendaGroup)) {
					agendaGroupRules.add(rule.getName());
				}
			}
		}
		return agendaGroupRules;
	}
}
