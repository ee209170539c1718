/*
 * Declares the operations for Sponsor entities on GenericIDGenService: lookups by code or name,
 * flyout and grid models, billing reports and name-value lists. Several queries return untyped Map
 * rows instead of entities, so callers read those rows by key. The academy location filter arrives
 * in two forms: a List<Long> for findSponsorsByNameOrCode, and a String for findAllActiveSponsor,
 * getSponsorForScholarship and getSponsorByCode.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorBillReportSearchModel;
import in.oblaro.academia.server.model.SponsorBillReportGridModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorFlyoutModel;
import in.oblaro.academia.server.model.SponsorMasterGridModel;
import in.oblaro.academia.server.model.SponsorMasterGridSearchModel;

import java.util.List;
import java.util.Map;

public interface SponsorService extends GenericIDGenService<Sponsor>{

	/**
	 * findSponsorDetails and findSponsorList have identical parameters: a criteria string, a
	 * student id and a list of ids.
	 */
	public List<Map> findSponsorDetails(String criteria, Long studentId, List<Long> strList);

	public SponsorFlyoutModel sponsorFlyout(Long sponsorId);

	/**
	 * Returns the count as an Integer rather than the Long used by the count methods in the other
	 * services here.
	 */
	public Integer noOfSponsoredStudent(Long sponsorId);

	public Sponsor findSponsorBycode(String code);

	public Sponsor findSponsorByCodeAndNameSearch(String codeOrName);

	public List<Sponsor> findAllSponsorSS(String sponsorName);

	public List<Sponsor> findSponsorsByNameOrCode(String nameOrCode, List<Long> academyLocationIds, Boolean active);

	public List<SponsorMasterGridModel> searchSponsorMasterGrid(SponsorMasterGridSearchModel searchModel, DataListCriteria criteria);

	public List<SponsorBillingDetailsModel> sponsoredAmountDetailsForStudent(Long studentId, Long sponsorId, Long receivableATId,
			DataListCriteria criteria);

	public List<SponsorBillReportGridModel> searchSponsorBillingReport(SponsorBillReportSearchModel billReportSearchModel, DataListCriteria criteria);

	public List<Map> findSponsorList(String criteria, Long studentId, List<Long> strList);

	public List<Map> findAllSponsor();

	public List<Map> findAllActiveSponsor(String academyLocationId);

	public List<Sponsor> findNotSuspenseSponsorsByNameOrCode(String nameOrCode);

	public List<WSNameValue> getSponsorMap();

	public List<WSNameValue> getSponsorForScholarship(String academyLocationId);

	public List<WSNameValue> getSponsorByCode(String academyLocationId);

	public Boolean findUniqueSponsorName(String sponsorName, Long sponsorId);

}
