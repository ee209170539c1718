/*
 * Spring service bean manageTargetTertiaryDetailService for ManageTargetTertiaryDetails entities;
 * its only method, getBaseDAO, returns the injected DAO to the inherited GenericServiceImpl code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageTargetTertiaryDetailDAO;
import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;
import in.oblaro.academia.server.service.ManageTargetTertiaryDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("manageTargetTertiaryDetailService")
public class ManageTargetTertiaryDetailServiceImpl
		extends GenericServiceImpl<ManageTargetTertiaryDetails>
		implements ManageTargetTertiaryDetailService {

	@Autowired
	@Qualifier("manageTargetTertiaryDetailDAO")
	private ManageTargetTertiaryDetailDAO manageTargetTertiaryDetailDAO;

	ManageTargetTertiaryDetailServiceImpl() {
	}

	@Override
	public GenericDAO<ManageTargetTertiaryDetails, Long> getBaseDAO() {
		return manageTargetTertiaryDetailDAO;
	}

}
