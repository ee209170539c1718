/*
 * Declares the fee quotation details service over GenericService, adding one grid query that
 * returns web-service models for a single quotation id under a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetailsModel;
import in.oblaro.academia.server.entity.FeeQuotationDetails;

import java.util.List;

public interface FeeQuotationDetailsService extends GenericService<FeeQuotationDetails> {
	public List<WSFeeQuotationDetailsModel> gridData(DataListCriteria criteria, Long quotationId);
}
