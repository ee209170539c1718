/*
 * Registers the Spring bean manageAttainmentService for ManageAttainment entities; it declares no
 * operations of its own and only supplies the injected ManageAttainmentDAO, typed as GenericDAO
 * with Long keys, through the getBaseDAO override.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageAttainmentDAO;
import in.oblaro.academia.server.entity.ManageAttainment;
import in.oblaro.academia.server.service.ManageAttainmentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("manageAttainmentService")
public class ManageAttainmentServiceImpl
		extends GenericServiceImpl<ManageAttainment>
		implements ManageAttainmentService {
	
	@Autowired
	private ManageAttainmentDAO manageAttainmentDAO;
	
	ManageAttainmentServiceImpl(){
	}

	@Override
	public GenericDAO<ManageAttainment, Long> getBaseDAO() {
		return manageAttainmentDAO;
	}


}
