/*
 * Declares reads and one delete over admission configurations attached to program selection
 * processes. Lookups go by selection process id, by seat type id, or as a batch over a set of
 * process ids. Several no-argument queries return the configurations or setup models that fit a
 * condition chosen inside the implementation, for example for date-driven or automation work.
 * Current-activity rows hang off a configuration id and can be listed as ids, listed as entities,
 * or deleted all at once.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramSelectionProcesAdmissionConfigurationDAO extends GenericDAO<ProgramSelectionProcesAdmissionConfiguration, Long>{	
	/**
	 * Returns a single configuration, so each selection process is expected to have at most one.
	 */
	ProgramSelectionProcesAdmissionConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId);

	/**
	 * Takes no arguments, so any date it compares against is chosen inside the implementation, not
	 * by the caller.
	 */
	List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionEndDate();

	List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionStartDate();

	/**
	 * Looks up a configuration by a program batch seat type id instead of a selection process id.
	 */
	ProgramSelectionProcesAdmissionConfiguration findByPBSTId(Long programBatchSeatTypeId);

	/**
	 * Batch form of findByProgramSelectionProcessId; it takes a Set, so duplicate ids cannot be
	 * passed, and returns a map keyed by Long.
	 */
	Map<Long, ProgramSelectionProcesAdmissionConfiguration> findByProgramSelectionProcessIds(Set<Long> programSelectionProcessIds);

	/**
	 * Returns void, so a caller cannot tell from this method how many activity rows were removed.
	 */
	void deleteAllAdmissionConfigCurrentActivity(Long admissionConfigId);

	/**
	 * Returns only ids; findCurrentActivity on the next line returns the full
	 * AdmissionConfigurationCurrentActivity entities for the same configuration id.
	 */
	List<Long> findCurrentActivityByAdmissionConfiguration(Long admissionConfigId);
	List<AdmissionConfigurationCurrentActivity> findCurrentActivity(Long admissionConfigId);

	List<ProgramSelectionProcesAdmissionConfiguration> findWhetherEnableAutoOfferletterExpiry();

	/**
	 * Takes no arguments and returns web-service setup models rather than entities.
	 */
	List<WSProgramSelectionProcesAdmissionConfiguration> findAdmissionStupsForAutomationJob();
}
