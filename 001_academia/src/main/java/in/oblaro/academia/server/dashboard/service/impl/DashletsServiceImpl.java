/*
 * Spring service bean for Dashlets records that adds no methods of its own. It inherits the
 * generic operations from GenericServiceImpl and points them at the field-injected dashlets DAO
 * through getBaseDAO.
 */
package in.oblaro.academia.server.dashboard.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dashboard.dao.DashletsDAO;
import in.oblaro.academia.server.dashboard.service.DashletsService;
import in.oblaro.academia.server.entity.Dashlets;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 	This is an implementation class for {@link DashletsService}
 */

@Service("dashletsService")
public class DashletsServiceImpl extends GenericServiceImpl<Dashlets> implements DashletsService {

	@Autowired
	@Qualifier("dashletsDAO")
	private DashletsDAO dashletsDAO;

	DashletsServiceImpl() {
		super();
	}
	
	public DashletsServiceImpl(final GenericDAO<Dashlets, Long> genericDao) {
		super(genericDao);
	}

	/**
	 * Returns the field-injected DAO; the DAO given to the public constructor is handed only to
	 * the superclass.
	 */
	@Override
	public GenericDAO<Dashlets, Long> getBaseDAO() {
		return dashletsDAO;
	}

}
