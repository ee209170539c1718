/*
 * Lists proforma invoices as flat WSProformaInvoiceModel rows for a paged grid. The single query
 * left-joins each invoice to its student, to its program batch period config with batch, academic
 * term and program, and to its document with creator. It then projects the chosen columns into
 * beans under new names, applies paging and sorts by invoice id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProformaInvoiceModel;
import in.oblaro.academia.server.dao.ProformaInvoiceDAO;
import in.oblaro.academia.server.entity.ProformaInvoice;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 *
 * DAO Implementation of {@link ProformaInvoiceDAO}
 *****/
@Repository("proformaInvoiceDAO")
public class ProformaInvoiceDAOImpl extends GenericIDGenDAOImpl<ProformaInvoice, Long> implements ProformaInvoiceDAO {

	public ProformaInvoiceDAOImpl() {
		super(ProformaInvoice.class);
	}

	/**
	 * A null studentId lists invoices for all students. The left joins keep an invoice whose
	 * period config or document is unset, leaving those bean fields null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSProformaInvoiceModel> gridData(Long studentId, DataListCriteria dataListCriteria) {
	
		Criteria criteria = getCriteria(ProformaInvoice.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Keys are entity paths and values the bean properties they fill; for example
		// academicTerm.code lands in academicYear, and document.path lands in encryptedDocId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("proformaInvoiceNo", "proformaInvoiceNo");
		projections.put("batch.batchName", "batchName");
		projections.put("academicTerm.code", "academicYear");
		projections.put("progBatchPeriodConfig.programPeriodName", "periodName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("invoiceAmount", "invoiceAmount");
		projections.put("documentName", "documentName");
		projections.put("document.path", "encryptedDocId");
		projections.put("document.id", "documentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProformaInvoiceModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Criteria sorts apply in the order they are added, so any sort set by the paging step
		// ranks first and ascending id only breaks its ties.
		criteria.addOrder(Order.asc("id"));
		
		return (List<WSProformaInvoiceModel>) executeCriteria(criteria);
	}
}
