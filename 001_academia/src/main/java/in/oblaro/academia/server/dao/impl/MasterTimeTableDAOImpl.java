/*
 * Reads master time table rows, each tying a calendar slot (weekday and times) to a course
 * variant, section, faculty and room, together with related schedule data for listings, reports,
 * grids, conflict checks and lookups. Most methods build a Hibernate Criteria and add an alias for
 * each association they filter or project. Optional filter arguments add a restriction only when
 * they are non-null, and lists and strings only when they are also non-empty. The query then
 * returns entities or id lists, or maps named projections onto flat model beans through DAOUtil.
 * The two grid methods near the end instead assemble native SQL text and bind named parameters
 * under the same conditions that appended them, then map declared scalar columns onto the report
 * bean. The methods share no state; each call builds and runs its own query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.MasterTimeTableSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTimeTable;
import in.oblaro.academia.server.model.StudentMasterTimeTable;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.TypeLocatorImpl;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.EnumType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.type.TimestampType;
import org.hibernate.type.Type;
import org.hibernate.type.TypeResolver;
import org.springframework.stereotype.Repository;

/**
 * It is a Data Access Object for MasterTimeTable which deal with all the basic
 * database operation related with master time table.
 *
 */
@Repository("masterTimeTableDAO")
public class MasterTimeTableDAOImpl extends GenericDAOImpl<MasterTimeTable, Long> implements MasterTimeTableDAO {

	/** It is a constructor that will initialize the entity object. */
	public MasterTimeTableDAOImpl() {
		// Hands the entity class to the generic base class so its shared helpers work on
		// MasterTimeTable.
		super(MasterTimeTable.class);
	}

	/**
	 * Returns each timetable row whose course variant id is in the given list; the slot and
	 * variant are reached through left joins, so rows are not dropped for lacking a slot.
	 */
	@Override
	public List<MasterTimeTable> getTimeSlotsOfVariants(final List<Long> variantIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", variantIdList));
		return criteria.list();
	}

	/**
	 * Returns one row for the variant, or null when it has none. setMaxResults(1) keeps
	 * uniqueResult from throwing when the variant has several rows, and because no order is set,
	 * which of those rows comes back is not fixed.
	 */
	@Override
	public MasterTimeTable findByVariantId(final Long variantId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		criteria.setMaxResults(1);
		return (MasterTimeTable) criteria.uniqueResult();
	}

