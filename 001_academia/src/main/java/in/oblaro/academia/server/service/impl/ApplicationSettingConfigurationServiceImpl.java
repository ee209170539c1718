/*
 * Stores and reads application setting configurations tied to program selection processes. Writes
 * go through saveAll in a read-write transaction. Reads run read-only and return, straight from
 * the DAO, either entities or ApplicationSettingConfigurationModel rows for a list of process ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.impl.ApplicationSettingConfigurationDAOImpl;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationSettingConfigurationService")
public class ApplicationSettingConfigurationServiceImpl extends GenericServiceImpl<ApplicationSettingConfiguration> implements ApplicationSettingConfigurationService {

    /**
     * Typed to the concrete DAO implementation and chosen by bean name, so the qualifier must
     * match that class's bean name.
     */
    @Autowired
    @Qualifier("applicationSettingConfigurationDAO")
    ApplicationSettingConfigurationDAOImpl applicationSettingConfigurationDAO;

    ApplicationSettingConfigurationServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ApplicationSettingConfiguration, Long> getBaseDAO() {
        return this.applicationSettingConfigurationDAO;
    }

    /**
     * Creates each configuration in list order inside one transaction. Under Spring's default
     * rollback rule, a runtime exception from any create also rolls back the creates before it. An
     * empty list writes nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void saveAll(List<ApplicationSettingConfiguration> applicationSettingConfig) {
        for (ApplicationSettingConfiguration applicationSettingConfiguration : applicationSettingConfig) {
            applicationSettingConfigurationDAO.create(applicationSettingConfiguration);
        }
    }

    /**
     * Returns one configuration for a single process id, whereas the two list methods below take
     * many ids.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationSettingConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId) {
        return applicationSettingConfigurationDAO.findByProgramSelectionProcessId(programSelectionProcessId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationSettingConfiguration> getAllConfiguredRecords(List<Long> programSelectionProcessIds) {
        return applicationSettingConfigurationDAO.getAllConfiguredRecords(programSelectionProcessIds);
    }

    /**
     * Uses the same id filter as getAllConfiguredRecords, but the DAO returns model objects
     * instead of entities.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationSettingConfigurationModel> getAllConfiguredRecordsByProgramSelection(List<Long> programSelectionProcessIds) {
        return applicationSettingConfigurationDAO.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);
    }
}
