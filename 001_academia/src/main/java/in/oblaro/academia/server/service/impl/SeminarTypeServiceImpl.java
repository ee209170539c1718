/*
 * Spring service for SeminarType that adds no methods of its own and only exposes the injected
 * SeminarTypeDAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SeminarTypeDAO;
import in.oblaro.academia.server.entity.SeminarType;
import in.oblaro.academia.server.service.SeminarTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("seminarTypeService")
public class SeminarTypeServiceImpl extends GenericServiceImpl<SeminarType> implements SeminarTypeService{

	
	/**
	 * Injected by the seminarTypeDAO bean name after construction, so the field is still null
	 * inside the constructor.
	 */
	@Autowired
	@Qualifier("seminarTypeDAO")
	private SeminarTypeDAO seminarTypeDAO;
	
	
	SeminarTypeServiceImpl(){
		
	}
	
	@Override
	public GenericDAO<SeminarType, Long> getBaseDAO() {
		return this.seminarTypeDAO;
	}
	
	

   
	
}