	/**
	 * Starts from CalendarSlot and joins its timetable rows, keeping slots used by the variant. A
	 * slot with several rows for the variant comes back once per row from SQL;
	 * DISTINCT_ROOT_ENTITY collapses these in memory to one slot each.
	 */
	@Override
	public List<CalendarSlot> findDistinctCalendarSlots(final Long variantId) {
		Criteria criteria = getCriteria(CalendarSlot.class);
		criteria.createAlias("masterTimeTables", "masterTimeTables", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("masterTimeTables.courseVariant.id", variantId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the rows of the given sections ordered by weekday and then start time, joined up
	 * through period, batch and program and out to faculty and room. DISTINCT_ROOT_ENTITY removes
	 * repeats of the same row that the joins can produce.
	 */
	@Override
	public List<MasterTimeTable> findBySectionId(final List<Long> sectionIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("section.id", sectionIds));
		criteria.addOrder(Order.asc("calendarSlot.weekday"));
		criteria.addOrder(Order.asc("calendarSlot.startTime"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Rows whose calendar slot belongs to the given calendar.
	 */
	@Override
	public List<MasterTimeTable> findByCalendarId(final Long calendarId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendarSlot.calendar.id", calendarId));
		return criteria.list();
	}

	/**
	 * Rows whose calendar slot id is in the given list.
	 */
	@Override
	public List<MasterTimeTable> findByCalendarSlot(List<Long> calendarSlots) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("calendarSlot.id", calendarSlots));
		return criteria.list();
	}

	/**
	 * Builds a flat session report from timetable rows joined to their own period, batch and
	 * program, faculty with person, room, section, variant and course. Every join is a left join,
	 * so missing associations leave report fields null rather than dropping the row. Pagination is
	 * applied only when dataListCriteria is given.
	 */
	@Override
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionReport(final Long programId,
			final Long batchId, final Long periodId, final Long courseId, final Long sectionId,
			final List<Long> facultyIds, final Long roomId, final Long pbs, final List<Long> academyLocationIds,
			final Long componentId, final String day, final String fromTime, final String toTime,
			final DataListCriteria dataListCriteria, final Boolean whetherSchool) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// A course filter also matches courses whose parent course is the given one, so selecting
		// a parent course lists its child courses' sessions as well.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// An empty faculty list is treated like null and adds no filter.
		if (facultyIds != null && (!facultyIds.isEmpty())) {
			criteria.add(Restrictions.in("faculty.id", facultyIds));
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		// pbs chooses the course section types listed: 1 keeps only ProgramBatchSection courses, 2
		// keeps both ProgramBatchSection and CourseSection, and any other value, null included,
		// keeps only CourseSection. In the first two cases the location filter applies whenever
		// location ids are given.
		if (pbs != null && pbs == 1L) {
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
			if (academyLocationIds != null && (!academyLocationIds.isEmpty())) {
				criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
			}
		} else if (pbs != null && pbs == 2L) {
			criteria.add(Restrictions.or(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"),
					Restrictions.eq("course.assignSectionType", "CourseSection")));
			if (academyLocationIds != null && (!academyLocationIds.isEmpty())) {
				criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
			}
		} else {
			// In this branch the location filter also needs whetherSchool to be true; it is
			// unboxed here, so it must be non-null whenever academyLocationIds is non-empty.
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
			if (academyLocationIds != null && (!academyLocationIds.isEmpty()) && whetherSchool) {
				criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
			}
		}

		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}

		// The day string is converted with Weekday.fromCodeName before it is compared with the
		// slot's weekday.
		if (day != null && (!day.isEmpty())) {
			criteria.add(Restrictions.eq("calendarSlot.weekday", Weekday.fromCodeName(day)));
		}

		// Both time strings go through DateUtil.parseTimeHHMMA. A slot qualifies only if it starts
		// no earlier than fromTime and ends no later than toTime; with 09:00 AM to 11:00 AM, a
		// 10:30 to 11:30 slot is excluded because it ends after 11:00.
		if (fromTime != null && (!fromTime.isEmpty())) {
			criteria.add(Restrictions.ge("calendarSlot.startTime", DateUtil.parseTimeHHMMA(fromTime)));
		}

		if (toTime != null && (!toTime.isEmpty())) {
			criteria.add(Restrictions.le("calendarSlot.endTime", DateUtil.parseTimeHHMMA(toTime)));
		}

		// Each entry maps an aliased property path to the bean property named by its value. Every
		// alias used here must be created above, or the query fails when it runs.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("faculty.code", "facultyCode");
		projections.put("person.printName", "facultyName");
		projections.put("calendarSlot.weekday", "day");
		projections.put("classRoom.name", "roomName");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVarientId");

		// The projection and bean transformer are set before paging, so the paged rows are already
		// beans.
		DAOUtil.transformResultListToBeanClass(criteria, projections, MasterTimeTableSessionReportModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return (List<MasterTimeTableSessionReportModel>) executeCriteria(criteria);
	}

	/**
	 * Returns one faculty member's rows ordered by weekday and start time. Period, batch, program
	 * and academic term are reached through the variant's program batch course params rather than
	 * the row's own period. A variant linked to several periods therefore repeats a row in SQL,
	 * and DISTINCT_ROOT_ENTITY collapses the repeats. The faculty restriction is added
	 * unconditionally; the other filters only when given.
	 */
	@Override
	public List<MasterTimeTable> findFacultyMasterCalendar(List<Long> sectionIds, final Long facultyId,
			final Long courseVariantId,final List<Long> academyLocationIds,final Long courseId,final Long academicTermId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams","param",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);

		if (sectionIds != null && (!sectionIds.isEmpty())) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(academicTermId!=null){
			criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
		}
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(academyLocationIds!=null && (!academyLocationIds.isEmpty())){
			// The location filter reads the program reached through the variant's params.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("calendarSlot.weekday"));
		criteria.addOrder(Order.asc("calendarSlot.startTime"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (List<MasterTimeTable>) executeCriteria(criteria);
	}

	/**
	 * Lists the slots that match the filters on a given weekday, one PendingSessionReportModel per
	 * timetable row, with the slot id, from and to times, and the slot's period number as
	 * sessionNumber.
	 */
	@Override
	public List<PendingSessionReportModel> findAllByCriteria(final Long calendarId, final Long sectionId,
			final Long variantId, final Long facultyId, final String weekDay) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		// The slot join carries a with-clause on weekday, so slots on other days join as null. The
		// isNotNull on calendarSlot.weekday that follows then drops those rows, which leaves only
		// rows whose slot falls on weekDay.
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eq("weekday", Weekday.fromCodeName(weekDay)),
						Restrictions.isNotNull("weekday")));
		criteria.add(Restrictions.isNotNull("calendarSlot.weekday"));
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendarSlot.calendar.id", calendarId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.id", "id");
		projections.put("calendarSlot.startTime", "fromTime");
		projections.put("calendarSlot.endTime", "toTime");
		projections.put("calendarSlot.period", "sessionNumber");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("calendarSlot.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, PendingSessionReportModel.class);
		return (List<PendingSessionReportModel>) executeCriteria(criteria);
	}

	/**
	 * Finds the row matching slot, section, variant, faculty and slot weekday together.
	 * uniqueResult returns null when none matches and throws Hibernate's NonUniqueResultException
	 * when more than one does.
	 */
	@Override
	public MasterTimeTable getExistingTimeSlot(Long calendarSlotId, Long sectionId, Long courseVariantId, Long facultyId,
			Weekday wkday) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendarSlot.id", calendarSlotId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		criteria.add(Restrictions.eq("calendarSlot.weekday", wkday));
		return (MasterTimeTable) criteria.uniqueResult();
	}

	/**
	 * Rows of variants that belong to a current program period, narrowed by weekday, room and
	 * faculty when these are given.
	 */
	@Override
	public List<MasterTimeTable> findByWeekdayRoomIdAndFacultyId(Weekday weekday, Long roomId, List<Long> facultyIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// This restriction is on a left-joined alias, so variants with no param link are dropped
		// along with those in non-current periods. DISTINCT_ROOT_ENTITY then removes repeats from
		// variants with several params.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (weekday != null) {
			criteria.add(Restrictions.eq("calendarSlot.weekday", weekday));
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("faculty.id", facultyIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Serves two kinds of grid row through one criteria. With withoutMasterTimetable true, it
	 * lists faculty assignments on program batch course params that have no matching timetable row
	 * yet; otherwise it lists scheduled timetable rows. Both branches create the same alias names
	 * (program, batch, period, course, section, faculty, person, department, classRoom,
	 * courseVariant), so the shared filters and projections further down work on either root.
	 */
	@Override
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionGrid(final Long programId,
			final Long batchId, final Long periodId, final List<Long> selectedCourseIds, final List<Long> sectionIds,
			final List<Long> facultyIds, final List<Long> roomIds, final Long pbs,
			final List<Long> academyLocationIds, final List<Long> componentIds, final String day, final String fromTime,
			final String toTime, final DataListCriteria dataListCriteria, final Boolean whetherSchool1,
			final Set<Long> courseIds,final Boolean withoutMasterTimetable,final Long academicTermId,final List<Long> batchIdList,
			final List<Long> periodIdList,
			final List<Long> courseIdList,final List<Long> sectionIdList,
			final List<Long> facultyDepartmentId) {

		Criteria criteria = null;
		// flag records which branch was taken. Later it keeps the slot-based filters and
		// projections out of the assignment branch, because that branch creates no calendarSlot
		// alias.
		Boolean flag = false;
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (withoutMasterTimetable != null && withoutMasterTimetable) {
			flag = true;
			// Here the root is the param, batch and program come straight from it, and classRoom
			// is the section's room rather than a timetable row's room.
			criteria = getCriteria(ProgramBatchCourseParam.class);
			criteria.createAlias("programBatchPeriodConfiguration", "period");
			criteria.createAlias("batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("faculty.department", "department", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			// The faculty's timetable rows are joined only when they match this param's section
			// and variant, and with pbs 1 also its period. The isNull on the joined id below keeps
			// only params with no such row. For example, faculty F assigned to section S and
			// variant V is listed only if F has no timetable row for S and V.
			if (pbs != null && pbs == 1L) {
				criteria.createAlias("faculty.masterTimeTables", "masterTimeTable", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eqProperty("masterTimeTable.section.id", "this.section.id"),
								Restrictions.eqProperty("masterTimeTable.courseVariant.id",
										"this.courseVariant.id"),
								Restrictions.eqProperty("masterTimeTable.period.id",
										"this.programBatchPeriodConfiguration.id")));
			} else {
				criteria.createAlias("faculty.masterTimeTables", "masterTimeTable", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eqProperty("masterTimeTable.section.id", "this.section.id"),
								Restrictions.eqProperty("masterTimeTable.courseVariant.id", "this.courseVariant.id")));
			}

			criteria.add(Restrictions.isNull("masterTimeTable.id"));

			// In this branch each grid row is identified by the faculty assignment id, because no
			// timetable row exists.
			projections.put("pbcf.id", "id");
		} else {
			// Here the timetable row is the root. Inner joins drop rows that lack a slot, a room,
			// a faculty with person, a course, or a param chain up to program; department may be
			// absent.
			criteria = getCriteria();

			criteria.createAlias("calendarSlot", "calendarSlot", JoinType.INNER_JOIN);
			criteria.createAlias("classRoom", "classRoom", JoinType.INNER_JOIN);
			criteria.createAlias("faculty", "faculty", JoinType.INNER_JOIN);
			criteria.createAlias("faculty.person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("faculty.department", "department", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

			projections.put("id", "id");
			projections.put("calendarEventId", "calendarEventId");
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
		// selectedCourseIds takes precedence, and courseIds is used only when no course is
		// selected. Either way, child courses match through parentCourse.
		if (selectedCourseIds != null && !selectedCourseIds.isEmpty()) {

			criteria.add(Restrictions.or(Restrictions.in("course.id", selectedCourseIds),
					Restrictions.in("course.parentCourse.id", selectedCourseIds)));
		} else if (courseIds != null && !courseIds.isEmpty()) {

			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (facultyIds != null && (!facultyIds.isEmpty())) {
			criteria.add(Restrictions.in("faculty.id", facultyIds));
		}
		// Filters by the faculty's department; in the assignment branch rows without a faculty
		// fail this filter.
		if (facultyDepartmentId != null && (!facultyDepartmentId.isEmpty())) {
			criteria.add(Restrictions.in("department.id", facultyDepartmentId));
		}
		if (roomIds != null && !roomIds.isEmpty()) {
			criteria.add(Restrictions.in("classRoom.id", roomIds));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}

		// Unlike the session report, pbs has two outcomes here: 1 gives ProgramBatchSection, and
		// any other value, null included, gives CourseSection.
		if (pbs != null && pbs == 1L) {
			criteria.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection"));
		} else {
			criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));

		}if (academyLocationIds != null && (!academyLocationIds.isEmpty()) ) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (componentIds != null && !componentIds.isEmpty()) {
			criteria.add(Restrictions.in("course.component.id", componentIds));
		}
		// These list filters are ANDed with the single-value filters above, so giving both batchId
		// and batchIdList keeps only rows that meet both.
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {

			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		if(courseIdList!=null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIdList),
					Restrictions.in("course.parentCourse.id", courseIdList)));
		}
		if(sectionIdList!=null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdList));
		}
		
		// Day and time filters apply only to scheduled rows, since only that branch has a calendar
		// slot.
		if (!flag) {

			if (day != null && (!day.isEmpty())) {
				criteria.add(Restrictions.eq("calendarSlot.weekday", Weekday.fromCodeName(day)));
			}

			if (fromTime != null && (!fromTime.isEmpty())) {
				criteria.add(Restrictions.ge("calendarSlot.startTime", DateUtil.parseTimeHHMMA(fromTime)));
			}
			if (toTime != null && (!toTime.isEmpty())) {
				criteria.add(Restrictions.le("calendarSlot.endTime", DateUtil.parseTimeHHMMA(toTime)));

			}
		}
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("person.printName", "facultyName");
		projections.put("department.deptName", "departmentName");
		projections.put("classRoom.name", "roomName");
		projections.put("faculty.code", "facultyCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");

		// Only scheduled rows carry a weekday and times.
		if (!flag) {

			projections.put("calendarSlot.weekday", "day");

			projections.put("calendarSlot.startTime", "startTime");
			projections.put("calendarSlot.endTime", "endTime");

		}
		if (pbs != null && pbs == 1L) {

			proList.add(Projections.groupProperty("this.programBatchPeriodConfiguration.id"));
			proList.add(Projections.groupProperty("this.section.id"));
			proList.add(Projections.groupProperty("this.courseVariant.id"));
			proList.add(Projections.groupProperty("faculty.id"));
		} else {

			proList.add(Projections.groupProperty("this.section.id"));
			proList.add(Projections.groupProperty("this.courseVariant.id"));
			proList.add(Projections.groupProperty("faculty.id"));
		}
		// prlist groups by the grid row identifier, the assignment id or the timetable row id, so
		// each appears once even when joins to several params would repeat it.
		ProjectionList prlist = Projections.projectionList();

		if (withoutMasterTimetable != null && withoutMasterTimetable) {
			prlist.add(Projections.groupProperty("pbcf.id"));
		} else {
			prlist.add(Projections.groupProperty("id"));
		}

		// Rows are sorted by program sequence, then program name, then newest batch first, then
		// batch name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// The grouping list goes in with the named projections, so each bean comes from one group.
		DAOUtil.transformResultListToBeanClass(criteria, projections, prlist, MasterTimeTableSessionReportModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return (List<MasterTimeTableSessionReportModel>) executeCriteria(criteria);
	}

	/**
	 * Lists rows of the given sections whose calendar is flagged dayWiseSchedule. These rows are
	 * keyed by the slot's period number instead of start and end times, and are ordered by weekday
	 * and then period.
	 */
	@Override
	public List<MasterTimeTableSessionReportModel> findDayWiseCalendarBySectionId(final List<Long> sectionIds,
			final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendarSlot.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("section.id", sectionIds));
		criteria.add(Restrictions.eq("calendar.dayWiseSchedule", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("calendarSlot.weekday", "day");
		projections.put("calendarSlot.period", "periodNo");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("person.printName", "facultyName");
		projections.put("classRoom.name", "roomName");

		criteria.addOrder(Order.asc("calendarSlot.weekday"));
		criteria.addOrder(Order.asc("calendarSlot.period"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Paging is set before the transformer here, unlike the session report; both only
		// configure the criteria before list() runs.
		DAOUtil.transformResultListToBeanClass(criteria, projections, MasterTimeTableSessionReportModel.class);

		return criteria.list();

	}

	/**
	 * Builds one admission's timetable for a period. It covers the variants the admission is
	 * enrolled in for that period, with exitDate still null, projecting weekday, times, variant
	 * and course name for each slot.
	 */
	@Override
	public List<StudentMasterTimeTable> getStudentTimeTable(Long admissionId, Long periodId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollment",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentCourseEnrollment.admission.id", admissionId));

		criteria.add(Restrictions.eq("studentCourseEnrollment.programBatchPeriodConfiguration.id", periodId));

		// An enrollment with an exit date is excluded, so dropped variants do not show.
		criteria.add(Restrictions.isNull("studentCourseEnrollment.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.weekday", "weekday");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.groupProperty("calendarSlot.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentMasterTimeTable.class);

		return criteria.list();

	}

	/**
	 * Finds slots of other variants in the same period and on the same weekday that overlap the
	 * given slot's times. The given variant itself is excluded by the ne restriction.
	 */
	@Override
	public List<StudentMasterTimeTable> getStudentConflictTimeTable(Long periodId,
			StudentMasterTimeTable masterTimeTable) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchCourseParam.programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("calendarSlot.weekday", masterTimeTable.getWeekday()));
		criteria.add(Restrictions.ne("courseVariant.id", masterTimeTable.getCourseVariantId()));

		// Three overlap cases, shown for a given slot of 10:00 to 11:00. first: the other slot
		// covers it entirely, as 09:00 to 11:30 or exactly 10:00 to 11:00. second: it starts
		// strictly inside, as 10:30 to 12:00. third: it ends strictly inside, as 09:00 to 10:30.
		Criterion first = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.le("calendarSlot.startTime", masterTimeTable.getStartTime()),
						Restrictions.ge("calendarSlot.endTime", masterTimeTable.getEndTime())));

		Criterion second = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.gt("calendarSlot.startTime", masterTimeTable.getStartTime()),
						Restrictions.lt("calendarSlot.startTime", masterTimeTable.getEndTime())));

		Criterion third = Restrictions.conjunction()
				.add(Restrictions.and(Restrictions.gt("calendarSlot.endTime", masterTimeTable.getStartTime()),
						Restrictions.lt("calendarSlot.endTime", masterTimeTable.getEndTime())));

		// Any one case is enough. Slots that only touch are not conflicts: 11:00 to 12:00 fails
		// all three, because its start is not before 11:00 and its end is not before 11:00.
		Criterion completeCase = Restrictions.disjunction().add(first).add(second).add(third);

		criteria.add(completeCase);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.weekday", "weekday");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.groupProperty("calendarSlot.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentMasterTimeTable.class);

		return criteria.list();
	}

	/**
	 * Projects the slots of every variant linked to the period through its program batch course
	 * params, as PeriodTimeTable beans with day, times, variant and course name.
	 */
	@Override
	public List<PeriodTimeTable> getPeriodTimeTableCalendar(final Long periodId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchCourseParam.programBatchPeriodConfiguration.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.weekday", "day");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodTimeTable.class);

		return (List<PeriodTimeTable>) executeCriteria(criteria);
	}

	/**
	 * Rows of variants in a current program period. The course chain up to program is
	 * inner-joined, so a variant without a param, period, batch or program is dropped. Results
	 * come ordered by weekday and start time, with repeats removed by DISTINCT_ROOT_ENTITY.
	 */
	@Override
	public List<MasterTimeTable> getMasterTimeTableCalendar(List<Long> courseVariantIds,List<Long> resourceId,final String sectionType,final Long academicTermId,List<Long> facultyId,Long academyLocationId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param",JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if(academyLocationId != null){
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		// A section-type filter is added only for the exact values ProgramBatchSection or
		// CourseSection; null or any other value lists both types.
		if(sectionType != null && sectionType != "" && sectionType.equals("ProgramBatchSection")){
		criteria.add(Restrictions.eq("course.assignSectionType",sectionType));
		}
		else if(sectionType != null && sectionType != "" && sectionType.equals("CourseSection")){
		criteria.add(Restrictions.eq("course.assignSectionType",sectionType));
		}
		// The room and faculty joins are created only when their lists are non-empty, so an empty
		// list adds neither a join nor a filter.
		if((resourceId != null || facultyId != null)){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			if(resourceId != null && (!resourceId.isEmpty())){
				criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("classRoom.id", resourceId));
			}
			if(facultyId != null && (!facultyId.isEmpty())){
				criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("faculty.id", facultyId));
			}
		}
		if(courseVariantIds !=null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(academicTermId != null){
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}

		criteria.addOrder(Order.asc("calendarSlot.weekday"));
		criteria.addOrder(Order.asc("calendarSlot.startTime"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the ids of timetable rows matching the selected filters.
	 */
	@Override
	public List<Long> getCountAsPerSelectedFilter(List<Long> sectionIds, List<Long> courseIds, List<Long> courseVariantIds, List<Long> facultyIds, List<Long> roomIds, String code, String sectionType, Long academicTermId,
			Long academyLocationId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

		if(sectionType != null && sectionType != "" && sectionType.equals("ProgramBatchSection")){
			criteria.add(Restrictions.eq("course.assignSectionType",sectionType));
		}
		else if(sectionType != null && sectionType != "" && sectionType.equals("CourseSection")){
			criteria.add(Restrictions.eq("course.assignSectionType",sectionType));
		}


		// The program, batch and period joins, the location filter and the current-period
		// restriction apply only for these three codes. For any other code they are not added,
		// except that the param and period joins are added when an academic term is given.
		boolean periodJoined = code != null && (code.equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE")|| code.equals("MASTER_TIME_TABLE_CODE_ROOM_WISE") || code.equals("MASTER_TIME_TABLE_SECTION_WISE"));
		if(periodJoined){
			criteria.createAlias("courseVariant.programBatchCourseParams","param",JoinType.INNER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			criteria.createAlias("period.batch","batch",JoinType.INNER_JOIN);
			criteria.createAlias("batch.program","program",JoinType.INNER_JOIN);
			if(academyLocationId != null){
				criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
			}
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}

		if(courseIds != null && !courseIds.isEmpty()){
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
		}
		// When periodJoined is true the param and period aliases already exist, so they are
		// created here only otherwise; Hibernate rejects creating the same alias twice.
		if(academicTermId != null){
			if(!periodJoined){
				criteria.createAlias("courseVariant.programBatchCourseParams","param",JoinType.INNER_JOIN);
				criteria.createAlias("param.programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
			}
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(sectionIds != null && !sectionIds.isEmpty()){
			// section.id is used without an alias, so no section join is created here.
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(facultyIds != null && !facultyIds.isEmpty()){
			criteria.add(Restrictions.in("faculty.id", facultyIds));
		}
		if(roomIds != null && !roomIds.isEmpty()){
			criteria.add(Restrictions.in("classRoom.id", roomIds));
		}
		// Only the row id is projected, so the result is a list of Long.
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Long>) executeCriteria(criteria);
	}

	/**
	 * Returns one MasterTimeTableModel per timetable row for planning views, filtered by the
	 * section's academic term (not the period's), the program's location, the variant's calendar
	 * and a set of variant ids. Section, variant and the param chain up to program are
	 * inner-joined, so rows missing any of them are left out.
	 */
	@Override
	public List<MasterTimeTableModel> getVariantMasterTimeTable(Long academicTermId, Long academyLocationId, Long calendarId, final Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("section.academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		if (calendarId != null) {
			criteria.add(Restrictions.eq("courseVariant.calendar.id",calendarId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		}
		// Ordering by variant id keeps each variant's rows together.
		criteria.addOrder(Order.asc("courseVariant.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.weekday", "weekDay");
		projections.put("course.id", "courseId");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("section.id", "sectionId");
		projections.put("classRoom.id", "roomId");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.firstName", "facultyName");
		projections.put("calendarEventId", "calendarEventId");
		projections.put("classRoom.name", "classRoom");
		projections.put("section.sectionCode", "sectionName");
		projections.put("id", "id");
		projections.put("period.id", "periodId");
		// Grouping by the row id gives one model per timetable row even when the variant's several
		// params would repeat it.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, MasterTimeTableModel.class);
		return (List<MasterTimeTableModel>) executeCriteria(criteria);
	}

	/**
	 * Returns NameValueModel rows for current-period variants, filtered by room, faculty, location
	 * and academic term. Each row carries the variant id as id, the course id as secondId and the
	 * batch calendar id as longValue.
	 */
	@Override
	public List<NameValueModel> getVariantMasterTimeTableByRoomId(List<Long> roomIds, String sectionType, Long academicTermId, List<Long> facultyIds, Long academyLocationId) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}

		if (roomIds != null && !roomIds.isEmpty()) {
			criteria.add(Restrictions.in("classRoom.id",roomIds));
		}

		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("faculty.id",facultyIds));
		}

		// sectionType must be non-null because equals is called on it; any value other than
		// ProgramBatchSection selects CourseSection.
		if (sectionType.equals("ProgramBatchSection")) {
			criteria.add(Restrictions.eq("course.assignSectionType","ProgramBatchSection"));
		}
		else {
			criteria.add(Restrictions.eq("course.assignSectionType","CourseSection"));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("calendar.id", "longValue");
		// An empty projection list is passed, so no grouping is added and a variant appears once
		// per matching joined row.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Native SQL form of the scheduled-row grid, limited to CourseSection courses. It returns
	 * MasterTimeTableSessionReportModel beans built from the columns declared as scalars below.
	 */
	@Override
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableGridDataNew(final Long programId,
	                                                                        final Long batchId, final Long periodId, final List<Long> selectedCourseIds, final List<Long> sectionIds,
	                                                                        final List<Long> facultyIds, final List<Long> roomIds, final Long pbs,
	                                                                        final List<Long> academyLocationIds, final List<Long> componentIds, final String day, final String fromTime,
	                                                                        final String toTime, final DataListCriteria dataListCriteria, final Boolean whetherSchool1,
	                                                                        final Set<Long> courseIds,final Long academicTermId,final List<Long> batchIdList,
	                                                                        final List<Long> periodIdList,
	                                                                        final List<Long> courseIdList,final List<Long> sectionIdList,
	                                                                        final List<Long> facultyDepartmentId) {


		StringBuffer buffer = new StringBuffer();
		// GROUP_CONCAT folds the names of every program, batch and period linked to a variant into
		// one field. A variant shared by batches B1 and B2 shows "B1,B2" as batchName on a single
		// row.
		buffer.append("select distinct \n" +
				"        this_.id as id,\n" +
				"        course8_.courseName as courseName,\n" +
				"        this_.calendarEventId as calendarEventId,\n" +
				"        GROUP_CONCAT(DISTINCT program12_.programName) as programName,\n" +
				"        GROUP_CONCAT(batch11_.batchName) as batchName,\n" +
				"        GROUP_CONCAT(period10_.programPeriodName) as periodName,\n" +
				"        calendarsl1_.endTime as endTime,\n" +
				"        calendarsl1_.weekday as day,\n" +
				"        course8_.courseCode as courseCode,\n" +
				"        calendarsl1_.startTime as startTime,\n" +
				"        classroom2_1_.resourceName as roomName,\n" +
				"        section6_.sectionCode as sectionName,\n" +
				"        faculty3_1_.code as facultyCode,\n" +
				"        faculty3_1_.printName as facultyName,\n" +
				"        department5_.deptName as departmentName,\n" +
				"        coursevari7_.courseVariantCode as courseVariantName,\n" +
				"        person4_.printName as printName \n" +
				"    from  \n" +
				"        master_time_table this_ \n" +
				"    inner join \n" +
				"        calendar_slots calendarsl1_ \n" +
				"            on this_.calendarSlotId=calendarsl1_.id \n" +
				"    inner join \n" +
				"        internal_resources classroom2_ \n" +
				"            on this_.classRoomId=classroom2_.resourceId \n" +
				"    left outer join \n" +
				"        resources classroom2_1_ \n" +
				"            on classroom2_.resourceId=classroom2_1_.id \n" +
				"    left outer join \n" +
				"        course_variants coursevari7_ \n" +
				"            on this_.courseVariantId=coursevari7_.id \n" +
				"    inner join \n" +
				"        courses course8_ \n" +
				"            on coursevari7_.courseId=course8_.id \n" +
				"\tleft join course_components cc \n" +
				"            on cc.courseId=course8_.id " +
				"   inner join  \n" +
				"        program_batch_course_param param9_ \n" +
				"            on coursevari7_.id=param9_.courseVarientId \n" +
				"    inner join \n" +
				"        prog_batch_period_config period10_ \n" +
				"            on param9_.progBatchPeriodConfigId=period10_.id \n" +
				"    inner join  \n" +
				"        batches batch11_ \n" +
				"            on period10_.programBatchId=batch11_.id \n" +
				"    inner join \n" +
				"        programs program12_ \n" +
				"            on batch11_.programId=program12_.id \n" +
				"    inner join \n" +
				"        staffs faculty3_ \n" +
				"            on this_.facultyId=faculty3_.userId \n" +
				"    left outer join \n" +
				"        users faculty3_1_ \n" +
				"            on faculty3_.userId=faculty3_1_.id \n" +
				"    left outer join \n" +
				"        department department5_ \n" +
				"            on faculty3_.departmentId=department5_.id \n" +
				"    inner join \n" +
				"        persons person4_ \n" +
				"            on faculty3_.personId=person4_.id \n" +
				"    left outer join \n" +
				"        sections section6_ \n" +
				"            on this_.sectionId=section6_.id \n" +
				"    where ");
		// Only CourseSection courses are listed here, whatever the other arguments are.
		buffer.append(" course8_.assignSectionType = 'CourseSection'");
		// Each placeholder appended below must be bound later under the same condition, or the
		// query fails on an unbound or unknown parameter. Keep the append and bind blocks in step
		// when adding a filter.
		if (programId != null){
			buffer.append(" and program12_.id = :programId");
		}
		if (batchId != null){
			buffer.append(" and batch11_.id = :batchId");
		}
		if (periodId != null){
			buffer.append(" and period10_.id = :periodId");
		}
		if (selectedCourseIds != null && !selectedCourseIds.isEmpty()) {
			buffer.append(" and (course8_.id in (:selectedCourseIds) or course8_.parentCourseId in (:selectedCourseIds))");
		} else if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append(" and (course8_.id in (:courseIds) or course8_.parentCourseId in (:courseIds))");
		}
		if (day != null && (!day.isEmpty())) {
			buffer.append(" and calendarsl1_.weekday = :day");
		}

		if (fromTime != null && (!fromTime.isEmpty())) {
			buffer.append(" and calendarsl1_.startTime >= :fromTime");
		}
		if (toTime != null && (!toTime.isEmpty())) {
			buffer.append(" and calendarsl1_.endTime <= :toTime");
		}



		if (facultyDepartmentId != null && (!facultyDepartmentId.isEmpty())) {
			buffer.append(" and department5_.id in (:facultyDepartmentId)");
		}


		if(academicTermId!=null) {
			buffer.append(" and period10_.academicTermId = :academicTermId");
		}

		if (batchIdList != null && !batchIdList.isEmpty()) {
			buffer.append(" and batch11_.id in (:batchIdList)");
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			buffer.append(" and period10_.id in (:periodIdList)");
		}
		if(sectionIdList!=null && !sectionIdList.isEmpty()) {
			buffer.append(" and section6_.id in (:sectionIdList)");
		}
		if(courseIdList!=null && courseIdList.size() > 0) {
			buffer.append(" and (course8_.id in (:courseIdList) or course8_.parentCourseId in (:courseIdList))");
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			buffer.append(" and program12_.academyLocationId in (:academyLocationIds)");
		}

		// The component filter compares the id of the course_components row joined to the course.
		if (componentIds != null && !componentIds.isEmpty()) {
			buffer.append(" and cc.id in (:componentIds)");
		}

		// sectionIds and sectionIdList each add their own IN clause, so a section must be in both
		// when both are given.
		if(sectionIds!=null && !sectionIds.isEmpty()) {
			buffer.append(" and section6_.id in (:sectionIds)");
		}
		if (roomIds != null && !roomIds.isEmpty()) {
			buffer.append(" and classroom2_1_.id in (:roomIds)");
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			buffer.append(" and faculty3_.userId in (:facultyIds)");
		}
		// One row per weekday, course, variant and slot; the group_concat fields above collect the
		// rest of each group.
		buffer.append(" group by calendarsl1_.weekday, course8_.id, coursevari7_.id,calendarsl1_.id");
		// Same sort order as the criteria grid: program sequence, program name, newest batch
		// first, then batch name.
		buffer.append(" order by program12_.programSequence asc, program12_.programName asc, batch11_.startDate desc, batch11_.batchName asc ");

		Long limit = null;
		if (dataListCriteria != null) {
			limit = dataListCriteria.getRecordPerPage();
		}
		// Binding follows the same conditions as the clauses appended above; the order of the
		// calls does not matter because parameters are named.
		SQLQuery query = (SQLQuery)getSQLQueryObject(buffer.toString());
		if(academicTermId!=null) {
			query.setParameter("academicTermId",academicTermId);
		}
		// day is bound as given, not converted with Weekday.fromCodeName as in the criteria
		// methods.
		if (day != null && (!day.isEmpty())) {
			query.setParameter("day", day);
		}
		if (programId != null){
			query.setParameter("programId", programId);
		}
		if (batchId != null){
			query.setParameter("batchId", batchId);
		}
		if (periodId != null){
			query.setParameter("periodId", periodId);
		}
		// Time strings are parsed the same way as in the criteria grid before binding.
		if (fromTime != null && (!fromTime.isEmpty())) {
			query.setParameter("fromTime", DateUtil.parseTimeHHMMA(fromTime));
		}
		if (toTime != null && (!toTime.isEmpty())) {
			query.setParameter("toTime", DateUtil.parseTimeHHMMA(toTime));
		}
		if (selectedCourseIds != null && !selectedCourseIds.isEmpty()) {
			query.setParameterList("selectedCourseIds", selectedCourseIds);
		} else if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}
		if(courseIdList!=null && courseIdList.size() > 0) {
			query.setParameterList("courseIdList", courseIdList);
		}
		if(sectionIds!=null && sectionIds.size() > 0) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if(sectionIdList!=null && !sectionIdList.isEmpty()) {
			query.setParameterList("sectionIdList", sectionIdList);
		}
		if(facultyIds!=null && facultyIds.size() > 0) {
			query.setParameterList("facultyIds", facultyIds);
		}
		if (roomIds != null && roomIds.size() > 0) {
			query.setParameterList("roomIds", roomIds);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			query.setParameterList("academyLocationIds", academyLocationIds);
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			query.setParameterList("batchIdList", batchIdList);
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			query.setParameterList("periodIdList", periodIdList);
		}
		if (componentIds != null && !componentIds.isEmpty()) {
			query.setParameterList("componentIds", componentIds);
		}
		if (facultyDepartmentId != null && facultyDepartmentId.size() > 0) {
			query.setParameterList("facultyDepartmentId", facultyDepartmentId);
		}

		// Declares each returned column and its Hibernate type; aliasToBean later sets bean
		// properties by these names.
		query.addScalar("id", new LongType());
		query.addScalar("programName", new StringType());
		query.addScalar("batchName", new StringType());
		query.addScalar("periodName", new StringType());
		query.addScalar("sectionName", new StringType());
		query.addScalar("courseName", new StringType());
		query.addScalar("courseCode", new StringType());
		query.addScalar("facultyName", new StringType());
		query.addScalar("departmentName", new StringType());
		query.addScalar("roomName", new StringType());
		query.addScalar("facultyCode", new StringType());
		query.addScalar("courseVariantName", new StringType());
		query.addScalar("startTime", new TimestampType());
		query.addScalar("endTime", new TimestampType());

		//Weekday

		Properties params = new Properties();
		// The day column goes through a Hibernate EnumType configured for Weekday, so the bean
		// receives an enum constant rather than raw text.
		params.put("enumClass", "in.oblaro.academia.common.enumeration.Weekday");
		params.put("type", "12");  /* this is string type*/

		Type enumType = new	TypeLocatorImpl(new TypeResolver()).custom(EnumType.class,	params);

		query.addScalar("day", enumType);


		// Page n of size k starts at (n − 1) × k: page 3 with 20 per page skips 40 rows and takes
		// 20. A missing page number or size, or a size of −1, returns all rows.
		if (dataListCriteria != null) {
			if (dataListCriteria.getRecordPerPage() != null
					&& dataListCriteria.getPageNo() != null
					&& !new Long(-1L).equals(dataListCriteria
					.getRecordPerPage())) {
				int firstResult = (dataListCriteria.getPageNo().intValue() - 1)
						* dataListCriteria.getRecordPerPage().intValue();

				int maxResults = dataListCriteria.getRecordPerPage().intValue();
				query.setFirstResult(firstResult);
				query.setMaxResults(maxResults);
			}
		}
		query.setResultTransformer(Transformers.aliasToBean(MasterTimeTableSessionReportModel.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * Native SQL form of the assignment branch of the criteria grid, limited to CourseSection
	 * courses. It lists faculty assignments on program batch course params that have no timetable
	 * row for the same faculty, section and variant.
	 */
	@Override
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableGridDataWithoutMasterTimeTable(final Long programId,
	                                                                              final Long batchId, final Long periodId, final List<Long> selectedCourseIds, final List<Long> sectionIds,
	                                                                              final List<Long> facultyIds, final List<Long> roomIds, final Long pbs,
	                                                                              final List<Long> academyLocationIds, final List<Long> componentIds, final String day, final String fromTime,
	                                                                              final String toTime, final DataListCriteria dataListCriteria, final Boolean whetherSchool1,
	                                                                              final Set<Long> courseIds,final Boolean withoutMasterTimetable,
																				  final Long academicTermId,final List<Long> batchIdList,final List<Long> periodIdList,
	                                                                              final List<Long> courseIdList,final List<Long> sectionIdList,
	                                                                              final List<Long> facultyDepartmentId) {


		StringBuffer buffer = new StringBuffer();

		// The row id is the faculty assignment id, because there is no timetable row to identify.
		buffer.append(" SELECT distinct pbcf4_.id as id,  course8_.courseName as courseName , ");

		buffer.append(" program3_.programName as programName, classroom10_1_.resourceName as roomName, ");
		buffer.append(" section9_.sectionCode as sectionName, faculty5_1_.code as facultyCode, faculty5_1_.printName as facultyName, ");
		buffer.append(" batch2_.batchName as batchName, period1_.programPeriodName as periodName, ");
		buffer.append(" department7_.deptName as departmentName, coursevari11_.courseVariantCode as courseVariantName, ");
		buffer.append(" course8_.courseCode as courseCode, person6_.printName as printName  ");

		buffer.append(" from program_batch_course_param this_  ");

		buffer.append(" inner join batches batch2_ on this_.programBatchId=batch2_.id "
				+ "inner join programs program3_ on batch2_.programId=program3_.id "
				+ "left outer join courses course8_ on this_.courseId=course8_.id "
				+ "left outer join course_variants coursevari11_ on this_.courseVarientId=coursevari11_.id  ");

		buffer.append(" left outer join prog_batch_course_faculty pbcf4_ on this_.id=pbcf4_.progBatchCourseParamId "
				+ "left outer join staffs faculty5_ on pbcf4_.facultyId=faculty5_.userId "
				+ "left outer join users faculty5_1_ on faculty5_.userId=faculty5_1_.id "
				+ "left outer join department department7_ on faculty5_.departmentId=department7_.id  ");

		buffer.append(" left join course_components cc on cc.courseId=course8_.id  ");

		// The period is inner-joined, so params without a period configuration are left out, and
		// the room comes from the section's room.
		buffer.append(" left outer join persons person6_ on faculty5_.personId=person6_.id "
				+ "inner join prog_batch_period_config period1_ on this_.progBatchPeriodConfigId=period1_.id "
				+ "left outer join sections section9_ on this_.sectionId=section9_.id "
				+ "left outer join internal_resources classroom10_ on section9_.roomId=classroom10_.resourceId ");

		// The timetable join matches faculty, section and variant but not period, and the "is
		// null" test below keeps only assignments with no such row.
		buffer.append(" left outer join master_time_table mastertime12_ on faculty5_.userId=mastertime12_.facultyId "
				+ "and ( ( mastertime12_.sectionId=this_.sectionId "
				+ "and mastertime12_.courseVariantId=this_.courseVarientId ) )  ");
		buffer.append(" left outer join resources classroom10_1_ on classroom10_.resourceId=classroom10_1_.id "
				+ "where ");


		buffer.append(" mastertime12_.id is null ");
		buffer.append(" and course8_.assignSectionType = 'CourseSection' ");

		if (programId != null){
			buffer.append(" and program3_.id = :programId");
		}
		if (batchId != null){
			buffer.append(" and batch2_.id = :batchId");
		}
		if (periodId != null){
			buffer.append(" and period1_.id = :periodId");
		}
		if (selectedCourseIds != null && !selectedCourseIds.isEmpty()) {
			buffer.append(" and (course8_.id in (:selectedCourseIds) or course8_.parentCourseId in (:selectedCourseIds))");
		} else if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append(" and (course8_.id in (:courseIds) or course8_.parentCourseId in (:courseIds))");
		}

		if (facultyDepartmentId != null && (!facultyDepartmentId.isEmpty())) {
			buffer.append(" and department7_.id in (:facultyDepartmentId)");
		}
		if(academicTermId!=null) {
			buffer.append(" and period1_.academicTermId = :academicTermId");
		}

		if (batchIdList != null && !batchIdList.isEmpty()) {
			buffer.append(" and batch2_.id in (:batchIdList)");
		}

		if (periodIdList != null && !periodIdList.isEmpty()) {
			buffer.append(" and period1_.id in (:periodIdList)");
		}

		if(sectionIdList!=null && !sectionIdList.isEmpty()) {
			buffer.append(" and section9_.id in (:sectionIdList)");
		}

		if(courseIdList!=null && courseIdList.size() > 0) {
			buffer.append(" and (course8_.id in (:courseIdList) or course8_.parentCourseId in (:courseIdList))");
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			buffer.append(" and program3_.academyLocationId in (:academyLocationIds)");
		}
		if (componentIds != null && !componentIds.isEmpty()) {
			buffer.append(" and cc.id in (:componentIds)");
		}

		if(sectionIds!=null && !sectionIds.isEmpty()) {
			buffer.append(" and section9_.id in (:sectionIds)");
		}
		if (roomIds != null && !roomIds.isEmpty()) {
			buffer.append(" and classroom10_1_.id in (:roomIds)");
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			buffer.append(" and faculty5_1_.id in (:facultyIds)");
		}




		// One row per faculty assignment, even when joins to several course components would
		// repeat it.
		buffer.append(" group by pbcf4_.id ");

		buffer.append(" order by program3_.programSequence asc, program3_.programName asc, batch2_.startDate desc, batch2_.batchName asc ");
		// Each named parameter is bound under the same condition that appended it to the SQL.
		SQLQuery query = (SQLQuery)getSQLQueryObject(buffer.toString());

		if (programId != null){
			query.setParameter("programId", programId);
		}
		if (batchId != null){
			query.setParameter("batchId", batchId);
		}
		if (periodId != null){
			query.setParameter("periodId", periodId);
		}
		if (selectedCourseIds != null && !selectedCourseIds.isEmpty()) {
			query.setParameterList("selectedCourseIds", selectedCourseIds);
		} else if (courseIds != null && !courseIds.isEmpty()) {
			query.setParameterList("courseIds", courseIds);
		}

		if(academicTermId!=null) {
			query.setParameter("academicTermId",academicTermId);
		}

		if(courseIdList!=null && courseIdList.size() > 0) {
			query.setParameterList("courseIdList", courseIdList);
		}
		if(sectionIds!=null && sectionIds.size() > 0) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if(sectionIdList!=null && !sectionIdList.isEmpty()) {
			query.setParameterList("sectionIdList", sectionIdList);
		}
		if(facultyIds!=null && facultyIds.size() > 0) {
			query.setParameterList("facultyIds", facultyIds);
		}
		if (facultyDepartmentId != null && (!facultyDepartmentId.isEmpty())) {
			query.setParameterList("facultyDepartmentId", facultyDepartmentId);
		}
		if (roomIds != null && roomIds.size() > 0) {
			query.setParameterList("roomIds", roomIds);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			query.setParameterList("academyLocationIds", academyLocationIds);
		}

		if (batchIdList != null && !batchIdList.isEmpty()) {
			query.setParameterList("batchIdList", batchIdList);
		}

		if (periodIdList != null && !periodIdList.isEmpty()) {
			query.setParameterList("periodIdList", periodIdList);
		}

		if (componentIds != null && !componentIds.isEmpty()) {
			query.setParameterList("componentIds", componentIds);
		}

		// No day or time columns are declared because no calendar slot is joined.
		query.addScalar("id", new LongType());
		query.addScalar("programName", new StringType());
		query.addScalar("batchName", new StringType());
		query.addScalar("periodName", new StringType());
		query.addScalar("sectionName", new StringType());
		query.addScalar("courseName", new StringType());
		query.addScalar("courseCode", new StringType());
		query.addScalar("facultyName", new StringType());
		query.addScalar("departmentName", new StringType());
		query.addScalar("roomName", new StringType());
		query.addScalar("facultyCode", new StringType());
		query.addScalar("courseVariantName", new StringType());


		query.setResultTransformer(Transformers.aliasToBean(MasterTimeTableSessionReportModel.class));
		return executeHQLSelectQuery(query);

	}
	
	/**
	 * Returns the distinct ids, among those given, of variants that have at least one timetable
	 * row.
	 */
	@Override
	public List<Long> getTimeSlotsByVariantIds(final List<Long> variantIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", variantIdList));
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Long>) executeCriteria(criteria);
	}

	/**
	 * Like the room lookup but filtered by section. It also packs program name, batch name, period
	 * name and section group code into NameValueModel's printName, middleName, lastName and
	 * firstName.
	 */
	@Override
	public List<NameValueModel> getVariantMasterTimeTableBySectionId(List<Long> sectionIds, String sectionType,Long academicTermId, List<Long> facultyIds,Long academyLocationId) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Section groups are left-joined, so firstName is null for sections outside any group; a
		// section in several groups yields one row per group.
		criteria.createAlias("section.sectionGroupCourseVariants", "sectionGroupCourseVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sectionGroupCourseVariants.sectionGroup", "sectionGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id",sectionIds));
		}

		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("faculty.id",facultyIds));
		}

		// sectionType must be non-null here as well; any value other than ProgramBatchSection
		// selects CourseSection.
		if (sectionType.equals("ProgramBatchSection")) {
			criteria.add(Restrictions.eq("course.assignSectionType","ProgramBatchSection"));
		}
		else {
			criteria.add(Restrictions.eq("course.assignSectionType","CourseSection"));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("calendar.id", "longValue");
		projections.put("program.programName", "printName");
		projections.put("batch.batchName", "middleName");
		projections.put("period.programPeriodName", "lastName");
		projections.put("sectionGroup.sectionCode", "firstName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Returns one MasterTimeTableModel per timetable row of the given variants, ordered by variant
	 * id, with the slot's period number and the faculty's printName. A null or empty list adds no
	 * variant filter, so every row with the required inner joins comes back.
	 */
	@Override
	public List<MasterTimeTableModel> getMasterTimeTableByCourseVariantIds(List<Long> courseVariantIdList) {
		Criteria criteria = getCriteria(MasterTimeTable.class);
		criteria.createAlias("calendarSlot", "calendarSlot", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantIdList));
		}
		criteria.addOrder(Order.asc("courseVariant.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("calendarSlot.weekday", "weekDay");
		projections.put("calendarSlot.startTime", "startTime");
		projections.put("calendarSlot.period", "calendarPeriod");
		projections.put("calendarSlot.endTime", "endTime");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("classRoom.id", "roomId");
		projections.put("faculty.id", "facultyId");
		projections.put("person.printName", "facultyName");
		projections.put("classRoom.name", "classRoom");
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, MasterTimeTableModel.class);
		return (List<MasterTimeTableModel>) executeCriteria(criteria);
	}
}
