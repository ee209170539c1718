/*
 * Serves marital status lookups. getBaseDAO gives the generic base class the qualified marital
 * status DAO, and findAllMaritalStatus returns that DAO's name/value pairs inside a read-only
 * transaction that joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MaritalStatusCSMDAO;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.service.MaritalStatusCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("maritalStatusCSMService")
public class MaritalStatusCSMServiceImpl extends GenericServiceImpl<MaritalStatusCSM> implements MaritalStatusCSMService {

	/**
	 * The qualifier resolves injection by the bean name maritalStatusCSMDAO, even if other beans
	 * share the type.
	 */
	@Autowired
	@Qualifier(value = "maritalStatusCSMDAO")
	private MaritalStatusCSMDAO maritalStatusCSMDAO;

	MaritalStatusCSMServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<MaritalStatusCSM, Long> getBaseDAO() {
		return maritalStatusCSMDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllMaritalStatus() {
		return maritalStatusCSMDAO.findAllMaritalStatus();
	}
}
