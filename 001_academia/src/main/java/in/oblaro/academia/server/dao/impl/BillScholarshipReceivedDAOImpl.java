/*
 * Reads scholarships received on a bill: one record by id, a list for a bill header with optional
 * paging, and the full count for that header. The count and the list share the same bill header
 * filter, so they line up in a paged grid.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillScholarshipReceivedDAO;
import in.oblaro.academia.server.entity.BillScholarshipReceived;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billScholarshipReceivedDAO")
public class BillScholarshipReceivedDAOImpl extends GenericDAOImpl<BillScholarshipReceived, Long> implements BillScholarshipReceivedDAO {

	public BillScholarshipReceivedDAOImpl() {
		super(BillScholarshipReceived.class);
	}

	/**
	 * Left joins the bill header and scholarship awardee so the record loads even when either is
	 * missing, and returns null when no row has the id.
	 */
	@Override
	public BillScholarshipReceived findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardee", "scholarshipAwardee",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (BillScholarshipReceived) criteria.uniqueResult();
	}

	/**
	 * Also left joins the awardee's scholarship through the scholarshipAwardee alias created just
	 * before it. Paging is skipped when dataListCriteria is null, returning every record for the
	 * header.
	 */
	@Override
	public List<BillScholarshipReceived> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardee", "scholarshipAwardee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardee.scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Counts the header's records with a rowCount projection and no paging, and the Number result
	 * is converted to a Long.
	 */
	@Override
	public Long findTotalRecordCount(Long billHeaderId) {		
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return ((Number)criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

}
