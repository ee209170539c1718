/*
 * Maps a report template code to the Spring bean name of its tabulation register service and
 * fetches that bean from the application context. Codes match ignoring case, and three pharmacy
 * codes share one bean. An unknown or null code yields an empty name, and the method then returns
 * null without a lookup.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.server.tr.service.TabulationRegisterInjector;
import in.oblaro.academia.server.tr.service.TabulationRegisterService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class TabulationRegisterInjectorImpl implements TabulationRegisterInjector {

	/**
	 * Appended to every prefix, so each bean name ends in "TabulationRegisterService".
	 */
	private static final String SERVICE_NAME_SUFFIX = "TabulationRegisterService";

	private static final String RGI_SAIKHEDA = "rgiSaikheda";
	private static final String RGI_AMRAVATI = "rgiAmravati";
	private static final String RGI_NAGPUR = "rgiNagpur";
	private static final String RGI_NAGPUR_AUTO = "rgiNagpurAutonomous";
	private static final String RGI_NAGPUR_AUTO_NEW = "rgiNagpurAutonomousNew";
	private static final String DIT_DPHARMA = "ditDpharma";
	private static final String INDUS_REGULAR_TR = "indusRegular";
	private static final String INDUS_REPEAT_TR = "indusRepeat";

	@Override
	public TabulationRegisterService getTabulationRegisterService(String templateCode) {
		String serviceName = getTabulationRegisterServiceBeanName(templateCode);
		TabulationRegisterService service = null;
		// A blank name means no template matched, so null is returned without touching the
		// context.
		if (StringUtils.isNotBlank(serviceName)) {
			// Computes the bean name a second time from the same code; the result equals
			// serviceName.
			service = (TabulationRegisterService) ServerApplicationContextUtil
					.getBeanById(getTabulationRegisterServiceBeanName(templateCode));
		}
		return service;
	}

	/**
	 * The prefix is chosen by the first matching branch; for example
	 * "rgi_tabulation_report_nagpur_autonomous" gives
	 * "rgiNagpurAutonomousTabulationRegisterService". A null code matches no branch, because
	 * equalsIgnoreCase returns false for null.
	 */
	private String getTabulationRegisterServiceBeanName(String templateCode) {
		if ("RGI_TABULATION_REGISTER_SAIKHEDA".equalsIgnoreCase(templateCode))
			return RGI_SAIKHEDA + SERVICE_NAME_SUFFIX;
		else if ("RGI_TABULATION_REGISTER".equalsIgnoreCase(templateCode))
			return RGI_AMRAVATI + SERVICE_NAME_SUFFIX;
		else if ("RGI_TABULATION_REGISTER_NAGPUR".equalsIgnoreCase(templateCode))
			return RGI_NAGPUR + SERVICE_NAME_SUFFIX;
		else if ("RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS".equalsIgnoreCase(templateCode))
			return RGI_NAGPUR_AUTO + SERVICE_NAME_SUFFIX;
		else if ("RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW".equalsIgnoreCase(templateCode))
			return RGI_NAGPUR_AUTO_NEW + SERVICE_NAME_SUFFIX;
		else if ("DIT_DPHARM_TR".equalsIgnoreCase(templateCode) || "DIT_BPHARM_TR".equalsIgnoreCase(templateCode) || "DIT_GRADE_TR".equalsIgnoreCase(templateCode))
			return DIT_DPHARMA + SERVICE_NAME_SUFFIX;
		else if ("INDUS_REGULAR_TR".equalsIgnoreCase(templateCode))
			return INDUS_REGULAR_TR + SERVICE_NAME_SUFFIX;
		else if ("INDUS_REPEAT_TR".equalsIgnoreCase(templateCode))
			return INDUS_REPEAT_TR + SERVICE_NAME_SUFFIX;
		// An empty string is the no-match result that the caller checks with isNotBlank.
		return "";

	}

}
