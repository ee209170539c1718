/*
 * Spring service for academy-location records, the pairing of one academy with one location. Most
 * methods run in a read-only transaction and hand their arguments straight to AcademyLocationDAO,
 * sometimes to the setting or campus DAOs. create and update do more. They reject an academy and
 * location pair that another row already holds, copy the academy's and location's names and short
 * codes onto the entity, and then pass it to the generic base service; create also runs an
 * entitlement check first. A few methods work in memory after the query: they attach settings and
 * campuses, build logo paths from a configured image directory, compare bill currency ids, or
 * group hierarchy models by academy location.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationCampusDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.AcademyLocationIntegrationModel;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.HierarchyNodeBlackboardModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EntitlementService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named academyLocationService. It keeps no per-call state: every field is
 * an injected collaborator or a configuration value. getBaseDAO gives academyLocationDAO to
 * GenericServiceImpl, whose create and update this class calls once its own checks pass.
 */
@Service("academyLocationService")
public class AcademyLocationServiceImpl extends GenericServiceImpl<AcademyLocation> implements AcademyLocationService {
	 
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private AcademyLocationSettingDAO academyLocationSettingDAO;
	@Autowired
	private AcademyLocationCampusDAO academyLocationCampusDAO;
	@Autowired
	private AcademyDAO academyDAO;
	@Autowired
	private LocationDAO locationDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Both logo methods put this property directly in front of the stored relative path and add no
	 * separator, so the value must end the way stored paths expect. For example, "/img/" plus
	 * "al/logo.png" gives "/img/al/logo.png".
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private EntitlementService entitlementService;
	
	/**
	 * Spring creates the bean through this package-private constructor and injects the fields
	 * afterwards, so none of them can be used while the constructor runs.
	 */
	AcademyLocationServiceImpl() {
	}
	
    /**
     * Read-only with REQUIRED propagation: the method joins a caller's transaction if one exists
     * and opens a read-only one only when there is none. Most methods below use the same
     * attributes.
     */
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public Long findTotalAcademyLocationsCount(String searchText,Boolean whetherRecruiteOrgExclude) {
		return academyLocationDAO.findTotalAcademyLocationsCount(searchText,whetherRecruiteOrgExclude);
	}
  
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAcademyLocations(String searchText, DataListCriteria dataListCriteria,Boolean whetherRecruiteOrgExclude) {
		// Passes null as the third DAO argument, the same call pattern that
		// findAcademyLocationByModel uses.
		List<AcademyLocation> academyLocations = academyLocationDAO.findAcademyLocations(searchText, dataListCriteria, null,whetherRecruiteOrgExclude);
		// Runs two more queries for each returned location, one for settings and one for campuses.
		// A page of N locations therefore costs 1 + 2N queries, so large page sizes in
		// dataListCriteria multiply the database work.
		for (AcademyLocation academyLocation : academyLocations) {
			List<AcademyLocationSetting> academyLocationSettings = academyLocationSettingDAO.findByAcademyLocation(academyLocation.getId());
			// Each list is wrapped in a new HashSet that replaces whatever collection the entity
			// held. Entries that are equal under the entity's equals collapse into one, and query
			// order is not kept.
			academyLocation.setAcademyLocationSettings(new HashSet<>(academyLocationSettings));
			List<AcademyLocationCampus> academyLocationCampus = academyLocationCampusDAO.findCampusByAcademyLocation(academyLocation.getId());
			academyLocation.setAcademyLocationCampus(new HashSet<>(academyLocationCampus));
		}
		return academyLocations;
	}

	 
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllAcademylocations(Long deptid) {
		return academyLocationDAO.findAllAcademyLocations(deptid);
	}
  
