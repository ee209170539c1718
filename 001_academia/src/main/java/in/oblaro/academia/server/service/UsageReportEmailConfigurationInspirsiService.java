/*
 * Extends GenericService for UsageReportEmailConfigurationInspirsi and adds a method that lists
 * all of its configuration records.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;

import java.util.List;

public interface UsageReportEmailConfigurationInspirsiService extends GenericService<UsageReportEmailConfigurationInspirsi> {


    List<UsageReportEmailConfigurationInspirsi> findAllUsageReportEmailConfiguration();
}
