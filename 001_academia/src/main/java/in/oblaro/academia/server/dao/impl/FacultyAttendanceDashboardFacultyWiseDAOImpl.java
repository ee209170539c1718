/*
 * Looks up the faculty-wise attendance dashboard row for one academy location and one faculty
 * member.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyAttendanceDashboardFacultyWiseDAO;
import in.oblaro.academia.server.entity.FacultyAttendanceDashboardFacultyWise;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("facultyAttendanceDashboardFacultyWiseDAO")
public class FacultyAttendanceDashboardFacultyWiseDAOImpl extends GenericDAOImpl<FacultyAttendanceDashboardFacultyWise, Long> implements FacultyAttendanceDashboardFacultyWiseDAO {

	public FacultyAttendanceDashboardFacultyWiseDAOImpl() {
		super(FacultyAttendanceDashboardFacultyWise.class);
	}


	@Override
	public FacultyAttendanceDashboardFacultyWise findByAcademyLocationFaculty(Long academyLocationId, Long facultyId) {
		Criteria criteria = getCriteria();
		// The ids are compared directly through the association paths, so no alias or join is
		// created.
		criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("faculty.id",facultyId));
		// Both filters are always applied. uniqueResult returns null when no row matches and
		// throws if several rows share this location and faculty pair.
		return (FacultyAttendanceDashboardFacultyWise) criteria.uniqueResult();
	}
}
