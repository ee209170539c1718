/*
 * Runs queries over scheduled teaching sessions, called course coverage plans here, and inserts
 * them in bulk. Each read method starts a Hibernate Criteria from the generic base and joins what
 * it filters or prints through aliases. It adds a restriction only for arguments that are non-null
 * or non-empty, then returns entities, maps or beans built from a projection map handed to
 * DAOUtil. Most reads keep rows whose whetherDeleted flag is false; the cancelled-session queries
 * ask for true. The bulk insert goes through plain JDBC in a session of its own, and no call order
 * between methods is required.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import in.oblaro.academia.server.util.DateParam;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.server.model.FacultyWorkloadExcelReportModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.common.model.CourseVarientAdmissionModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import java.util.Arrays;
import java.util.Set;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.model.NameValueModel;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import org.hibernate.Session;
import org.hibernate.Transaction;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseTopicsSessionwiseModel;

/**
 * Spring repository bean registered as courseCoveragePlanDAO. It takes getCriteria and
 * executeCriteria from the generic base, which is typed to CourseCoveragePlan with Long keys, and
 * implements the CourseCoveragePlanDAO contract on top of them.
 */
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {
	
	/**
	 * Scopes queries by location. It supplies the set of courses reachable from the current
	 * academy location for the extended timetable queries. It also supplies the logged-in location
	 * id when the section-group timetable is called without a location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Used by createAllObject. That method opens a fresh Session from this factory, so the bulk
	 * insert runs in a transaction it begins, commits or rolls back itself.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Hands the entity class to the generic base so the criteria it builds have an entity type to
	 * root at.
	 */
	public CourseCoveragePlanDAOImpl() {
		super(CourseCoveragePlan.class);
	}

	@Override
	public CourseCoveragePlan findById(Long id) {
		// Loads one plan with every association it displays joined in a single query. Returns null
		// when no non-matching row exists, that is, when the id is unknown.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.eq("id", id));
		// Every alias in this method is a left outer join. A plan with no room, no topic link or
		// no additional faculty still comes back; an inner join here would make the lookup return
		// null for such a plan.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		// courseCoveragePlanTopics is a collection, so this join yields one SQL row per linked
		// topic. A plan with three linked topics produces three rows before the transformer folds
		// them.
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics.courseTopic", "courseTopic1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoverageresourceBooking", "courseCoverageresourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Folds the per-topic rows into one root entity before uniqueResult picks it, so the
		// caller gets a single plan with its topic links.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<Map> findFacultyList(final Long courseId, final Long componentId, final Long sectionId, final Date date, Long courseVariantId, List<Long> courseVariantIds, final Long facultyId) {
		// Lists the faculty booked on matching sessions. Each map holds the main faculty, the
		// first two alternates, the substitute and the variant id for one session row, ordered by
		// main faculty print name. With every argument null it covers every non-deleted plan.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "mainFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "alternateFaculty_1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "alternateFaculty_2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("substituteFacultyId", "substituteFacultyId", JoinType.LEFT_OUTER_JOIN);
		// With a component given, courseId is read as a parent course: a session qualifies when
		// its course is a child of courseId and has component componentId. Without a component,
		// courseId is matched against the session's own course, and when both are null no course
		// filter is added.
		if (componentId != null) {
			// The parentCourse alias exists only on this branch. It must be created before the
			// parentCourse.id restriction below can refer to it.
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if (date != null) {
			criteria.add(Restrictions.eq("sessionDate", date));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The single-variant filter and the variant list can both apply. When both are set a row
		// must satisfy both, so a list that does not contain courseVariantId yields no rows.
		if( courseVariantIds != null && courseVariantIds.size() != 0)
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		criteria.add(Restrictions.eq("whetherDeleted",false));

		// A faculty matches if it fills the main slot or either of the first two alternate slots.
		// The three later alternate slots are not checked by this method.
		if (facultyId != null) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
					.add(Restrictions.eq("alternateFaculty_1.id", facultyId))
					.add(Restrictions.eq("alternateFaculty_2.id", facultyId));
			criteria.add(nameDisjunction);
		}
		// Orders by the main faculty's print name. A session with no main faculty comes through
		// the left join with a null name.
		criteria.addOrder(Order.asc("mainFaculty.printName"));

		// Each map entry pairs a property path with the key callers read from the result map.
		// DAOUtil builds the projection from these pairs, so renaming a key here changes what
		// every caller must look up.
		final ProjectionList projectionList = Projections.projectionList();
		final Map<String, String> projections = new HashMap<>();
		
		projections.put("mainFaculty.id", "facultyId");
		projections.put("mainFaculty.printName", "facultyName");
		projections.put("alternateFaculty_1.id", "alternateFaculty_1Id");
		projections.put("alternateFaculty_1.printName", "alternateFaculty_1Name");
		projections.put("alternateFaculty_2.id", "alternateFaculty_2Id");
		projections.put("alternateFaculty_2.printName", "alternateFaculty_2Name");
		projections.put("courseVariant.id", "courseVariantId");
		// The substitute has its own left join, so a session without a substitute returns null
		// under both substitute keys.
		projections.put("substituteFacultyId.id", "substituteFacultyId");
		projections.put("substituteFacultyId.printName", "substituteFacultyId_name");

		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<Map> getTimeSlot(final Long courseId, final Long componentId, final Long sectionId, final Long facultyId, final Date date) {
		// Returns the start and end slot times of sessions of a course in a section, optionally
		// narrowed by faculty and date, as maps keyed slotFrom and slotTo. Unlike findFacultyList,
		// the course and section restrictions are always added, so both ids are expected.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Same component rule as findFacultyList: with componentId, courseId names the parent
		// course; without it, the session's own course.
		if (componentId != null) {
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		criteria.add(Restrictions.eq("section.id", sectionId));
		// Matches through property paths on the plan rather than aliases. The main slot and the
		// first two alternate slots are accepted.
		if (facultyId != null) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("whetherDeleted",false));
		if (date != null) {
			criteria.add(Restrictions.eq("sessionDate", date));
		}

		// The two projected values come back under the same names as the properties, so callers
		// read slotFrom and slotTo.
		final Map<String, String> projections = new HashMap<>();
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<Map> findFaculty(final Long courseId, final Long componentId, final Long sectionId, final Date date, final Date fromTime, final Date toTime) {
		// Finds who teaches one exact slot: course, section, date, start time and end time must
		// all match. There is no component branch here, so courseId is compared with the session's
		// own course only.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "mainFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "alternateFaculty_1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "alternateFaculty_2", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("sessionDate", date));
		criteria.add(Restrictions.eq("slotFrom", fromTime));
		criteria.add(Restrictions.eq("slotTo", toTime));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		criteria.addOrder(Order.asc("mainFaculty.printName"));
		final ProjectionList projectionList = Projections.projectionList();

		// The main faculty id is added first as a distinct projection, so the generated SELECT
		// begins with DISTINCT. Identical rows, with the same faculty, alternates and variant,
		// then collapse into one; the other columns come from the map behind it.
		projectionList.add(Projections.distinct(Projections.property("mainFaculty.id")), "facultyId");
		
		final Map<String, String> projections = new HashMap<>();
		
		// These keys sit beside facultyId in each map. The variant id is exposed here as
		// variantId, unlike the courseVariantId key used by findFacultyList.
		projections.put("mainFaculty.printName", "facultyName");
		projections.put("alternateFaculty_1.id", "alternateFaculty_1Id");
		projections.put("alternateFaculty_1.printName", "alternateFaculty_1Name");
		projections.put("alternateFaculty_2.id", "alternateFaculty_2Id");
		projections.put("alternateFaculty_2.printName", "alternateFaculty_2Name");
		projections.put("courseVariant.id", "variantId");

		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<Map> getTopicList(final Long courseId, final Long componentId, final Long sectionId, final Date date, final Date fromTime,final Date toTime) {
		// Returns id, name and minutes of the topic set on the plan for sessions at one exact
		// section, date and slot. The topic comes from the single courseTopic association, not
		// from the topic link collection.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);

		// With a component, the topic's own component must match. Otherwise the topic's component
		// must belong to courseId, which needs the extra courseComponent alias. Plans without a
		// topic drop out either way, because the restriction fails on the null joined columns.
		if(componentId != null) {
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		else {
			criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseComponent.course.id", courseId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("sessionDate", date));
		criteria.add(Restrictions.eq("slotFrom", fromTime));
		criteria.add(Restrictions.eq("slotTo", toTime));
		criteria.add(Restrictions.eq("whetherDeleted",false));

		final ProjectionList projectionList = Projections.projectionList();

		final Map<String, String> projections = new HashMap<>();
		projections.put("courseTopic.id","courseTopicId");
		projections.put("courseTopic.topicName","courseTopicName");
		projections.put("courseTopic.topicMinutes","topicMinutes");

		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public int getTopicSessionNo(final Long sectionId, final Long topicId, final Boolean getPlannedCount, final Long courseId) {
		// Works out a session number for a topic in a section. It first takes the highest
		// sessionNumber already planned, without a deleted-flag filter. getPlannedCount is
		// unboxed, so it must not be null.
		Criteria criteria = getCriteria();
		if(sectionId != null)
		criteria.add(Restrictions.eq("section.id", sectionId));
		if(topicId != null)
		criteria.add(Restrictions.eq("courseTopic.id", topicId));
		// max over no rows returns a single null. The next line keeps that as a null Integer
		// rather than 0, so the branches below can tell "nothing planned" apart from a real
		// number.
		criteria.setProjection(Projections.max("sessionNumber"));
		final Integer plannedSesionNumber = criteria.uniqueResult() != null ? (Integer) criteria.uniqueResult() : null;
		int topicNoOfSessions = 0;
		// In next-number mode the result is one past the larger of the planned maximum and the
		// topic's configured noOfSessions. Example with noOfSessions 4: no planned rows gives 5; a
		// planned maximum of 6 gives 7; a planned maximum of 2 gives 5, because the configured
		// count is larger.
		if (!getPlannedCount && sectionId != null) {
			final Criteria topicCriteria = getCriteria(CourseTopic.class);
			if(courseId != null)
			{
				topicCriteria.createAlias("courseComponent.course", "course", JoinType.LEFT_OUTER_JOIN);
				topicCriteria.createAlias("courseComponent", "courseComponent.id", JoinType.LEFT_OUTER_JOIN);
				topicCriteria.add(Restrictions.eq("course.id", courseId));
			}
			if(topicId != null)
			topicCriteria.add(Restrictions.eq("id", topicId));
			// Only the first topic row is read. With no topicId but a courseId, this is whichever
			// topic of the course the database returns first. With no row at all, the configured
			// count is 0.
			topicCriteria.setProjection(Projections.property("noOfSessions"));
			topicCriteria.setMaxResults(1);
			topicNoOfSessions = topicCriteria.uniqueResult() != null ? (int) topicCriteria.uniqueResult() : 0;
			if(plannedSesionNumber == null)
				return topicNoOfSessions + 1;
			else if(plannedSesionNumber >= topicNoOfSessions)
				return plannedSesionNumber + 1;
			else
				return topicNoOfSessions + 1;
		}
		// Planned-count mode, or no section given: returns the bare maximum, or 0 when nothing is
		// planned.
		return plannedSesionNumber == null ? 0 : plannedSesionNumber;
	}

	@SuppressWarnings("unchecked")
    @Override
	public List<CourseCoveragePlan> getCourseProgressData(final Date startDate, final Date endDate, final List<Long> courses, final List<Long> sections, final List<Long> topics) {
		// Loads non-deleted plans in an optional inclusive date range, filtered by lists of course
		// and section ids. Both lists must be non-null because their sizes are read; an empty list
		// adds no filter for that field.
		Criteria criteria = getCriteria();
		if(startDate != null)
		criteria.add(Restrictions.ge("sessionDate", startDate));
		if(endDate != null)
		criteria.add(Restrictions.le("sessionDate", endDate));
		if(courses.size() != 0)
		criteria.add(Restrictions.in("course.id", courses));
		if(sections.size() != 0)
		criteria.add(Restrictions.in("section.id", sections));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
    @Override
	public List<CourseCoveragePlan> getCourseCoveragePlanListOfAttendance(final Long courseId, final Long sectionId, final Date sessionDate,final Date slotFrom,final Date slotTo, final Long componentId,final Long facultyId)
	{
		// Returns full plans for one section and date, with their associations left-joined. The
		// course is matched directly, or as a parent plus a component. The start slot, end slot
		// and main faculty are optional extra filters.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoverageresourceBooking", "courseCoverageresourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// With a null componentId, the session's course must equal courseId. Otherwise the
		// conjunction requires both the parent course and the component, the same rule as
		// findFacultyList expressed through property paths.
		if(componentId == null)
		criteria.add(Restrictions.eq("course.id",courseId));
		else
		{
			final Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.eq("course.parentCourse.id", courseId));
			conjuction.add(Restrictions.eq("course.component.id", componentId));
			criteria.add(conjuction);
		}
		// Only the main faculty slot is checked here. getPlannedSession, by contrast, also accepts
		// the first two alternate slots.
		if(facultyId != null)
		criteria.add(Restrictions.eq("facultyByFacultyId.id",facultyId));
		criteria.add(Restrictions.eq("section.id",sectionId));
		criteria.add(Restrictions.eq("sessionDate",sessionDate));
		// Either slot bound may be left null, in which case any start or end time on that date
		// matches.
		if(slotFrom != null)
		criteria.add(Restrictions.eq("slotFrom",slotFrom));
		if(slotTo != null)
		criteria.add(Restrictions.eq("slotTo",slotTo));
		criteria.add(Restrictions.eq("whetherDeleted",false));
		return criteria.list();
	}



	@Override
	public List<Long> checkAllSessionCompleted(List<Long> periodIds) {
		return new ArrayList<>();
	}


	@Override
	public List<CourseCoveragePlan> findByCriteria(final String resourceName,final Long resourceId, List<Long> topicIdList, List<Long> academyLocationList, final Date startDate,final Date endDate)
	{
		// Calendar lookup with topic links, variant, room and the main faculty's person and
		// salutation joined. It filters by topic ids, academy locations, one resource and an
		// inclusive date range, keeping non-deleted plans.
		Criteria criteria = getCriteria();
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// The topic alias reaches through the link collection, so a plan qualifies when any one of
		// its linked topics is in topicIdList.
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		if(topicIdList != null && topicIdList.size() != 0)
		criteria.add(Restrictions.in("courseTopic.id", topicIdList));
		if(academyLocationList != null && academyLocationList.size() != 0)
		criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		// resourceName picks what resourceId is compared with. "variant" compares the course
		// variant and "section" the section; any other string adds no resource filter. Switching
		// on a null String throws NullPointerException, so a name must always be passed.
		switch (resourceName) {
		case "variant":
			criteria.add(Restrictions.eq("courseVariant.id", resourceId));
			break;
		case "section":
			criteria.add(Restrictions.eq("section.id", resourceId));
			break;
		default:
			break;
		}
		if(startDate != null)
		criteria.add(Restrictions.ge("sessionDate",startDate));
		if(endDate != null)
		criteria.add(Restrictions.le("sessionDate",endDate));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();

	}



	@SuppressWarnings("unchecked")
	@Override
	public List<Map> getStudentConductedAttended(Long admissionId,AttendanceStatus status,final String alias) {

		// Per course, counts sessions for one admission in the variants of its current section.
		// This subquery finds that section: the admission's row flagged as both current period and
		// current section.
		final DetachedCriteria studentCurrentSection=DetachedCriteria.forClass(ProgramBatchStudent.class);
		studentCurrentSection.add(Restrictions.eq("admission.id",admissionId));
		studentCurrentSection.add(Restrictions.eq("isCurrentPeriod",true));
		studentCurrentSection.add(Restrictions.eq("isCurrentSection",true));
		studentCurrentSection.setProjection(Projections.property("section"));

		// Lists every course variant configured for that section. The subquery above is compared
		// with section.id through eq, a scalar comparison, so the admission should have at most
		// one row flagged current in both ways or the database rejects the query.
		final DetachedCriteria pbsVariants=DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		pbsVariants.add( Property.forName("section.id").eq(studentCurrentSection));
		pbsVariants.setProjection(Projections.property("courseVariant"));

		// Main query: plans whose attendance has been taken, with a detail row for the admission,
		// limited to the variants found above. Rows are grouped by course.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		// Plans with no attendance header drop out even though the join is outer, so only sessions
		// where attendance was taken are counted.
		criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id",admissionId));
		criteria.add(Property.forName("courseVariant.id").in(pbsVariants));

		final ProjectionList projections = Projections.projectionList();
		// The group key is the course id. The course's printed name is carried alongside and comes
		// back under courseName.
		projections.add(Projections.groupProperty("course.id"), "courseId");
		projections.add(Projections.property("course.nameToBePrinted"), "courseName");
		// The count key is supplied by the caller, so one call can fill, say, a conducted column
		// and another an attended column from the same query.
		projections.add(Projections.count("id"), alias);

		// A null status counts every session with a detail for the admission. A non-null status
		// counts only details recorded with that status, so two calls give conducted and attended
		// figures.
		if(status != null)
		{
			// attendanceStatus is compared as text, so the enum is passed in through toString().
			criteria.add(Restrictions.eq("studentCourseAttendanceDetails.attendanceStatus",status.toString()));
		}
		criteria.setProjection(projections).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return (List<Map>) criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CourseCoveragePlan> getPendingAttendance(Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, 
			Boolean student, DataListCriteria dataListCriteria) {
		// Lists plans of one course that still lack attendance. student is unboxed, so null
		// throws; true looks for missing student attendance, false for missing faculty attendance.
		// Program, batch, period and section narrow the list when given.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	
		if (student) {
			criteria.add(Restrictions.isNull("studentCourseAttendance"));
		} else {
			criteria.add(Restrictions.isNull("facultyCourseAttendance"));
		}
		criteria.add(Restrictions.eq("course.id",courseId));
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id",programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Pagination is applied only when both the page number and the page size are present. A
		// criteria object with either one missing returns the full list.
		if (dataListCriteria != null) {
			if (dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}
		return criteria.list();
	}



	@Override
	public List<CourseCoveragePlan> findByCriteria(Long admissionId, Long periodId, Long courseId, Long componentId,
			Date startDate, Date endDate, Long sectionId) {

		// Returns distinct plans for the given course, component, period and section that either
		// have no student attendance yet, or have an attendance detail for this admission dated
		// within the optional range.
		Criteria criteria = getCriteria();

		// Attendance and its details are left-joined so plans with no attendance survive the join
		// and can match the "no attendance" branch of the condition below.
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails",
				"studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// A component narrows through the plan's single topic, so plans with no topic are excluded
		// once componentId is given.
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

		// Dynamic Conditions

		Criterion first = Restrictions.conjunction().add(Restrictions.or(
				Restrictions.isNull("studentCourseAttendance"),
				Restrictions.and(Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
						startDate != null ? Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate)
								: Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
						endDate != null ? Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate)
								: Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId))));

		// The criterion above ORs "no attendance header" with "detail for this admission and
		// dateOfAttendance within range". A missing bound is replaced by a repeat of the admission
		// check, already true inside the AND, so that side stays open. Example: startDate set and
		// endDate null gives admission = X AND date >= start AND admission = X. The date test uses
		// dateOfAttendance, not sessionDate, so plans without attendance pass whatever their date.
		Criterion completeCase = Restrictions.disjunction().add(first);

		criteria.add(completeCase);

		// The outer join yields one row per attendance detail. The transformer folds these rows so
		// each plan appears once in the result.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long courseId, Long sectionId, Long componentId, Date startDate,
			Date endDate) {
		// Filters non-deleted plans. Each null argument drops its restriction, so passing all
		// nulls returns every non-deleted plan.
		Criteria criteria = getCriteria();

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// The component is reached through the plan's topic. Once it is given, plans with no topic
		// drop out.
		if (componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		// A null date leaves that side of the range open.
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteriaForFaculty(Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long componentId, Long facultyId, Date startDate, Date endDate) {
		// Faculty counterpart of the admission query. It returns plans matching the optional
		// program, batch, period, section, course and component that have no faculty attendance
		// yet, or have a faculty attendance detail for facultyId dated within the optional range.
		Criteria criteria = getCriteria();

		criteria.createAlias("facultyCourseAttendance", "facultyCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseAttendance.facultyCourseAttendanceDetails",
				"facultyCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);

		// The batch alias is created only when a program is given. batchId alone is matched
		// through the plan's batch id path without an alias.
		if (programId != null) {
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
				Restrictions.isNull("facultyCourseAttendance"),
				Restrictions.and(Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId),
						startDate != null ? Restrictions.ge("facultyCourseAttendance.dateOfAttendance", startDate)
								: Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId),
						endDate != null ? Restrictions.le("facultyCourseAttendance.dateOfAttendance", endDate)
								: Restrictions.eq("facultyCourseAttendanceDetails.faculty.id", facultyId))));

		// Same construction as the student version. A null bound is replaced by a repeat of the
		// faculty check, so only the bounds actually given constrain dateOfAttendance. Plans
		// without faculty attendance match regardless of facultyId and dates.
		Criterion completeCase = Restrictions.disjunction().add(first);

		criteria.add(completeCase);

		// Faculty attendance details multiply the rows; this folds them back to one plan each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(List<Long> courseVariantIds, Date startDate, Date endDate) {

		// Loads plans of the listed variants, with course, topic links, main faculty person and
		// salutation, and room joined, in an optional inclusive date range. The variant list is
		// used without a guard, so it must be non-null.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Joining the topic link collection lets callers read topics through the loaded plans. A
		// plan with several linked topics spans several SQL rows.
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
		// Returns all non-deleted plans where the faculty holds the main slot or either of the
		// first two alternate slots, with no date limit. Course, room and variant are joined.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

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

		// Filters non-deleted plans by program, batch, period, section, course, component and two
		// faculty ids. alternateFacultyId matches either of the first two alternate slots,
		// facultyId only the main slot. When both are given, a plan must satisfy both.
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
		// The component is matched through the plan's single topic, so giving it drops plans
		// without a topic.
		if (componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		if (alternateFacultyId != null) {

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
		// Returns how many non-deleted sessions the busiest course variant has for a topic. Plans
		// are grouped by variant, each group is counted, the groups are sorted by count
		// descending, and only the first is kept. Example: variant A with 3 sessions and variant B
		// with 5 gives 5; no sessions at all gives 0L.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseTopic.id", topicId));

		criteria.add(Restrictions.eq("whetherDeleted", false));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("id"), "count");
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		criteria.addOrder(Order.desc("count"));
		criteria.setProjection(projectionList);
		criteria.setMaxResults(1);
		// The map transformer exposes the count under its alias, which the lookup below reads. The
		// grouped variant id has no alias and is not read.
		criteria.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		// setMaxResults(1) leaves at most one group, so uniqueResult returns that group's map or
		// null.
		Map objectMap = (Map) criteria.uniqueResult();
		if (objectMap == null)
			return 0L;
		return (Long) objectMap.get("count");
	}

	@Override
	public List<CourseCoveragePlan> findAllInstances(List<Long> sessionIds) {
		// Loads plans by id with their resource booking and its users joined, one entity per plan.
		// A null or empty id list drops the id filter, so the call then returns every non-deleted
		// plan.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseCoverageresourceBooking", "courseCoverageresourceBooking",
				JoinType.LEFT_OUTER_JOIN);
		// The booking is reached through the plan's booking link. Its users are a collection, so
		// each user adds a row for the plan.
		criteria.createAlias("courseCoverageresourceBooking.resourceBooking", "resourceBooking",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceBooking.resourceBookingUsers", "resourceBookingUsers", JoinType.LEFT_OUTER_JOIN);

		if (sessionIds != null && sessionIds.size() != 0) {
			criteria.add(Restrictions.in("id", sessionIds));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Folds the rows repeated by the booking-user join into one plan each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(List<Long> alIds, Long facultyId, Long programId, Long batchId,
			Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam, Boolean getCourses) {

		// Null DateParam wrappers leave that side of the date range open. Otherwise the wrapped
		// Date is used as the inclusive bound.
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}

		// Workload listing of non-deleted plans. It filters by academy locations, program, batch,
		// period, section, a faculty in any of the first three slots, and an inclusive date range.
		// Selected properties are projected into new CourseCoveragePlan beans rather than loaded
		// as managed entities.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The course alias is reached through the variant, not through the plan's own course
		// association.
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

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

		// Keys equal the bean property names, so each projected value lands in the like-named
		// field of the CourseCoveragePlan built for that row.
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
		// A grouping by variant id is added only when getCourses is true. getCourses is unboxed
		// here, so null throws.
		if (getCourses) {
			projectionList.add(Projections.groupProperty("courseVariant.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseCoveragePlan.class);
		// Orders take effect when list() runs, so adding them after the projection and transformer
		// setup still sorts by main faculty name, then session date.
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("sessionDate"));
		return criteria.list();

	}

	@Override
	public List<CourseCoveragePlan> findByFilters(List<Long> facultyId) {
		// Same projected listing as the previous method, restricted only by a list of faculty ids
		// checked against the main and first two alternate slots. The list must be non-null; an
		// empty list removes the faculty filter and returns every non-deleted plan.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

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

		// Grouping by plan id gives one projected row per plan.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseCoveragePlan.class);
		criteria.addOrder(org.hibernate.criterion.Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("sessionDate"));
		return criteria.list();
	}


	@Override
	public List<FacultyWorkloadExcelReportModel> generateExcelReport(List<Long> alIds,Long facultyId,Long programId,Long batchId,Long periodId,
			Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		// Null date wrappers leave that side of the inclusive range open.
		Date fromDate = null;
		Date toDate = null;
		if(fromDateParam!=null){
			fromDate = fromDateParam.getDate();
		}
		if(toDateParam!=null){
			toDate = toDateParam.getDate();
		}
		// Builds rows for the faculty workload spreadsheet, one per non-deleted plan. Each row
		// holds the main faculty's identity, department, designation, type and status, the
		// location name, variant, slot times, intake year, academic term, course credits and
		// custom fields cf1 to cf19. Rows are ordered by faculty name, then session date.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// The period and term come through the variant's batch course params and their period
		// configuration, not through the plan's own period. periodId below is therefore compared
		// with that configuration's id.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		// otherInformations and the params are collections, so one plan can appear on several
		// joined rows. The group by plan id further down collapses them to one row each.
		criteria.createAlias("facultyByFacultyId.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if(alIds!=null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		// Only the main faculty slot is matched here, unlike the workload listing above, which
		// also accepts the first two alternates.
		if(facultyId != null) {
			criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
		}
		if(fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));
		}
		if(toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Each key is a field of FacultyWorkloadExcelReportModel. The nineteen cf entries copy the
		// faculty's custom data columns one to one.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("facultyByFacultyId.id", "facultyId");
		projections.put("facultyByFacultyId.printName", "facultyName");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("intakeYear.value", "academicYear");
		projections.put("department.deptName", "departmentName");
		projections.put("designation.value", "designation");
		projections.put("facultyByFacultyId.employeeType", "employeeType");
		projections.put("facultyByFacultyId.facultyType", "facultyType");
		projections.put("facultyByFacultyId.status", "status");
		projections.put("facultyByFacultyId.code", "facultyIdCode");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("otherInformationCustomData.cf1", "cf1");
		projections.put("otherInformationCustomData.cf2", "cf2");
		projections.put("otherInformationCustomData.cf3", "cf3");
		projections.put("otherInformationCustomData.cf4", "cf4");
		projections.put("otherInformationCustomData.cf5", "cf5");
		projections.put("otherInformationCustomData.cf6", "cf6");
		projections.put("otherInformationCustomData.cf7", "cf7");
		projections.put("otherInformationCustomData.cf8", "cf8");
		projections.put("otherInformationCustomData.cf9", "cf9");
		projections.put("otherInformationCustomData.cf10", "cf10");
		projections.put("otherInformationCustomData.cf11", "cf11");
		projections.put("otherInformationCustomData.cf12", "cf12");
		projections.put("otherInformationCustomData.cf13", "cf13");
		projections.put("otherInformationCustomData.cf14", "cf14");
		projections.put("otherInformationCustomData.cf15", "cf15");
		projections.put("otherInformationCustomData.cf16", "cf16");
		projections.put("otherInformationCustomData.cf17", "cf17");
		projections.put("otherInformationCustomData.cf18", "cf18");
		projections.put("otherInformationCustomData.cf19", "cf19");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyWorkloadExcelReportModel.class);
		criteria.addOrder(Order.asc("facultyByFacultyId.printName"));
		criteria.addOrder(Order.asc("sessionDate"));
		return (List<FacultyWorkloadExcelReportModel>) criteria.list();
	}

	@Override
	public List<CourseCoveragePlan> findByCriteria(Long admissionId,Long periodId, Long courseId, Long componentId, Date startDate, Date endDate, Long sectionId,Long programId,Long batchId) {
		// Same admission-scoped rule as the seven-argument overload, with program and batch
		// filters added. The batch and program aliases are created unconditionally so those
		// restrictions have aliases to use.
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		if(componentId != null) {
			criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id",componentId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
	
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Criterion first = Restrictions.conjunction().add
				(
						Restrictions.or
						(
								Restrictions.isNull("studentCourseAttendance"), 
								Restrictions.and
								(	
										Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
										(startDate!=null)?
												Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate):
													Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId),
										(endDate!=null)?
												Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate):
													Restrictions.eq("studentCourseAttendanceDetails.admission.id", admissionId)
								)
						)
				);
		// Wraps the same OR as the seven-argument overload: either no attendance header, or this
		// admission's detail within the optional date bounds.
		Criterion completeCase = Restrictions.disjunction().add(first);
		criteria.add(completeCase);
		// Attendance details multiply the rows; this folds them so each plan is returned once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> findByAttendanceId(List<Long> attendanceId) {
		// Returns non-deleted plans whose student attendance id is in the list. The list must be
		// non-null.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.in("studentCourseAttendance.id",attendanceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public CourseCoveragePlan findByAttendanceId(Long attendanceId) {
		// Returns the non-deleted plan for one attendance record, or null. uniqueResult throws if
		// two distinct plans point at the same attendance.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.eq("studentCourseAttendance.id", attendanceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<PendingAttendanceModel> findPendingAttendanceRecord(List<Long> courseIds,Long sectionId,Long componentId, Long programId,
																	Long batchId, Long periodId, Long facultyId,Long academyLocationId, Date startDate, Date endDate,
																	Boolean onlyPending, List<Long> courseVariantIds,Long academicTermId,Long intakeYearId,Long programCategoryId) {
		// Lists sessions as PendingAttendanceModel rows, one per plan. Course ids match the
		// session's course or its parent; the other arguments add optional filters. With
		// onlyPending true, sessions that already have student attendance are left out; with false
		// both kinds are listed and attendanceId tells them apart. onlyPending is unboxed and must
		// not be null.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Period, batch and program are reached through the variant's batch course params, not
		// through the plan's own period and batch associations.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration","period" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "faculty",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponent",JoinType.LEFT_OUTER_JOIN);
		// Inner join: a plan whose period's batch has no intake year is excluded, even when
		// intakeYearId is null.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if(courseIds != null && courseIds.size() > 0) {
		// A course id matches either the session's own course or that course's parent, so passing
		// a parent course lists its component courses too.
		criteria.add(Restrictions.or(
				Property.forName("course.id").in(courseIds),
				Property.forName("course.parentCourse.id").in(courseIds)
				));
		}
		if(componentId != null) {
			criteria.add(Restrictions.eq("courseComponent.id",componentId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		if(facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id",facultyId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		if(courseVariantIds != null && courseVariantIds.size() > 0) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		} 
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id",programCategoryId));
		}
		// Applied unconditionally, so sessions whose variant is configured only for periods not
		// flagged current never appear.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",true));
		if(onlyPending) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		}
		criteria.add(Restrictions.eq("whetherDeleted",false));
		// Keys are PendingAttendanceModel field names. The plan's own id goes to
		// courseCoveragePlanId, and the attendance id, possibly null, goes to attendanceId.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id","parentCourseId");
		projections.put("course.courseName","courseName");
		projections.put("courseComponent.id", "componentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("courseVariant.courseVariantCode","courseVaraintName");
		projections.put("studentCourseAttendance.id","attendanceId");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo","endTime");
		projections.put("sessionDate", "date");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("id", "courseCoveragePlanId");
		projections.put("period.academicTerm.id", "academicTermId");
		// Sorting by variant id keeps rows of the same variant next to each other.
		criteria.addOrder(Order.asc("courseVariant.id"));
		ProjectionList projectionList = Projections.projectionList();
		// The params join is a collection, so grouping by plan id brings each session down to one
		// row.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> getRoomWiseCalendar(Long roomId, Date startDate, Date endDate) {
		// Returns non-deleted plans booked in one room, optionally within an inclusive date range.
		// Course, topic links, variant and the main faculty's person and salutation are joined for
		// display.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("classRoom.id", roomId));
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return executeCriteria(criteria);
	}

	@Override
	public List<ResourceUtilizationModel> getResourceUtilizationRecord(List<Long> alIds, Long roomId,  List<Long> facultyIds, Date fromDate, Date toDate,
			String fromTime, String toTime, DataListCriteria dataListCriteria,Long calendarId) {
		// Projects room and faculty usage: one ResourceUtilizationModel per non-deleted plan. It
		// filters by locations, room, faculty list, date range, a time-of-day window and the
		// variant's calendar.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// The faculty here is the main slot only, so facultyIds below is matched against it alone.
		criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(alIds != null && alIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id",alIds));}
		if(roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id",roomId));}
		if(facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("faculty.id",facultyIds));}
		if(fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));}
		if(toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));}
		// Times arrive as text and are parsed with DateUtil.parseTimeHHMMA. Sessions are kept when
		// slotFrom is at or after the parsed fromTime and slotTo is at or before the parsed
		// toTime. A null or empty string leaves that side open.
		if(fromTime != null && !fromTime.isEmpty()) {
			criteria.add(Restrictions.ge("slotFrom", DateUtil.parseTimeHHMMA(fromTime)));}
		if(toTime != null && !toTime.isEmpty()) {
			criteria.add(Restrictions.le("slotTo", DateUtil.parseTimeHHMMA(toTime)));}
		if(calendarId != null) {
			criteria.add(Restrictions.eq("courseVariant.calendar.id", calendarId));}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("classRoom.id", "roomId");
		projections.put("classRoom.name", "roomName");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("sessionDate", "date");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.code", "facultyCode");
		projections.put("faculty.printName", "facultyName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("courseVariant.id", "courseVarientId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by plan id gives one usage row per session.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ResourceUtilizationModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> findByCriteriaWithCourseType(Long courseId, Long sectionId, Date startDate,Date endDate) {
		// Returns non-deleted plans for an optional course, section and inclusive date range.
		// Room, course and the main faculty's person and salutation are joined.
		Criteria criteria = getCriteria();
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

/**
 * Criteria queries on course coverage plans, looked up by variant, faculty,
 * section, date and slot.
 */

	@Override
	public List<CourseVarientAdmissionModel> findCourseVarientandAdmissionId(AcademyLocation academyLocation,Date previousDate, Date jobDate, Boolean punchIn, Date jobTime) {
		// Produces one row per session and enrolled student at a location, for sessions that still
		// lack student attendance up to jobDate. Each row also carries the attendance machine id
		// of the session's room. academyLocation must be non-null because its id is read.
		Criteria criteria = getCriteria();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Inner join: a session whose variant has no enrollments produces no rows. Each open
		// enrollment turns the session into one row per admission.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		// Inner join: sessions with no room, or in a room without an attendance machine location,
		// are left out.
		criteria.createAlias("classRoom.attendanceMachineLocation", "attendanceMachineLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocation.getId()));
		// Only enrollments without an exit date count, and the session must not yet have student
		// attendance.
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// only active students that are not temporarily inactive
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);   
		criteria.add(conjuction);

		// With a previous run date the window runs from previousDate to jobDate, inclusive at both
		// ends. Without one, every earlier unmarked session up to jobDate is picked up.
		if(previousDate != null) {
			criteria.add(Restrictions.between("sessionDate", previousDate, jobDate));
		} else {
			criteria.add(Restrictions.le("sessionDate", jobDate));
		}

		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.component.id", "coursecomponentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseEnrollments.admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("student.id", "studentId");
		projections.put("facultyByFacultyId.id", "facultyId");
		projections.put("sessionDate", "dateOfAttendance");
		projections.put("classRoom.id", "roomId");
		projections.put("attendanceMachineLocation.attendanceMachine.id", "machineId");
		// No grouping is added, so each session and admission pair stays its own row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseVarientAdmissionModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Get Marked Attandance record
	 * @param courseVariantId
	 * @param facultyId
	 * @param startDate
	 * @param endDate
	 * @return attendnace record list
	 */
	@Override
	public List<PendingAttendanceModel> findMarkedAttendanceRecord(Long courseVariantId, Long facultyId, Date startDate,Date endDate) {

		// Lists sessions of one variant that already have student attendance. The date and times
		// come from the attendance record, not from the plan's own slot. Optional filters are the
		// main faculty and an inclusive date range, and only periods flagged current for the
		// program are considered.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);

		if(null != facultyId){
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if(null != startDate){
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}

		if(null != endDate){
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Together with the left join above, this keeps only sessions that have an attendance
		// record.
		criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));

		Map<String, String> projections = new HashMap<>();

		projections.put("studentCourseAttendance.id", "attendanceId");
		projections.put("studentCourseAttendance.dateOfAttendance", "date");
		projections.put("studentCourseAttendance.fromTime", "startTime");
		projections.put("studentCourseAttendance.toTime", "endTime");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");

		DAOUtil.transformResultListToBeanClass(criteria, projections,PendingAttendanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getSessionCommonFaculty(List<Long> sessionIds, Set<Long> facultyIds) {
		// Each row carries the session id and all six faculty slots. When facultyIds is non-empty,
		// it keeps sessions whose main or first two alternate slots hold one of those faculty, and
		// with more than one id it skips the first id of the list. Example: ids [10, 11, 12] with
		// faculty {5} checks sessions 11 and 12; ids [10] checks session 10. Without faculty ids
		// every listed session is returned.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyByFacultyId", "mainFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "alternateFaculty_1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "alternateFaculty_2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "alternateFaculty_3", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "alternateFaculty_4", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "alternateFaculty_5", JoinType.LEFT_OUTER_JOIN);

		if(null != facultyIds && !facultyIds.isEmpty()) {
			// sessionIds must hold at least one id on this branch, because get(0) is read.
			if(sessionIds.size() > 1) {
				criteria.add(Restrictions.in("id", sessionIds));
				criteria.add(Restrictions.ne("id", sessionIds.get(0)));
			} else {
				criteria.add(Restrictions.eq("id", sessionIds.get(0)));
			}
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("mainFaculty.id", facultyIds))
			.add(Restrictions.in("alternateFaculty_1.id", facultyIds))
			.add(Restrictions.in("alternateFaculty_2.id", facultyIds));
			criteria.add(nameDisjunction);
		} else {
			criteria.add(Restrictions.in("id", sessionIds));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");

		projections.put("mainFaculty.id", "facultyId");
		projections.put("mainFaculty.printName", "facultyName");

		projections.put("alternateFaculty_1.id", "alternateFaculty_1Id");
		projections.put("alternateFaculty_1.printName", "alternateFaculty_1Name");
		projections.put("alternateFaculty_2.id", "alternateFaculty_2Id");
		projections.put("alternateFaculty_2.printName", "alternateFaculty_2Name");
		projections.put("alternateFaculty_3.id", "alternateFaculty_3Id");
		projections.put("alternateFaculty_3.printName", "alternateFaculty_3Name");
		projections.put("alternateFaculty_4.id", "alternateFaculty_4Id");
		projections.put("alternateFaculty_4.printName", "alternateFaculty_4Name");
		projections.put("alternateFaculty_5.id", "alternateFaculty_5Id");
		projections.put("alternateFaculty_5.printName", "alternateFaculty_5Name");

		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public CourseCoveragePlan getPlannedSession(Long courseId, Long sectionId, Date sessionDate, Date slotFrom,Date slotTo, Long componentId, Long facultyId) {
		// Finds the single live session for one exact course (or parent plus component), section,
		// date and slot. A faculty in the main or first two alternate slots can narrow it. Returns
		// null when nothing matches; uniqueResult throws when more than one session does.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if(null == componentId) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else {
			Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.eq("course.parentCourse.id", courseId));
			conjuction.add(Restrictions.eq("course.component.id", componentId));
			criteria.add(conjuction);
		}


		if(null != facultyId) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("sessionDate", sessionDate));
		criteria.add(Restrictions.eq("slotFrom", slotFrom));
		criteria.add(Restrictions.eq("slotTo", slotTo));
		// The status must be one of the three values split from the comma-separated literal:
		// Active, Rescheduled or SubstituteSession. Any other status does not count as planned.
		criteria.add(Restrictions.in("sessionStatus", new ArrayList<>(Arrays.asList("Active,Rescheduled,SubstituteSession".split(",")))));

		criteria.add(Restrictions.eq("whetherDeleted", false));

		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<Long> getClassRoomIdsByCourseVarient(Long courseVariantId, Date slotFrom, Date slotTo) {
		// Returns the room ids used by non-deleted sessions of a variant at exactly this start and
		// end slot.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("slotFrom", slotFrom));
		criteria.add(Restrictions.eq("slotTo", slotTo));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(Projections.property("classRoom.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseCoveragePlan> getFacultySessionsWithDate(Long facultyId, Date startDate, Date endDate) {

		// Returns non-deleted plans where the faculty holds any of the six slots, within an
		// optional inclusive date range. Topic links, room and variant are joined.
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.or(
				Restrictions.eq("facultyByFacultyId.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyThree.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyFour.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyFive.id", facultyId)
				));

		if(null != startDate){
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}

		if(null != endDate){
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		return criteria.list();
	}

	@Override
	public List<Map> getDetailedSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {
		// Lists id, slot times and date of non-deleted sessions in the date range that have
		// neither student attendance nor a generated QR code. Results are newest first by date,
		// then start, then end. courseVariantId and facultyId are optional filters.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		if(null != courseVariantId){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if(null != facultyId){
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
			.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Both date bounds are added without null checks, so startDate and endDate are expected.
		criteria.add(Restrictions.le("sessionDate", endDate));
		criteria.add(Restrictions.ge("sessionDate", startDate));
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		// ne(true) becomes a SQL not-equal test, which is not satisfied by a null column. Sessions
		// whose whetherQRGenerated is null are therefore left out along with those set to true.
		criteria.add(Restrictions.ne("whetherQRGenerated", true));

		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		projections.put("sessionDate", "sessionDate");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

/**
 * DAO implementation for course coverage plans.
 */

	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTableRecord(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long courseId, Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds,
			Long roomId, DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria, Boolean cancelledSessions, List<Long> departmentIds) {
		// Projects the period-based extended timetable: one ExtendedTimeTablePBSModel per plan.
		// Each row holds program, batch, period, course, variant, section, topic, slot, all six
		// faculty names, room, attendance marker and assignedTopicCount. Period, batch, program,
		// variant, section and course are inner joins, so plans missing any of them never show.
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		// A location filter also limits courses to those the helper reports as accessible,
		// matching either the course or its parent. A null or empty set returns an empty list
		// before any query runs.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			if (null == courseIds || courseIds.isEmpty()) {
				return new ArrayList<>();
			}
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.in("course.id", courseIds));
			courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
			criteria.add(courseDisjunction);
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
		if (courseId != null) {
			// Match the course itself or any course whose parent it is
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));			
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));			
		}
		// A session matches when any one of its topic links points at a listed topic.
		if (topicIds != null && !topicIds.isEmpty()) {
			criteria.add(Restrictions.in("courseCoveragePlanTopics.courseTopic.id", topicIds));			
		}
		// A faculty matches in any of the six slots.
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("facultyByFacultyId.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyOne.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyThree.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFour.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFive.id", facultyIds)));			
		}
		// Department is read from the main faculty only, so alternates from other departments do
		// not bring a session in.
		if (departmentIds != null && !departmentIds.isEmpty()) {
			criteria.add(Restrictions.in("department.id", departmentIds));			
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));			
		}
		// The bounds are unwrapped from DateParam and compared inclusively with sessionDate.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));			
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate.getDate()));			
		}
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// cancelledSessions true switches the listing to deleted plans only; null or false lists
		// non-deleted plans.
		if (cancelledSessions != null && cancelledSessions) {
			criteria.add(Restrictions.eq("whetherDeleted", true));
		} else {
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		ProjectionList projectionList = Projections.projectionList();
		
		// Each key is a field of ExtendedTimeTablePBSModel. The slot and date are also copied to
		// the planned-time fields, so both sets of fields start with the plan's own values.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseTopic.topicName", "topicName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByFacultyId.code", "facultyCode");
		projections.put("department.deptName", "facultyDepartment");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
		projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
		projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("attendanceMarkedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		// countDistinct over topic link ids, grouped per plan, gives the number of topics attached
		// to each session. Three linked topics give 3 even though the join repeats the plan on
		// three rows. A session with no links gives 0, because the outer join leaves the id null.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		// Grouping by plan id collapses the topic and attendance join rows into one row per
		// session.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTablePBSModel.class);
		return executeCriteria(criteria);
	}

	// CBS extended timetable records
	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long academyLocationId, Long academicTerm,
			Long courseId, Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds, Long roomId,
			DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria,
			Boolean cancelledSessions, Long programId, Long batchId, Long periodId, Long courseVariantId,
			Boolean sectionTypeCheck, List<Long> departmentIds) {
		// Course-based counterpart of the period-based listing. Period, batch and program are
		// reached through the variant's batch course params (inner joins), and the params' faculty
		// assignments are joined so they can be filtered. Each row also carries course id, last
		// update and timetable creator, and the marked-by name comes from the plan's
		// lastUpdatedBy.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("timeTableCreatedBy", "timeTableCreatedBy", JoinType.LEFT_OUTER_JOIN);
		// The term is read from the period configuration reached through the params.
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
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
		if (courseId != null) {
			// Match the course itself or any course whose parent it is
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);
		}
		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));			
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));			
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("facultyByFacultyId.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyOne.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyThree.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFour.id", facultyIds),
					Restrictions.in("facultyByAdditionalFacultyFive.id", facultyIds)));			
		}
		if (departmentIds != null && !departmentIds.isEmpty()) {
			criteria.add(Restrictions.in("department.id", departmentIds));			
		}
		if (topicIds != null && !topicIds.isEmpty()) {
			criteria.add(Restrictions.in("courseCoveragePlanTopics.courseTopic.id", topicIds));
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));			
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));			
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate.getDate()));			
		}
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		}
		if (cancelledSessions != null && cancelledSessions) {
			criteria.add(Restrictions.eq("whetherDeleted", true));
		} else {
			criteria.add(Restrictions.eq("whetherDeleted", false));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));			
		}
		// A null sectionTypeCheck is treated like true; only an explicit false takes the
		// faculty-assignment branch.
		if (!Boolean.FALSE.equals(sectionTypeCheck)) {
			criteria.add(Restrictions.isNull("period"));
		} else {
			criteria.add(Restrictions.in("paramFaculties.facultyId.id", facultyIds));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList projectionList = Projections.projectionList();
		
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByFacultyId.code", "facultyCode");
		projections.put("department.deptName", "facultyDepartment");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
		projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
		projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("lastUpdatedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("timeTableCreateDate", "timeTableCreateDate");
		projections.put("timeTableCreatedBy.printName", "timeTableCreatedBy");
		// Same per-session topic count as the period-based listing.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));

		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long academyLocationId, Long academicTerm,
			List<Long> courseIdList, List<Long> batchIdList, List<Long> courseVariantIdList, Long facultyId) {
		// Shorter course-based listing driven by lists of batches, courses and variants, an
		// academic term, a location and one faculty. Only the main and first two alternate faculty
		// slots are joined and projected.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		
		// Each listed course matches either the session's own course or its parent course.
		if (courseIdList != null && !courseIdList.isEmpty()) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.in("course.id", courseIdList));
			parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIdList));
			criteria.add(parentCourseDisjunction);
		}
		
		// The faculty must both be assigned on the variant's batch course params and sit in the
		// main or first two alternate slots of the session.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("paramFaculties.facultyId.id", facultyId));
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("attendanceMarkedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");
		
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);	
		
		return executeCriteria(criteria);
	}

	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long academyLocationId, Long academicTerm,
			List<Long> batchIdList, Long periodId, List<Long> courseIdList, Long facultyId) {
		// Period-based loader listing that mirrors getExtendedTimeTableRecord. It uses list
		// filters for batches and courses and a single faculty in the main or first two alternate
		// slots. The location branch again returns an empty list when no course is accessible.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("period", "period",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			
			// Same location scoping as the non-loader version: an inaccessible location ends the
			// call with an empty list.
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			
			if (courseIds == null || courseIds.isEmpty()) {
				return new ArrayList<>();
			}
			
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.in("course.id", courseIds));
			courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
			criteria.add(courseDisjunction);
		}
		
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.in("course.id", courseIdList));
			parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIdList));
			criteria.add(parentCourseDisjunction);
		}
		
		if (facultyId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}
		
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		
		projections.put("id", "id");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseTopic.topicName", "topicName");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("sessionDate", "sessionDate");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("classRoom.name", "roomName");
		projections.put("optionalSession", "optionalSession");
		projections.put("whetherAttendanceToBeEntered", "whetherAttendanceToBeEntered");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("studentCourseAttendance.lastUpdate", "attendanceMarkedAt");
		projections.put("attendanceMarkedBy.printName", "attendanceMarkedBy");
		projections.put("sessionDate", "sessionPlannedDate");
		projections.put("slotFrom", "startPlannedTime");
		projections.put("slotTo", "endPlannedTime");
		projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
		projections.put("calendarEventId", "calendarEventId");
		
		// Counts the distinct topic links per plan, which the group by id below turns into one
		// figure per session.
		projectionList.add(Projections.countDistinct("courseCoveragePlanTopics.id"), "assignedTopicCount");
		
		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTablePBSModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseListModel> findCourseListByCourseVarient(List<Long> courseVariantIds) {
		// Returns one CourseListModel per non-deleted session of the listed variants, with course
		// id, code, name and the joined meeting's join URL. Sessions are not grouped, so a course
		// appears once per session. The variant list must be non-null.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msTeamsMeeting", "msTeamsMeeting", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		Map<String, String> projections = new HashMap<>();
		
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("msTeamsMeeting.meetingJoinUrl", "meetingJoinUrl");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseListModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getCourseWiseSession(Long courseVariantId, Date startDate, Date endDate) {
		// Session roster for a variant between startDate and endDate inclusive. It returns one map
		// per session and currently enrolled active student, with admission and student codes,
		// course and variant codes, slot, and the enrollment's program, batch and period names.
		// Rows are ordered by student name, then start time.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Only open enrollments in the current section count, and students or admissions with an
		// inactive reason, or an admission not flagged active, are left out.
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		criteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// between is inclusive at both ends, and both dates are required.
		criteria.add(Restrictions.between("sessionDate", startDate, endDate));

		Map<String, String> projections = new HashMap<>();

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("sessionDate", "sessionDate");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("admission.id"));

		criteria.addOrder(Order.asc("person.printName"));
		criteria.addOrder(Order.asc("slotFrom"));

		DAOUtil.createProjection(criteria, projections);

		return criteria.list();
	}

	@Override
	public List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long academyLocationId, Long academicTermId, Long intakeYearId,
			Long courseId, Long courseVariantId, Long facultyId, String attendanceStatus, Long programCategoryId, Long programId, Long batchId,
			Long periodId, Date fromDate, Date toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria) {
		
		// Pending-attendance report rows: Active, non-deleted plans with no student attendance,
		// newest first. Filters cover term, intake year, location, course or parent course,
		// variant, faculty in the main or first two alternate slots, dates, program, batch, period
		// and program category. The listed inner joins exclude plans missing any of those
		// associations, including a main faculty.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.INNER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.INNER_JOIN);
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (courseId != null) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("facultyByFacultyId.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
					Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("sessionDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("sessionDate", toDate));
		}

		// Applied unconditionally, so every row of this report is a session without student
		// attendance.
		criteria.add(Restrictions.isNull("studentCourseAttendance.id"));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Only Active sessions are reported; rescheduled or substitute sessions do not appear
		// here.
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();

		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVaraintName");

		projections.put("slotFrom", "fromDateTime");
		projections.put("slotTo", "toDateTime");
		projections.put("sessionDate", "planDate");

		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByFacultyId.id", "facultyOneId");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyTwoId");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyThreeId");

		projections.put("id", "courseCoveragePlanId");

		criteria.addOrder(Order.desc("sessionDate"));
		criteria.addOrder(Order.desc("slotFrom"));
		criteria.addOrder(Order.desc("slotTo"));
		
		// The params join is a collection, so grouping by plan id keeps one row per session.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, PendingAttendanceReportModel.class);
		return executeCriteria(criteria);
	}

