/*
 * Service bean for faculty fee plans with no methods of its own. It supplies the qualified
 * FacultyFeePlanDAO through getBaseDAO, so every operation inherited from GenericServiceImpl runs
 * against that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyFeePlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyFeePlan;
import in.oblaro.academia.server.service.FacultyFeePlanService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("facultyFeePlanService")
public class FacultyFeePlanServiceImpl extends GenericServiceImpl<FacultyFeePlan> implements FacultyFeePlanService{

	@Autowired
	@Qualifier("facultyFeePlanDAO")
	FacultyFeePlanDAO facultyFeePlanDAO;

	FacultyFeePlanServiceImpl(){
	}

	@Override
	public GenericDAO<FacultyFeePlan, Long> getBaseDAO() {
		return facultyFeePlanDAO;
	}

}
