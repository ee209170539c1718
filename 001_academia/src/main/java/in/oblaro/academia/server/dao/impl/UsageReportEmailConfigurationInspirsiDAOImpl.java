/*
 * Exposes UsageReportEmailConfigurationInspirsi through the generic DAO base. Its Spring bean name
 * starts with an uppercase letter, so injection by name must use that exact spelling.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UsageReportEmailConfigurationInspirsiDAO;
import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("UsageReportEmailConfigurationInspirsiDAO")
public class UsageReportEmailConfigurationInspirsiDAOImpl extends GenericDAOImpl<UsageReportEmailConfigurationInspirsi, Long> implements UsageReportEmailConfigurationInspirsiDAO {

    public UsageReportEmailConfigurationInspirsiDAOImpl() {
        super(UsageReportEmailConfigurationInspirsi.class);
    }

    @Override
    public List<UsageReportEmailConfigurationInspirsi> findAllUsageReportEmailConfiguration() {
        Criteria criteria = getCriteria();
        return executeCriteria(criteria);
    }
}
