/*
 * Runs student progression rules from one shared Drools knowledge base and turns the marker
 * strings the rules leave behind into a result. Each of the four public methods opens a new
 * stateful session and sets the progression model and an empty string list as globals. Two of them
 * also set a resit flag. Each then queues exactly one agenda group, inserts the model as a fact,
 * fires the rules and reads the list back. The list is the only way results come back from the
 * rules: markers such as ELIGIBLE, PROCEED or RETAKE decide the returned status or boolean.
 * Sessions are not shared between calls, and each one is disposed in a finally block.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgressionDroolModel;
import in.oblaro.academia.server.rules.StudentProgressionRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentProgressionRule")
public class StudentProgressionRuleImpl extends BaseRuleEngine implements StudentProgressionRule{

	/**
	 * Injected knowledge base shared by every call; each method builds its own session from it, so
	 * the bean keeps no per-request rule state.
	 */
	@Autowired
	private KnowledgeBase studentProgressionRuleKnowledgeBase;

	/**
	 * This Method is used to executes the rule for find progression status of Student.
	 */
	@Override
	public NameValueModel executeRule(String agendaGroup, ProgressionDroolModel progressionDroolModel,Boolean resitFlag) {
		// Collects the markers that rule consequences add through the eligible global; it starts
		// empty on every call and is read only after firing.
		List<String> eligible = new ArrayList<>();
		StatefulKnowledgeSession ksession = null;
		try{
			ksession = studentProgressionRuleKnowledgeBase.newStatefulKnowledgeSession();
				ksession.setGlobal("progressionDroolModel", progressionDroolModel);
				ksession.setGlobal("eligible", eligible);
				ksession.setGlobal("resitFlag", resitFlag);
				List<String> agendaGroupsToExecute = new ArrayList<String>();
				agendaGroupsToExecute.add(agendaGroup);
				// Only the caller's single agenda group is passed to the inherited ordering helper
				// before the rules fire.
				setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
				// The model is both a global and a fact, so rule conditions can match on it and
				// consequences can also reach it by name.
				ksession.insert(progressionDroolModel);
				ksession.fireAllRules();
				NameValueModel model =new NameValueModel();
				String status=null;
				// Picks one status by fixed priority: PROCEED_WITH_CONDITION, then PROCEED,
				// SEMESTER_RETAKE, RETAKE, otherwise the empty string. For example, markers
				// [ELIGIBLE, RETAKE, PROCEED] give PROCEED.
				status= eligible.contains("PROCEED_WITH_CONDITION") ? "PROCEED_WITH_CONDITION" : eligible.contains("PROCEED") ? "PROCEED" :eligible.contains("SEMESTER_RETAKE")?"SEMESTER_RETAKE":eligible.contains("RETAKE") ? "RETAKE":"";
				// The substring test accepts both PROCEED and PROCEED_WITH_CONDITION, so
				// [ELIGIBLE, PROCEED] yields value PROCEED with active status true.
				if(eligible.contains("ELIGIBLE") && status.contains("PROCEED")){
							model.setValue(status); 
							model.setActiveStatus(true);
							}
				else if(eligible.contains("RETAKE")){
							// Reached when RETAKE is a marker and the first branch failed. The
							// value is the computed status, so [RETAKE] gives RETAKE inactive,
							// while [RETAKE, PROCEED] without ELIGIBLE gives PROCEED inactive.
							model.setValue(status); 
							model.setActiveStatus(false); 
							}
				else if(eligible.contains("ELIGIBLE") && status.contains("PROCEED_WITH_CONDITION")){
							model.setValue(status);
							model.setActiveStatus(true);
							}
				else if(eligible.contains("ELIGIBLE") && status.contains("SEMESTER_RETAKE")){
							// Reached only without a RETAKE marker; for example, [ELIGIBLE,
							// SEMESTER_RETAKE] gives SEMESTER_RETAKE with active status true.
							model.setValue(status);
							model.setActiveStatus(true);
							}
				// If no branch matched, for example with empty markers or with neither ELIGIBLE
				// nor RETAKE, the model comes back with no value or status set.
				return model;
		}finally{
			if (ksession != null) {
				// Disposal runs even when firing throws, and it frees the session's working
				// memory; the returned model was already built from the list.
				ksession.dispose();
			}
		}
	}

	/**
	 * This Method is used to executes the rule  
	 */
	@Override
	public NameValueModel executeRuleLosSeven(String agendaGroup, ProgressionDroolModel progressionDroolModel,
			Boolean resitFlag) {
		List<String> eligible = new ArrayList<>();
		String status=null;
		StatefulKnowledgeSession ksession = null;
		try{
			ksession = studentProgressionRuleKnowledgeBase.newStatefulKnowledgeSession();
				ksession.setGlobal("progressionDroolModel", progressionDroolModel);
				ksession.setGlobal("eligible", eligible);
				ksession.setGlobal("resitFlag", resitFlag);
				List<String> agendaGroupsToExecute = new ArrayList<String>();
				agendaGroupsToExecute.add(agendaGroup);
				setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
				ksession.insert(progressionDroolModel);
				ksession.fireAllRules();
				NameValueModel model =new NameValueModel();
				// Priority differs from executeRule: RETAKE outranks PROCEED and SEMESTER_RETAKE
				// is not checked, so [PROCEED, RETAKE] gives RETAKE.
				status= eligible.contains("PROCEED_WITH_CONDITION") ? "PROCEED_WITH_CONDITION" :eligible.contains("RETAKE") ? "RETAKE":eligible.contains("PROCEED") ? "PROCEED":"";
				// ELIGIBLE decides only the check flag; the code is set to the status in both
				// branches and may be the empty string.
				if(eligible.contains("ELIGIBLE")){
						model.setCheck(true);
						model.setCode(status);
				}
				else{
						model.setCheck(false);
						model.setCode(status);
				}
				return model;
		}finally{
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

	/**
	 * This Method is used to executes the rule for find Promotion eligibility.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean executeDtefPromotionRule(String agendaGroup,ProgressionDroolModel progressionDroolModel) {
		// Unlike the first two methods, no resitFlag global is set; the answer is just whether any
		// rule added ELIGIBLE.
		List<String> eligible = new ArrayList<String>();
		StatefulKnowledgeSession ksession = null;
		try{
			ksession = studentProgressionRuleKnowledgeBase.newStatefulKnowledgeSession();
				ksession.setGlobal("progressionDroolModel", progressionDroolModel);
				ksession.setGlobal("eligible", eligible);
				List<String> agendaGroupsToExecute = new ArrayList<String>();
				agendaGroupsToExecute.add(agendaGroup);
				setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
				ksession.insert(progressionDroolModel);
				ksession.fireAllRules();
				if(eligible.contains("ELIGIBLE")){
					return true;
				}
				else{
					return false;
				}
		}finally{
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

	/**
	 * This Method is used to execute the rule getting result for student result. 
	 */
	@Override
	public Boolean executeRuleForLOSNMDC(String agendaGroup,
			ProgressionDroolModel progressionDroolModel) {
		// Same steps as executeDtefPromotionRule, but without a transactional annotation; returns
		// true only when ELIGIBLE was added.
		List<String> eligible = new ArrayList<String>();
		StatefulKnowledgeSession ksession = null;
		try{
		ksession = studentProgressionRuleKnowledgeBase.newStatefulKnowledgeSession();
		ksession.setGlobal("progressionDroolModel", progressionDroolModel);
		ksession.setGlobal("eligible", eligible);
		List<String> agendaGroupsToExecute = new ArrayList<String>();
		agendaGroupsToExecute.add(agendaGroup);
		setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);
		ksession.insert(progressionDroolModel);
		ksession.fireAllRules();
		NameValueModel model =new NameValueModel();
		if(eligible.contains("ELIGIBLE")){
					return true;
					}
		else{
					return false;
					}
		}finally{
			if (ksession != null) {
				ksession.dispose();
			}
		}
	}

}
