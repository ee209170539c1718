/*
 * Queries the assignments of up to four invigilators (senior, first, second, third) to an exam
 * course-resource mapping. The first two queries join each assignment to its course-resource
 * mapping, the mapping's event and exam event details, the resource and the course. They match an
 * invigilator on a given conducted date and time in any of the four slots while excluding a given
 * room or resource. The remaining methods fetch assignment ids for one mapping, fetch ids of
 * assignments with neither a non-concession allocation nor an exam result resource mapping, and
 * find an assignment with exactly the same invigilator slots on the same mapping.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamCourseResourceInvigilatorMappingDAO;
import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;

import java.sql.Time;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class ExamCourseResourceInvigilatorMappingDAOImpl extends GenericDAOImpl<ExamCourseResourceInvigilatorMapping, Long> implements ExamCourseResourceInvigilatorMappingDAO {

	public ExamCourseResourceInvigilatorMappingDAOImpl() {
		super(ExamCourseResourceInvigilatorMapping.class);
	}

	/**
	 * Returns true as soon as any matching row exists. For example, invigilator 5 checked for room
	 * 2 at a given date and time gets true if another mapping in room 4 for a different course has
	 * 5 in any slot at that same date and time.
	 */
	@Override
	public Boolean findInvigilatorAvailability(Long eventId, Date conductedDates, Time times, Long invigilatorId,
		Long courseId, Long roomId) {
		Criteria criteria = getCriteria(ExamCourseResourceInvigilatorMapping.class)
			.createAlias("courseResourceMapping", "courseResourceMapping")
			.createAlias("courseResourceMapping.event", "evaluationSequenceDetail")
			.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails")
			.createAlias("courseResourceMapping.resource", "resource")
			.createAlias("courseResourceMapping.course", "course");
		if (conductedDates != null) {
			criteria.add(Restrictions.eq("examEventDetails.conductedDate", conductedDates));
		}
		if (times != null) {
			criteria.add(Restrictions.eq("examEventDetails.time", times));
		}
		if (roomId != null) {
			// ne excludes the room and course being assigned, so the current mapping itself is
			// never counted against the invigilator.
			criteria.add(Restrictions.ne("resource.id", roomId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.ne("course.id", courseId));
		}
		if (invigilatorId != null) {
			// The invigilator can appear in any of the four slots, so the four equalities are
			// nested into a single OR.
			criteria.add(Restrictions.or(Restrictions.eq("seniorInvigilator.id", invigilatorId),
				Restrictions.or(Restrictions.eq("firstInvigilator.id", invigilatorId),
					Restrictions.or(Restrictions.eq("secondInvigilator.id", invigilatorId),
						Restrictions.eq("thirdInvigilator.id", invigilatorId)))));
		}
		// Only emptiness matters, so projecting distinct ids avoids loading whole entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * Counts distinct assignments that hold the invigilator at the given date and time on another
	 * resource, keeping only assignments that have a non-concession allocation or an exam result
	 * resource mapping.
	 */
	@Override
	public Long getCourseResourceInvigilatorSlotCount(Long invigilatorId, Long resourceId, Long courseId, Long eventId,
			Date date, Time time) {
		Criteria criteria = getCriteria(ExamCourseResourceInvigilatorMapping.class)
				.createAlias("courseResourceMapping", "courseResourceMapping")
				.createAlias("courseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("courseResourceMapping.course", "courses")
				.createAlias("courses.courseVariantses", "courseVariants")
				.createAlias("courseVariants.evaluationTypeCourses", "evaluationTypeCourses")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails", JoinType.INNER_JOIN,
						Restrictions.eqProperty("evaluationTypeCourses.id", "examEventDetails.evaluationTypeCourse.id"))
				.createAlias("nonConcessionAllocation", "nonConcessionAllocation", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("nonConcessionAllocation.examCourseResourceInvigilatorMapping.id", "id"))
				.createAlias("courseResourceMapping.examResultResourceMappings", "examResultResourceMappings",
						JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
								"examResultResourceMappings.examCourseResourceMapping.id", "courseResourceMapping.id"));
		// The two left joins find nothing when absent, so this OR keeps only assignments backed by
		// at least one allocation or result mapping.
		criteria.add(Restrictions.or(Restrictions.isNotNull("nonConcessionAllocation.id"),
				Restrictions.isNotNull("examResultResourceMappings.id")));
		if (date != null) {
			criteria.add(Restrictions.eq("examEventDetails.conductedDate", date));
		}
		if (time != null) {
			criteria.add(Restrictions.eq("examEventDetails.time", time));
		}
		if (resourceId != null) {
			criteria.add(Restrictions.ne("courseResourceMapping.resource.id", resourceId));
		}
		if (invigilatorId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("firstInvigilator.id", invigilatorId),
					Restrictions.eq("secondInvigilator.id", invigilatorId),
					Restrictions.eq("thirdInvigilator.id", invigilatorId),
					Restrictions.eq("seniorInvigilator.id", invigilatorId)));
		}
		criteria.setMaxResults(1);
		// The joins through variants and result mappings can repeat one assignment across rows, so
		// countDistinct on id counts each assignment once. uniqueResult returns that single Long
		// count.
		criteria.setProjection(Projections.countDistinct("id"));
		return (Long) criteria.uniqueResult();
	}
	
	/**
	 * Returns the assignment ids for one course-resource mapping. A null mapping id applies no
	 * filter and returns every assignment id.
	 */
	@Override
	public List<Long> getInvIdsByCourseMappingId(Long courseMappingId) {
		Criteria criteria = getCriteria(ExamCourseResourceInvigilatorMapping.class);
		if (courseMappingId != null) {
			criteria.add(Restrictions.eq("courseResourceMapping.id", courseMappingId));
		}		
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Left joins followed by isNull checks keep only assignments with no non-concession allocation
	 * and no exam result resource mapping on their course mapping. The result is their ids.
	 */
	@Override
	public List<Long> getUnMappedInvigilators() {
		final Criteria criteria = getCriteria(ExamCourseResourceInvigilatorMapping.class)
				.createAlias("nonConcessionAllocation", "nonConcessionAllocation", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseResourceMapping", "courseResourceMapping", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseResourceMapping.examResultResourceMappings", "examResultResourceMappings",
						JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("nonConcessionAllocation.id"));
		criteria.add(Restrictions.isNull("examResultResourceMappings.id"));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Each slot must either equal the given invigilator's id or be null when that slot is empty in
	 * the argument. A stored mapping with a senior and a first invigilator therefore doesn't match
	 * an argument carrying only the senior. The argument and its course-resource mapping are
	 * dereferenced directly, so neither may be null.
	 */
	@Override
	public ExamCourseResourceInvigilatorMapping findByFieldNames(ExamCourseResourceInvigilatorMapping invigilatorMapping) {
		Criteria criteria = getCriteria(ExamCourseResourceInvigilatorMapping.class);
		if(invigilatorMapping.getSeniorInvigilator() !=null && invigilatorMapping.getSeniorInvigilator().getId() !=null) {
			criteria.add(Restrictions.eq("seniorInvigilator.id", invigilatorMapping.getSeniorInvigilator().getId()));
		}else {
			criteria.add(Restrictions.isNull("seniorInvigilator.id"));
		}
		if(invigilatorMapping.getFirstInvigilator() !=null && invigilatorMapping.getFirstInvigilator().getId() !=null) {
			criteria.add(Restrictions.eq("firstInvigilator.id", invigilatorMapping.getFirstInvigilator().getId()));
		}else {
			criteria.add(Restrictions.isNull("firstInvigilator.id"));
		}
		if(invigilatorMapping.getSecondInvigilator() !=null && invigilatorMapping.getSecondInvigilator().getId() !=null) {
			criteria.add(Restrictions.eq("secondInvigilator.id", invigilatorMapping.getSecondInvigilator().getId()));
		}else {
			criteria.add(Restrictions.isNull("secondInvigilator.id"));
		}
		if(invigilatorMapping.getThirdInvigilator() !=null && invigilatorMapping.getThirdInvigilator().getId() !=null) {
			criteria.add(Restrictions.eq("thirdInvigilator.id", invigilatorMapping.getThirdInvigilator().getId()));
		}else{
			criteria.add(Restrictions.isNull("thirdInvigilator.id"));
		}
		criteria.add(Restrictions.eq("courseResourceMapping.id", invigilatorMapping.getCourseResourceMapping().getId()));
		// The first exact match is returned, or null when none exists.
		criteria.setMaxResults(1);
		return (ExamCourseResourceInvigilatorMapping) criteria.uniqueResult();
	}
}
