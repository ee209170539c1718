/*
 * Lists the reasons that can be used for a student transfer: only rows whose studentTransferActive
 * flag is true, sorted by value, with the built query passed to the generic DAO to run.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.servicerequest.dao.ReasonForStudentTransferDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("reasonForStudentTransferDAO")
public class ReasonForStudentTransferDAOImpl extends GenericDAOImpl<ReasonForStudentTransfer, Long> implements ReasonForStudentTransferDAO {

	public ReasonForStudentTransferDAOImpl() {
		super(ReasonForStudentTransfer.class);
	}

	@Override
	public List<ReasonForStudentTransfer> findAllActiveReasonForStudentTransfer() {
		final Criteria criteria = getCriteria();
		// Rows whose flag is false or null are both left out, because equality with TRUE is never
		// met by a null column.
		criteria.add(Restrictions.eq("studentTransferActive", Boolean.TRUE));
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
