/*
 * Spring service for FacultyTypeCSM records that adds no methods of its own; it only supplies its
 * injected FacultyTypeDAO through getBaseDAO, so GenericServiceImpl's inherited operations work
 * against that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.service.FacultyTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("facultyTypeService")
public class FacultyTypeServiceImpl extends GenericServiceImpl<FacultyTypeCSM> implements FacultyTypeService {

	@Autowired
	@Qualifier("facultyTypeDAO")
	private FacultyTypeDAO facultyTypeDAO;
	
	@Override
	public GenericDAO<FacultyTypeCSM, Long> getBaseDAO() {
		return this.facultyTypeDAO;
	}

}
