/*
 * Resolves an SgpaCgpaRuleService implementation from a string service key.
 */
package in.oblaro.academia.server.cgpa.rule.service;

public interface SgpaCgpaRuleInjector {

    SgpaCgpaRuleService getSgpaCgpaRuleService(String serviceKey);
}
