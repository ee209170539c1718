/*
 * Declares data access for Sponsor entities with Long keys through GenericIDGenDAO, covering
 * searches by name or code, grid and billing report queries, flyout and student-count lookups, and
 * statement-of-account filtering. Return types mix entities, untyped Map rows, name-value pairs
 * and report models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorBillReportSearchModel;
import in.oblaro.academia.server.model.SponsorBillReportGridModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorFlyoutModel;
import in.oblaro.academia.server.model.SponsorMasterGridModel;
import in.oblaro.academia.server.model.SponsorMasterGridSearchModel;
import in.oblaro.academia.server.model.WSSoaFilter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SponsorDAO extends GenericIDGenDAO<Sponsor, Long> {

	/**
	 * The student id is a String here while the other ids are Long, and academic periods come as a
	 * list.
	 */
	public List<Map> findSponsorDetails(String studentId, Long academyLocationId, List<Long> academicPeriodIds);

	public SponsorFlyoutModel sponsorFlyout(Long sponsorId);

	/**
	 * Returns an Integer for one sponsor id.
	 */
	public Integer noOfSponsoredStudent(Long id);

	public Sponsor findSponsorBycode(String sponsorCode);

	public Sponsor findSponsorByCodeAndNameSearch(String sponsorCode);

	public List<Sponsor> findAllSponsorSS(String search);

	/**
	 * Takes a list of academic period ids and a Boolean isStudentSearch besides the search text.
	 */
	public List<Sponsor> findSponsorsByNameOrCode(String searchText, List<Long> academicPeriodId,
			Boolean isStudentSearch);

	public List<SponsorMasterGridModel> searchSponsorMasterGrid(SponsorMasterGridSearchModel searchModel,
			DataListCriteria criteria);

	/**
	 * Is scoped by one id plus an academy location and a single academic period, with
	 * DataListCriteria.
	 */
	public List<SponsorBillingDetailsModel> sponsoredAmountDetailsForStudent(Long id, Long academyLocationId,
			Long academicPeriodId, DataListCriteria criteria);

	public List<SponsorBillReportGridModel> searchSponsorBillingReport(SponsorBillReportSearchModel searchModel,
			DataListCriteria criteria);

	public List<Map> findSponsorList(String search, Long academyLocationId, List<Long> academicPeriodids);

	public List<Map> findAllSponsor();

	public List<Map> findAllActiveSponsor(String searchText);

	public List<Sponsor> findNotSuspenseSponsorsByNameOrCode(String search);

	public List<WSNameValue> getSponsorMap();

	public List<WSNameValue> getSponsorForScholarship(String search);

	public List<WSNameValue> getSponsorByCode(String search);

	/**
	 * Takes the name and an id, and returns a boxed Boolean.
	 */
	public Boolean findUniqueSponsorName(String sponsorName, Long id);

	/**
	 * Returns a Set, so each sponsor id appears at most once in the result.
	 */
	Set<Long> getSponsorIdsForStatementOfAccount(WSSoaFilter filter, DataListCriteria criteria);

	/**
	 * Takes the same WSSoaFilter as getSponsorIdsForStatementOfAccount, without DataListCriteria,
	 * and returns a Long.
	 */
	Long getStatementOfAccountGridCount(WSSoaFilter filter);
}
