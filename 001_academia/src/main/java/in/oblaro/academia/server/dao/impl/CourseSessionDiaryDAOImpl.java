/*
 * Queries course session diary entries and timetable slots for listing, reports and duplicate
 * checks, using Hibernate Criteria on top of the generic DAO bound to CourseSessionDiary. Most
 * methods turn each non-null argument into a restriction and skip the null ones, so fewer filters
 * widen the result. The listing pages through distinct ids first and loads entities second, so
 * joined collections cannot inflate a page. Other methods collapse repeated roots with
 * DISTINCT_ROOT_ENTITY. Reports project chosen columns through a property-to-alias map handed to
 * DAOUtil, grouping to get one row per distinct entry or a count per course variant.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseSessionDiaryDAO")
public class CourseSessionDiaryDAOImpl extends GenericDAOImpl<CourseSessionDiary, Long> implements CourseSessionDiaryDAO {

	public CourseSessionDiaryDAOImpl() {
		super(CourseSessionDiary.class);
	}

	@Override
	public List<CourseSessionDiary> gridData(Long academyLocationId, Long facultyId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long componentId, Long courseVariantId, Date startDate, Date endDate, DataListCriteria dataListCriteria, Long intakeYearId, Long academicTermId) {
		// First page through distinct ids, then load the entities for those ids
		Criteria criteria = getCriteria(CourseSessionDiary.class);
		// The id query selects only distinct ids, so pagination counts diary entries and not
		// joined rows.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("component.id", componentId));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// && binds tighter than ||, so this reads as (courseId == null && programId != null) ||
		// sectionId != null. With courseId 5 and sectionId 2 the subquery is used. With courseId 5
		// and sectionId null neither branch runs, and only the direct filters above apply.
		if (courseId == null && programId != null || sectionId != null) {

			// The subquery collects the course variants scheduled in a current period that match
			// the program, batch, period, section, intake year and term filters. Diaries are then
			// kept only when their variant is among them.
			DetachedCriteria paramCriteria = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
			paramCriteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			paramCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			paramCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			paramCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			paramCriteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			if (programId != null) {
				paramCriteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				paramCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				paramCriteria.add(Restrictions.eq("period.id", periodId));
			}
			if (sectionId != null) {
				paramCriteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (intakeYearId != null) {
				paramCriteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
			if (academicTermId != null) {
				paramCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			paramCriteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
			criteria.add(Property.forName("courseVariant.id").in(paramCriteria));
		} else if (courseId == null && programId == null) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("param.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			if (academicTermId != null) {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if (intakeYearId != null) {
				criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
			}
		}
		// Pagination is applied to the id query, before the entities are loaded. The page order
		// therefore comes from dataListCriteria, while the date and time order below only sorts
		// the loaded page.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<Long> ids = criteria.list();
		// An empty id list returns an empty list without running a second query with an empty IN.
		if (ids != null && !ids.isEmpty()) {
			Criteria entityCriteria = getCriteria(CourseSessionDiary.class);
			entityCriteria.add(Restrictions.in("id", ids));
			entityCriteria.addOrder(Order.desc("sessionDate"));
			entityCriteria.addOrder(Order.desc("timeFrom"));
			entityCriteria.addOrder(Order.desc("timeTo"));
			entityCriteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return executeCriteria(entityCriteria);
		}
		return Collections.emptyList();
	}

	/**
	 * Paths like courseVariant.programBatchCourseParams.programBatchPeriodConfiguration are
	 * aliased so that the section, term, program, batch and period filters can reach them.
	 */
	@Override
	public List<CourseSessionDiary> findSessionDetails(Long academyLocationId, Set<Long> variantIds, Date startDate, Date endDate, Integer portalId, Long sectionId, Long facultyId, String sectionType, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria(CourseSessionDiary.class);

		// createAlias without a join type makes an inner join. Diaries lacking a variant, a param
		// or a period are therefore excluded, whatever filters are given.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period");
		criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("diaryDocuments", "diaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (variantIds != null && !variantIds.isEmpty()) {

			criteria.add(Restrictions.in("courseVariant.id", variantIds));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		// portalId must not be null, because equals is called on it. Portal 7 keeps only entries
		// with publishToParent set, and portal 3 keeps only entries with publishToStudent set. Any
		// other value adds neither filter.
		if (portalId.equals(7)) {
			criteria.add(Restrictions.eq("publishToParent", true));
		}
		if (portalId.equals(3)) {
			criteria.add(Restrictions.eq("publishToStudent", true));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParams.section.id", sectionId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		criteria.addOrder(Order.desc("sessionDate"));

		// The outer joins to documents and params repeat a diary once per joined row, and
		// DISTINCT_ROOT_ENTITY folds these repeats back into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the report from MasterTimeTable slots, not from diary entries. Each row describes one
	 * scheduled slot with its program, batch, period, course, variant, faculty, section and times,
	 * ordered by slot start and end time.
	 */
	@Override
	public List<PendingSessionReportModel> pendingSessionReport(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Long courseId, Long courseVariantId,
			Boolean whetherParent, DateParam fromDate, DateParam toDate, List<Date> workingDays) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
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
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Each working date becomes the Weekday it falls on, and the set removes repeats. For
		// example, three dates that are all Mondays give a set of one, so only Monday slots are
		// kept.
		if (workingDays != null && !workingDays.isEmpty()) {
			Set<Weekday> dayes = new HashSet<Weekday>();
			for (Date date : workingDays) {
				dayes.add(Weekday.fromCodeName(DateUtil.getWeek(date)));
			}
			if (!dayes.isEmpty()) {
				criteria.add(Restrictions.in("calendarSlot.weekday", dayes));
			}
		}
		// Keys are property paths and values are the PendingSessionReportModel field each column
		// fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programNameToBePrint", "program");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("course.courseName", "course");
		projections.put("courseVariant.courseVariantCode", "courseVariant");
		projections.put("calendarSlot.period", "sessionNumber");
		projections.put("calendarSlot.startTime", "fromTime");
		projections.put("calendarSlot.endTime", "toTime");
		projections.put("faculty.printName", "facultyName");
		projections.put("section.sectionCode", "section");
		projections.put("calendarSlot.weekday", "weekday");
		ProjectionList projectionList = Projections.projectionList();
		criteria.addOrder(Order.asc("calendarSlot.startTime"));
		criteria.addOrder(Order.asc("calendarSlot.endTime"));
		// Grouping on every selected column gives one report row per distinct timetable entry.
		for (String property : projections.keySet()) {
			projectionList.add(Projections.groupProperty(property));
		}
		// The projection list holds only group properties built from the map's keys. DAOUtil is
		// given both the list and the map to fill the bean fields.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PendingSessionReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one NameValueModel per course variant that has diary entries. id is the variant id
	 * and secondId is its entry count. For example, variant 10 with three entries gives id 10 and
	 * secondId 3.
	 */
	@Override
	public List<NameValueModel> findSessionsCountInCourseVariants(Set<Long> allCourseVariantIds, Long facultyId, Long academyLocationId) {

		Criteria criteria = getCriteria(CourseSessionDiary.class);

		// A null or empty set adds no variant filter, so every variant matching the other filters
		// is counted.
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Looks for a diary entry that already matches the given slot details. Each null argument is
	 * skipped, so calling with all nulls matches any entry.
	 */
	@Override
	public CourseSessionDiary existSessionReport(Long facultyId, Long courseId, Long courseVariantId, String fromTime, String toTime, String sessionNo, Date sessionDate, Long calendarSlotId) {
		Criteria criteria = getCriteria(CourseSessionDiary.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (courseId != null) {
			// The diary's own course: the alias course is the course of its variant, which a diary
			// may lack.
			criteria.add(Restrictions.eq("this.course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (calendarSlotId != null) {
			criteria.add(Restrictions.eq("calendarSlot.id", calendarSlotId));
		}
		if (sessionDate != null) {
			criteria.add(Restrictions.eq("sessionDate", sessionDate));
		}
		// The times are read as the save reads them into timeFrom and timeTo.
		if (fromTime != null) {
			criteria.add(Restrictions.eq("timeFrom", DateUtil.parseDate(fromTime)));
		}
		if (toTime != null) {
			criteria.add(Restrictions.eq("timeTo", DateUtil.parseDate(toTime)));
		}
		if (sessionNo != null) {
			criteria.add(Restrictions.eq("sessionNumber", sessionNo));
		}
		// With at most one row fetched, uniqueResult returns the first match, or null when there
		// is none. It does not fail when several entries match.
		criteria.setMaxResults(1);

		return (CourseSessionDiary) criteria.uniqueResult();
	}

	/**
	 * Returns the distinct ids of course variants that have at least one diary entry under the
	 * filters. The caller gets ids, not counts.
	 */
	@Override
	public List<Long> findSessionsCountByCourseVariantIds(Set<Long> allCourseVariantIds, Long facultyId, Long academyLocationId) {

		Criteria criteria = getCriteria(CourseSessionDiary.class);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The distinct projection already removes repeated variant ids, so each id appears once.
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Same distinct variant-id lookup without the faculty and location filters. A null or empty
	 * set returns the variant of every diary entry.
	 */
	@Override
	public List<Long> findSessionsCountByCourseVariantIdsOptimized(Set<Long> allCourseVariantIds) {

		Criteria criteria = getCriteria(CourseSessionDiary.class);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}

		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));

		return executeCriteria(criteria);
	}
}
