/*
 * Lists every ValidationStatusCSM through validationStatusCSMDAO inside a read-only Spring
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ValidationStatusCSMDAO;
import in.oblaro.academia.server.entity.ValidationStatusCSM;
import in.oblaro.academia.server.service.ValidationStatusCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("validationStatusCSMService")
public class ValidationStatusCSMServiceImpl extends GenericServiceImpl<ValidationStatusCSM> implements ValidationStatusCSMService {


	/**
	 * Injected by type with no Qualifier.
	 */
	@Autowired
	private ValidationStatusCSMDAO validationStatusCSMDAO;

	ValidationStatusCSMServiceImpl() {
	}

	/**
	 * Takes no filter. The contents and order of the list are whatever the DAO returns, and
	 * REQUIRED makes the call join a transaction the caller already has open.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ValidationStatusCSM> findAllValidationStatusCSM() {
		return validationStatusCSMDAO.findAllValidationStatusCSM();
	}

}
