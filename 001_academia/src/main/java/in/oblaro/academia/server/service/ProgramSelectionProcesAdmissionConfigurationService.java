/*
 * Declares lookups and batch saves for ProgramSelectionProcesAdmissionConfiguration, keyed by a
 * single selection process id or by a Set of ids mapped to results by Long. It also reads and
 * removes the AdmissionConfigurationCurrentActivity rows tied to one configuration. Four finders
 * take no arguments, so the implementation alone decides which rows they return; one of them
 * returns WSProgramSelectionProcesAdmissionConfiguration models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramSelectionProcesAdmissionConfigurationService
        extends GenericService<ProgramSelectionProcesAdmissionConfiguration> {
    ProgramSelectionProcesAdmissionConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId);

    void saveAll(List<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfigurations);

    List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionEndDate();

    List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionStartDate();

    ProgramSelectionProcesAdmissionConfiguration findByPBSTId(Long paramId);

    /**
     * Returns void, so the caller learns nothing from the call about how many activity rows were
     * removed for the given configuration id.
     */
    void removeAllAdmissionConfigurationCurrentActivity(Long psPcssadmcnfId);

    /**
     * Returns only the ids, whereas findCurrentActivity returns the full
     * AdmissionConfigurationCurrentActivity rows for the same configuration id.
     */
    List<Long> findCurrentActivityByAdmissionConfiguration(Long admisssionConfigId);

    List<AdmissionConfigurationCurrentActivity> findCurrentActivity(Long admisssionConfigId);

    Map<Long, ProgramSelectionProcesAdmissionConfiguration> findByProgramSelectionProcessIds(
            Set<Long> ProgramSelectionProcessIds);

    List<ProgramSelectionProcesAdmissionConfiguration> findWhetherEnableAutoOfferletterExpiry();

    List<WSProgramSelectionProcesAdmissionConfiguration> findAdmissionStupsForAutomationJob();
}
