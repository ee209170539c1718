/*
 * Service contract for ApplicationSettingConfiguration entities, keyed by program selection
 * process, with a bulk save.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;

import java.util.List;

public interface ApplicationSettingConfigurationService extends GenericService<ApplicationSettingConfiguration> {

    /**
     * Saves a whole list in one call.
     */
    void saveAll(List<ApplicationSettingConfiguration> configurationList);

    ApplicationSettingConfiguration findByProgramSelectionProcessId(Long programSelectionId);

    /**
     * Both list lookups take selection process ids; this one returns entities, the next returns
     * ApplicationSettingConfigurationModel objects.
     */
    List<ApplicationSettingConfiguration> getAllConfiguredRecords(List<Long> programSelectionIds);

    List<ApplicationSettingConfigurationModel> getAllConfiguredRecordsByProgramSelection(List<Long> programSelectionIds);

}
