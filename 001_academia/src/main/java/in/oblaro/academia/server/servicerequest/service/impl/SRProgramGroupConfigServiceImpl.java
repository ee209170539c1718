/*
 * Spring service that passes each program-group configuration query for service-request settings
 * straight to SRProgramGroupConfigDAO and returns the result unchanged. Each query method runs in
 * a read-only transaction that joins the caller's transaction if one is open. The same DAO is
 * handed to the GenericServiceImpl parent through getBaseDAO.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.SRProgramGroupConfigDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("srprogramgroupconfigservice")
public class SRProgramGroupConfigServiceImpl extends GenericServiceImpl<ServiceRequestProgramGroupConfig>
		implements SRProgramGroupConfigService {

	/**
	 * Injected by the bean name "srprogramgroupconfigdao", so renaming that DAO bean breaks the
	 * wiring of this service.
	 */
	@Autowired
	@Qualifier("srprogramgroupconfigdao")
	SRProgramGroupConfigDAO srProgramGroupConfigDAO;

	/**
	 * Spring builds the service through this package-private constructor and injects the DAO field
	 * afterwards, so the field is still null while the constructor runs.
	 */
	SRProgramGroupConfigServiceImpl() {

	}

	/**
	 * Returns the same DAO instance that every query method below uses, so the parent's generic
	 * operations and these queries read through one DAO.
	 */
	@Override
	public GenericDAO<ServiceRequestProgramGroupConfig, Long> getBaseDAO() {
		return srProgramGroupConfigDAO;
	}

	/**
	 * REQUIRED with readOnly joins an existing transaction or opens a read-only one, and all three
	 * ids go to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySRSId(final Long serviceRequestSettingId,
			final Long programGroupId, final Long programId) {
		return srProgramGroupConfigDAO.findSRProgramGroupDetailsBySRSId(serviceRequestSettingId, programGroupId,
				programId);
	}

	/**
	 * Same signature and arguments as the method above, but it calls the DAO's setting-id query
	 * instead of the request-setting-id one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySettingId(final Long serviceRequestSettingId,
			final Long programGroupId, final Long programId) {
		return srProgramGroupConfigDAO.findSRProgramGroupDetailsBySettingId(serviceRequestSettingId, programGroupId, programId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<ServiceRequestProgramGroupConfig> getSRProgramGroupDetailsBySRSId(final Long serviceRequestSettingId) {
		return srProgramGroupConfigDAO.getSRProgramGroupDetailsBySRSId(serviceRequestSettingId);
	}

	/**
	 * Resolves a setting id from category, request type and academy location, returning whatever
	 * Long the DAO yields.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findServiceRequestSettingId(final Long categoryId, final Long requestType, final Long academyLocId) {
		return srProgramGroupConfigDAO.findServiceRequestSettingId(categoryId, requestType, academyLocId);
	}

	/**
	 * The id list is passed as given, and the map returned by the DAO goes back to the caller as
	 * it is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, String> getProgramGroupByProgramIds(List<Long> pIds) {
		return srProgramGroupConfigDAO.getProgramGroupByProgramIds(pIds);
	}

	/**
	 * Same three filters as findSRProgramGroupDetailsBySRSId, but returns an ordered list of
	 * web-service objects rather than a set of entities.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew(Long serviceRequestSettingId,
			Long programGroupId, Long programId) {
		return srProgramGroupConfigDAO.findSRProgramGroupDetailsBySRSIdNew(serviceRequestSettingId, programGroupId,programId);
	}

}
