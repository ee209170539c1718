package in.oblaro.academia.rule.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.drools.rule.Rule;
import org.drools.runtime.KnowledgeRuntime;
import org.drools.runtime.rule.RuleContext;
import org.junit.Test;

/**
 * The consequence helper of admissionStageDocRuleKnowledgeBase.drl, called with a fake RuleContext
 * (Proxy) whose session holds the applicantStageDocAgendaGroupMap global.
 */
public class StageDocumentAgendaCollectorUtilTest {

	private final Map<Long, Set<String>> global = new HashMap<>();

	/** A RuleContext for a fired rule of the given agenda group. */
	private RuleContext fired(String agendaGroup) {
		KnowledgeRuntime session = (KnowledgeRuntime) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { KnowledgeRuntime.class }, (proxy, method, args) -> {
					if (method.getName().equals("getGlobal") && "applicantStageDocAgendaGroupMap".equals(args[0])) {
						return global;
					}
					throw new UnsupportedOperationException(method.getName());
				});
		Rule rule = new Rule("doc rule " + agendaGroup, "in.oblaro.rules", agendaGroup);
		return (RuleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RuleContext.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getKnowledgeRuntime":
						return session;
					case "getRule":
						return rule;
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	/**
	 * Each applicant gets its own set of agenda groups, made on its first match; a group matched
	 * by several rules is held once.
	 */
	@Test
	public void collectsEachApplicantsAgendaGroupsOnce() {
		StageDocumentAgendaCollectorUtil.collectAgendaGroup(fired("MARKSHEET"), 11L);
		StageDocumentAgendaCollectorUtil.collectAgendaGroup(fired("MARKSHEET"), 11L);
		StageDocumentAgendaCollectorUtil.collectAgendaGroup(fired("PHOTO"), 11L);
		StageDocumentAgendaCollectorUtil.collectAgendaGroup(fired("PHOTO"), 12L);

		assertEquals(2, global.size());
		assertEquals(new HashSet<>(Arrays.asList("MARKSHEET", "PHOTO")), global.get(11L));
		assertEquals(new HashSet<>(Arrays.asList("PHOTO")), global.get(12L));
	}
}
