/*
 * Reads pre-examination details by job and finds the exam events they apply to. Both event queries
 * join an exam event to the pre-examination details of its evaluation sequence for one job. A pair
 * is kept only when the event's course variant belongs to the detail's course and the event has a
 * conducted date. One query returns the events; the other copies the matched detail fields into
 * detail beans keyed by event id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PreExaminationDetailDAO;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.PreExaminationDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * 
 * DAO implementation of {@link PreExaminationDetailDAO}
 *****/
@Repository("preExaminationDetailDAO")
public class PreExaminationDetailDAOImpl extends GenericDAOImpl<PreExaminationDetail, Long>
		implements PreExaminationDetailDAO {

	public PreExaminationDetailDAOImpl() {
		super(PreExaminationDetail.class);
	}

	/**
	 * With a null jobId no filter is added and every pre-examination detail is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PreExaminationDetail> getAllPreExaminationDetailsByJobDBId(Long jobId) {

		Criteria criteria = getCriteria(PreExaminationDetail.class);

		if (jobId != null) {
			criteria.add(Restrictions.eq("jobId", jobId));
		}
		return (List<PreExaminationDetail>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExamEventDetail> getAdministeredByEventsToUpdate(Long jobId) {
		// Joins given no join type are inner joins, so an event lacking a sequence, a matching
		// detail, a course or a course variant is left out. The extra ON conditions tie the detail
		// to this event's sequence and to jobId, and require the variant's course to equal the
		// detail's courseId. No distinct step is applied, so an event matching several details is
		// listed once per match.
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.preExaminationDetails", "preExaminationDetails", JoinType.INNER_JOIN, Restrictions.and(
						Restrictions.eqProperty("preExaminationDetails.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
						Restrictions.eq("preExaminationDetails.jobId", jobId)))
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.INNER_JOIN, Restrictions.eqProperty("courseVariant.course.id", "preExaminationDetails.courseId"))
		;
		criteria.add(Restrictions.isNotNull("conductedDate"));

		return (List<ExamEventDetail>)executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PreExaminationDetail> getAdministeredByColumsToUpdate(Long jobId) {
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.preExaminationDetails", "preExaminationDetails", JoinType.INNER_JOIN, Restrictions.and(
						Restrictions.eqProperty("preExaminationDetails.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
						Restrictions.eq("preExaminationDetails.jobId", jobId)))
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.INNER_JOIN, Restrictions.eqProperty("courseVariant.course.id", "preExaminationDetails.courseId"))
		;
		criteria.add(Restrictions.isNotNull("conductedDate"));
		// Each result is a PreExaminationDetail whose id holds the exam event's id rather than a
		// detail's. Its duration, assessment type, accessories, special-character flag, venue
		// remark and administeredBy are taken from the matched detail.
		ProjectionList projections = Projections.projectionList();
		projections.add(Projections.property("id"), "id");
		projections.add(Projections.property("preExaminationDetails.duration"), "duration");
		projections.add(Projections.property("preExaminationDetails.typeOfAssessment"), "typeOfAssessment");
		projections.add(Projections.property("preExaminationDetails.accessoriesRequired"), "accessoriesRequired");
		projections.add(Projections.property("preExaminationDetails.isAnySpecialCharacter"), "isAnySpecialCharacter");
		projections.add(Projections.property("preExaminationDetails.venueRemark"), "venueRemark");
		projections.add(Projections.property("preExaminationDetails.administeredBy"), "administeredBy");
		criteria.setProjection(projections);
		criteria.setResultTransformer(Transformers.aliasToBean(PreExaminationDetail.class));
		return (List<PreExaminationDetail>)executeCriteria(criteria);
	}

}
