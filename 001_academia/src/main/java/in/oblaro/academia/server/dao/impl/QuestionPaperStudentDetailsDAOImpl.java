/*
 * Reads per-student question rows and their question details for marks entry and moderation. Most
 * methods join examEventQuestionDetails and its course, then add an equality filter only for each
 * argument that is non-null, so a null argument widens the result instead of matching nothing. Two
 * methods turn the result into a yes-or-no answer. One projects rows into
 * ManageMarksModerationModel for display. One builds a map keyed by course and event. The methods
 * share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("questionpaperstudentdetailsdao")
public class QuestionPaperStudentDetailsDAOImpl extends GenericDAOImpl<QuestionPaperStudentDetails, Long>
		implements QuestionPaperStudentDetailsDAO {

	public QuestionPaperStudentDetailsDAOImpl() {
		super(QuestionPaperStudentDetails.class);
	}

	/**
	 * Returns the student rows for a course and an evaluation sequence detail. The event filter
	 * uses the detail's id column on examEventQuestionDetails, so that relation needs no join of
	 * its own. With both arguments null, every row is returned.
	 */
	@Override
	public List<QuestionPaperStudentDetails> findAllByEventIdAndCourseId(Long courseId, Long eventId) {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examEventQuestionDetails.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("examEventQuestionDetails.evaluationSequenceDetail.id", eventId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Projects student rows into ManageMarksModerationModel beans. Each row carries its id,
	 * obtained marks, the question's max marks under the alias marks, its question number under
	 * LevelName, and the question detail id. periodId is accepted but not read. Paging is handed
	 * to DAOUtil only when dataListCriteria is non-null, and rows are sorted by question number.
	 */
	@Override
	public List<ManageMarksModerationModel> findAllStudentQPPublishDetailModel(DataListCriteria dataListCriteria,
			Long courseId, Long periodId, Long admissionId, Long eventId, Long examEventQuestionDetailId) {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examEventQuestionDetails.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("examEventQuestionDetails.evaluationSequenceDetail.id", eventId));
		}
		if (admissionId != null) {
			// admission.id is read from the student row's own column, so no admission alias is
			// created.
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (examEventQuestionDetailId != null) {
			criteria.add(Restrictions.eq("examEventQuestionDetails.id", examEventQuestionDetailId));
		}

		projections.put("id", "id");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("examEventQuestionDetails.maxMarks", "marks");
		projections.put("examEventQuestionDetails.questionNumber", "LevelName");
		projections.put("examEventQuestionDetails.id", "examEventQuestionDetailId");

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		criteria.addOrder(Order.asc("examEventQuestionDetails.questionNumber"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Answers whether any student row exists for the course and event. It loads the full matching
	 * list and tests its size. With both arguments null, it is true as soon as the table has any
	 * row.
	 */
	@Override
	public Boolean findAllStudentQPPublishData(Long courseId, Long eventId) {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examEventQuestionDetails.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("examEventQuestionDetails.evaluationSequenceDetail.id", eventId));
		}

		List results = executeCriteria(criteria);

		if (results == null || results.isEmpty() || results.size() <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * Queries ExamEventQuestionDetails rather than student rows. It answers whether any question
	 * detail exists whose evaluation sequence has whetherQPApplicable set, narrowed by course
	 * variant and sequence detail when they are given.
	 */
	@Override
	public Boolean findAllQPMarkEntryDetails(Long courseVariantId, Long evalSeqDetailId) {
		Criteria criteria = getCriteria(ExamEventQuestionDetails.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);

		if (courseVariantId != null) {
			// The join to course.courseVariantses is added only when a variant id is given. A
			// course with several variants would otherwise repeat its rows. Because of this join,
			// one matching variant is enough.
			criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evalSeqDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
		}
		criteria.add(Restrictions.eq("evaluationSequence.whetherQPApplicable", true));

		List results = executeCriteria(criteria);
		if (results == null || results.isEmpty() || results.size() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns each distinct examEventQuestionDetails id that has at least one student row, across
	 * the whole table with no filter.
	 */
	@Override
	public List<Long> findAllQuestionDetailsId() {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		criteria.setProjection(Projections.distinct(Projections.property("examEventQuestionDetails.id")));
		return executeCriteria(criteria);
	}

	/**
	 * Despite its name, this only reads. It returns the student rows for an admission, an
	 * evaluation sequence detail and a course, skipping any filter whose argument is null. The
	 * courseVaraientId argument is compared with course.id.
	 */
	@Override
	public List<QuestionPaperStudentDetails> updateQuestionPaper(Long admissonId, Long courseVaraientId, Long eventId) {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examEventQuestionDetails.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examEventQuestionDetails.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}

		if (admissonId != null) {
			criteria.add(Restrictions.eq("admission.id", admissonId));
		}

		if (courseVaraientId != null) {
			criteria.add(Restrictions.eq("course.id", courseVaraientId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Builds a lookup of student rows by course and event. A null or empty collection leaves out
	 * that filter, because CollectionUtils.isNotEmpty is false for both.
	 */
	@Override
	public Map<String, NameValueModel> findAllStudentQPPublishDatas(Collection<Long> courseIds,
			Collection<Long> eventIds) {
		Criteria criteria = getCriteria(QuestionPaperStudentDetails.class);
		criteria.createAlias("examEventQuestionDetails", "examEventQuestionDetails", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(courseIds)) {
			criteria.add(Restrictions.in("examEventQuestionDetails.course.id", courseIds));
		}
		if (CollectionUtils.isNotEmpty(eventIds)) {
			criteria.add(Restrictions.in("examEventQuestionDetails.evaluationSequenceDetail.id", eventIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// secondId carries the course id and longValue the evaluation sequence detail id, and the
		// map key below is built from these two aliases. For course 5 and event 12 the key is
		// "5-12".
		projections.put("id", "id");
		projections.put("examEventQuestionDetails.course.id", "secondId");
		projections.put("examEventQuestionDetails.evaluationSequenceDetail.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		List<NameValueModel> list = executeCriteria(criteria);

		// keyed by "courseId-eventId", keeping the first row per key
		return list.stream()
				.collect(Collectors.toMap(key -> key.getSecondId() + "-" + key.getLongValue(),
						Function.identity(), (e, n) -> e)
				);
	}


}
