/*
 * Fires one agenda group of the SHL fee rules over a list of fee plan rules, inside a read-only
 * transaction and a Drools session that lives only for this call. The list is both the single
 * global and the single inserted fact; as the method is void, the caller sees only what the rules
 * change in it.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.rules.SHLFeeRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("shlFeeRule")
public class SHLFeeRuleImpl extends BaseRuleEngine implements SHLFeeRule {

    @Autowired
    private KnowledgeBase shlFeeRuleKnowledgeBase;


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void executeRule(String agendaGroup, List<FeePlanRule> feePlanRules) {

        StatefulKnowledgeSession ksession = null;
        try {
            ksession = shlFeeRuleKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("feePlanRules", feePlanRules);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add(agendaGroup);

            // Set execution order of groups appropriately so that output is as expected
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            // The list object itself is inserted as one fact, not each of its elements.
            ksession.insert(feePlanRules);
            ksession.fireAllRules();

        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }

    }
}
