/*
 * Extends GenericService for UsageReportEmailConfiguration and adds one method that returns every
 * configuration record as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;

import java.util.List;

public interface UsageReportEmailConfigurationService extends GenericService<UsageReportEmailConfiguration> {


    List<UsageReportEmailConfiguration> findAllUsageReportEmailConfiguration();
}
