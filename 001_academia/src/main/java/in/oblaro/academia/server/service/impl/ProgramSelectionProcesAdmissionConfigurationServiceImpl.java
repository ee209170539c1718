/*
 * Service for admission configurations of program selection processes. It covers lookups by
 * process, by seat configuration and by admission dates, batch creation, and removal of
 * current-activity links. Each method delegates to the one injected DAO inside a Spring
 * transaction that joins the caller's or opens a new one. Lookups are read-only, while the batch
 * save and the removal are read-write. Results come back from the DAO without further processing.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesAdmissionConfigurationDAO;
import in.oblaro.academia.server.entity.AdmissionConfigurationCurrentActivity;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionProcesAdmissionConfigurationService")
public class ProgramSelectionProcesAdmissionConfigurationServiceImpl extends
		GenericServiceImpl<ProgramSelectionProcesAdmissionConfiguration> implements
		ProgramSelectionProcesAdmissionConfigurationService {

	/**
	 * Package-private field injected from the bean named
	 * programSelectionProcesAdmissionConfigurationDAO.
	 */
	@Autowired
	@Qualifier("programSelectionProcesAdmissionConfigurationDAO")
	ProgramSelectionProcesAdmissionConfigurationDAO programSelectionProcesAdmissionConfigurationDAO;

	ProgramSelectionProcesAdmissionConfigurationServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramSelectionProcesAdmissionConfiguration, Long> getBaseDAO() {
		return programSelectionProcesAdmissionConfigurationDAO;
	}

	/**
	 * Single lookup for one process id; the configuration is returned as the DAO finds it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramSelectionProcesAdmissionConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId) {
		return programSelectionProcesAdmissionConfigurationDAO.findByProgramSelectionProcessId(programSelectionProcessId);
	}

	/**
	 * Creates each configuration in list order within one read-write transaction. An exception
	 * from any create propagates, and with Spring's default rollback on runtime exceptions the
	 * whole batch is undone. An empty list creates nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveAll(
			List<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfigurations) {
		for(ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration:programSelectionProcesAdmissionConfigurations)
			programSelectionProcesAdmissionConfigurationDAO.create(programSelectionProcesAdmissionConfiguration);
	}

	/**
	 * Takes no argument, so any date comparison is made inside the DAO; the same holds for
	 * findByAdmissionStartDate below.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionEndDate() {
		return programSelectionProcesAdmissionConfigurationDAO.findByAdmissionEndDate();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramSelectionProcesAdmissionConfiguration> findByAdmissionStartDate() {
		return programSelectionProcesAdmissionConfigurationDAO.findByAdmissionStartDate();

	}

	/**
	 * Keyed by programBatchSeatConfigurationId rather than by selection process id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramSelectionProcesAdmissionConfiguration findByPBSTId(Long programBatchSeatConfigurationId) {
		return programSelectionProcesAdmissionConfigurationDAO.findByPBSTId(programBatchSeatConfigurationId);
	}

	/**
	 * Batch form of findByProgramSelectionProcessId: one call for a set of ids, returning the
	 * DAO's map with Long keys. The ids arrive as a Set, so none is repeated.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, ProgramSelectionProcesAdmissionConfiguration> findByProgramSelectionProcessIds(
			Set<Long> programSelectionProcessId) {
		return programSelectionProcesAdmissionConfigurationDAO.findByProgramSelectionProcessIds(programSelectionProcessId);
	}

	/**
	 * Needs the read-write transaction because the DAO deletes the current-activity records linked
	 * to the given configuration id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void removeAllAdmissionConfigurationCurrentActivity(Long programSelectionProcesAdmissionConfigurationId) {
		programSelectionProcesAdmissionConfigurationDAO.deleteAllAdmissionConfigCurrentActivity(
				programSelectionProcesAdmissionConfigurationId);
	}

	/**
	 * Returns Long ids for the configuration, whereas findCurrentActivity below returns the
	 * AdmissionConfigurationCurrentActivity entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findCurrentActivityByAdmissionConfiguration(Long admissionConfigurationId) {
		return programSelectionProcesAdmissionConfigurationDAO.findCurrentActivityByAdmissionConfiguration(
				admissionConfigurationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionConfigurationCurrentActivity> findCurrentActivity(Long admissionConfigurationCurrentActivityId) {
		return programSelectionProcesAdmissionConfigurationDAO.findCurrentActivity(admissionConfigurationCurrentActivityId);
	}

	/**
	 * Takes no filter; which configurations qualify is decided inside the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramSelectionProcesAdmissionConfiguration> findWhetherEnableAutoOfferletterExpiry() {
		return programSelectionProcesAdmissionConfigurationDAO.findWhetherEnableAutoOfferletterExpiry();
	}

	/**
	 * The DAO already returns WSProgramSelectionProcesAdmissionConfiguration objects, so no
	 * mapping is done here, unlike the entity-returning lookups above.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramSelectionProcesAdmissionConfiguration> findAdmissionStupsForAutomationJob() {
		return programSelectionProcesAdmissionConfigurationDAO.findAdmissionStupsForAutomationJob();
	}

}