// Query methods that build Hibernate criteria for course coverage plans,
// faculty schedules and extended timetable reports, and return their results.

	@Override
	public List<Map> getCurrentDateFacultySession(Set<Long> courseVariantIds, Long facultyId, Date startDate,
			Date endDate) {
	
		// Returns the variant id and date of each Active, non-deleted session in an inclusive date
		// range, latest first. Variants and a faculty in the main or first two alternate slots are
		// optional filters. The variant id comes back under the key "id", and both dates are
		// required.
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			ccpCriteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (facultyId != null) {
			Disjunction studentNameDisjunction = Restrictions.disjunction();
			studentNameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId));
			ccpCriteria.add(studentNameDisjunction);
		}
		ccpCriteria.add(Restrictions.le("sessionDate", endDate));
		ccpCriteria.add(Restrictions.ge("sessionDate", startDate));
		ccpCriteria.add(Restrictions.eq("sessionStatus", "Active"));
		ccpCriteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = new HashMap<>();
		projections.put("courseVariant.id", "id");
		projections.put("sessionDate", "sessionDate");
		
		ccpCriteria.addOrder(Order.desc("sessionDate"));
		ccpCriteria.addOrder(Order.desc("slotFrom"));
		ccpCriteria.addOrder(Order.desc("slotTo"));
		DAOUtil.createProjection(ccpCriteria, projections);
		return ccpCriteria.list();
		
	}

	@Override
	public List<Map> getCourseWiseSessionForPdf(Long courseVariantId, Date startDate, Date endDate) {
		
		// Same roster as getCourseWiseSession with two differences. Sessions whose status is
		// "Cancel" are removed, and rows are ordered by date, start time and then student name.
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		
		ccpCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		ccpCriteria.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		ccpCriteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		ccpCriteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection", true));
		ccpCriteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		ccpCriteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		ccpCriteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if(courseVariantId != null) {
			ccpCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		ccpCriteria.add(Restrictions.between("sessionDate", startDate, endDate));
		ccpCriteria.add(Restrictions.ne("sessionStatus", "Cancel"));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		
		projections.put("sessionDate", "sessionDate");
		projections.put("sessionNumber", "sessionNumber");
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");
		
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		
		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("id"));
		projList.add(Projections.groupProperty("admission.id"));
		
		
		ccpCriteria.addOrder(Order.asc("sessionDate"));
		ccpCriteria.addOrder(Order.asc("slotFrom"));
		ccpCriteria.addOrder(Order.asc("person.printName"));
		DAOUtil.createProjection(ccpCriteria, projections);
		return ccpCriteria.list();
	}

	@Override
	public List<CourseCoveragePlan> getFacultyDetailedSchedule(Long academyLocationId,Long academicTermId, Long programId, Long batchId,
			Long periodId, String courseTopicIds, Long courseVariantId, Long facultyId, Date startDateTime, Date endDateTime) {
		// Returns distinct plans taught by one faculty. The faculty must hold the main or first
		// two alternate slots and also be assigned on the variant's batch course params. Program
		// location, term, program, batch, period, variant, topics and an inclusive date range
		// narrow the list.
		Criteria ccpCriteria = getCriteria(CourseCoveragePlan.class);
		ccpCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		
		ccpCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ccpCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		

		ccpCriteria.add(Restrictions.or(
				Restrictions.eq("facultyByFacultyId.id", facultyId), 
				Restrictions.eq("facultyByAdditionalFacultyOne.id", facultyId),
				Restrictions.eq("facultyByAdditionalFacultyTwo.id", facultyId)));
		// This equality on a left-joined column drops plans whose variant has no matching
		// assignment. In effect, both the session slot and the assignment must name the faculty.
		ccpCriteria.add(Restrictions.eq("paramFaculties.facultyId.id", facultyId));
		

		if(academyLocationId != null) {
			ccpCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			ccpCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if(programId != null) {
			ccpCriteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId != null) {
			ccpCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodId != null) {
			ccpCriteria.add(Restrictions.eq("period.id", periodId));
		}
		
		if(courseVariantId != null) {
			ccpCriteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// courseTopicIds arrives as one string, which DAOUtil.StringConvertToListValues turns into
		// the list of topic ids matched through the topic links.
		if (courseTopicIds != null && !courseTopicIds.isEmpty()) {
			ccpCriteria.add(Restrictions.in("courseTopic.id", DAOUtil.StringConvertToListValues(courseTopicIds)));
		}

		if (startDateTime != null) {
			ccpCriteria.add(Restrictions.ge("sessionDate", startDateTime));
		}
		if (endDateTime != null) {
			ccpCriteria.add(Restrictions.le("sessionDate", endDateTime));
		}

		ccpCriteria.add(Restrictions.eq("whetherDeleted", false));

		// Topic links and params multiply the rows; this folds them back to one plan each.
		ccpCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(ccpCriteria);
	}

	@Override
	public List<ExtendedTimeTableReportDBModel> getExtendedTimeTablePBSReportRecord(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long courseId, Long componentId, Long sectionId,
			List<Long> facultyId, List<Long> topicsId, Long roomId, DateParam fromDate, DateParam toDate,
			Boolean isAttendanceMarked, Boolean cancelledSessions) {
		
		// Topic-level timetable report rooted at the plan-topic link, so each row is one topic
		// attached to a session, repeated per custom data row of the topic. Rows carry term,
		// program, period, course and parent course, section, session, the first three faculty,
		// and the topic's sequence and description. Custom fields cf1 to cf3 are mapped to
		// coValue, uoValue and teachingMethod.
		Criteria criteria = getCriteria(CourseCoveragePlanTopic.class);

		// Period, term, batch, program, section and course are inner joins off the plan, so links
		// whose plan lacks any of them are left out.
		criteria.createAlias("courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic.courseTopicCustomDatas", "courseTopicCustomDatas", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseCoveragePlan.facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.section", "section",JoinType.INNER_JOIN);

		criteria.createAlias("courseCoveragePlan.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseCoveragePlan.studentCourseAttendance", "studentCourseAttendance",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy",
				JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseCoveragePlan.academyLocation.id", academyLocationId));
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

		// A course id matches either the session's course or its parent, so a parent course lists
		// rows for its component courses.
		if (courseId != null) {
			Disjunction parentCourseDisjunction = Restrictions.disjunction();
			parentCourseDisjunction.add(Restrictions.eq("course.id", courseId));
			parentCourseDisjunction.add(Restrictions.eq("course.parentCourse.id", courseId));
			criteria.add(parentCourseDisjunction);

		}

		if (componentId != null) {
			criteria.add(Restrictions.eq("course.component.id", componentId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("facultyByFacultyId.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyOne.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (topicsId != null && !topicsId.isEmpty()) {
			criteria.add(Restrictions.in("courseTopic.id", topicsId));
		}

		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("courseCoveragePlan.sessionDate", fromDate.getDate()));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("courseCoveragePlan.sessionDate", toDate.getDate()));
		}

		// Attendance is tested on the joined attendance id, so the flag splits sessions by whether
		// an attendance record exists.
		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
		}

		criteria.add(Restrictions.eq("courseCoveragePlan.whetherDeleted", false));

		Map<String, String> projections = new HashMap<>();

		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("period.printName", "periodName");

		// Course and parent course details
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCodeToBePrinted", "parentCourseCode");

		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("courseCoveragePlan.sessionNumber", "sessionNumber");
		projections.put("courseCoveragePlan.sessionDate", "sessionDate");

		projections.put("facultyByFacultyId.id", "facultyNameOneId");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyNameTwoId");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyNameThreeId");
		
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");

		projections.put("courseTopic.id", "topicId");
		projections.put("courseTopic.topicSequence", "topicSequence");
		projections.put("courseTopic.topicDescription", "topicDescription");
		projections.put("courseTopicCustomDatas.cf1", "coValue");
		projections.put("courseTopicCustomDatas.cf2", "uoValue");
		projections.put("courseTopicCustomDatas.cf3", "teachingMethod");

		// Rows are ordered by section, then by topic sequence, description and id, and finally by
		// session date.
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("courseTopic.topicSequence"));
		criteria.addOrder(Order.asc("courseTopic.topicDescription"));
		criteria.addOrder(Order.asc("courseTopic.id"));
		criteria.addOrder(Order.asc("sessionDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExtendedTimeTableReportDBModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ExtendedTimeTableReportDBModel> getExtendedTimeTableCBSReportRecord(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long courseId, Long componentId, Long sectionId,
			List<Long> facultyId, List<Long> topicsId, Long roomId, DateParam fromDate, DateParam toDate,
			Boolean isAttendanceMarked, Boolean cancelledSessions) {
		
		// Course-based version of the topic report. Period, batch, term and program come through
		// the variant's batch course params, and the course through the variant. courseId matches
		// only the course itself, not its children, and componentId is compared with the topic's
		// own component.
		Criteria criteria = getCriteria(CourseCoveragePlanTopic.class);
		
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan", "courseCoveragePlan", JoinType.INNER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseCoveragePlan.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch" , "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseCoveragePlan.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.classRoom", "classRoom",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlan.studentCourseAttendance", "studentCourseAttendance",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.attendanceMarkedBy", "attendanceMarkedBy",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseTopic.courseTopicCustomDatas", "courseTopicCustomDatas",JoinType.LEFT_OUTER_JOIN);
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseCoveragePlan.academyLocation.id", academyLocationId));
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

		// Unlike the period-based report, no parent-course match is added here.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (componentId != null) {
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("facultyByFacultyId.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyOne.id", facultyId),
		    		Restrictions.in("facultyByAdditionalFacultyTwo.id", facultyId)));
		}

		if (topicsId != null && !topicsId.isEmpty()) {
			criteria.add(Restrictions.in("courseTopic.id", topicsId));
		}

		if (roomId != null) {
			criteria.add(Restrictions.eq("classRoom.id", roomId));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("courseCoveragePlan.sessionDate", fromDate.getDate()));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("courseCoveragePlan.sessionDate", toDate.getDate()));
		}

		if (isAttendanceMarked != null && isAttendanceMarked) {
			criteria.add(Restrictions.isNull("studentCourseAttendance.id"));
		} else if (isAttendanceMarked != null && !isAttendanceMarked) {
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
		}

		criteria.add(Restrictions.eq("courseCoveragePlan.whetherDeleted", false));
		
		ProjectionList projectionList = Projections.projectionList();
		
		Map<String, String> projections = new HashMap<>();

		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("period.printName", "periodName");

		// Course and parent course details
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCodeToBePrinted", "parentCourseCode");

		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("courseCoveragePlan.sessionNumber", "sessionNumber");
		projections.put("courseCoveragePlan.sessionDate", "sessionDate");

		projections.put("facultyByFacultyId.id", "facultyNameOneId");
		projections.put("facultyByAdditionalFacultyOne.id", "facultyNameTwoId");
		projections.put("facultyByAdditionalFacultyTwo.id", "facultyNameThreeId");
		
		projections.put("facultyByFacultyId.printName", "facultyNameOne");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");

		projections.put("courseTopic.id", "topicId");
		projections.put("courseTopic.topicSequence", "topicSequence");
		projections.put("courseTopic.topicDescription", "topicDescription");
		projections.put("courseTopicCustomDatas.cf1", "coValue");
		projections.put("courseTopicCustomDatas.cf2", "uoValue");
		projections.put("courseTopicCustomDatas.cf3", "teachingMethod");

		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("courseTopic.topicSequence"));
		criteria.addOrder(Order.asc("courseTopic.topicDescription"));
		criteria.addOrder(Order.asc("courseTopic.id"));
		criteria.addOrder(Order.asc("sessionDate"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,ExtendedTimeTableReportDBModel.class);
		return executeCriteria(criteria);

	}

	@Override

	public List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds,Date startDate,Date endDate){
		// Counts non-deleted sessions per variant in an optional inclusive date range. Each
		// NameValueModel carries the variant id under id and the count under secondId; for
		// example, variant 7 with twelve sessions in range gives id 7 and secondId 12. Variants
		// without sessions get no row, and the id set must be non-null.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// Finds the highest session number per course variant.
	@Override
	public List<NameValueModel> findMaxSessionNumberInCourseVariants(Set<Long> courseVariantIds) {
		// The maximum lands in the bean's sequence field. A variant whose sessions all lack a
		// number yields null there, and the id set must be non-null.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.max("sessionNumber"), "sequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getCourseCoveragePlanId(Long courseVariantId, Long facultyId,  Long roomId, Date sessionDate, Date fromTime, Date toTime) {
		// Returns the id of the one Active, non-deleted session that matches variant, room, main
		// faculty, date and both slot times exactly. Returns null when none matches and throws
		// when several do.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("classRoom.id", roomId));
		criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
		criteria.add(Restrictions.eq("sessionDate",sessionDate));
		criteria.add(Restrictions.eq("slotFrom", fromTime));
		criteria.add(Restrictions.eq("slotTo", toTime));
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	// Inserts the plans through plain JDBC, flushing the batch every 500 rows.
	@Override
	public void createAllObject(Map<String, CourseCoveragePlan> courseCoveragePlanMap) {

		// Opens a separate session and transaction and runs the inserts through doWork on its JDBC
		// connection, committing on success. A RuntimeException rolls the transaction back and is
		// rethrown, and the session is closed either way.
		Session session=sessionFactory.openSession();
		Transaction tx=session.beginTransaction();
		try {
		session.doWork(conn->{
			PreparedStatement pstmt = null;
			try{



				// The column list and placeholders must stay aligned: 23 columns and 23 question
				// marks, filled by index 1 to 23 below.
				String sqlInsert = "INSERT INTO `course_coverage_plan` (`academyLocationId`, `courseId`,"
						+ " `sectionId`, `courseVariantId`,`sessionNumber`, `sessionDate`, `slotFrom`, `slotTo`,"
						+ " `facultyId`, `optionalSession`, `whetherAttendanceToBeEntered`, `sessionStatus`,"
						+ " `roomId`, `noOfParticipants`, `whetherDeleted`, `lastUpdatedBy`,"
						+ " `lastUpdate`, `programBatchId`, `periodId`,`calendarEventId`,`timeTableCreateDate`,`timeTableCreatedBy`,msTeamsId) values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

				pstmt = conn.prepareStatement(sqlInsert);
				int i=0;
				// The map keys only drive the iteration; each value is one plan to insert.
				for(String key:courseCoveragePlanMap.keySet()){
					CourseCoveragePlan plan = courseCoveragePlanMap.get(key);

					try {
						// Ids are bound as strings. Location, course, section, variant, main
						// faculty, room, session number and participant count must be non-null, or
						// their toString calls throw.
						pstmt.setString(1, plan.getAcademyLocation().getId().toString());
						pstmt.setString(2, plan.getCourse().getId().toString());
						pstmt.setString(3, plan.getSection().getId().toString());
						pstmt.setString(4, plan.getCourseVariant().getId().toString());
						pstmt.setString(5, plan.getSessionNumber().toString());
						// The date goes through DateUtil.formatDate and the slot times as full
						// date-time text, leaving the conversion to the column types to the
						// database.
						pstmt.setString(6, DateUtil.formatDate(plan.getSessionDate()));
						pstmt.setString(7, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(plan.getSlotFrom()));
						pstmt.setString(8, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(plan.getSlotTo()));
						pstmt.setString(9, plan.getFacultyByFacultyId().getId().toString());
						// Both flags are unboxed by setBoolean, so a plan with a null
						// optionalSession or whetherAttendanceToBeEntered throws.
						pstmt.setBoolean(10, plan.getOptionalSession());
						pstmt.setBoolean(11, plan.getWhetherAttendanceToBeEntered());
						// Every inserted plan starts Active and not deleted, with lastUpdate and
						// timeTableCreateDate set to the insert time.
						pstmt.setString(12, "Active");
						pstmt.setString(13, plan.getClassRoom().getId().toString());
						pstmt.setString(14, plan.getNoOfParticipants().toString());
						pstmt.setBoolean(15, Boolean.FALSE);
						pstmt.setString(16, "1");
						pstmt.setString(17, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						// Batch, period, calendar event, creator and meeting are optional; a
						// missing one is bound as SQL null.
						pstmt.setString(18, plan.getBatch()!=null?plan.getBatch().getId().toString():null);
						pstmt.setString(19, plan.getPeriod()!=null?plan.getPeriod().getId().toString():null);
						pstmt.setString(20, plan.getCalendarEventId()!=null?plan.getCalendarEventId():null);
						pstmt.setString(21,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						pstmt.setString(22,plan.getTimeTableCreatedBy()!=null?plan.getTimeTableCreatedBy().getId().toString():null);
						pstmt.setString(23,plan.getMsTeamsMeeting()!=null && plan.getMsTeamsMeeting().getId()!=null? plan.getMsTeamsMeeting().getId().toString():null);
						pstmt.addBatch();
						// The check runs before i is incremented, so the first executeBatch fires
						// when i is 500, after 501 rows have been added. Later ones fire every 500
						// rows more, at 1001, 1501 and so on.
						if(i>0 && i%500==0){
							pstmt.executeBatch();
						}
						i++;
					} catch (SQLException e1) {

						// The SQLException is printed and rethrown, so no further rows are bound
						// after the first failing one.
						e1.printStackTrace();
						throw e1;
					}

				}

				// Sends the rows left over since the last 500-row flush, or all of them when fewer
				// than 501 were added.
				pstmt.executeBatch();
			}finally {
				pstmt.close();
			}
		});
		// Commits only after every batch has executed; a failure before this point leaves nothing
		// committed.
		tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public List<FacultyTeachingHourModel> getFacultyTeachingHour(Long academyLocationId, Long academicTerm,
																 Long facultyId, DataListCriteria dataListCriteria) {
		// Rooted at faculty assignments (ProgramBatchCourseFaculty), not at plans. Each row is one
		// assignment with course, term, variant, main and alternate faculty names and the assigned
		// teaching hours. Term, the variant's location and the main faculty are optional filters.
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}


		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("alternateFacultyId.printName", "facultyNameTwo");
		projections.put("facultyId.printName", "facultyNameOne");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("teachingHour", "teachingHour");
		// Grouping by assignment id keeps one row per assignment.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyTeachingHourModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long facultyId, Long periodId,DataListCriteria dataListCriteria) {
		// Rooted at batch course params. For each param with an assignment whose faculty is
		// flagged whetherFaculty, it projects course, term, variant, period dates, the
		// assignment's teaching hours, and the faculty and alternate ids, grouped by variant id.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// This restriction on the left-joined faculty also removes params that have no assignment
		// at all.
		criteria.add(Restrictions.eq("facultyId.whetherFaculty",true));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("facultyId.printName", "facultyNameOne");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodStart", "programPeriodStart");
		projections.put("period.programPeriodEnd", "programPeriodEnd");
		projections.put("programBatchCourseFacultys.teachingHour", "teachingHour");
		projections.put("facultyId.code", "faculty");
		projections.put("facultyId.facultyType", "facultyType");
		projections.put("facultyId.id", "facultyId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyTeachingHourModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSSectionGroupModel> getDetailedTimeTableSectionGroupWise(Long academyLocationId,Long facultyId, Date startDate,Date endDate, List<Long> ids, DataListCriteria dataListCriteria) {
		// Today's timetable by section group: plans at the given location, or the logged-in one
		// when null, dated today. Ids and a main faculty optionally narrow it, and rows are
		// ordered by start, then end time. No deleted-flag filter is applied, and whetherDeleted
		// is projected with each row.
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Inner joins: variants not linked to any section group produce no rows.
		criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariant.sectionGroup", "sectionGroup",JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.sections", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		else{
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if(ids!=null && !ids.isEmpty()){
			criteria.add(Restrictions.in("id", ids));
		}

	if(facultyId!=null){
		criteria.add(Restrictions.eq("facultyByFacultyId.id",facultyId));
	}
		// Only sessions dated today, as returned by DateUtil without a time part, are listed.
		criteria.add(Restrictions.eq("sessionDate",DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD()));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseShortName", "courseShortName");
		projections.put("sectionGroup.sectionCode", "sectionGroupName");
		projections.put("sectionGroup.id", "sectionGroupId");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyName");
		projections.put("facultyByFacultyId.shortName", "facultyShortName");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("whetherDeleted","whetherDeleted");
		projections.put("section.sectionCode","sectionName");
		criteria.addOrder(Order.asc("slotFrom"));
		criteria.addOrder(Order.asc("slotTo"));
		// Grouping by plan id keeps one row per session despite the collection joins.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSSectionGroupModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Date> findAllSessionDateBycourseAndvariantId(Long courseId, Long courseVariantId, Long facultyId) {
		// Returns the dates of Active sessions with no student attendance, in ascending order.
		// Course, variant, and a faculty in the main or first two alternate slots are optional
		// filters.
		Criteria criteria=getCriteria(CourseCoveragePlan.class);
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId!=null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(facultyId != null){
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id",facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyOne.id",facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id",facultyId));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		criteria.add(Restrictions.isNull("studentCourseAttendance"));
		criteria.addOrder(Order.asc("sessionDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("sessionDate"));
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds,Boolean isConductedSession) {
		// Counts sessions per variant like the date-range overload. With isConductedSession TRUE,
		// only sessions with student attendance dated today or earlier count; null or false counts
		// all non-deleted sessions. Example: ten planned sessions with four marked give secondId
		// 10 without the flag and 4 with it.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (Boolean.TRUE.equals(isConductedSession)){
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
			criteria.add(Restrictions.le("sessionDate",DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD()));
		}


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

    @Override
    public List<CourseTopicsSessionwiseModel> getCourseTopicSessionReport(Long academyLocationId, Long academicTermId,Long courseId, Long sectionId) {
        // One row per plan-topic link, grouped on the link id. Each row has location, term,
        // course, topic, section, session date, and the assignment's main and alternate faculty
        // names, ordered by date then topic code. The inner joins drop plans without topics,
        // assignments, section, course, period or term.
        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);

        criteria.createAlias("academyLocation","academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams","param", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchCourseFacultys","ProgramBatchCourseFaculty", JoinType.INNER_JOIN);
        criteria.createAlias("ProgramBatchCourseFaculty.facultyId","faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ProgramBatchCourseFaculty.alternateFacultyId","alternateFaculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section","section", JoinType.INNER_JOIN);
        criteria.createAlias("course","course", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchPeriodConfiguration","period", JoinType.INNER_JOIN);
        criteria.createAlias("period.academicTerm","academicTerm", JoinType.INNER_JOIN);
        criteria.createAlias("courseCoveragePlanTopics","courseCoveragePlanTopic", JoinType.INNER_JOIN);
        criteria.createAlias("courseCoveragePlanTopic.courseTopic","courseTopic", JoinType.INNER_JOIN);


        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("academyLocation.id","academyLocationId");
        projections.put("academyLocation.displayName","academyLocationName");
        projections.put("academicTerm.id","academicTermNameId");
        projections.put("academicTerm.value","academicTermName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("courseTopic.id", "topicId");
        projections.put("courseTopic.topicCode", "topicCode");
        projections.put("courseTopic.topicDescription", "topicDescription");
        projections.put("courseTopic.topicName", "topicName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("sessionDate", "sessionDate");
        projections.put("faculty.printName", "facultyName");
        projections.put("alternateFaculty.printName", "alternateFacultyName");


        projectionList.add(Projections.groupProperty("courseCoveragePlanTopic.id"));
        criteria.addOrder(Order.asc("sessionDate"));
        criteria.addOrder(Order.asc("courseTopic.topicCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseTopicsSessionwiseModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSAssignFaculty> findFacultiesByCourseVariantIds(Long courseId, Long sectionId) {


        // Returns the names of faculty assigned to variants that have sessions for a course, and
        // for a section when one is given. This subquery lists those variant ids.
        DetachedCriteria subQuery = DetachedCriteria.forClass(CourseCoveragePlan.class);

        subQuery.add(Restrictions.eq("course.id", courseId));
        if (sectionId != null)
            subQuery.add(Restrictions.eq("section.id", sectionId));

        subQuery.setProjection(Projections.property("courseVariant.id"));

        Criteria criteria2 = this.getCriteria(ProgramBatchCourseFaculty.class);
        criteria2.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);
        // The outer query reads assignments on params of those variants. It keeps an assignment
        // when either its main or its alternate faculty is flagged whetherFaculty.
        criteria2.add(Property.forName("courseVariant.id").in(subQuery));
        Map<String, String> projections = new HashMap<String, String>();

        projections.put("faculty.printName", "facultyName");
        projections.put("alternateFaculty.printName", "alternatfacultyName");
        criteria2.add(Restrictions.or(
        		Restrictions.eq("faculty.whetherFaculty", true),
        		Restrictions.eq("alternateFaculty.whetherFaculty", true)));
        DAOUtil.createProjection(criteria2, projections);
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, WSAssignFaculty.class);
        return executeCriteria(criteria2);
    }

    @Override
    public List<Map> findAllFacultyByCourseCoveragePlanId(Long id, Boolean isEventTriggerInPrimaryEmailId) {
        // Returns the ids and e-mail addresses of the main and first two alternate faculty of one
        // plan. The flag picks emailId when true and alternateEmailId when false, but the keys
        // stay the same, so callers read one set of keys. The flag is unboxed and must not be
        // null.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("facultyByFacultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyOne", "additionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyTwo", "additionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("faculty.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("additionalFacultyOne.person", "additionalPersonOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("additionalFacultyTwo.person", "additionalPersonTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("faculty.id", "facultyId");
        projections.put("additionalFacultyOne.id", "additionalFacultyOneId");
        projections.put("additionalFacultyTwo.id", "additionalFacultyTwoId");
        if (isEventTriggerInPrimaryEmailId) {
            projections.put("person.emailId", "facultyEmailId");
            projections.put("additionalPersonOne.emailId", "additionalFacultyOneEmailId");
            projections.put("additionalPersonTwo.emailId", "additionalFacultyTwoEmailId");
        } else {
            projections.put("person.alternateEmailId", "facultyEmailId");
            projections.put("additionalPersonOne.alternateEmailId", "additionalFacultyOneEmailId");
            projections.put("additionalPersonTwo.alternateEmailId", "additionalFacultyTwoEmailId");
        }
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Description : Method is use to Get Cancel session for Student Portal
     */
    @Override
    public List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long academyLocationId, List<Long> courseIds, DateParam fromDate, DateParam toDate, Long admissionId, DataListCriteria dataListCriteria) {
        // Cancelled sessions: status "Cancel" and deleted flag true. Location, courses (own or
        // parent) and an inclusive date range are optional filters, and results are one row per
        // plan, newest first.
        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);

        criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);


        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
        criteria.createAlias("param.programBatchCourseFacultys", "paramFaculties", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);


        // The location filter compares the plan's own academy location id.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            Disjunction parentCourseDisjunction = Restrictions.disjunction();
            parentCourseDisjunction.add(Restrictions.in("course.id", courseIds));
            parentCourseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
            criteria.add(parentCourseDisjunction);
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("sessionDate", fromDate.getDate()));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("sessionDate", toDate.getDate()));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Both conditions together define a cancelled session here; a session with only one of
        // them set is not listed.
        criteria.add(Restrictions.eq("sessionStatus", "Cancel"));
        criteria.add(Restrictions.eq("whetherDeleted", true));

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.courseVariantDescription", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("sessionNumber", "sessionNumber");
        projections.put("sessionDate", "sessionDate");
        projections.put("slotFrom", "startTime");
        projections.put("slotTo", "endTime");
        projections.put("facultyByFacultyId.printName", "facultyNameOne");
        projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
        projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
        projections.put("facultyByAdditionalFacultyThree.printName", "facultyNameFour");
        projections.put("facultyByAdditionalFacultyFour.printName", "facultyNameFive");
        projections.put("facultyByAdditionalFacultyFive.printName", "facultyNameSix");
        projections.put("classRoom.name", "roomName");
        projections.put("sessionDate", "sessionPlannedDate");
        projections.put("slotFrom", "startPlannedTime");
        projections.put("slotTo", "endPlannedTime");
        projections.put("reasonForSubstituteSession", "reasonForSubstituteSession");
        criteria.addOrder(Order.desc("sessionDate"));
        criteria.addOrder(Order.desc("slotFrom"));
        criteria.addOrder(Order.desc("slotTo"));
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExtendedTimeTableCBSModel.class);
        return executeCriteria(criteria);
    }

    /*** This Method using for Get CourseCoveragePlan details for mobile app */
    @Override
    public List<CourseCoveragePlan> findAttendanceDashboardForMobile(Long admissionId, Long periodId,Date date, Date newDate, Boolean isYesterday) {

        // Returns Active sessions of the variants the admission is enrolled in for the period,
        // newest first. With isYesterday true the range runs from date to today; otherwise from
        // newDate to date. Both ends are compared without a time part and are inclusive, and
        // isYesterday is unboxed, so null throws.
        Criteria criteria = this.getCriteria(CourseCoveragePlan.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);

        if(isYesterday){
            criteria.add(Restrictions.between("sessionDate",DateUtil.getDateWithOutTime(date),DateUtil.getDateWithOutTime(new Date())));
        }else{
            criteria.add(Restrictions.between("sessionDate",DateUtil.getDateWithOutTime(newDate),DateUtil.getDateWithOutTime(date)));
        }

        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        // Subquery of variant ids from the admission's open enrollments, those without an exit
        // date, in the given period.
        DetachedCriteria subquery1 = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        subquery1.createAlias("admission", "admission", JoinType.INNER_JOIN);
        subquery1.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

        subquery1.add(Restrictions.eq("admission.id", admissionId));
        subquery1.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        subquery1.add(Restrictions.isNull("exitDate"));
        subquery1.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        subquery1.setProjection(Projections.property("courseVariant.id"));
        criteria.add(Property.forName("courseVariant.id").in(subquery1));
        criteria.addOrder(Order.desc("sessionDate"));
        return executeCriteria(criteria);
    }

	@Override
    public List<WSSectionGroupModel> findAllCurrentSession(Long batchId,Long periodId) {
        // Returns today's Active, non-deleted sessions of every variant configured through batch
        // course params for the given batch and period, ordered by start then end time. A null
        // argument drops that filter; with both null, every configured variant qualifies.
        DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);

        subquery.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        subquery.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);

		if(periodId!=null)
			subquery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		
		if(batchId!=null)
			subquery.add(Restrictions.eq("batch.id", batchId));

        subquery.setProjection(Projections.property("courseVariant.id"));

        // Each row is one session of today, grouped on plan id, with course names and codes, slot
        // times and the first three faculty names.
        Criteria criteria3 = this.getCriteria(CourseCoveragePlan.class);
        criteria3.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria3.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);

        criteria3.add(Restrictions.eq("whetherDeleted", false));
        criteria3.add(Restrictions.eq("sessionStatus", "Active"));
        criteria3.add(Restrictions.eq("sessionDate",DateUtil.parseDate(DateUtil.formatDate(new Date()))));
        criteria3.add(Property.forName("courseVariant.id").in(subquery));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseShortName", "courseShortName");
        projections.put("course.courseCode", "courseCode");
        projections.put("slotFrom", "sessionStartTime");
        projections.put("slotTo", "sessionEndTime");
        projections.put("facultyByFacultyId.printName", "facultyName");
        projections.put("facultyByFacultyId.shortName", "facultyShortName");
        projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
        projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
        criteria3.addOrder(Order.asc("slotFrom"));
        criteria3.addOrder(Order.asc("slotTo"));
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria3, projections, projectionList, WSSectionGroupModel.class);
        return executeCriteria(criteria3);
    }

    /**
     * Description : Method is used to get the CourseCoveragePlan details based on CourseVarientId And PeriodId
     */
    @Override
    public List<StudentCourseWiseAttendanceDetailModel> getCourseCoveragePlanByCourseVarientAndPeriodIds(List<Long> courseVariantIds, Long periodId) {
        // Returns slot times and course of Active, non-deleted sessions for the listed variants in
        // one period, with each plan id exposed under attendanceId. The term alias uses the
        // default inner join, so params whose period has no academic term drop out.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm");

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "attendanceId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");

        projections.put("slotFrom", "sessionStartTime");
        projections.put("slotTo", "SessionEndTime");
        // The params join is a collection, so the distinct bean transform from DAOUtil is used to
        // return each projected row once.
        DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, StudentCourseWiseAttendanceDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Description : Method is used to get list of course usging courseVariant ids
     */
    @Override
    public List<Long> findCourseListByCourseVarientIds(List<Long> courseVariantIds) {
        // Returns variant ids, not course ids, of Active, non-deleted sessions for the listed
        // variants. The list must be non-null.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        criteria.setProjection(Projections.property("courseVariant.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Description : Method is used to get faculty list by course Variant Id..
     */
    @Override
    public List<Map> findFacultyListByCourseVariantId(Long courseVariantId) {
        // Returns the substitute faculty per non-deleted session of a variant, or of all variants
        // when the id is null, ordered by substitute name. Sessions without a substitute give rows
        // with null faculty fields.
        Criteria criteria = this.getCriteria();

        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("substituteFacultyId","substituteFacultyId", JoinType.LEFT_OUTER_JOIN);


        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.addOrder(Order.asc("substituteFacultyId.printName"));

        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<String, String>();

        projections.put("courseVariant.id","courseVariantId");
        projections.put("substituteFacultyId.id", "facultyId");
        projections.put("substituteFacultyId.printName", "facultyName");

        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();

    }

    /**
     * Description :
     * Optimized method to get course list by course varient id
     */
    @Override
    public List<Long> findCourseListByCourseVarientIdsOptimized(List<Long> courseVariantIds) {
        // Same result as findCourseListByCourseVarientIds, computed with a SQL DISTINCT on variant
        // id. The default inner joins here also drop sessions lacking a course or a variant.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("course", "course");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("sessionStatus", "Active"));
        criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
        return executeCriteria(criteria);
    }
}
