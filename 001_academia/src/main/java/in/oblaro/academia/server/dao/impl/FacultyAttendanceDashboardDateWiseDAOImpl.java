/*
 * Looks up the date-wise faculty attendance dashboard row for one academy location and day.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyAttendanceDashboardDateWiseDAO;
import in.oblaro.academia.server.entity.FacultyAttendanceDashboardDateWise;

import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("facultyAttendanceDashboardDateWiseDAO")
public class FacultyAttendanceDashboardDateWiseDAOImpl extends GenericDAOImpl<FacultyAttendanceDashboardDateWise, Long> implements FacultyAttendanceDashboardDateWiseDAO {

	public FacultyAttendanceDashboardDateWiseDAOImpl() {
		super(FacultyAttendanceDashboardDateWise.class);
	}


	@Override
	public FacultyAttendanceDashboardDateWise findByAcademyLocationDate(Long academyLocationId, Date dateOfAttendance) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		// Both filters use exact equality, so the date must equal the stored value. uniqueResult
		// returns null on no match and throws if the pair is not unique.
		criteria.add(Restrictions.eq("dateOfAttendance",dateOfAttendance));
		return (FacultyAttendanceDashboardDateWise) criteria.uniqueResult();
	}
}
