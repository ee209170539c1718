/*
 * Exposes UsageReportEmailConfiguration through the generic DAO base and adds one finder.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UsageReportEmailConfigurationDAO;
import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("usageReportEmailConfigurationDAO")
public class UsageReportEmailConfigurationDAOImpl extends GenericDAOImpl<UsageReportEmailConfiguration, Long> implements UsageReportEmailConfigurationDAO {

    public UsageReportEmailConfigurationDAOImpl() {
        super(UsageReportEmailConfiguration.class);
    }

    @Override
    public List<UsageReportEmailConfiguration> findAllUsageReportEmailConfiguration() {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }
}
