/*
 * Criteria queries over GradeDistributionDetail rows, each joined to its grade and its
 * draftGradeDistribution. One method returns the detail entities for a grade type, narrowed by
 * optional plan, period, term and course variant filters; the other projects approved distribution
 * details into NameValueModel beans. Each call builds and runs its own Criteria, sharing no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamGradeStatus;
import in.oblaro.academia.server.dao.GradeDistributionDetailDAO;
import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "gradeDistributionDetailDAO")
public class GradeDistributionDetailDAOImpl extends GenericDAOImpl<GradeDistributionDetail, Long>
		implements GradeDistributionDetailDAO {

	public GradeDistributionDetailDAOImpl() {
		super(GradeDistributionDetail.class);
	} 
	 
	@Override
	public List<GradeDistributionDetail> findGradeTypeByCourseVariantId(String gradeType, Long courseVariantId, Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId) { 
		Criteria criteria = getCriteria(GradeDistributionDetail.class); 
		// These aliases use the default inner join, so details without a grade or draft
		// distribution never appear.
		criteria.createAlias("grade", "grade");
        criteria.createAlias("draftGradeDistribution", "draftGradeDistribution");
        criteria.add(Restrictions.eq("grade.gradeType", gradeType));
        // a single course variant id takes precedence over the passed list
        if(courseVariantId != null) {
        	// The caller's list is replaced rather than modified, so passing both an id and a list
        	// filters by the single id only.
        	courseVariantIds = new ArrayList<Long>();
    		courseVariantIds.add(courseVariantId);
		}
		if(evaluationPlanId != null) {
	        criteria.add(Restrictions.eq("draftGradeDistribution.evaluationPlan.id",evaluationPlanId));
		}
		if(periodId != null) {
	        criteria.add(Restrictions.eq("draftGradeDistribution.period.id",periodId));
		}
		if(academicTermId != null) {
	        criteria.add(Restrictions.eq("draftGradeDistribution.academicTerm.id",academicTermId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			// Joining the distribution's detail collection can repeat a root row once per matching
			// detail; the DISTINCT_ROOT_ENTITY transformer below collapses those repeats.
			criteria.createAlias("draftGradeDistribution.draftGradeDistributionDetails", "draftGradeDistributionDetails");
			criteria.add(Restrictions.in("draftGradeDistributionDetails.courseVariant.id",courseVariantIds));
		}
		criteria.addOrder(Order.desc("grade.gradePoint"));
	    // Repeats are removed from the fetched rows, keeping the gradePoint order set above.
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	} 
	
	@Override
	public List<NameValueModel> findGradeDetailsByGradeType(Set<String> gradeTypes,Set<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(GradeDistributionDetail.class);
		Map<String, String> objectToProjectionField = DAOUtil.getProjectionInstance();
		criteria.createAlias("grade", "grade");
        criteria.createAlias("draftGradeDistribution", "draftGradeDistribution");
		// Only distributions whose type is in gradeTypes, whose plan is in evaluationPlanIds and
		// whose status equals the APPROVED value are used; both sets must be non-null.
		criteria.add(Restrictions.in("draftGradeDistribution.gradeType", gradeTypes));
		criteria.add(Restrictions.in("draftGradeDistribution.evaluationPlan.id", evaluationPlanIds));
		criteria.add(Restrictions.eq("draftGradeDistribution.distributionStatus", ExamGradeStatus.APPROVED.toValue()));
		// Each detail becomes a bean carrying the grade's id and name, the distribution's course
		// id, and the detail's markFrom and markTo as its two double values.
		objectToProjectionField.put("grade.id", "id");
		objectToProjectionField.put("grade.gradeName", "value");
		objectToProjectionField.put("draftGradeDistribution.course.id", "secondId");
		objectToProjectionField.put("markFrom", "doubleValue");
        objectToProjectionField.put("markTo", "secondDoubleValue");
        DAOUtil.transformResultListToBeanClass(criteria, objectToProjectionField, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
