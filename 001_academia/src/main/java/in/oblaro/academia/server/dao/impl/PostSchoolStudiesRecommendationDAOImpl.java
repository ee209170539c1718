/*
 * Hibernate data access for PostSchoolStudiesRecommendation rows, listed by their post-school
 * studies section with the eligibility and recommended-for links joined. The same class also looks
 * up an ApplicationProgram, a different entity, by seat configuration and applicant person, so
 * that query builds its Criteria on that class explicitly rather than on the DAO's own entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PostSchoolStudiesRecommendationDAO;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("PostSchoolStudiesRecommendationDAO")
public class PostSchoolStudiesRecommendationDAOImpl extends GenericDAOImpl<PostSchoolStudiesRecommendation, Long> implements PostSchoolStudiesRecommendationDAO {

	public PostSchoolStudiesRecommendationDAOImpl() {
		super(PostSchoolStudiesRecommendation.class);
	}

	@Override
	public List<PostSchoolStudiesRecommendation> findPostSchoolStudiesId(Long postSchoolStudiesId) {
		Criteria criteria = getCriteria(PostSchoolStudiesRecommendation.class);
		criteria.createAlias("postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eligibilityRecommendation", "eligibilityRecommendation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("recommendedFor", "recommendedFor", JoinType.LEFT_OUTER_JOIN);
		// The section join is a left join, but this filter on its id drops rows without a section.
		criteria.add(Restrictions.eq("postSchoolStudiesSection.id", postSchoolStudiesId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ApplicationProgram findApplicationProgramByPBSId(Long pbsId, Long applicantPersonId) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		// These aliases use Hibernate's default inner join, so a program missing its seat
		// configuration, application or person is never found.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("application", "application");
		criteria.createAlias("application.person", "person");
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbsId));
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Repeated copies of one program are merged by the transformer; two different programs for
		// the same configuration and person make uniqueResult throw, and no match returns null.
		return (ApplicationProgram) criteria.uniqueResult();
	}

}
