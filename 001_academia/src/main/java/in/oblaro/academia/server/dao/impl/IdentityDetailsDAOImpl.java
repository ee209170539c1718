/*
 * Reads identity detail records owned either by an applicant (applicantPerson) or by a person,
 * depending on the user type passed in. The two user-type branches use different soft-delete
 * flags: isDeleted for applicants, isDeletedByStudent otherwise. Each list method uses
 * DISTINCT_ROOT_ENTITY to fold rows repeated by joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.IdentityDetailsDao;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("identityDetailsDao")
public class IdentityDetailsDAOImpl extends GenericDAOImpl<IdentityDetail, Long> implements IdentityDetailsDao {

	public IdentityDetailsDAOImpl() {
		super(IdentityDetail.class);
	}

	@Override
	public List<IdentityDetail> findIdentityDetails(Long personId, CompetitiveExamDetail.UserType userType,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// userType must be non-null; any type other than APPLICANT is treated as the person side.
		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT)) {
			criteria.add(Restrictions.eq("isDeleted", false));
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
			criteria.add(Restrictions.eq("isDeletedByStudent", false));
		}
		// Pagination from dataListCriteria is applied only when it is given; null returns every
		// match.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public IdentityDetail findByIdType(Long idTypeId, Long personId, CompetitiveExamDetail.UserType userType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("identityType.id", idTypeId));
		if (userType.equals(CompetitiveExamDetail.UserType.APPLICANT)) {
			criteria.add(Restrictions.eq("applicantPerson.id", personId));
			criteria.add(Restrictions.eq("isDeleted", false));
		} else {
			criteria.add(Restrictions.eq("person.id", personId));
			criteria.add(Restrictions.eq("isDeletedByStudent", false));
		}
		// Returns the first match in whatever order the database yields, or null when none exists,
		// instead of failing on several matches.
		List<IdentityDetail> list = executeCriteria(criteria);
		if (list != null && list.size() > 0)
			return list.get(0);
		return null;
	}

	@Override
	public IdentityDetail findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		// Joins the identity type, the attached identityDocuments and each one's document in the
		// same query.
		criteria.createAlias("identityDocuments", "identityDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (IdentityDetail) criteria.uniqueResult();
	}

	@Override
	public List<IdentityDetail> findPersonIdentityCards() {
		Criteria criteria = getCriteria();
		criteria.createAlias("identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		// Only records linked to a person and not soft-deleted through isDeleted.
		criteria.add(Restrictions.isNotNull("person.id"));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<IdentityDetail> getApplicantIdentityCards(Long applicationPersonId) {
		Criteria criteria = getCriteria();
		// No deleted flag is checked here, so soft-deleted applicant records are included.
		criteria.add(Restrictions.eq("applicantPerson.id", applicationPersonId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
