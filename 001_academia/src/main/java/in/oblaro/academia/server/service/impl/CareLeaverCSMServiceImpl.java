/*
 * Spring service for CareLeaverCSM records that adds no operations of its own. It only returns its
 * bean-qualified DAO from getBaseDAO, the hook through which the generic service superclass is
 * handed that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CareLeaverCSMDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CareLeaverCSM;
import in.oblaro.academia.server.service.CareLeaverCSMService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("careLeaverCSMService")
public class CareLeaverCSMServiceImpl extends GenericServiceImpl<CareLeaverCSM> implements CareLeaverCSMService {
	
	@Autowired
	@Qualifier("careLeaverCSMDAO")
	private CareLeaverCSMDAO careLeaverCSMDAO;
	
	CareLeaverCSMServiceImpl()
	{
		
	}

	@Override
	public GenericDAO<CareLeaverCSM, Long> getBaseDAO() {
		return careLeaverCSMDAO;
	}

}
