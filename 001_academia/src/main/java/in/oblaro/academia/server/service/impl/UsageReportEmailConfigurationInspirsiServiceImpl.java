/*
 * Read-only service that returns usage report email configuration records. It passes the call to
 * an autowired DAO inside a read-only transaction that joins any transaction already open. It is
 * registered under the bean name "UsageReportEmailConfigurationInspirsiServiceImpl", so lookups by
 * name must use exactly that spelling.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.UsageReportEmailConfigurationInspirsiDAO;
import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;
import in.oblaro.academia.server.service.UsageReportEmailConfigurationInspirsiService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("UsageReportEmailConfigurationInspirsiServiceImpl")
public class UsageReportEmailConfigurationInspirsiServiceImpl extends GenericServiceImpl<UsageReportEmailConfigurationInspirsi> implements UsageReportEmailConfigurationInspirsiService {

	/**
	 * Injected by type with no qualifier, so the context must hold exactly one bean of this DAO
	 * type.
	 */
	@Autowired
	private UsageReportEmailConfigurationInspirsiDAO usageReportEmailConfigurationInspirsiDAO;

	UsageReportEmailConfigurationInspirsiServiceImpl() {
		super();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UsageReportEmailConfigurationInspirsi> findAllUsageReportEmailConfiguration() {
		return usageReportEmailConfigurationInspirsiDAO.findAllUsageReportEmailConfiguration();
	}

}
