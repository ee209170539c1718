/*
 * Reads the services an applicant person has opted for, limited to rows not flagged isDeleted and
 * to one status. They come back either as a row count or as a list shaped by DataListCriteria. The
 * count and the list share the same joins and filters, so the count matches the total behind the
 * listed rows. findById loads one non-deleted row, and findAllServices lists the service master.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPersonServiceOptedDAO;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPersonServiceOptedDAO")
public class ApplicantPersonServiceOptedDAOImpl extends GenericDAOImpl<ApplicantPersonServiceOpted, Long> implements ApplicantPersonServiceOptedDAO{

	public ApplicantPersonServiceOptedDAOImpl() {
		super(ApplicantPersonServiceOpted.class);
	}

	@Override
	public Long findTotalCount(Long personId,Status status) {
		Criteria criteria = getCriteria(ApplicantPersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status",status));
		// The rowCount projection makes the query return one number instead of entities. It is
		// read through Number before conversion.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return totalRecord.longValue();
	}

	@Override
	public List<ApplicantPersonServiceOpted> findByApplicantPersonIdAndStatus(Long personId, DataListCriteria dataListCriteria, Status status) {
		Criteria criteria = getCriteria(ApplicantPersonServiceOpted.class);
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id",personId));
		criteria.add(Restrictions.eq("status",status));
		
		// DAOUtil applies the settings in dataListCriteria to this query before it runs. The joins
		// and filters stay identical to findTotalCount.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	public ApplicantPersonServiceOpted findById(Long id) {
		Criteria criteria = getCriteria(ApplicantPersonServiceOpted.class);
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));

		// Returns null when the id is unknown or the row is flagged deleted.
		return (ApplicantPersonServiceOpted) criteria.uniqueResult();

	}
    
	@Override
	public List<Service> findAllServices() {		
		// No isDeleted or status filter is added, so every service row is returned.
		Criteria criteria = getCriteria(Service.class);
		return criteria.list();
	}
}
