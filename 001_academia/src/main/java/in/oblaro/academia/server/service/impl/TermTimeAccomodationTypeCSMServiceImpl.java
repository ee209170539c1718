/*
 * Exposes TermTimeAccomodationTypeCSM entities only through the operations inherited from
 * GenericServiceImpl and adds no methods of its own. Its only wiring is the
 * termTimeAccomodationTypeCSMDAO bean, which getBaseDAO supplies as the data access object for
 * those inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TermTimeAccomodationTypeCSMDAO;
import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;
import in.oblaro.academia.server.service.TermTimeAccomodationTypeCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("termTimeAccomodationTypeCSMService")
public class TermTimeAccomodationTypeCSMServiceImpl extends GenericServiceImpl<TermTimeAccomodationTypeCSM> implements TermTimeAccomodationTypeCSMService{
		
	@Autowired
	@Qualifier("termTimeAccomodationTypeCSMDAO")
	private TermTimeAccomodationTypeCSMDAO termTimeAccomodationTypeCSMDAO;

	/**
	 * Default constructor
	 */
	TermTimeAccomodationTypeCSMServiceImpl(){}

	/**
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<TermTimeAccomodationTypeCSM, Long> getBaseDAO(){
		// Returning the qualified DAO is what connects every inherited operation to this entity
		// type.
		return termTimeAccomodationTypeCSMDAO;
	}
}
