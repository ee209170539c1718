/*
 * Central lookup contract for AcademyLocation entities over GenericService<AcademyLocation>.
 * Queries filter by academy, location, ids, display name, currency, purpose, student or applicant.
 * They return entities, related entities such as Admission, ApplicationProgram, BillHeader,
 * Currency and AcademyLocationSetting, or lightweight models such as WSNameValue and
 * NameValueModel. Some methods come in pairs, such as a count with a paged list, and bills with
 * their currencies. The interface imposes no call order.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.AcademyLocationIntegrationModel;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.HierarchyNodeBlackboardModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AcademyLocationService extends GenericService<AcademyLocation> {

	/**
	 * Takes the same searchText and showActive as findAcademyLocations but no DataListCriteria, so
	 * the count has no paging input.
	 */
	Long findTotalAcademyLocationsCount(String searchText, Boolean showActive);

	List<AcademyLocation> findAcademyLocations(String searchText, DataListCriteria criteria, Boolean showActive);

	List<AcademyLocation> findAllAcademylocations(Long id);

	List<AcademyLocation> findAssignedAcademylocations(Long id);
	
	List<AcademyLocation> findAllByCalendar(Long termId);

	public List<AcademyLocation> findAll(String term);

	public List<AcademyLocation> findByAcademyId(Long academyId);	
	
	public AcademyLocation findByAcademyAndLocationId(Long academyId, Long locationId);

	public List<AcademyLocation> findByLocationId(Long locationId);

	/**
	 * Overloaded by findAllActive(String locale) further down; the call is chosen by argument
	 * count.
	 */
	public List<AcademyLocation> findAllActive();
	
	/**
	 * Takes ids as a Set plus two strings. The overload findByAcademyLocationIds(List) further
	 * down takes one List and returns WSNameValue instead of entities.
	 */
	public List<AcademyLocation> findByAcademyLocationIds(Set<Long> academyLocationIds, String searchString, String keyword);

	public List<AcademyLocation> findAllLocationsByAcademyId(Long academyId, String searchString);

	/**
	 * Resolves a context string plus a record id to a boxed Long academy location id.
	 */
	public Long identifyAcademyLocationByContextRecordId(String context, Long contextRecordId);

	public String getDefaultLogoByLoggedInAcademyLocation();
	
	public Long findCountAcademyLocationByAcademyId(Long academyId); 
	
	public String getLogoByAcademyLocation(Long academyLocationId);

	public List<AcademyLocation> findActiveAcademyLocations(String criteriaName, Long academyId, List<Long> locationList);

	public AcademyLocation findByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	public AcademyLocation findByDisplayName(String displayName);

	/**
	 * Needs four ids, including a user id, to return a single setting.
	 */
	public AcademyLocationSetting findALSettingByAcademyLocationAndEntitySetting(Long entitySettingId, Long academyId,
			Long academyLocationId, Long userId);

	public AcademyLocation findByDisplayNameLike(String displayName);

	AcademyLocation findAcademyLocationByAcademyandLocation(String academyAndLocation);

	List<AcademyLocation> findALBYName(String locationName);

	List<PlacementCompanyModel> gridDataForCompany(DataListCriteria criteria,Long academyId, Long academyLocationId, Boolean status);

	List<AcademyLocation> findAllWithAL(Set<Long> accessibleAcademyLocations, String searchText);
	
	List<ApplicationProgram> academyLocationByApplicant(Long applicantUserId);

	List<String> findALByTerminology(String query);

	NameValueModel findLocationDetailsById(Long academyLocationId);

	/**
	 * Declares HashSet rather than Set, so callers holding another Set implementation must copy it
	 * into a HashSet first.
	 */
	List<AcademyLocation> findAcademyLocationSmartSearch(String criteriaName, HashSet<Long> uniqueAcademyLocationIds);

	List<Admission> findAcademyLocationByStudentId(Long studentId);

	public Currency findAcademyLocationBaseCurrency(Long acdmLocId);

	List<Currency> findCurrency(Currency currency);

	List<AcademyLocation> findAllALAccordingToBaseCurrencyForFinancialHold(Long currencyId);

	/**
	 * Ids arrive as a Set here, while the currency checks below take Lists.
	 */
	List<AcademyLocation> findByIdsAndCurrency(Set<Long> uniqueAcademyLocationIds, Long baseCurrencyId);

	List<BillHeader> findAllBillForUserById(Long userId, String searchkey, String currency, String billType);

	/**
	 * Takes the same four arguments as findAllBillForUserById but returns Currency entities
	 * instead of BillHeader.
	 */
	List<Currency> findAllBillCurrenciesByUserId(Long userId, String searchkey, String currency, String billType);

	/**
	 * Takes Currency entities rather than ids and answers with a boxed Boolean.
	 */
	Boolean whetherBillCurrenciesAreSame(List<Currency> currencies);

	List<Currency> findAllAssociatedCurrencyForBillCurrencies(List<Currency> currencies);

	List<Currency> findCurrencyForSponsorShip(Long uniqueSponsorId, String searchText);

	/**
	 * Takes a List of academy location ids and returns a boxed Boolean.
	 */
	public Boolean findAcademyLocationBaseCurrencyForAccessibleUser(List<Long> uniqueAccessibleALs);
	
	public Boolean findWhetherMultiAcadLocApplicableForCurrency(List<Long> accessibleAlIds);

	public List<AcademyLocation> findAcademyLocationsByIds(List<Long> accessibleAlIds);

	public Long findAcademyLocationIdByStudentId(Long studentId);

	List<AcademyLocation> findAllActiveByPurpose(Purpose bb);

	Map<Long, List<HierarchyNodeBlackboardModel>> findHierarchyNodeForBlackboard();

	public List<AcademyLocModel> findAcademyLocationByModel(String searchText, DataListCriteria dataListCriteria, Boolean active);

	Boolean findTerminologyByAL(Long academyLocationId, TerminologyEnum terminologyEnum);

	List<AcademyLocationIntegrationModel> findAcadmyAndLocation(String academyName, String locationName);

	/**
	 * Takes a language string alongside the id and returns an AcademyLocationLoaderModel.
	 */
	AcademyLocationLoaderModel getAcademyLocationDetail(Long academyLocationId, String lang);

	public AcademyLocation findForCurrencyExchange(Long uniqueAcdmLocid);

	List<NameValueModel> findAcademyByOrganization(Long organizationId);

	List<NameValueModel> findAcademyLocationByAcademicTerm(Long academicTermId);

	List<AcademyLocation> findAllOrByLocationId(Long locationId);

	/**
	 * Overload of the no-argument findAllActive that adds a locale string.
	 */
	List<AcademyLocation> findAllActive(String locale);

	List<AcademyLocation> findByAcademyIdActive(Long academyId);

	AcademyLocation findAllByDisplayNameOl(String locSearch);
	
	List<WSNameValue> fetchAcademyLocationCodeAndNameByStudentId(Long studentId);
	
	/**
	 * Same return shape as fetchAcademyLocationCodeAndNameByStudentId, keyed by applicant id.
	 */
	public List<WSNameValue> fetchAcademyLocationCodeAndNameByApplicantId(Long applicantId);
	
	public List<IdValueOtherLangModel> findAcademyLocationByIdAndName(Long academyId, String searchText);
	public List<WSNameValue> findAllAlumniAcademyLocation(List<Long> academyLocationIds, String criteriaName);
	
	public List<AcademyLocationModel> findAllActiveAL(String searchText);

	public Long findCurrencyByAcademyLocationId(Long academyLocationId);

	public AcademyLocation findALByAcademyLocationId(Long academyLocationId);

	List<AcademyLocation> findAcademyLocationByAcademyId(String entityName);
	public WSNameValue findVenueUKPRNByAcademyLocation(Long venueId);
	List<WSNameValue> fetchAllAcademyLocations();
	
	/**
	 * Resolves two code strings to one boxed Long id.
	 */
	Long findALIdByAcdmyAfCodeLocShortCode(String academyCode, String locationCode);
	
	/**
	 * Overload of the Set-based findByAcademyLocationIds that takes a List and returns WSNameValue
	 * models.
	 */
	List<WSNameValue> findByAcademyLocationIds(List<Long> academyLocationIds);

	IdValueModel findPathByAcademyLocationId(Long acdmLocId);


	

}
