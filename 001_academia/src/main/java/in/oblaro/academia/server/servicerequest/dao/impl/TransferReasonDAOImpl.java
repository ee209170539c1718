/*
 * Spring repository for TransferReason records that reuses the generic DAO base and only changes
 * how the full list is read.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("transferReasonDAO")
public class TransferReasonDAOImpl extends GenericDAOImpl<TransferReason, Long>  implements TransferReasonDAO {

	public TransferReasonDAOImpl() { super(TransferReason.class); }

	@Override
	public List<TransferReason> findAll() throws AcademiaApplicationException {
		
		Criteria criteria = this.getCriteria();
		// Sorts ascending by value in the query itself, so the list comes back already ordered.
		criteria.addOrder(Order.asc("value"));
		
		return executeCriteria(criteria);		
	}
}
