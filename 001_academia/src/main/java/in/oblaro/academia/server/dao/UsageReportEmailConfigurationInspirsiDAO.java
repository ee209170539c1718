package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;

import java.util.List;

public interface UsageReportEmailConfigurationInspirsiDAO extends GenericDAO<UsageReportEmailConfigurationInspirsi, Long> {

    List<UsageReportEmailConfigurationInspirsi> findAllUsageReportEmailConfiguration();
}
