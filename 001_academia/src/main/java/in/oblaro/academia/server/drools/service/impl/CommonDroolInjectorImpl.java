/*
 * Looks up the result-rule service whose Spring bean ID equals the given template code, returning
 * null when none can be obtained.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.drools.service.CommonDroolInjector;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CommonDroolInjectorImpl implements CommonDroolInjector {

	@Override
	public CommonDroolService getDroolService(String templateCode) {
		CommonDroolService service = null;
		// A null or blank code gives null without a lookup. Otherwise the code is trimmed first,
		// and any failure, such as no bean with that ID or a bean of another type failing the
		// cast, also gives null instead of an exception.
		if(StringUtils.isNotBlank(templateCode)) {
			try {
				service = (CommonDroolService)ServerApplicationContextUtil.getBeanById(templateCode.trim());
			} catch (Exception e) {
				return service;
			}
		} 

		return service;
	}

}
