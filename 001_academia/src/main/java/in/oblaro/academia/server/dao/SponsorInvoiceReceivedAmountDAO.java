/*
 * Declares data access for amounts received against a sponsor invoice, with each query keyed by
 * the invoice id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;

import java.util.List;

public interface SponsorInvoiceReceivedAmountDAO
		extends GenericDAO<SponsorInvoiceReceivedAmount, Long> {

	List<SponsorInvoiceReceivedAmount> findBySponsorInvoiceId(Long sponsorInvoiceId);

	/**
	 * Counts rows for the invoice id that findGridDataBySponsorInvoiceId also takes, so a grid
	 * total can sit beside its data.
	 */
	Long findGridTotalCount(Long sponsorInvoiceId);

	List<SponsorInvoiceReceivedAmount> findGridDataBySponsorInvoiceId(Long sponsorInvoiceId);

}
