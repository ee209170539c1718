/*
 * Service for faculty portal menu configuration. It reads every menu entry and writes a batch of
 * edited entries back through FacultyPortalMenuConfigurationDAO. The read runs in a read-only
 * transaction and the batch write in one write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyPortalMenuConfigurationDAO;
import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;
import in.oblaro.academia.server.service.FacultyPortalMenuConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyPortalMenuConfigurationService")
public class FacultyPortalMenuConfigurationServiceImpl extends GenericServiceImpl<FacultyPortalMenuConfiguration>
		implements FacultyPortalMenuConfigurationService {

	@Autowired
	private FacultyPortalMenuConfigurationDAO facultyPortalMenuConfigurationDao;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyPortalMenuConfiguration> findAllMenus() {
		return facultyPortalMenuConfigurationDao.findAllMenus();

	}

	/**
	 * The whole list is saved in one REQUIRED transaction, so an unchecked exception from any
	 * element rolls back the entire batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMenuConfig(List<FacultyPortalMenuConfiguration> facultyPortalMenuConfigurations) {
		facultyPortalMenuConfigurationDao.updateAll(facultyPortalMenuConfigurations);
	}

}
