/*
 * Implements the SAGE reads by issuing native stored-procedure calls on the current Hibernate
 * session and mapping each result row onto a DTO by column alias. Every method follows the same
 * steps: build the CALL text, bind its arguments as named parameters, attach an aliasToBean
 * transformer, then run the query. No state is shared between calls beyond the session that the
 * base class supplies.
 */
package in.oblaro.academia.server.sage.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.sage.dao.SAGEIntegrationDAO;
import in.oblaro.academia.server.sage.dto.SAGEInvoiceDetail;
import in.oblaro.academia.server.sage.dto.SAGEReceiptDetail;
import in.oblaro.academia.server.sage.dto.SAGEStudentDetail;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Component;

@Component("sageintegrationDAO")
public class SAGEIntegrationDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements SAGEIntegrationDAO {

	public SAGEIntegrationDAOImpl() {
		// The generic base is typed to Student, but the methods here only run native calls and
		// never load Student entities.
		super(Student.class);
	}

	@Override
	public List<SAGEStudentDetail> fetchSAGEStudentDetails(Date jobLastRunTimestamp) {
		// Despite the variable name this is native SQL; every column alias the procedure returns
		// must match a SAGEStudentDetail property, or aliasToBean fails when it cannot find a
		// setter.
		String hql = "CALL sageStudents(:jobLastRunTimestamp);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("jobLastRunTimestamp", jobLastRunTimestamp)
				.setResultTransformer(Transformers.aliasToBean(SAGEStudentDetail.class));

		return query.list();
	}

	@Override
	public List<SAGEInvoiceDetail> fetchSAGEInvoiceDetails(Date jobLastRunTimestamp, String invoiceType,
			String invoiceStatus, String docType) {

		// Named parameters only bind values to placeholders; the placeholder order in the CALL
		// must still match the procedure's parameter order.
		String hql = "CALL sageInvoices(:jobLastRunTimestamp, :invoiceType, :invoiceStatus, :docType);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("jobLastRunTimestamp", jobLastRunTimestamp)
				.setParameter("invoiceType", invoiceType)
				.setParameter("invoiceStatus", invoiceStatus)
				.setParameter("docType", docType)
				.setResultTransformer(Transformers.aliasToBean(SAGEInvoiceDetail.class));

		return query.list();
	}

	@Override
	public List<SAGEReceiptDetail> fetchSAGEReceiptDetails(Date jobLastRunTimestamp, String receiptStatus) {
		String hql = "CALL sageReceipts(:jobLastRunTimestamp, :receiptStatus);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("jobLastRunTimestamp", jobLastRunTimestamp)
				.setParameter("receiptStatus", receiptStatus)
				.setResultTransformer(Transformers.aliasToBean(SAGEReceiptDetail.class));

		// When the procedure yields no rows, list() returns an empty list rather than null.
		return query.list();
	}
}
