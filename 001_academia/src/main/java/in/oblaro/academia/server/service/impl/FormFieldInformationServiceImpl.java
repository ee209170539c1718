/*
 * Form field information records are read by module information id, and the injected DAO also
 * serves the generic base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FormFieldInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FormFieldInformation;
import in.oblaro.academia.server.service.FormFieldInformationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * No constructor is declared, so the class gets Java's default public one, unlike the
 * package-private constructors of the other services here.
 */
@Service("formFieldInformationService")
public class FormFieldInformationServiceImpl extends GenericServiceImpl<FormFieldInformation> implements FormFieldInformationService {

	/**
	 * Injected by type, as no qualifier is given.
	 */
	@Autowired
	private FormFieldInformationDAO formFieldInformationDAO;

	@Override
	public GenericDAO<FormFieldInformation, Long> getBaseDAO() {
		return this.formFieldInformationDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FormFieldInformation> formFieldInformationByModuleInformId(Long moduleInformationId) {
		// Returns the DAO's list as is, inside a read-only transaction.
		return formFieldInformationDAO.formFieldInformationByModuleInformId(moduleInformationId);
	}

}
