package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries for course coverage plans. Every query excludes rows marked
 * whetherDeleted.
 */
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long admissionId, Long periodId, Long courseId, Long componentId,
			Date startDate, Date endDate, Long sectionId) {

		Criteria criteria = getCriteria();

		// Left outer joins keep plans that have no student attendance yet, so the isNull branch
		// below can still match them.
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails",
				"studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (componentId != null) {
			// The courseTopic alias is created only when it is needed, because the component id
			// sits two associations away from the plan. Ids of direct associations such as
			// course.id need no alias.
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Dynamic Conditions

		Criterion first = Restrictions.conjunction().add(Restrictions.or(
				Restrictions.isNull("studentCourseAttendance"),
				Restrictions.and(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
						startDate != null ? Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate)
								: Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
						endDate != null ? Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate)
								: Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId))));

		// A disjunction holding a single term matches exactly what that term matches.
		Criterion completeCase = Restrictions.disjunction().add(first);

		criteria.add(completeCase);

		// The joins to attendance details repeat a plan once per detail row; this transformer
		// collapses those repeats to one entity per plan.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long courseId, Long sectionId, Long componentId, Date startDate,
			Date endDate) {
		Criteria criteria = getCriteria();

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		// A null date leaves that side of the range open. Note that the upper bound is checked
		// against endDate, not sessionDate.
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("endDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteriaForFaculty(Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long componentId, Long facultyId, Date startDate, Date endDate) {
		Criteria criteria = getCriteria();

		// Left outer joins keep plans that have no faculty attendance rows.
		criteria.createAlias("facultyCourseAttendance", "facultyCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseAttendance.facultyCourseAttendanceDetails",
				"facultyCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			// The batch alias exists only when filtering by program. batch.id below works without
			// it, and creating the alias a second time in the same criteria would clash.
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Criterion first = Restrictions.conjunction().add(Restrictions.or(
				Restrictions.isNotNull("facultyCourseAttendance"),
				Restrictions.and(Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId),
						startDate != null ? Restrictions.ge("facultyCourseAttendance.dateOfAttendance", startDate)
								: Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId),
						endDate != null ? Restrictions.le("facultyCourseAttendance.dateOfAttendance", endDate)
								: Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId))));

		Criterion completeCase = Restrictions.disjunction().add(first);

		criteria.add(completeCase);

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(List<Long> courseVariantIds, Date startDate, Date endDate) {

		Criteria criteria = getCriteria();

		// All joins are left outer, so plans without a faculty, room, topic or salutation are
		// still returned.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> getFacultySessions(Long facultyId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// A faculty member matches as the main faculty or as either additional faculty.
		criteria.add(
				Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
						Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
						Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseId, Long componentId, Long alternateFacultyId, Long facultyId) {

		Criteria criteria = getCriteria();
		if (programId != null) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		if (alternateFacultyId != null) {

			// Matches only the two additional faculty slots, not the main faculty.
			criteria.add(Restrictions.or(Restrictions.eq("facultyByAdditionalFacultyOne.id", alternateFacultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", alternateFacultyId)));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();

	}

	@Override
	public Long getSessionCountOfTopic(Long topicId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseTopic.id", topicId));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		ProjectionList projectionList = Projections.projectionList();
		// Counts this topic's sessions per course variant and keeps only the largest count. For
		// example, 3 sessions in one variant and 5 in another give 5.
		projectionList.add(Projections.count("id"), "count");
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		// The order refers to the projection alias "count", so that alias must stay as it is.
		criteria.addOrder(Order.desc("count"));
		criteria.setProjection(projectionList);
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		Map objectMap = (Map) criteria.uniqueResult();
		// No matching sessions gives no row, which is reported as 0.
		if (objectMap == null)
			return 0L;
		return (Long) objectMap.get("count");
	}

	@Override
	public List<CourseCoveragePlan> findAllInstances(List<Long> sessionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseCoverageresourceBooking", "courseCoverageresourceBooking",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoverageresourceBooking.resourceBooking", "resourceBooking",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBooking.resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list applies no id filter, so every plan that is not deleted is
		// returned.
		if (sessionIds != null && sessionIds.size() != 0) {
			criteria.add(Restrictions.in("id", sessionIds));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The joins through resource booking users repeat each plan per user row; this collapses
		// them to one per plan.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(List<Long> alIds, Long facultyId, Long programId, Long batchId,
			Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam, Boolean getCourses) {

		// A null DateParam leaves that side of the date range open.
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}

		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// A null or empty location list applies no location filter.
		if (alIds != null && alIds.size() > 0)
			criteria.add(Restrictions.in("academyLocation.id", alIds));

		if (programId != null) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// The faculty may appear in any of the three faculty roles on the plan.
		if (facultyId != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
			disjunction.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId));
			disjunction.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(disjunction);
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Only the properties listed here are projected. They are passed to DAOUtil together with
		// the projection list to build CourseCoveragePlan results.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("courseVariant", "courseVariant");
		projections.put("facultyByFacultyId", "facultyByFacultyId");
		projections.put("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne");
		projections.put("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo");
		projections.put("batch", "batch");
		projections.put("period", "period");
		projections.put("academyLocation", "academyLocation");
		projections.put("courseTopic", "courseTopic");
		projections.put("section", "section");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		ProjectionList projectionList = Projections.projectionList();
		// getCourses is unboxed here, so it must not be null. When it is true, results are also
		// grouped by course variant id.
		if (getCourses) {
			projectionList.add(Projections.groupProperty("courseVariant.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseCoveragePlan.class);
		// Sorting by faculty name depends on the facultyByFacultyId alias created above.
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("sessionDate"));
		return criteria.list();

	}

	@Override
	public List<CourseCoveragePlan> findByFilters(List<Long> facultyId) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// facultyId must not be null. An empty list applies no faculty filter.
		if (facultyId.size() != 0) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.in("facultyByFacultyId.id", facultyId));
			disjunction.add(Restrictions.in("facultyByAdditionalFacultyOne.id", facultyId));
			disjunction.add(Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(disjunction);
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("courseVariant", "courseVariant");
		projections.put("facultyByFacultyId", "facultyByFacultyId");
		projections.put("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne");
		projections.put("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo");
		projections.put("batch", "batch");
		projections.put("period", "period");
		projections.put("academyLocation", "academyLocation");
		projections.put("courseTopic", "courseTopic");
		projections.put("section", "section");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		ProjectionList projectionList = Projections.projectionList();

		// Grouping by id gives one projected row per plan.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseCoveragePlan.class);
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("sessionDate"));
		return criteria.list();
	}

}
