/*
 * Declares data access for SponsorInvoice entities with Long keys through GenericIDGenDAO, with a
 * grid query and its count, a lookup by invoice number and a name-or-code search.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SponsorInvoice;

import java.util.Date;
import java.util.List;

public interface SponsorInvoiceDAO extends GenericIDGenDAO<SponsorInvoice, Long> {

	/**
	 * Filters by search text, a current date, sponsor, academic period ids, bill category, an
	 * isCurrent flag and today's and yesterday's dates, with DataListCriteria.
	 */
	public List<SponsorInvoice> gridData(DataListCriteria criteria, String search, Date currentDate, Long sponsorId,
			List<Long> academicPeriodIds, RaiseBillCategory billCategory, Boolean isCurrent, Date todayDate,
			Date yesterdayDate);

	/**
	 * Takes every filter of gridData except DataListCriteria, and returns a Long.
	 */
	public Long findGridTotalCount(String searchText, Date currentDate, Long sponsorId, List<Long> academicPeriodId,
			RaiseBillCategory billCategory, Boolean isCurrent, Date todayDate, Date yesterdayDate);

	/**
	 * The single String parameter is named academyLocationCode.
	 */
	public SponsorInvoice findSponsorinvoiceByInvoiceNo(String academyLocationCode);

	public List<SponsorInvoice> findSponsorsByNameOrCode(String searchText);
}
