/*
 * Declares the operations for SponsorInvoice entities on GenericIDGenService rather than
 * GenericService, adding grid, invoice-number and name-or-code lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorInvoice;

import java.util.Date;
import java.util.List;

public interface SponsorInvoiceService extends GenericIDGenService<SponsorInvoice> {

	/**
	 * gridData and findGridTotalCount take the same filters in the same order; gridData adds only
	 * DataListCriteria, so a count can be built from exactly the filters used for its page.
	 */
	public List<SponsorInvoice> gridData(DataListCriteria dataListCriteria, String reconciledDate, Date fromDate, Long sponsorId, List<Long> academyLocationIds, RaiseBillCategory raiseBillCategory, Boolean active, Date billFromDate, Date billToDate);

	public Long findGridTotalCount(String reconciledDate, Date fromDate,Long sponsorId, List<Long> academyLocationIds, RaiseBillCategory raiseBillCategory, Boolean active, Date billFromDate, Date billToDate);

	public SponsorInvoice findSponsorinvoiceByInvoiceNo(String invoiceNo);

	public List<SponsorInvoice> sponsorInvoiceNameOrCode(String nameOrCode);

}
