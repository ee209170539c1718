/*
 * Spring service bean for employee job posting form configuration. It exposes its DAO as the base
 * DAO for the generic layer. Saving a module configuration runs in a read-write transaction, while
 * reading a setup's configuration rows and listing the form modules as name-value pairs run
 * read-only. Every method delegates to the single injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EmployeeJobPostingConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeJobPostingConfiguration;
import in.oblaro.academia.server.service.EmployeeJobPostingConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeJobPostingConfigurationService")
public class EmployeeJobPostingConfigurationServiceImpl extends
		GenericServiceImpl<EmployeeJobPostingConfiguration> implements EmployeeJobPostingConfigurationService {
	/**
	 * The field name is spelled with a lowercase j. Because there is no qualifier, Spring resolves
	 * it by type.
	 */
	@Autowired
	private EmployeeJobPostingConfigurationDAO employeejobPostingConfigurationDAO;

	EmployeeJobPostingConfigurationServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeJobPostingConfiguration, Long> getBaseDAO() {
		return employeejobPostingConfigurationDAO;
	}

	/**
	 * Saving is done by the DAO's update method for the given module setup id. That method's
	 * returned list is handed back, and it commits with the enclosing read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPostingConfiguration> saveModuleConfiguration(Long moduleSetupId) {
		return employeejobPostingConfigurationDAO.updateEmployeeJobPostingConfiguration(moduleSetupId);
	}

	/**
	 * The parameter is an applicant portal setup id, passed unchanged to the DAO's module-data
	 * query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPostingConfiguration> findEmployeeJobConfigurationModuleData(Long applicantPortalSetupId) {
		return employeejobPostingConfigurationDAO
				.findEmployeeJobPostingConfigurationModuleData(applicantPortalSetupId);
	}

	/**
	 * Takes no arguments, so the list of modules is the same for every caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getEmployeeJobPostingFormModules() {
		return employeejobPostingConfigurationDAO.getEmployeeJobPostingFormModules();
	}

}
