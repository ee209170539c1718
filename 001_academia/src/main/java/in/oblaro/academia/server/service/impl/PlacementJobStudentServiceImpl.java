/*
 * Gives placement job student records the generic create, read, update and delete operations of
 * GenericServiceImpl, run through PlacementJobStudentDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementJobStudentDAO;
import in.oblaro.academia.server.entity.PlacementJobStudent;
import in.oblaro.academia.server.service.PlacementJobStudentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("placementJobStudentService")
public class PlacementJobStudentServiceImpl extends GenericServiceImpl<PlacementJobStudent> implements PlacementJobStudentService {
	@Autowired
	@Qualifier("placementJobStudentDAO")
	private PlacementJobStudentDAO placementJobStudentDAO;

	PlacementJobStudentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PlacementJobStudent, Long> getBaseDAO() {
		// Returning this DAO lets the inherited generic operations act on placement job student
		// records.
		return this.placementJobStudentDAO;
	}

}
