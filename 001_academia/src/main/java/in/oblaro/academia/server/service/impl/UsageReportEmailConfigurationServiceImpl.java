/*
 * Read-only service that returns usage report email configuration records. It passes the call to
 * an autowired DAO inside a read-only transaction that joins any transaction already open. It is
 * registered as "usageReportEmailConfigurationeService", and callers looking it up by name must
 * use that exact string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.UsageReportEmailConfigurationDAO;
import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;
import in.oblaro.academia.server.service.UsageReportEmailConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("usageReportEmailConfigurationeService")
public class UsageReportEmailConfigurationServiceImpl extends GenericServiceImpl<UsageReportEmailConfiguration> implements UsageReportEmailConfigurationService {

	/**
	 * Wired by type alone, so exactly one bean of this DAO type must exist for startup to succeed.
	 */
	@Autowired
	private UsageReportEmailConfigurationDAO usageReportEmailConfigurationDAO;

	UsageReportEmailConfigurationServiceImpl() {
		super();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UsageReportEmailConfiguration> findAllUsageReportEmailConfiguration() {
		return usageReportEmailConfigurationDAO.findAllUsageReportEmailConfiguration();
	}

}
