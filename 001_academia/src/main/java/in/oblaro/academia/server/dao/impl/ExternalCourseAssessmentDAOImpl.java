/*
 * Reads external course assessments that belong to one external course master. It can also return
 * only those assessments whose type does not already appear as a level name under a given
 * evaluation plan parent. That second query uses a NOT IN subquery over EvaluationPlanLevelTwo
 * names.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExternalCourseAssessmentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.ExternalCourseAssessment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("externalCourseAssessmentDAO")
public class ExternalCourseAssessmentDAOImpl extends GenericDAOImpl<ExternalCourseAssessment, Long>
		implements ExternalCourseAssessmentDAO {

	public ExternalCourseAssessmentDAOImpl() {
		super(ExternalCourseAssessment.class);
	}

	@Override
	public List<ExternalCourseAssessment> findExternalCourseAssessment(Long id) {
		Criteria criteria = getCriteria(ExternalCourseAssessment.class);
		// Returns every assessment of the given external course master, with no order applied.
		criteria.add(Restrictions.eq("externalCourseMaster.id", id));
		return criteria.list();
		
	}

	@Override
	public List<ExternalCourseAssessment> findUnMappedExternalCourseAssessment(
			Long id, Long evaluationPlanLevelTwoId) {
		// The subquery collects the levelName of each EvaluationPlanLevelTwo under the parent id
		// passed as the second argument. Assessments whose assessmentType equals one of those
		// names are excluded: with names "Quiz" and "Final", a "Midterm" assessment is returned
		// and a "Quiz" one is not.
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelTwo.class);
		subQuery.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelTwoId));
		subQuery.setProjection(Projections.property("levelName"));
		Criteria criteria = getCriteria(ExternalCourseAssessment.class);
		criteria.add(Property.forName("assessmentType").notIn(subQuery));
		criteria.add(Restrictions.eq("externalCourseMaster.id", id));
		return criteria.list();
	}

}
