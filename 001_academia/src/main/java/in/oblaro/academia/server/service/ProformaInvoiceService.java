/*
 * Declares the operations for proforma invoices: saving one, producing an exported document, and
 * listing them for a grid.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSProformaInvoiceModel;
import in.oblaro.academia.server.entity.ProformaInvoice;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Extends GenericIDGenService rather than GenericService.
 */
public interface ProformaInvoiceService extends GenericIDGenService<ProformaInvoice> {

	/**
	 * Links an invoice, an application and a session, and returns a Long.
	 */
	public Long saveProformaInvoice(Long invoiceId, Long applicationId, Long sessionId);

	/**
	 * Returns a JAX-RS Response. Both Jackson 1.x exceptions extend IOException, so catching
	 * IOException covers all three declared exceptions.
	 */
	public Response generateProformaInvoice(ExportDocumentData exportData, Long proformaInvoiceId) throws IOException, JsonParseException, JsonMappingException;

	/**
	 * The session id comes before the criteria.
	 */
	public List<WSProformaInvoiceModel> gridData(Long sessionId, DataListCriteria criteria);
}
