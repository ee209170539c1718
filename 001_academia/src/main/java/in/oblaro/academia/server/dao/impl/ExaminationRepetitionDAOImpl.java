/*
 * Queries examination repetition records. It offers an existence check across admission, course,
 * variant, component and evaluation-detail ids, and a filtered entity list. Two queries project an
 * admission's evaluation details and replacement course variants into NameValueModel, and a paged
 * query lists records by approval status. Filters are added only for non-null arguments, and
 * projected results go through DAOUtil into beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("examinationRepetitionDAO")
public class ExaminationRepetitionDAOImpl extends GenericDAOImpl<ExaminationRepetition, Long> implements ExaminationRepetitionDAO {

	public ExaminationRepetitionDAOImpl() {
		super(ExaminationRepetition.class);
	}

	@Override
	public Boolean isCourseWithAdmissionIdExistInRepetition(Long admissionId, Long courseId, Long courseVariantId,
			Long courseComponentId, Long evaluationSequenceDetailId) {

		Criteria criteria = getCriteria(ExaminationRepetition.class);

		// createAlias defaults to an inner join, so repetitions lacking an admission or a course
		// never count, even when admissionId or courseId is null.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("course", "course");

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(courseComponentId != null) {
			criteria.add(Restrictions.eq("courseComponent.id", courseComponentId));
		}
		if(evaluationSequenceDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
		}

		// Returns true when at least one repetition matches. With every id null, this is true
		// whenever any repetition with both an admission and a course exists.
		if (criteria.list().isEmpty()) {
			return false;
		}  else {
			return true;
		}
	}

	@Override
	public List<NameValueModel> findDetailSequencesByAdmissionId(Long admissionId) {

		Criteria criteria = getCriteria(ExaminationRepetition.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Each matching repetition gives one NameValueModel, with the evaluation detail's id as id
		// and its detail sequence number as value. No distinct is applied, so a detail shared by
		// several repetitions appears once per repetition.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");

		criteria.add(Restrictions.eq("admission.id", admissionId));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationRepetition> findAllExaminationRepetitionByAdmissionId(Long admissionId, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria(ExaminationRepetition.class);

		// All three filters are optional; with every argument null the method returns every
		// repetition.
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllNewCourseVarientsByAdmissionId(Long admissionId) {

		Criteria criteria = getCriteria(ExaminationRepetition.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("repetitionCourseVariant", "repetitionCourseVariant");

		// Maps the replacement course variant's id, description and code onto NameValueModel's id,
		// value and code.
		projections.put("repetitionCourseVariant.id", "id");
		projections.put("repetitionCourseVariant.courseVariantDescription", "value");
		projections.put("repetitionCourseVariant.courseVariantCode", "code");

		criteria.add(Restrictions.eq("admission.id", admissionId));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}


	@Override
	public List<ExaminationRepetition> findAllRepeatStudentWhichAreApprovedByPNC(DataListCriteria dataListCriteria,
																				 String approvalStatus) {
		Criteria criteria = getCriteria(ExaminationRepetition.class);
		// The status comparison ignores case, so approved matches a stored APPROVED; pagination is
		// applied only when criteria are given.
		criteria.add(Restrictions.eq("approvalStatus", approvalStatus).ignoreCase());
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
