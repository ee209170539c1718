/*
 * Decides whether a program batch period passes promotion by firing three minimum-course agenda
 * groups over the period, with the total course count as a global. Rules signal success by adding
 * "ELIGIBLE" to a shared list, which the method turns into a Boolean after firing.
 */
package in.oblaro.academia.server.rules.impl;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.rules.PromotionRule;

import java.util.ArrayList;
import java.util.List;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("promotionRule")
public class PromotionRuleImpl extends BaseRuleEngine implements PromotionRule {

    @Autowired
    private KnowledgeBase promotionKnowledgeBase;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean executePromotionRule(ProgramBatchPeriodConfiguration currentPeriod, Integer totalCourses) {
        // Collects markers written by the rules; it is a new empty list on each call, so a marker
        // from an earlier call cannot carry over.
        List<String> eligible = new ArrayList<String>();
        StatefulKnowledgeSession ksession = null;

        try {
            ksession = promotionKnowledgeBase.newStatefulKnowledgeSession();
            ksession.setGlobal("totalCourses", totalCourses);
            ksession.setGlobal("eligible", eligible);

            List<String> agendaGroupsToExecute = new ArrayList<String>();
            agendaGroupsToExecute.add("PROMOTIN_RULE_GROUP_MIN_COURSE_1");
            agendaGroupsToExecute.add("PROMOTIN_RULE_GROUP_MIN_COURSE_2");
            agendaGroupsToExecute.add("PROMOTIN_RULE_GROUP_MIN_COURSE_3");


            // Set execution order of groups appropriately so that output is as
            // expected
            setAgendaGroupExecutionOrder(ksession, agendaGroupsToExecute);

            ksession.insert(currentPeriod);
            ksession.fireAllRules();

            // Any entry equal to "ELIGIBLE" gives true, whatever else the list holds; for example
            // ["ELIGIBLE"] gives true and an empty list gives false.
            if(eligible.contains("ELIGIBLE")) {
                return true;
            } else {
                return false;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception while creating, setting up or firing the session yields null, so
            // callers must handle three outcomes: true, false or null; the finally block still
            // disposes the session.
            return null;
        } finally {
            if (ksession != null) {
                ksession.dispose();
            }
        }

    }
}
