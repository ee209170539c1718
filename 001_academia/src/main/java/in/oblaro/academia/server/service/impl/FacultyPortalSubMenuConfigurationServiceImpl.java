/*
 * Service for faculty portal submenu entries, grouped under a menu configuration. One method saves
 * a batch of edited submenus and another lists the submenus of a given menu configuration id. Both
 * forward to FacultyPortalSubMenuConfigurationDAO inside a transaction: writable for the batch and
 * read-only for the lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyPortalSubMenuConfigurationDAO;
import in.oblaro.academia.server.entity.FacultyPortalSubMenuConfiguration;
import in.oblaro.academia.server.service.FacultyPortalSubMenuConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyPortalSubMenuConfigurationService")
public class FacultyPortalSubMenuConfigurationServiceImpl
		extends GenericServiceImpl<FacultyPortalSubMenuConfiguration>
		implements FacultyPortalSubMenuConfigurationService {

	@Autowired
	private FacultyPortalSubMenuConfigurationDAO facultyPortalSubMenuConfigurationDao;

	/**
	 * All submenus are written in one REQUIRED transaction, so an unchecked exception from any of
	 * them rolls back the whole batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSubmenu(List<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfigurations) {
		facultyPortalSubMenuConfigurationDao.updateAll(facultyPortalSubMenuConfigurations);
	}

	/**
	 * The id is that of the parent FacultyPortalMenuConfiguration, not of a submenu row; the DAO
	 * returns that menu's submenus.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyPortalSubMenuConfiguration> findByMenuConfigId(Long facultyPortalMenuConfigurationId) {
		return facultyPortalSubMenuConfigurationDao.findByMenuConfigId(facultyPortalMenuConfigurationId);
	}

}
