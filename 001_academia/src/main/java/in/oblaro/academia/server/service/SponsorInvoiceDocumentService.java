/*
 * Declares the operations for SponsorInvoiceDocument entities, adding a lookup that returns raw
 * Map rows for one sponsor invoice.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SponsorInvoiceDocument;

import java.util.List;
import java.util.Map;

public interface SponsorInvoiceDocumentService extends GenericService<SponsorInvoiceDocument> {
	public List<Map> findAllDocumentsBySponsorInvoiceId(Long sponsorInvoiceId);
}
