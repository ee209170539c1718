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

/**
 * Hibernate Criteria queries over CourseCoveragePlan. Most list queries keep only rows whose
 * whetherDeleted is false. findById, getTopicSessionNo and getStudentConductedAttended do not
 * filter on it.
 */
@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private SessionFactory sessionFactory;

	public CourseCoveragePlanDAOImpl() {
		super(CourseCoveragePlan.class);
	}

	@Override
	public CourseCoveragePlan findById(Long id) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopics",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics.courseTopic", "courseTopic1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyThree", "facultyByAdditionalFacultyThree", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFour", "facultyByAdditionalFacultyFour", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyFive", "facultyByAdditionalFacultyFive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoverageresourceBooking", "courseCoverageresourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The join on courseCoveragePlanTopics returns one row per topic. Folding them back into
		// one root entity lets uniqueResult return a single plan instead of failing on several
		// rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CourseCoveragePlan) criteria.uniqueResult();
	}

	@Override
	public List<Map> findFacultyList(final Long courseId, final Long componentId, final Long sectionId, final Date date, Long courseVariantId, List<Long> courseVariantIds, final Long facultyId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "mainFaculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "alternateFaculty_1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "alternateFaculty_2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("substituteFacultyId", "substituteFacultyId", JoinType.LEFT_OUTER_JOIN);
		// When a component is given, courseId is read as the parent course and the plan's own
		// course must be that component child. Otherwise courseId matches the plan's course
		// directly.
		if (componentId != null) {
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
		// An empty variant list adds no filter rather than an empty IN clause.
		if( courseVariantIds != null && courseVariantIds.size() != 0)
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		criteria.add(Restrictions.eq("whetherDeleted",false));

		if (facultyId != null) {
			// Matches the faculty as main or as either of the first two additional faculty. The
			// third to fifth additional faculty are not considered.
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id", facultyId))
					.add(Restrictions.eq("alternateFaculty_1.id", facultyId))
					.add(Restrictions.eq("alternateFaculty_2.id", facultyId));
			criteria.add(nameDisjunction);
		}
		// Sorted by the main faculty name. The left join keeps plans without a main faculty.
		criteria.addOrder(Order.asc("mainFaculty.printName"));

		final ProjectionList projectionList = Projections.projectionList();
		final Map<String, String> projections = new HashMap<>();
		
		projections.put("mainFaculty.id", "facultyId");
		projections.put("mainFaculty.printName", "facultyName");
		projections.put("alternateFaculty_1.id", "alternateFaculty_1Id");
		projections.put("alternateFaculty_1.printName", "alternateFaculty_1Name");
		projections.put("alternateFaculty_2.id", "alternateFaculty_2Id");
		projections.put("alternateFaculty_2.printName", "alternateFaculty_2Name");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("substituteFacultyId.id", "substituteFacultyId");
		projections.put("substituteFacultyId.printName", "substituteFacultyId_name");

		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<Map> getTimeSlot(final Long courseId, final Long componentId, final Long sectionId, final Long facultyId, final Date date) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// courseId and sectionId are always applied here. Only componentId, facultyId and date are
		// optional.
		if (componentId != null) {
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("parentCourse.id", courseId));
			criteria.add(Restrictions.eq("course.component.id", componentId));
		} else {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		criteria.add(Restrictions.eq("section.id", sectionId));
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

		final Map<String, String> projections = new HashMap<>();
		projections.put("slotFrom", "slotFrom");
		projections.put("slotTo", "slotTo");

		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<Map> findFaculty(final Long courseId, final Long componentId, final Long sectionId, final Date date, final Date fromTime, final Date toTime) {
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

		// The distinct projection is added to the list before the map's columns. In SQL the
		// DISTINCT applies to the whole selected row, not to the id alone, so a faculty member
		// still appears once per distinct combination of alternates and variant.
		projectionList.add(Projections.distinct(Projections.property("mainFaculty.id")), "facultyId");
		
		final Map<String, String> projections = new HashMap<>();
		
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
		Criteria criteria = getCriteria();
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);

		// With a component, topics are matched by their component. Without one, they are matched
		// by the course that owns the topic's component.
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
		Criteria criteria = getCriteria();
		if(sectionId != null)
		criteria.add(Restrictions.eq("section.id", sectionId));
		if(topicId != null)
		criteria.add(Restrictions.eq("courseTopic.id", topicId));
		// Takes the highest session number already planned for the section and topic, including
		// rows marked deleted, since whetherDeleted is not filtered here.
		criteria.setProjection(Projections.max("sessionNumber"));
		final Integer plannedSesionNumber = criteria.uniqueResult() != null ? (Integer) criteria.uniqueResult() : null;
		int topicNoOfSessions = 0;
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
			topicCriteria.setProjection(Projections.property("noOfSessions"));
			// With only courseId set, several topics can match. Capping at one row keeps
			// uniqueResult from throwing, at the cost of taking the noOfSessions of whichever
			// topic comes first.
			topicCriteria.setMaxResults(1);
			topicNoOfSessions = topicCriteria.uniqueResult() != null ? (int) topicCriteria.uniqueResult() : 0;
			if(plannedSesionNumber == null)
				return topicNoOfSessions + 1;
			else if(plannedSesionNumber >= topicNoOfSessions)
				return plannedSesionNumber + 1;
			else
				return topicNoOfSessions + 1;
		}
		return plannedSesionNumber == null ? 0 : plannedSesionNumber;
	}

	@SuppressWarnings("unchecked")
    @Override
	public List<CourseCoveragePlan> getCourseProgressData(final Date startDate, final Date endDate, final List<Long> courses, final List<Long> sections, final List<Long> topics) {
		Criteria criteria = getCriteria();
		if(startDate != null)
		criteria.add(Restrictions.ge("sessionDate", startDate));
		if(endDate != null)
		criteria.add(Restrictions.le("sessionDate", endDate));
		// courses and sections must be non-null. An empty list means no restriction on that field.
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
		// Same course/component rule as the other lookups. With a component, the plan's course
		// must be a child of courseId carrying that component.
		if(componentId == null)
		criteria.add(Restrictions.eq("course.id",courseId));
		else
		{
			final Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.eq("course.parentCourse.id", courseId));
			conjuction.add(Restrictions.eq("course.component.id", componentId));
			criteria.add(conjuction);
		}
		// Only the main faculty is matched here, not the additional ones.
		if(facultyId != null)
		criteria.add(Restrictions.eq("facultyByFacultyId.id",facultyId));
		criteria.add(Restrictions.eq("section.id",sectionId));
		criteria.add(Restrictions.eq("sessionDate",sessionDate));
		// Slot bounds are optional, so passing null for both returns every slot on that date for
		// the section.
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
		Criteria criteria = getCriteria();
		criteria.createAlias("classRoom", "classRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopics", "courseCoveragePlanTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCoveragePlanTopic.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		// Null or empty topic and location lists add no restriction.
		if(topicIdList != null && topicIdList.size() != 0)
		criteria.add(Restrictions.in("courseTopic.id", topicIdList));
		if(academyLocationList != null && academyLocationList.size() != 0)
		criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		// resourceName must be non-null, since switch on a null String throws. Only "variant" and
		// "section" filter by resourceId; any other name ignores resourceId.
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

		// Resolves the student's current section from the row flagged as both the current period
		// and the current section. The eq against this subquery expects at most one such row for
		// the admission.
		final DetachedCriteria studentCurrentSection=DetachedCriteria.forClass(ProgramBatchStudent.class);
		studentCurrentSection.add(Restrictions.eq("admission.id",admissionId));
		studentCurrentSection.add(Restrictions.eq("isCurrentPeriod",true));
		studentCurrentSection.add(Restrictions.eq("isCurrentSection",true));
		studentCurrentSection.setProjection(Projections.property("section"));

		// Variants configured for that section. Plans are kept only if their variant is among
		// them.
		final DetachedCriteria pbsVariants=DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		pbsVariants.add( Property.forName("section.id").eq(studentCurrentSection));
		pbsVariants.setProjection(Projections.property("courseVariant"));

		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.LEFT_OUTER_JOIN);
		// Only plans whose student attendance has been taken count as conducted.
		criteria.add(Restrictions.isNotNull("studentCourseAttendance"));
		criteria.add(Restrictions.eq("studentCourseAttendanceDetails.admission.id",admissionId));
		criteria.add(Property.forName("courseVariant.id").in(pbsVariants));

		final ProjectionList projections = Projections.projectionList();
		projections.add(Projections.groupProperty("course.id"), "courseId");
		projections.add(Projections.property("course.nameToBePrinted"), "courseName");
		projections.add(Projections.count("id"), alias);

		if(status != null)
		{
			criteria.add(Restrictions.eq("studentCourseAttendanceDetails.attendanceStatus",status.toString()));
		}
		criteria.setProjection(projections).setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return (List<Map>) criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<CourseCoveragePlan> getPendingAttendance(Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, 
			Boolean student, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	
		// student must be non-null. true finds plans with no student attendance yet, false those
		// with no faculty attendance.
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
		// Pagination applies only when both page number and records per page are set. Otherwise
		// every matching plan is returned.
		if (dataListCriteria != null) {
			if (dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}
		return criteria.list();
	}

}
