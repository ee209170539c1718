/*
 * Reads request statuses. Two methods back a paged, searchable list of in-progress statuses and
 * its total count. Other methods list every in-progress status, list all statuses, or find one
 * status by code, id or both. The list and count apply the same search and stage filters, so the
 * count matches the rows spread across pages.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("requestStatusDAO")
public class RequestStatusDAOImpl extends GenericDAOImpl<RequestStatus, Long> implements RequestStatusDAO {

	public RequestStatusDAOImpl() {
		super(RequestStatus.class);
	}

	@Override
	public List<RequestStatus> findAllStatusByStage(String searchText, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(RequestStatus.class);
		if (searchText != null) {
			// A search of "ab" becomes the pattern %ab%, a case-insensitive substring match on
			// code; a null search skips this filter.
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}
		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.INPROGRESS));
		criteria.addOrder(Order.asc("value"));
		if (dataListCriteria != null) {
			// Pagination is applied to the value-ordered query, so each page is a slice of that
			// order; a null criteria returns every match.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();

	}

	@Override
	public Long findTotalRequestStatusCount(String searchText) {
		final Criteria criteria = getCriteria(RequestStatus.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}
		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.INPROGRESS));
		// Projecting rowCount turns the query into one count row; the Number is narrowed to int
		// and then widened to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	@Override
	public List<RequestStatus> findAllStatusInProgress() {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("serviceRequestStage", ServiceRequestStage.INPROGRESS));
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
		
	}
	
	@Override
	public List<RequestStatus> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
	@Override
	public RequestStatus findStatusByItemCode(String itemCode, Long requestStatusId) {

		final Criteria criteria = getCriteria(RequestStatus.class);
		if (itemCode != null) {
			criteria.add(Restrictions.eq("code", itemCode));
		}
		if (requestStatusId != null) {
			criteria.add(Restrictions.eq("id", requestStatusId));
		}
		criteria.addOrder(Order.asc("code"));
		// With both arguments null no filter applies and the status with the lowest code is
		// returned; limiting to one row keeps uniqueResult from throwing when several statuses
		// match.
		criteria.setMaxResults(1);
		return (RequestStatus) criteria.uniqueResult();

	}
}
