/*
 * Declares data access for documents on a sponsor invoice, adding one lookup by invoice id that
 * returns raw Map rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SponsorInvoiceDocument;

import java.util.List;
import java.util.Map;

public interface SponsorInvoiceDocumentDAO extends GenericDAO<SponsorInvoiceDocument, Long>{

	List<Map> findAllDocumentsBySponsorInvoiceId(Long invoiceId);
}
