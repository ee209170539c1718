/*
 * Reads student invoice error log rows that have not yet been processed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentInvoiceErrorLogDAO;
import in.oblaro.academia.server.entity.StudentInvoiceErrorLog;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentInvoiceErrorLogDAO")
public class StudentInvoiceErrorLogDAOImpl extends GenericDAOImpl<StudentInvoiceErrorLog, Long>
implements StudentInvoiceErrorLogDAO {

	public StudentInvoiceErrorLogDAOImpl() {
		super(StudentInvoiceErrorLog.class);
	}

	@Override
	public List<StudentInvoiceErrorLog> findStudentInvoiceErrorLog()
	{
		Criteria criteria = getCriteria();
		// The query keeps only rows whose isProcessed flag is false. It sets no order, so the
		// database decides the order of the rows.
		criteria.add(Restrictions.eq("isProcessed", false));
		return executeCriteria(criteria);
	}

}
