/*
 * Spring service bean for EmployeeAdditionalInformation records. It hands the injected DAO to the
 * generic service layer through getBaseDAO, and it forwards the lookup by user id to that same DAO
 * inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmployeeAdditionalInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;
import in.oblaro.academia.server.service.EmployeeAdditionalInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeAdditionalInformationService")
public class EmployeeAdditionalInformationServiceImpl extends GenericServiceImpl<EmployeeAdditionalInformation>
		implements EmployeeAdditionalInformationService {
	@Autowired
	private EmployeeAdditionalInformationDAO employeeAdditionalInformationDAO;

	/**
	 * Supplies the field-injected DAO as the base DAO for the generic service layer.
	 */
	@Override
	public GenericDAO<EmployeeAdditionalInformation, Long> getBaseDAO() {
		return employeeAdditionalInformationDAO;
	}

	/**
	 * With REQUIRED propagation the lookup joins a caller's transaction or opens a new read-only
	 * one, and the DAO's result is returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeAdditionalInformation findByUserId(Long userId) {
		return employeeAdditionalInformationDAO.findByUserId(userId);
	}

}
