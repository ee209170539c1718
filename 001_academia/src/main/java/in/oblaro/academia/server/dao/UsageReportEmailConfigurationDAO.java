/*
 * Declares data access for usage report email settings through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;

import java.util.List;

/**
 * Declares data access for the Inspirsi variant of usage report email settings through GenericDAO
 * with Long ids.
 */
public interface UsageReportEmailConfigurationDAO extends GenericDAO<UsageReportEmailConfiguration, Long> {
    List<UsageReportEmailConfiguration> findAllUsageReportEmailConfiguration();
}
