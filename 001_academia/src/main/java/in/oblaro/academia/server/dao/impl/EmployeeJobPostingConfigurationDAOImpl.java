/*
 * Reads employee job posting configuration rows, filtered by their posting when an id is given,
 * and lists the form modules as id/code/value pairs. The module list is built by filling a
 * property-to-target-name map and handing it with the Criteria to
 * DAOUtil.transformResultListToBeanClass before executeCriteria runs the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EmployeeJobPostingConfigurationDAO;
import in.oblaro.academia.server.entity.EmployeeJobPostingConfiguration;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeJobPostingConfigurationDAOImpl is DAO for EmployeeJobPostingConfiguration.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeJobPostingConfigurationDao")
public class EmployeeJobPostingConfigurationDAOImpl extends GenericDAOImpl<EmployeeJobPostingConfiguration, Long> implements EmployeeJobPostingConfigurationDAO
{
    /**
     * Instantiates a new employee job posting configuration dao impl.
     */
    public EmployeeJobPostingConfigurationDAOImpl ()
    {
          super(EmployeeJobPostingConfiguration.class);
    }


    @Override
    public List<EmployeeJobPostingConfiguration> updateEmployeeJobPostingConfiguration(Long moduleSetupId)
    {
        return new ArrayList<EmployeeJobPostingConfiguration>();
    }


    @Override
    public List<EmployeeJobPostingConfiguration> findEmployeeJobPostingConfigurationModuleData(Long employeeJobPostingId)
    {
        Criteria criteria = getCriteria();
        // Left outer joins keep configurations that have no form module or no posting linked.
        criteria.createAlias("employeeJobPostingFormModules", "employeeJobPostingFormModules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeJobposting", "employeeJobposting", JoinType.LEFT_OUTER_JOIN);
        // A null posting id drops the filter and returns configurations of every posting.
        if (employeeJobPostingId != null)
        {
            criteria.add(Restrictions.eq("employeeJobposting.id", employeeJobPostingId));
        }
        
        return criteria.list();
    }

    @Override
    public List<WSNameValue> getEmployeeJobPostingFormModules()
    {
        Criteria criteria = getCriteria(EmployeeJobPostingFormModules.class);
        // Keys are EmployeeFormModules properties and values are the WSNameValue names given to
        // DAOUtil; for example a module's moduleName is passed under "value" and its moduleCode
        // under "code".
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("moduleCode", "code");
        projections.put("moduleName", "value");
        // DAOUtil receives the Criteria here, before executeCriteria runs it.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    

}
