/*
 * Binds the employee-attribute master entity to its DAO so the inherited generic service
 * operations can work on it; no further logic is added.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrEmployeeAttributeMasterDAO;
import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;
import in.oblaro.academia.server.service.HrEmployeeAttributeMasterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("hrEmployeeAttributeMasterService")
public class HrEmployeeAttributeMasterServiceImpl extends GenericServiceImpl<HrEmployeeAttributeMaster> implements HrEmployeeAttributeMasterService {

	@Autowired
	@Qualifier("hrEmployeeAttributeMasterDAO")
	private HrEmployeeAttributeMasterDAO hrEmployeeAttributeMasterDAO;

	HrEmployeeAttributeMasterServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<HrEmployeeAttributeMaster, Long> getBaseDAO() {
		// The only link between the generic base and this entity; the DAO is chosen by its bean
		// name.
		return hrEmployeeAttributeMasterDAO;
	}

}
