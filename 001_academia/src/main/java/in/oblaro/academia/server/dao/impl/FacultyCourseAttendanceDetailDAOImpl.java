/*
 * Reads FacultyCourseAttendanceDetails, the per-faculty entries under an attendance record. One
 * method returns a single detail by id as a map of its faculty fields and status, and the other
 * returns all details under one parent attendance.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyCourseAttendanceDetailDAO;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "facultyCourseAttendanceDetailDAO")
public class FacultyCourseAttendanceDetailDAOImpl extends GenericDAOImpl<FacultyCourseAttendanceDetails, Long> implements FacultyCourseAttendanceDetailDAO {

	/**
	 * Constructs a DAO for the specified entity class.
	 */
	public FacultyCourseAttendanceDetailDAOImpl() {
		super(FacultyCourseAttendanceDetails.class);
	}

	@Override
	public Map findFacultyCourseAttendanceDetails(Long id) {
		Criteria criteria = getCriteria();
		// The left join keeps a detail that has no faculty, which then gives null faculty values
		// instead of no result.
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = new HashMap<>();
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("faculty.code", "facultyCode");
		projections.put("attendanceStatus", "attendanceStatus");

		DAOUtil.createProjection(criteria, projections);

		// The aliases set above name the projected values. uniqueResult yields null when no detail
		// has this id.
		return (Map) criteria.uniqueResult();
	}

	@Override
	public List<FacultyCourseAttendanceDetails> findByAttendanceId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseAttendance", "attendance", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("attendance.id", id));
		return executeCriteria(criteria);
	}
}
