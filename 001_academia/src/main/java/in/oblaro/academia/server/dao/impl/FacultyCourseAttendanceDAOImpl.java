/*
 * Queries faculty course attendance records with Hibernate Criteria. Each method takes a fresh
 * criteria from the generic base and adds its own joins and restrictions before listing, so calls
 * share no state. Slot lookups match course, section, date and time: isDuplicate finds slots that
 * overlap a new window, and getAttendanceDetail returns the per-faculty detail rows of one exact
 * slot. The other queries select by academy location: records the dashboard still has to read, a
 * one-row existence probe, and a list of locations. getRecordOfAttendance filters by faculty code
 * and date range.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyCourseAttendanceDAO;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the name facultyCourseAttendanceDAO, which wiring by name
 * must use.
 */
@Repository(value = "facultyCourseAttendanceDAO")
public class FacultyCourseAttendanceDAOImpl extends GenericDAOImpl<FacultyCourseAttendance, Long> implements FacultyCourseAttendanceDAO {

	/**
	 * Constructs a DAO for the specified entity class.
	 */
	public FacultyCourseAttendanceDAOImpl() {
		super(FacultyCourseAttendance.class);
	}

	@Override
	public List<FacultyCourseAttendance> isDuplicate(Long courseId, Long courseComponentId, Long sectionId, Date dateOfAttendance, Date fromTime, Date toTime) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		// A null or zero component id adds no component filter, so the check then covers every
		// component of the course and section.
		if (courseComponentId != null && courseComponentId != 0L) {
			criteria.add(Restrictions.eq("courseComponent.id", courseComponentId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("dateOfAttendance", dateOfAttendance));

		// Finds stored slots on the same day that overlap the new fromTime–toTime window. For a
		// new 10:00–11:00 slot, a stored 09:00–12:00 or an identical 10:00–11:00 matches first,
		// 10:30–12:00 matches second and 09:30–10:30 matches third. A stored 11:00–12:00 or
		// 09:00–10:00 only touches an end and matches none.
		Criterion completeCase;
		Criterion first = Restrictions.conjunction().add(Restrictions.and(Restrictions.le("fromTime", fromTime), Restrictions.ge("toTime", toTime)));
		Criterion second = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("fromTime", fromTime), Restrictions.lt("fromTime", toTime)));
		Criterion third = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("toTime", fromTime), Restrictions.lt("toTime", toTime)));

		completeCase = Restrictions.disjunction().add(first).add(second).add(third);
		criteria.add(completeCase);
		return criteria.list();
	}

	@Override
	public List<FacultyCourseAttendance> findRecordsNotReadOrUpdated(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Picks records the dashboard has not read yet, plus records changed since it read them.
		criteria.add(Restrictions.or(Restrictions.eq("readByDashboard", false), Restrictions.eq("updatedAfterRead", true)));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Joining the details collection repeats an attendance row once per detail, and the
		// distinct-root transformer below folds these back to one entity each.
		criteria.createAlias("facultyCourseAttendanceDetails", "facultyCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseAttendanceDetails.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public FacultyCourseAttendance validateAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Capping the query at one row keeps uniqueResult from failing when the location has many
		// records. It returns null when the location has none, so callers can use it as an
		// existence check.
		criteria.setMaxResults(1);
		return (FacultyCourseAttendance) criteria.uniqueResult();
	}

	@Override
	public List<FacultyCourseAttendance> findAllByAcademyLocations(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		return criteria.list();
	}

	@Override
	public List<FacultyCourseAttendanceDetails> getAttendanceDetail(Long courseId, Long sectionId, Date date, Date fromTime, Date toTime) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseAttendanceDetails", "facultyCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseAttendanceDetails.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("dateOfAttendance", date));
		criteria.add(Restrictions.eq("fromTime", fromTime));
		criteria.add(Restrictions.eq("toTime", toTime));
		// Keys are joined detail paths and values are the FacultyCourseAttendanceDetails property
		// names handed to DAOUtil. The result is therefore detail rows of the attendance at this
		// exact course, section, date and times, not attendance records.
		Map<String, String> projections = new HashMap<>();
		projections.put("facultyCourseAttendanceDetails.id", "id");
		projections.put("facultyCourseAttendanceDetails.facultyCourseAttendance", "facultyCourseAttendance");
		projections.put("facultyCourseAttendanceDetails.faculty", "faculty");
		projections.put("facultyCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyCourseAttendanceDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FacultyCourseAttendance> getRecordOfAttendance(String facultyCode, Long academyLocationId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseAttendanceDetails", "facultyCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseAttendanceDetails.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// A null argument adds no restriction, so passing all nulls returns every attendance.
		// facultyCode matches case-insensitively anywhere in the code, so "12" matches "F1203". An
		// attendance is kept when any of its detail rows has a matching faculty.
		if (facultyCode != null) {
			criteria.add(Restrictions.ilike("faculty.code", facultyCode, MatchMode.ANYWHERE));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("dateOfAttendance", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("dateOfAttendance", endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The details join yields one row per detail, and this transformer folds those rows into
		// distinct attendances.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
