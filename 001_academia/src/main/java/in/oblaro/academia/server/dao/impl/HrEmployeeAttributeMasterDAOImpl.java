/*
 * Gives HrEmployeeAttributeMaster entities a Spring repository bean named
 * hrEmployeeAttributeMasterDAO, adding nothing beyond the generic DAO it extends with the entity
 * class and Long key.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrEmployeeAttributeMasterDAO;
import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;

import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("hrEmployeeAttributeMasterDAO")
public class HrEmployeeAttributeMasterDAOImpl extends GenericDAOImpl<HrEmployeeAttributeMaster, Long>
		implements HrEmployeeAttributeMasterDAO {

	public HrEmployeeAttributeMasterDAOImpl() {
		super(HrEmployeeAttributeMaster.class);
	}

}
