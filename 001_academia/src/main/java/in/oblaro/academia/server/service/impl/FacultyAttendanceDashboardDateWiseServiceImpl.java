/*
 * Spring service for FacultyAttendanceDashboardDateWise records that adds no logic of its own. It
 * inherits its generic operations from GenericServiceImpl and points them at one injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyAttendanceDashboardDateWiseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyAttendanceDashboardDateWise;
import in.oblaro.academia.server.service.FacultyAttendanceDashboardDateWiseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("facultyAttendanceDashboardDateWiseService")
public class FacultyAttendanceDashboardDateWiseServiceImpl extends GenericServiceImpl<FacultyAttendanceDashboardDateWise>
		implements FacultyAttendanceDashboardDateWiseService {

	FacultyAttendanceDashboardDateWiseServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyAttendanceDashboardDateWise, Long> getBaseDAO() {
		// The field is injected after construction, so the inherited operations only work once
		// Spring has wired the bean.
		return facultyAttendanceDashboardDateWiseDAO;
	}

	/**
	 * The qualifier picks the DAO bean by this exact name. Renaming that bean without changing the
	 * qualifier would break wiring at startup.
	 */
	@Autowired
	@Qualifier("facultyAttendanceDashboardDateWiseDAO")
	private FacultyAttendanceDashboardDateWiseDAO facultyAttendanceDashboardDateWiseDAO;

}
