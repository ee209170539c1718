/*
 * Resolves the SGPA/CGPA rule service for a rule code by bean name, falling back to the generic
 * rule service.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.server.cgpa.rule.service.SgpaCgpaRuleInjector;
import in.oblaro.academia.server.cgpa.rule.service.SgpaCgpaRuleService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SgpaCgpaRuleInjectorImpl implements SgpaCgpaRuleInjector {

	private static final String _SERVICE = "_SERVICE";

	@Override
	public SgpaCgpaRuleService getSgpaCgpaRuleService(String rule) {
		SgpaCgpaRuleService service = null;
		// A blank or null rule returns null. Otherwise the trimmed rule plus "_SERVICE" names the
		// bean, and a null lookup falls back to GENERIC_RULE_SERVICE.
		if (StringUtils.isNotBlank(rule)) {
			service = (SgpaCgpaRuleService) ServerApplicationContextUtil
					.getBeanById(StringUtils.trim(rule) + _SERVICE);
			if (service == null) {
				service = (SgpaCgpaRuleService) ServerApplicationContextUtil
						.getBeanById("GENERIC_RULE_SERVICE");

			}
		}
		return service;
	}

}
