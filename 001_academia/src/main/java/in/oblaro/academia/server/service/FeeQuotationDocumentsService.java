/*
 * Declares the fee quotation documents service over GenericService, with an entity grid query by
 * criteria and a Map-row lookup of documents by quotation id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeQuotationDocuments;

import java.util.List;
import java.util.Map;

public interface FeeQuotationDocumentsService extends GenericService<FeeQuotationDocuments> {

	public List<FeeQuotationDocuments> gridData(DataListCriteria criteria);

	public List<Map> findAllDocumentsByQuatationId(Long quotationId);
}
