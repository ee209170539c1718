/*
 * Read-only Spring service over OU departments: both lookups pass straight to the DAO, each inside
 * a read-only transaction that joins any active one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.OUDepartmentDAO;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.service.OUDepartmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("oUDepartmentService")
public class OUDepartmentServiceImpl extends GenericServiceImpl<OUDepartment> implements OUDepartmentService {

	@Autowired
	private OUDepartmentDAO oUDepartmentDAO;

	OUDepartmentServiceImpl(){
	}

	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<OUDepartment> findAllOUDepartment() {
		// Returns full department entities exactly as the DAO supplies them.
		return oUDepartmentDAO.findAllOUDepartment();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public WSNameValue findByName(String oUDepartmentName) {
		// Returns the name-value form of the department with this name; what a missing or repeated
		// name yields is left to the DAO.
		return oUDepartmentDAO.findByName(oUDepartmentName);
	}
	
	
}
