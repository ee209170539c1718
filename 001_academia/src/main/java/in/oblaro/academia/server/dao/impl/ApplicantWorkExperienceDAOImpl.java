/*
 * Queries a person's work experience records and the experience type lookup list. Most person
 * queries skip soft-deleted rows through the isDeleted flag, but findAllByApplicantPersonId does
 * not. The paged list and the count apply the same person and isDeleted filters, so a page and its
 * total agree.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantWorkExperienceDAO;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantWorkExperienceDAO")
public class ApplicantWorkExperienceDAOImpl extends GenericDAOImpl<ApplicantWorkExperience, Long>
		implements ApplicantWorkExperienceDAO {

	public ApplicantWorkExperienceDAOImpl() {
		super(ApplicantWorkExperience.class);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantWorkExperience> findByApplicantPersonId(Long personId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Left joins keep experiences whose person, type or industry is unset, instead of dropping
		// them as inner joins would.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("industry", "industry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long count(Long personId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// The count projection returns a single number, the distinct ids for this person that are
		// not deleted. For example, three live records and one deleted record give 3.
		criteria.setProjection(Projections.countDistinct("id"));
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<ExperienceType> findAllExperienceType() {
		// Reads the whole ExperienceType table, unfiltered and unordered.
		Criteria criteria = getCriteria(ExperienceType.class);
		return criteria.list();
	}
	
	@Override
	public List<ApplicantWorkExperience> findAllByApplicantPersonId(Long personId) {
		Criteria criteria = getCriteria();
		// There is no isDeleted filter here, so soft-deleted records come back along with live
		// ones.
		criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	@Override
	public ApplicantWorkExperience findApplicantWorkExperienceById(Long applicantWorkExperienceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicantWorkExperienceId));
		// Matches on the primary key, so at most one row; uniqueResult gives null when no record
		// has that id.
		return (ApplicantWorkExperience) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantWorkExperience> findWorkExperienceCustomData(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The left join keeps experiences that have no custom data attached.
		criteria.createAlias("applicantWorkExperienceCustomData", "applicantWorkExperienceCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		return criteria.list();
	}
}
