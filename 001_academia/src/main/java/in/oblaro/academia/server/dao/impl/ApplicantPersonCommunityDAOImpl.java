/*
 * Repository for a person's community memberships with a given status, where rows flagged
 * isDeleted are left out of every query. The list and count queries share the same joins and
 * filters, so a page from findByPersonIdAndStatus and the total from findTotalCount describe the
 * same rows, and the two must change together. findById applies the same deleted-row exclusion to
 * a single lookup.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPersonCommunityDAO;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPersonCommunityDAO")
public class ApplicantPersonCommunityDAOImpl extends GenericDAOImpl<ApplicantPersonCommunity, Long>
		implements ApplicantPersonCommunityDAO {

	public ApplicantPersonCommunityDAOImpl() {
		super(ApplicantPersonCommunity.class);
	}

	@Override
	public List<ApplicantPersonCommunity> findByPersonIdAndStatus(final Long personId,
			DataListCriteria dataListCriteria, Status status) {
		Criteria criteria = getCriteria(ApplicantPersonCommunity.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		// Soft-delete filter: rows with isDeleted true stay in the table but are never returned.
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("person.id", personId));
		// Status is matched exactly; there is no branch that lists all statuses.
		criteria.add(Restrictions.eq("status", status));

		// Unlike the permit DAOs, no null check guards this call, and the list comes straight from
		// criteria.list() rather than executeCriteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findTotalCount(Long personId, Status status) {
		Criteria criteria = getCriteria(ApplicantPersonCommunity.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));

		// rowCount replaces the select list with one count of matching rows; uniqueResult returns
		// that single number, read as Number and converted to Long through int.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public ApplicantPersonCommunity findById(Long id) {
		Criteria criteria = getCriteria(ApplicantPersonCommunity.class);
		criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult gives null when no undeleted row has this id, and throws if the query
		// returns more than one row.
		return (ApplicantPersonCommunity) criteria.uniqueResult();
	}
}
