/*
 * Serves module information records: the injected ModuleInformationDAO backs the inherited generic
 * operations through getBaseDAO and answers the portal lookup directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ModuleInformationDAO;
import in.oblaro.academia.server.entity.ModuleInformation;
import in.oblaro.academia.server.service.ModuleInformationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName : ModuleInformationServiceImpl
 * @Description : Implementation class for module information service implementation
 *
 */
@Service("moduleInformationService")
public class ModuleInformationServiceImpl extends GenericServiceImpl<ModuleInformation> implements ModuleInformationService {
	/** The module information dao. */
	@Autowired
	private ModuleInformationDAO moduleInformationDAO;

	/**
	 * Hands the DAO to GenericServiceImpl for the inherited generic operations on
	 * ModuleInformation.
	 */
	@Override
	public GenericDAO<ModuleInformation, Long> getBaseDAO() {
		return moduleInformationDAO;
	}

	/**
	 * Returns the modules the DAO finds for the portal id inside a read-only transaction; a null
	 * id is passed on to the DAO without a check.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ModuleInformation> moduleInformationByPortalId(Long portalId) {
		return moduleInformationDAO.moduleInformationByPortalId(portalId);
	}
}
