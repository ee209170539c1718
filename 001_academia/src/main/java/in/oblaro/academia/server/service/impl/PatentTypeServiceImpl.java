/*
 * Service for patent types that adds no methods of its own; getBaseDAO supplies the DAO injected
 * under the name patentTypeDAO, and the operations GenericServiceImpl provides work through that
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PatentTypeDAO;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.service.PatentTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("patentTypeService")
public class PatentTypeServiceImpl extends  GenericServiceImpl<PatentType> implements PatentTypeService {

	@Autowired
	@Qualifier("patentTypeDAO")
	private PatentTypeDAO patentTypeDAO;
	
	PatentTypeServiceImpl()
	{
		
	}
		
	@Override
	public GenericDAO<PatentType, Long> getBaseDAO() {
		return patentTypeDAO;
	}

}
