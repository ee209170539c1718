/*
 * Lists the reasons that can be used for a program transfer: only rows whose programTransferActive
 * flag is true, sorted by value, with the built query passed to the generic DAO to run.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.servicerequest.dao.ReasonForProgramTransferDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("reasonForProgramTransferDAO")
public class ReasonForProgramTransferDAOImpl extends GenericDAOImpl<ReasonForProgramTransfer, Long> implements ReasonForProgramTransferDAO {

	public ReasonForProgramTransferDAOImpl() {
		super(ReasonForProgramTransfer.class);
	}

	@Override
	public List<ReasonForProgramTransfer> findAllActiveReasonForProgramTransfer() {
		final Criteria criteria = getCriteria();
		// Rows whose flag is false or null are both left out, because equality with TRUE is never
		// met by a null column.
		criteria.add(Restrictions.eq("programTransferActive", Boolean.TRUE));
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
