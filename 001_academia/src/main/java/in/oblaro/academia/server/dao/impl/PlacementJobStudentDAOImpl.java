/*
 * Spring repository for PlacementJobStudent entities that adds no queries of its own and relies on
 * the operations inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementJobStudentDAO;
import in.oblaro.academia.server.entity.PlacementJobStudent;

import org.springframework.stereotype.Repository;

@Repository("placementJobStudentDAO")
public class PlacementJobStudentDAOImpl  extends GenericDAOImpl<PlacementJobStudent, Long> implements PlacementJobStudentDAO {
	
	public PlacementJobStudentDAOImpl() {
		super(PlacementJobStudent.class);
	}

}
