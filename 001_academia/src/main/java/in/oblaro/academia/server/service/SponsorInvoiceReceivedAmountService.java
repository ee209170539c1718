/*
 * Declares the operations for SponsorInvoiceReceivedAmount entities: a bulk save-or-update from
 * web-service models, plus grid, count and plain lookups keyed by sponsor invoice id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSponsorInvoiceReceivedAmountModel;
import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;

import java.util.List;

public interface SponsorInvoiceReceivedAmountService extends GenericService<SponsorInvoiceReceivedAmount> {

	/**
	 * Accepts a whole list of models in one call and returns a single Long.
	 */
	public Long saveAndUpdateSponsorInvoiceReceivedAmount(List<WSSponsorInvoiceReceivedAmountModel> receivedAmounts);

	public List<SponsorInvoiceReceivedAmount> findGridDataBySponsorInvoiceId(Long sponsorInvoiceId);

	public Long findGridTotalCount(Long sponsorInvoiceId);

	public List<SponsorInvoiceReceivedAmount> findBySponsorInvoiceId(Long sponsorInvoiceId);

}
