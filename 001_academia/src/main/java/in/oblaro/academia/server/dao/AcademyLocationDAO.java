/*
 * Declares the persistence contract for AcademyLocation entities keyed by Long. On top of the
 * inherited GenericDAO operations it adds lookups by academy, location, program, calendar,
 * student, applicant, currency, code and name. Several finders take a String accessibility
 * expression alongside their ids. Results come back as entities, id lists, counts, booleans or
 * lightweight name/value and model projections. The two update methods declare the reflection
 * exceptions NoSuchMethodException and SecurityException, so every caller must catch or rethrow
 * them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.AcademyLocationIntegrationModel;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.HierarchyNodeBlackboardModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface AcademyLocationDAO extends GenericDAO<AcademyLocation, Long> {

	/**
	 * Takes the accessibility expression, grid criteria, academy ids and a Boolean active flag;
	 * findTotalAcademyLocationsCount below takes only the expression and the flag, so its count
	 * cannot reflect the criteria or academy ids passed here.
	 */
	List<AcademyLocation> findAcademyLocations(String accessibilityExpression, DataListCriteria searchCriteria, List<Long> academyIds, Boolean active);

	Long findTotalAcademyLocationsCount(String accessibilityExpression, Boolean active);

	List<AcademyLocation> findUnassignedAcademyLocations(List<Long> academyIds, Long programId);

	List<AcademyLocation> findAllAcademyLocations(Long academyId);

	List<Long> findAcademyIds(Long academyLocationId);

	List<AcademyLocation> findAssignedAcademylocations(Long programScheduleId);

	List<AcademyLocation> findByAcademyId(Long academyId);

	List<AcademyLocation> findAllByCalendar(Long calendarId);

	/**
	 * Overloads the inherited findAll with a String accessibility expression; findAllActive
	 * further down takes the same argument, but only findAllActive declares
	 * AcademiaApplicationException.
	 */
	List<AcademyLocation> findAll(String accessibilityExpression);

	/**
	 * Returns a single AcademyLocation for an academy and location pair, whereas findByAcademyId
	 * and findByLocationId return lists.
	 */
	AcademyLocation findByAcademyAndLocationId(Long academyId, Long locationId);

	List<AcademyLocation> findActiveAcademyLocations(String accessibilityExpression, Long academyID, List<Long> locationIds);

	List<AcademyLocation> findByLocationId(Long locationId);

	/**
	 * Updates the academy locations belonging to the given academy.
	 * 
	 * @param academy
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	void updateByAcademy(Academy academy) throws NoSuchMethodException, SecurityException;
	
	/**
	 * Updates the academy locations belonging to the given location.
	 * 
	 * @param location
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	void updateByLocation(Location location) throws NoSuchMethodException, SecurityException;

	/**
	 * Overloaded by the List<Long> version at the end of the interface, which returns WSNameValue
	 * pairs instead of entities; passing a Set selects this entity form, which also takes an
	 * accessibility expression and a status string.
	 */
	List<AcademyLocation> findByAcademyLocationIds(Set<Long> academyLocationIds,String accessibilityExpression, String status);

	List<AcademyLocation> findAllLocationsByAcademyId(Long academyId, String accessibilityExpression);

	/**
	 * Maps a context name and a record id within that context to a single academy location id.
	 */
	Long identifyAcademyLocationByContextRecordId(String contextName, Long contextRecordId);

	/**
	 * {@summary find the count of academy locations by academy ID}
	 * 
	 * @param academyId
	 * @return{@link Long}
	 */
	Long findCountAcademyLocationByAcademyId(Long academyId);

	AcademyLocation findByProgramBatchSeatTypeId(Long programBatchSeatTypeId);
	
	AcademyLocation findByDisplayName(String displayName);

	AcademyLocation findByDisplayNameLike(String name);

	AcademyLocation findAcademyLocationByAcademyandLocation(String accessibilityExpression);

	List<AcademyLocation> findALBYName(String name);

	List<PlacementCompanyModel> gridDataForCompany(DataListCriteria params,Long academyId,Long locationId, Boolean active);

	List<AcademyLocation> findAllWithAL(Set<Long> academyLocationIds, String accessibilityExpression);
	
	List<ApplicationProgram> academyLocationByApplicant(Long userId);
	
	List<String> findALByTerminology(TerminologyEnum terminologyEnum);
	
	NameValueModel findLocationDetailsById(Long locationId);

	AcademyLocation findByAcademyLocationId(Long academyLocationId);
	
	/**
	 * The parameter is declared as HashSet rather than Set, so a caller holding another Set
	 * implementation must copy it into a HashSet before calling.
	 */
	List<AcademyLocation> findAcademyLocationSmartSearch(String accessibilityExpression, HashSet<Long> superPathIdsSet);
	
	List<Admission> findAcademyLocationByStudentId(Long studentId);

	List<Long> findAllActiveAcademyLocationsIds(String accessibilityExpression, Long academyId, List<Long> locationIds);
	
	AcademyLocation findForCurrencyExchange(Long academyLocationId);

	/**
	 * Returns the Currency entity for one academy location; findCurrencyByAcademyLocationId
	 * returns only a Long for the same input, and findCurrencyId takes an academy id instead.
	 */
	Currency findAcademyLocationBaseCurrency(Long academyLocationId);

	List<Currency> findCurrency(Currency currency);

	List<AcademyLocation> findAllALAccordingToBaseCurrencyForFinancialHold(Long academyLocationId);

	List<AcademyLocation> findByIdsAndCurrency(Set<Long> academyLocationIds, Long currencyId);

	List<BillHeader> findAllBillForUserById(Long id, String status, String accessibilityExpression, String invoiceNo);

	List<Currency> findAllBillCurrenciesByUserId(Long id, String status, String accessibilityExpression, String invoiceNo);

	List<Currency> findAllAssociatedCurrencyForBillCurrencies(List<Currency> currencyList);

	List<Currency> findCurrencyForSponsorShip(Long createdById, String accessibilityExpression);

	/**
	 * Answers with a boxed Boolean for the caller's accessible academy location ids;
	 * findWhetherMultiAcadLocApplicableForCurrency on the next method has the identical parameter
	 * shape.
	 */
	Boolean findAcademyLocationBaseCurrencyForAccessibleUser(List<Long> accessibleAcademyLocationIds);
	
	Boolean findWhetherMultiAcadLocApplicableForCurrency(List<Long> accessibleAcademyLocationIds);

	List<AcademyLocation> findAcademyLocationsByIds(List<Long> currencyAcademyLocationIds);
	
	List<AcademyLocation> findAllActiveByPurpose(Purpose purpose);

	List<AcademyLocation> findInfoByAcademyLocationIds(Set<Long> academyLocationIds);

	Integer findAcademyLocationCount();

	/**
	 * Used to fetch {@link HierarchyNodeBlackboardModel} for the nodes [Academy,
	 * AcademyLocation]
	 * 
	 * @return {@link List} of {@link HierarchyNodeBlackboardModel}
	 */
	List<HierarchyNodeBlackboardModel> findHierarchyNodeForBlackboard();

	/**
	 * Returns AcademyLocModel projections rather than entities, filtered by the expression, grid
	 * criteria, a Long id list and a Boolean flag.
	 */
	List<AcademyLocModel> findAcademyLocationByModel(String accessibilityExpression, DataListCriteria grid, List<Long> list, Boolean case1);

	List<NameValueModel> findLocationByLocationCode(String locationCode);

	Boolean findTerminologyByAL(Long academyLocationId, TerminologyEnum terminologyEnum);

	/**
	 * Both codes are Strings, academy first and location second, so swapped arguments still
	 * compile.
	 */
	List<AcademyLocationIntegrationModel> findAcadmyAndLocation(String academyCode, String locationCode);

	AcademyLocationLoaderModel getAcademyLocationDetail(Long academyLocationId, String accessibilityExpression);

	AcademyLocation findByDisplayNameAndLocationName(String academyName, String locationName);

	AcademyLocation findAllByDisplayName(String currentAcademyLocationName);

	List<NameValueModel> findAcademyByOrganization(Long organizationId);

	List<NameValueModel> findAcademyLocationByAcademicTerm(Long academicTermId);

	AcademyLocation findAllByDisplayNameOl(String locationName);

	List<AcademyLocation> findAllOrByLocationId(Long locationId);

	List<AcademyLocation> findAllActive(String accessibilityExpression) throws AcademiaApplicationException;

	List<AcademyLocation> findByAcademyIdActive(Long academyId);
	
	List<WSNameValue> fetchAcademyLocationCodeAndNameByStudentId(Long studentId);
	
	List<WSNameValue> fetchAcademyLocationCodeAndNameByApplicantId(Long applicantId);

	List<String> findLocationByIds(List<Long> locationIds);

	List<IdValueOtherLangModel> findAcademyLocationByIdAndName(Long academyId, String termTypeCode);

	Long findCurrencyId(Long academyId);

	IdValueModel findPathByAcademyLocationId(Long academyLocationId);

	/**
	 * Returns a model projection rather than an entity and takes an extra String named escapeJS
	 * beside the id.
	 */
	AcademyLocationModel findAcademyLocationDetails(Long academyLocationId, String escapeJS);

	List<WSNameValue> findAllAlumniAcademyLocation(List<Long> academyLocationIds, String name);

	List<AcademyLocationModel> findAllActiveAL(String escapeJS);

	AcademyLocation findALByAcademyLocationId(Long academyLocationId);

    Long findCurrencyByAcademyLocationId(Long academyLocationId);

    String findALPrintNameByALId(Long academyLocationId);

    Boolean checkAcademyLocationISAvailble(Long academyId);

	/**
	 * The parameter is an academy code String, not a numeric id, and the result is a list.
	 */
	List<AcademyLocation> findAcademyLocationByAcademyId(String academyCode);

	WSNameValue findVenueUKPRNByAcademyLocation(Long academyLocationId);

	List<WSNameValue> fetchAllAcademyLocations();

	/**
	 * Resolves one academy location id from an academy code and a location short code, both
	 * Strings.
	 */
	Long findALIdByAcdmyAfCodeLocShortCode(String academyCode, String locationShortCode);
	
	/**
	 * Overloads the Long-taking findAllAcademyLocations, which returns entities; this no-argument
	 * form returns a Set of Strings, so duplicate values appear only once.
	 */
	Set<String> findAllAcademyLocations();

	WSNameValue findCurrencyDetails(Long currencyId);

    List<WSNameValue> findByAcademyLocationIds(List<Long> academyLocationIds);

	/**
	 * Accepts any Collection for the academy names and the location names, so both lists and sets
	 * can be passed.
	 */
	List<AcademyLocation> findAcademyLocationByNameForLegacy(Collection<String> academyName, Collection<String> location);

	}
