/*
 * Reads learning-target details, either flattened into LearningTargetModel rows that join a target
 * with its admission, student, period and course, or as detail entities for one target id. The
 * flattened query takes four optional filters and projects fields of the target and of its detail
 * rows side by side.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LearningTargetDetailsDAO;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "LearningTargetDetailsDAO")
public class LearningTargetDetailsDAOImpl extends GenericDAOImpl<LearningTargetDetails, Long> implements LearningTargetDetailsDAO {

	public LearningTargetDetailsDAOImpl() {
		super(LearningTargetDetails.class);
	}

	@Override
	public List<LearningTargetModel> getLearningTarget(Long admissionId, Long periodId, Long studentId,
			Long academyLocationId) {

		// Rooted at LearningTarget so that each row pairs a target's review data with one of its
		// details.
		Criteria criteria = getCriteria(LearningTarget.class);
		// Left joins keep targets that have no details, giving one row with null detail and course
		// fields.
		criteria.createAlias("learningTargetDetails", "learningTargetDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningTargetDetail.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each filter is skipped when its id is null; with all four null every target is returned.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		projections.put("admission.id", "admissionId");
		projections.put("reviewDate", "reviewDate");
		projections.put("nextReviewDate", "nextReviewDate");
		projections.put("facultyComment", "facultyComment");
		projections.put("studentComment", "studentComment");
		// Detail fields come from the joined detail alias, so a target with two details yields two
		// model rows that repeat the target's review data.
		projections.put("learningTargetDetail.targetGradeMarks", "targetGradeMarks");
		projections.put("learningTargetDetail.targetAttendance", "targetAttendance");
		projections.put("learningTargetDetail.targetDate", "targetDate");
		projections.put("learningTargetDetail.submissionDate", "submissionDate");
		projections.put("learningTargetDetail.id", "learningTargetDetailId");
		// The root target's own id is projected as learningTargetId, distinct from
		// learningTargetDetailId above.
		projections.put("id", "learningTargetId");
		projections.put("course.id", "courseId");
		projections.put("period.id", "periodId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, LearningTargetModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<LearningTargetDetails> findByLearningTarget(Long learningTargetId) {
		// Filters detail rows by their parent target id; the distinct transformer removes repeated
		// roots that joined fetches could produce.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("learningTarget.id", learningTargetId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
