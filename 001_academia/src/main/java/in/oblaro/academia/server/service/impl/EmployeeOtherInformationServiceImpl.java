/*
 * Spring service bean for other employee information. It exposes its qualified DAO as the base DAO
 * for the generic layer, and it forwards the lookup by staff id to that DAO in a read-only
 * REQUIRED transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeOtherInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;
import in.oblaro.academia.server.service.EmployeeOtherInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeOtherInformationService")
public class EmployeeOtherInformationServiceImpl extends GenericServiceImpl<EmployeeOtherInformation>
		implements EmployeeOtherInformationService {

	/**
	 * Bound to the bean named employeeOtherInformationDAO and filled by field injection after the
	 * package-private constructor.
	 */
	@Autowired
	@Qualifier("employeeOtherInformationDAO")
	private EmployeeOtherInformationDAO employeeOtherInformationDAO;

	EmployeeOtherInformationServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeOtherInformation, Long> getBaseDAO() {
		return this.employeeOtherInformationDAO;
	}

	/**
	 * Returns the single record the DAO finds for this staff id. No extra check or mapping is done
	 * here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeOtherInformation findByStaffId(Long staffId) {
		return employeeOtherInformationDAO.findByStaffId(staffId);
	}

}
