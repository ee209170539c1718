/*
 * Spring service bean that reads program group configuration records by passing each query
 * straight to the injected DAO. Every query runs in a read-only transaction that joins the
 * caller's transaction if one is open and otherwise starts its own. getBaseDAO hands the same DAO
 * to the generic base class, so the generic operations and the queries here work on the same
 * entity through one data-access object.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationProgramGroupConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.service.ApplicationProgramGroupConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramGroupConfigurationService")
public class ApplicationProgramGroupConfigurationServiceImpl extends GenericServiceImpl<ApplicationProgramGroupConfiguration> implements ApplicationProgramGroupConfigurationService {

	/**
	 * Package-private and chosen by bean name through the qualifier; Spring sets it after
	 * construction, so it is still null inside the constructor.
	 */
	@Autowired
	@Qualifier(value = "applicationProgramGroupConfigurationDAO")
	ApplicationProgramGroupConfigurationDAO applicationProgramGroupConfigurationDAO;

	ApplicationProgramGroupConfigurationServiceImpl() {
	}

	/**
	 * The generic base service gets its data access from this method, so it must return the DAO
	 * for this entity and no other.
	 */
	@Override
	public GenericDAO<ApplicationProgramGroupConfiguration, Long> getBaseDAO() {
		return applicationProgramGroupConfigurationDAO;
	}

	/**
	 * The criteria object is passed on unchanged; all filtering and ordering it describes happens
	 * in the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramGroupConfiguration> findByCriteria(DataListCriteria dataListCriteria) {
		return applicationProgramGroupConfigurationDAO.findByCriteria(dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalApplicationProgramGroupConfigCount() {
		return applicationProgramGroupConfigurationDAO.findTotalApplicationProgramGroupConfigCount();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAllProgramGroupIds() {
		return applicationProgramGroupConfigurationDAO.findAllProgramGroupIds();
	}

	/**
	 * Takes a primitive long, so a null id fails when the argument is unboxed at the call site,
	 * before this method runs.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationProgramGroupConfiguration loadProgramGroupConfiguration(long programGroupId) {
		return applicationProgramGroupConfigurationDAO.loadProgramGroupConfiguration(programGroupId);
	}

	/**
	 * The list overload returns one configuration per match as the DAO finds them; it does no
	 * sorting or de-duplication here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramGroupConfiguration> loadProgramGroupConfiguration(List<Long> programGroupIds) {
		return applicationProgramGroupConfigurationDAO.loadProgramGroupConfiguration(programGroupIds);
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramGroupConfiguration> findByEndDate(String endDate) {
		return applicationProgramGroupConfigurationDAO.findByEndDate(endDate);
	}

	/**
	 * The three filters are boxed types and go to the DAO unchanged, nulls included; how a null
	 * filter is treated is up to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationProgramGroupConfiguration> findActiveProgramGroups(Boolean activeFormSale, Boolean activeFormSubmission, Long academyLocationId) {
		return applicationProgramGroupConfigurationDAO.findActiveProgramGroups(activeFormSale, activeFormSubmission, academyLocationId);
	}
}
