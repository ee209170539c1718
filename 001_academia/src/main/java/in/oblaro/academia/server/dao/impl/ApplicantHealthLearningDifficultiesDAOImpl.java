/*
 * Reads the learning-difficulty rows linked to one applicant health record, either as distinct ids
 * or as entities with the health record and the learning-difficulty lookup joined in. Both methods
 * filter on the same health foreign key, so the id list and the entity list cover the same rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantHealthLearningDifficultiesDAO;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthLearningDifficultiesDAO")
public class ApplicantHealthLearningDifficultiesDAOImpl extends GenericDAOImpl<ApplicantHealthLearningDifficulties, Long> implements ApplicantHealthLearningDifficultiesDAO {

	public ApplicantHealthLearningDifficultiesDAOImpl() {
		super(ApplicantHealthLearningDifficulties.class);
	}

	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthLearningDifficulties.class);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// The distinct id projection makes the list hold Long ids rather than entities, each id
		// once.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "learningDifficultiesId");
		return criteria.list();
	}

	@Override
	public List<ApplicantHealthLearningDifficulties> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthLearningDifficulties.class);
		// Outer joins keep link rows whose learning-difficulty reference is null, so none are
		// dropped from the result.
		criteria.createAlias("applicantHealth", "applicantHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		return criteria.list();
	}
}
