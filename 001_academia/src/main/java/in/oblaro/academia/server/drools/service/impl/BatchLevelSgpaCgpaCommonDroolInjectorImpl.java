/*
 * Resolves a batch-level drool service by using the trimmed template code as a bean id in the
 * application context.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolInjector;
import in.oblaro.academia.server.drools.service.BatchLevelSgpaCgpaCommonDroolService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BatchLevelSgpaCgpaCommonDroolInjectorImpl implements BatchLevelSgpaCgpaCommonDroolInjector {

	@Override
	public BatchLevelSgpaCgpaCommonDroolService getDroolService(String templateCode) {
		BatchLevelSgpaCgpaCommonDroolService service = null;
		// A blank code, or any lookup or cast failure, yields null, so callers must null-check the
		// result.
		if (StringUtils.isNotBlank(templateCode)) {
			try {
				service = (BatchLevelSgpaCgpaCommonDroolService) ServerApplicationContextUtil.getBeanById(StringUtils.trim(templateCode));
			} catch (Exception e) {
				return service;
			}
		}
		return service;
	}

}