    @Override
    public GenericDAO<AcademyLocation, Long> getBaseDAO() {
		return this.academyLocationDAO;
	}

	 
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAssignedAcademylocations(Long deptId) {
		return academyLocationDAO.findAssignedAcademylocations(deptId);
	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllByCalendar(Long calendarId) {
		return academyLocationDAO.findAllByCalendar(calendarId);
	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findAll() {
		return academyLocationDAO.findAll();
	}
	
	
    @Override
 	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAll(String qry){
    	return academyLocationDAO.findAll(qry);	
	}
	 

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllActive(String qry) {
		return academyLocationDAO.findAllActive(qry);

	}
	
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllActive() {
		// Reuses findActiveAcademyLocations with null for the name, the single id and the id list,
		// and does not use the separate findAllActive(String) query.
		return academyLocationDAO.findActiveAcademyLocations(null,null,null);

	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findAllActiveByPurpose(Purpose purpose) {
		return academyLocationDAO.findAllActiveByPurpose(purpose);
	}
	
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findByAcademyId(Long academyId) {
		return academyLocationDAO.findByAcademyId(academyId);
	} 
	
    	
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findByAcademyIdActive(Long academyId) {
		return academyLocationDAO.findByAcademyIdActive(academyId);
	} 
    
    
    
    
    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AcademyLocation update(AcademyLocation entity) throws ValidationException{
    	
    	// Loads the persisted row first. The submitted location drives the uniqueness lookup on
    	// the next line.
    	AcademyLocation academyLocation = academyLocationDAO.findById(entity.getId());
		
    	// Reads the academy and location ids from the submitted entity, so a null academy or
    	// location on it throws NullPointerException before any check runs.
    	AcademyLocation academyLocations = academyLocationDAO.findByAcademyAndLocationId(entity.getAcademy().getId(),entity.getLocation().getId()); 	
    	// The incoming entity's location is used for this lookup, so a change of location is
    	// checked against existing pairs here. Any match with a
    	// different id means the academy and location pair already belongs to another row, and the
    	// update is rejected.
    	if( academyLocations != null  && !(academyLocations.getId().equals(entity.getId()))){
    		throw new AcademiaApplicationException("academyLocations_notunique", ErrorCodeEnum.BASE_DB_ERROR);
    	}else if(academyLocations != null  && academyLocations.getAcademy().getId().equals(entity.getAcademy().getId())) {
    		entity.setAcademyCode(academyLocations.getAcademyCode());
			entity.setAcademyName(academyLocations.getAcademyName());
    	}else {
    		Academy academy = academyDAO.findAcademyById(entity.getAcademy().getId());
    		entity.setAcademyName(academy.getAcademyName());
    		entity.setAcademyCode(academy.getShortCode());
    	}
    	// This check is separate from the academy branch above, so location name and code are
    	// copied from the matched row only when that row has the same location id; otherwise the
    	// location is fetched. For example, moving row 7 from location 3 to location 4 makes the
    	// lookup for (academy, 4) return null, and both academy and location are reloaded.
    	if(academyLocations != null  && academyLocations.getLocation().getId().equals(entity.getLocation().getId())) {
    		entity.setLocationName(academyLocations.getLocationName());
    		entity.setLocationCode(academyLocations.getLocationCode());
    	}else {
    		// The location's shortCode is stored as locationCode, which matches what create does.
    		Location location = locationDAO.findById(entity.getLocation().getId());
    		entity.setLocationName(location.getLocationName());
    		entity.setLocationCode(location.getShortCode());
    	}
    	
		// Saves only after the name and code fields are filled in, so the saved row carries values
		// that match its academy and location ids.
		return  super.update(entity);		
		
		 
	}

  @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(AcademyLocation entity) throws ValidationException {
		
		// Any existing row for the pair blocks creation. Unlike update, there is no id exception,
		// because the new entity has no row of its own yet.
		AcademyLocation academyLocations = academyLocationDAO.findByAcademyAndLocationId(entity.getAcademy().getId(),entity.getLocation().getId());
		if(academyLocations != null ) {
			// Uses the same message key and error code as the duplicate check in update, so
			// callers see one error for both paths.
			throw new AcademiaApplicationException("academyLocations_notunique", ErrorCodeEnum.BASE_DB_ERROR);
		}else {
			Academy academy = academyDAO.findAcademyById(entity.getAcademy().getId());
			entity.setAcademyName(academy.getAcademyName());
			entity.setAcademyCode(academy.getShortCode());
			Location location = locationDAO.findById(entity.getLocation().getId());
			entity.setLocationName(location.getLocationName());
			entity.setLocationCode(location.getShortCode());
			// Runs after the uniqueness check and after the name and code lookups, but before the
			// insert. If the entitlement check throws, super.create is never called and no row is
			// written.
			entitlementService.verifyAcademyLocationCountEntitlement(entity.getAcademy().getId());
			// Returns the value that the generic create gives back for the new row.
			return  super.create(entity);
			
		}
		
	}

     
  @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public AcademyLocation findByAcademyAndLocationId(Long academyId, Long locationId) {
	
	return academyLocationDAO.findByAcademyAndLocationId(academyId, locationId);
}

  @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findByLocationId(Long locationId) {
		
		return academyLocationDAO.findByLocationId(locationId);
	}
   
   @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findByAcademyLocationIds(Set<Long> academyLocationIds,String name,String academyType) {
		return academyLocationDAO.findByAcademyLocationIds(academyLocationIds,name,academyType);
	}
   @Override
   @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
   public List<AcademyLocation> findAllLocationsByAcademyId(Long academyId,String academyIds) {
   	return academyLocationDAO.findAllLocationsByAcademyId(academyId,academyIds);
   }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long identifyAcademyLocationByContextRecordId(String queryName, Long contextRecordId) {
		return academyLocationDAO.identifyAcademyLocationByContextRecordId(queryName,contextRecordId);
	}

	@Override
	public String getDefaultLogoByLoggedInAcademyLocation() {
		// Takes the academy location from the logged-in user's context and loads it through the
		// inherited findById. getLogoByAcademyLocation below calls the DAO directly for an id the
		// caller supplies.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		String path = null;
		AcademyLocation academyLocation = findById(academyLocationId);
		// Returns null when the location is not found or its path is null or empty. A path of ""
		// gives null, not the bare image directory.
		if (academyLocation != null && academyLocation.getPath() != null && !academyLocation.getPath().equals("")) {
			path = imageDir + academyLocation.getPath();
		}
		return path;
	}

	@Override
	public String getLogoByAcademyLocation(Long academyLocationId) {
		String path = null;
		// Unlike most methods, neither logo method declares a transaction here; the lookup runs in
		// whatever transaction the caller has.
		AcademyLocation academyLocation = academyLocationDAO.findById(academyLocationId);
		if (academyLocation != null && academyLocation.getPath() != null && !academyLocation.getPath().equals("")) {
			path = imageDir + academyLocation.getPath();
		}
		return path;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCountAcademyLocationByAcademyId(Long academyId) {
		return academyLocationDAO.findCountAcademyLocationByAcademyId(academyId);
	}
	  
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findActiveAcademyLocations(String name,Long academyLocationId,List<Long> academyLocationIds) {
		return academyLocationDAO.findActiveAcademyLocations(name,academyLocationId,academyLocationIds);
	}
	
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocation findByProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
   		return academyLocationDAO.findByProgramBatchSeatTypeId(programBatchSeatTypeId);
   	}
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	  
	public AcademyLocation findByDisplayName(String displayName) {
	   return academyLocationDAO.findByDisplayName(displayName);
   }
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	
	public AcademyLocation findByDisplayNameLike(String displayName) {
	   return academyLocationDAO.findByDisplayNameLike(displayName);
   }
    
 	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocation findAcademyLocationByAcademyandLocation(String academylocationFromFS) {
		return academyLocationDAO.findAcademyLocationByAcademyandLocation(academylocationFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findALBYName(String name) {
		return academyLocationDAO.findALBYName(name);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCompanyModel> gridDataForCompany(DataListCriteria dataListCriteria,Long companyId, Long locationId,Boolean status) {
		return academyLocationDAO.gridDataForCompany(dataListCriteria, companyId, locationId,status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllWithAL(Set<Long> alIds,String qry) {
		return academyLocationDAO.findAllWithAL(alIds,qry);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationProgram> academyLocationByApplicant(Long applicantId){
		return academyLocationDAO.academyLocationByApplicant(applicantId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocationSetting findALSettingByAcademyLocationAndEntitySetting(Long academyLocationId,Long entitySettingId,Long academyId,Long locationId) {
		return academyLocationSettingDAO.findByAcademyLocationAndEntitySetting(academyLocationId,entitySettingId,academyId,locationId);
	
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findALByTerminology(String  terminology) {
		
		TerminologyEnum terminologyEnum = null;
		
		// Only an exact match with COLLEGE's code name selects COLLEGE. Any other value, including
		// null, selects SCHOOL, and the constant-first equals keeps null from throwing. For
		// example, "UNIVERSITY" is looked up as SCHOOL.
		if (TerminologyEnum.COLLEGE.getCodeName().equals(terminology)) {
			terminologyEnum = TerminologyEnum.COLLEGE;
		}else {
			terminologyEnum = TerminologyEnum.SCHOOL;
		}
		
		return academyLocationDAO.findALByTerminology(terminologyEnum);
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public NameValueModel findLocationDetailsById(Long id) {
		 return academyLocationDAO.findLocationDetailsById(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findAcademyLocationSmartSearch(String nameorCode , HashSet<Long> ids) {
		return academyLocationDAO.findAcademyLocationSmartSearch(nameorCode, ids);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<Admission> findAcademyLocationByStudentId(Long id) {
		return  academyLocationDAO.findAcademyLocationByStudentId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public Currency findAcademyLocationBaseCurrency(Long academyLocationId) {
		return  academyLocationDAO.findAcademyLocationBaseCurrency(academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<Currency> findCurrency(Currency academyCurrency) {
		return  academyLocationDAO.findCurrency(academyCurrency);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllALAccordingToBaseCurrencyForFinancialHold(Long baseCurrencyId) {
		return  academyLocationDAO.findAllALAccordingToBaseCurrencyForFinancialHold(baseCurrencyId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findByIdsAndCurrency(Set<Long> academyLocationIds,Long currencyId) {
		return academyLocationDAO.findByIdsAndCurrency(academyLocationIds,currencyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAllBillForUserById(Long userId, String userType, String raiseBillType, String raiseBillCategory) {
		return academyLocationDAO.findAllBillForUserById(userId, userType, raiseBillType, raiseBillCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherBillCurrenciesAreSame(List<Currency> billCurrencies) {
		
		// Compares every currency id with the first element's id. An empty list skips the loop and
		// returns true, and get(0) is reached only when the list has elements. Ids 5, 5, 7 return
		// false at the third entry. A null list or a null element throws NullPointerException.
		for (Currency currency : billCurrencies) {
			// Objects.equals treats two null ids as equal, so currencies that all have null ids
			// count as the same.
			if(!Objects.equals(currency.getId(), billCurrencies.get(0).getId())) {
				return false;
			}	
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findAllBillCurrenciesByUserId(Long userId, String userType, String raiseBillType,
			String raiseBillCategory) {
		return academyLocationDAO.findAllBillCurrenciesByUserId(userId, userType, raiseBillType, raiseBillCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findAllAssociatedCurrencyForBillCurrencies(List<Currency> billCurrencies) {
		return academyLocationDAO.findAllAssociatedCurrencyForBillCurrencies(billCurrencies);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencyForSponsorShip(Long scholarshipId, String raiseBillType) {
		
		List<Currency> sponsorShipCurrency =  academyLocationDAO.findCurrencyForSponsorShip(scholarshipId, raiseBillType);
		
		return sponsorShipCurrency;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAcademyLocationBaseCurrencyForAccessibleUser(List<Long> academyLocationList) {
		
		return academyLocationDAO.findAcademyLocationBaseCurrencyForAccessibleUser( academyLocationList);
	}
	
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public Boolean findWhetherMultiAcadLocApplicableForCurrency(List<Long> academyLocationIds) {
		return academyLocationDAO.findWhetherMultiAcadLocApplicableForCurrency(academyLocationIds);
	}
    
    @Override
   	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyLocation> findAcademyLocationsByIds(List<Long> academyLocationIds) {
    	return academyLocationDAO.findAcademyLocationsByIds(academyLocationIds);
    }

     
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	
    public Long findAcademyLocationIdByStudentId(Long id) {
	   
		List<Admission> list = academyLocationDAO.findAcademyLocationByStudentId(id);
		// Takes the academy location of the first admission returned. If the student has no
		// admission, get(0) throws IndexOutOfBoundsException. With several admissions, the result
		// depends on the order of the DAO query.
		Long academyLocationId =  list.get(0).getAcademyLocation().getId();
	  
		return  academyLocationId;
	}
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<HierarchyNodeBlackboardModel>> findHierarchyNodeForBlackboard() {
		
		List<HierarchyNodeBlackboardModel> modelList = academyLocationDAO.findHierarchyNodeForBlackboard();
		
		// Groups the flat list by academy location id and keeps the DAO order inside each group. A
		// model whose academy location id is null makes groupingBy throw NullPointerException.
		// Keys with no models are absent, not mapped to empty lists.
		Map<Long, List<HierarchyNodeBlackboardModel>> returnMap = modelList.stream()
		    .collect(Collectors.groupingBy(HierarchyNodeBlackboardModel::getAcademyLocationId));
		
		return returnMap;	
	}
    
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyLocModel> findAcademyLocationByModel(String searchText, DataListCriteria dataListCriteria,Boolean whetherRecruiteOrgExclude) {
		
		// Takes the same arguments and null third DAO argument as findAcademyLocations, but
		// returns models without attaching settings or campuses.
		return academyLocationDAO.findAcademyLocationByModel(searchText, dataListCriteria, null,whetherRecruiteOrgExclude);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findTerminologyByAL(Long id, TerminologyEnum terminology) {
		return academyLocationDAO.findTerminologyByAL(id, terminology);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationIntegrationModel> findAcadmyAndLocation(String academyShortCode,String locationShortCode) {
		return academyLocationDAO.findAcadmyAndLocation(academyShortCode, locationShortCode);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocationLoaderModel getAcademyLocationDetail(Long id, String academylocationFromFS) {
		return academyLocationDAO.getAcademyLocationDetail(id, academylocationFromFS);
	} 
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocation findForCurrencyExchange(Long receiptAL) {
		return academyLocationDAO.findForCurrencyExchange(receiptAL);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAcademyByOrganization(Long organizationId){
		return academyLocationDAO.findAcademyByOrganization(organizationId);
	}	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAcademyLocationByAcademicTerm(Long academicTermId){
		return academyLocationDAO.findAcademyLocationByAcademicTerm(academicTermId);
	}
	
	
	  
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
 
	public List<AcademyLocation> findAllOrByLocationId(Long locationId) {
		return academyLocationDAO.findAllOrByLocationId(locationId);
	}

	 
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocation findAllByDisplayNameOl(String displayNameOL) {
		return academyLocationDAO.findAllByDisplayNameOl(displayNameOL);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> fetchAcademyLocationCodeAndNameByStudentId(Long studentId) {
		return academyLocationDAO.fetchAcademyLocationCodeAndNameByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> fetchAcademyLocationCodeAndNameByApplicantId(Long applicationId) {
		return academyLocationDAO.fetchAcademyLocationCodeAndNameByApplicantId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdValueOtherLangModel> findAcademyLocationByIdAndName(Long id, String searchText) {
		return academyLocationDAO.findAcademyLocationByIdAndName(id,searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllAlumniAcademyLocation(List<Long> academyLocationIds, String query) {
		// Falls back to the logged-in user's academy locations when no ids are given
		List<Long> als = academiaHelper.getUserAcademyLocationIds();
		// A non-empty list from the caller replaces the user's ids, while null or an empty list
		// keeps them. The helper is called even when the caller's list is then used.
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			als = academyLocationIds;
		}
		return academyLocationDAO.findAllAlumniAcademyLocation(als, query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationModel> findAllActiveAL(String qry) {
		return academyLocationDAO.findAllActiveAL(qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCurrencyByAcademyLocationId(Long academyLocationId) {
		// Returns a Long, not the Currency entity that findAcademyLocationBaseCurrency returns for
		// the same kind of id.
		return academyLocationDAO.findCurrencyByAcademyLocationId(academyLocationId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AcademyLocation findALByAcademyLocationId(Long academyLocationId) {
		 return academyLocationDAO.findALByAcademyLocationId(academyLocationId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAcademyLocationByAcademyId(String academyName) {
		return academyLocationDAO.findAcademyLocationByAcademyId(academyName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findVenueUKPRNByAcademyLocation(Long academyLocationId) {
		return academyLocationDAO.findVenueUKPRNByAcademyLocation(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findALIdByAcdmyAfCodeLocShortCode(String academyAfrikaans, String locShortCode) {
		return academyLocationDAO.findALIdByAcdmyAfCodeLocShortCode(academyAfrikaans, locShortCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> fetchAllAcademyLocations() {
		return academyLocationDAO.fetchAllAcademyLocations();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public IdValueModel findPathByAcademyLocationId(Long academyLocationId) {
		return academyLocationDAO.findPathByAcademyLocationId(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAcademyLocationIds(List<Long> academyLocationIds) {
		return academyLocationDAO.findByAcademyLocationIds(academyLocationIds);
	}


}
