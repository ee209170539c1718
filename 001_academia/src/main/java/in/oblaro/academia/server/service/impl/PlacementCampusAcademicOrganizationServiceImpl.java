/*
 * Manages two things: which academy locations a placement campus is mapped to, and placement
 * companies. A company is kept as three linked rows: an Academy of the recruiting-organization
 * type, a Location, and an AcademyLocation that joins them. createCompany builds them in that
 * order because the join needs the ids of the other two. When the AcademyLocation is new, default
 * settings and a placement purpose are added too, tied to an academic year and tenure that are
 * found or created by name. Lookups, listings and uniqueness checks pass straight to the DAOs, and
 * each public method runs in a Spring transaction, so all of a company's rows are written within
 * one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.AcademyYearDAO;
import in.oblaro.academia.server.dao.AcademyYearTenureDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.PlacementCampusAcademicOrganizationDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.EntitySetting;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.PlacementTypeOfAgreement;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.service.PlacementCampusAcademicOrganizationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementCampusAcademicOrganizationService")
public class PlacementCampusAcademicOrganizationServiceImpl extends GenericServiceImpl<PlacementCampusAcademicOrganization> implements PlacementCampusAcademicOrganizationService {
	@Autowired
	@Qualifier("placementCampusAcademicOrganizationDAO")
	private PlacementCampusAcademicOrganizationDAO placementCampusAcademicOrganizationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private AcademyDAO academyDAO;

	@Autowired
	private LocationDAO locationDAO;

	@Autowired
	private AcademyYearDAO academyYearDAO;

	@Autowired
	private AcademyYearTenureDAO academyYearTenureDAO;

	@Autowired
	private OrganizationDAO OrganizationDAO;

	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	private AcademyLocationSettingDAO academyLocationSettingDAO;

	@Autowired
	private DozerBeanMapper mapper;

	PlacementCampusAcademicOrganizationServiceImpl() {
	}

	@Override
	public GenericDAO<PlacementCampusAcademicOrganization, Long> getBaseDAO() {
		return this.placementCampusAcademicOrganizationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusAcademicOrganization> gridData(DataListCriteria dataListCriteria, Long placementCampusId, Long academyLocationId) {
		List<PlacementCampusAcademicOrganization> returnList = new ArrayList<>();
		List<PlacementCampusAcademicOrganization> list = placementCampusAcademicOrganizationDAO.gridData(dataListCriteria, placementCampusId, academyLocationId);
		List<Long> alList = academiaHelper.getUserAcademyLocationIds();
		for (PlacementCampusAcademicOrganization placementCampus : list) {
			if (alList.contains(placementCampus.getAcademyLocation().getId())) {
				returnList.add(placementCampus);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateList(List<PlacementCampusAcademicOrganization> mappingList) {
		boolean check = false;
		Long placementCampusId = null;
		Set<Long> alList = new HashSet<Long>();
		Set<Long> deleteALList = new HashSet<Long>();
		// the placement campus is taken from the first entry only
		for (Iterator iterator = mappingList.iterator(); iterator.hasNext();) {
			PlacementCampusAcademicOrganization data = (PlacementCampusAcademicOrganization) iterator.next();
			placementCampusId = data.getPlacementCampus().getId();
			break;
		}
		if (placementCampusId != null) {
			// Stored academy location ids are collected so each UI entry can be sorted: flagged
			// mapped and not stored means create, flagged unmapped and stored means delete, and
			// anything else is left as it is.
			List<PlacementCampusAcademicOrganization> dbList = placementCampusAcademicOrganizationDAO.findByPlacementCampusId(placementCampusId, null);
			for (PlacementCampusAcademicOrganization dbData : dbList) {
				alList.add(dbData.getAcademyLocation().getId());
			}
			// For example, with stored locations A and B, a UI list with A unmapped and C mapped
			// creates C, deletes A's row and keeps B.
			for (PlacementCampusAcademicOrganization uiData : mappingList) {
				if (uiData.getIsMapped() != null && uiData.getIsMapped() && (alList.contains(uiData.getAcademyLocation().getId()) == false)) {
					placementCampusAcademicOrganizationDAO.create(uiData);
					check = true;
				} else if (uiData.getIsMapped() != null && uiData.getIsMapped() == false && alList.contains(uiData.getAcademyLocation().getId())) {
					deleteALList.add(uiData.getAcademyLocation().getId());
					check = true;
				}
			}
			// Deletion goes through the stored rows rather than the UI entries, so the entities
			// removed are the ones loaded by findByPlacementCampusId for those academy location
			// ids.
			for (PlacementCampusAcademicOrganization data : dbList) {
				if (deleteALList.contains(data.getAcademyLocation().getId())) {
					placementCampusAcademicOrganizationDAO.delete(data);
				}
			}
		}
		return check;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAcademyLocationByPlacementCampusId(Long placementCampusId, String academyLocationName) {
		return placementCampusAcademicOrganizationDAO.findAcademyLocationByPlacementCampusId(placementCampusId, academyLocationName);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCompany(PlacementCompanyModel placementCompany) {
		Academy academy = new Academy();
		Location location = new Location();
		AcademyLocation academyLocation = new AcademyLocation();
		academy = createOrUpdateAcademy(academy, placementCompany);
		location = createOrUpdateLocation(location, placementCompany);
		Organization organization = OrganizationDAO.findById(location.getOrganization().getId());
		academyLocation = createOrUpdateAcademyLocation(academyLocation, placementCompany, academy, location, organization.getCalendar());
		return academyLocation.getId();
	}

	/**
	 * Finds the academy by id when the model has one, and otherwise by company name and code; if
	 * neither finds a row, a new Academy is used. The academy is then overwritten with every
	 * company field from the model, an organization reference with id 1 and the
	 * recruiting-organization type. So a match on name and code updates the existing row instead
	 * of adding a new one.
	 */
	private Academy createOrUpdateAcademy(Academy academy, PlacementCompanyModel placementCompany) {
		academy.setId(placementCompany.getAcademyId());
		if (placementCompany.getAcademyId() == null) {
			academy = academyDAO.findAcademyByName(placementCompany.getCompanyName(), placementCompany.getCompanyCode());
		} else {
			academy = academyDAO.findById(placementCompany.getAcademyId());
		}
		if (academy == null) {
			academy = new Academy();
		}
		Organization organization = new Organization();
		PlacementTypeOfAgreement placementTypeOfAgreement = new PlacementTypeOfAgreement();
		organization.setId(1l);
		academy.setOrganization(organization);
		academy.setAcademicTypeCode(AcademyType.RECRUITING_ORGANIZATION);
		academy.setAcademyName(placementCompany.getCompanyName());
		academy.setShortCode(placementCompany.getCompanyCode());
		academy.setStartDate(placementCompany.getStartDate());
		academy.setStatus(placementCompany.getStatus());
		academy.setTillDate(placementCompany.getTillDate());
		academy.setCompanyRegistrationNum(placementCompany.getCompanyRegistrationNum());
		academy.setCompanySkillLevyNum(placementCompany.getCompanySkillLevyNum());
		academy.setIndustryCategoryDes(placementCompany.getIndustryCategoryDes());
		academy.setDateCompanySigned(placementCompany.getDateCompanySigned());
		academy.setDateFBCSigned(placementCompany.getDateFBCSigned());
		// The agreement type is attached only when given; otherwise a found academy keeps the type
		// it already had.
		if (placementCompany.getTypeOfAgreement() != null) {
			placementTypeOfAgreement.setId(placementCompany.getTypeOfAgreement());
			academy.setTypeOfAgreement(placementTypeOfAgreement);
		}
		// A row found by either lookup has an id and is updated. Only a new Academy is created,
		// and its generated id is written back so later steps can refer to it.
		if (academy.getId() != null) {
			academyDAO.update(academy);
		} else {
			academy.setId(academyDAO.create(academy));
		}
		return academy;
	}

	/**
	 * Finds the location by locationId when given, else by the locationCombo id, else by location
	 * name and code. Only when none of these finds a row is a new Location filled from the model,
	 * with an organization reference with id 1; a found location keeps its stored fields.
	 */
	private Location createOrUpdateLocation(Location location, PlacementCompanyModel placementCompany) {
		location.setId(placementCompany.getLocationId());
		if (placementCompany.getLocationCombo() != null && placementCompany.getLocationId() == null) {
			location = locationDAO.findById(placementCompany.getLocationCombo());
		} else if (placementCompany.getLocationId() == null) {
			location = locationDAO.findLocationByName(placementCompany.getLocationName(), placementCompany.getLocationCode());
		} else {
			location = locationDAO.findById(placementCompany.getLocationId());
		}
		if (location == null) {
			location = new Location();
			Organization organization = new Organization();
			organization.setId(1l);
			location.setOrganization(organization);
			location.setLocationName(placementCompany.getLocationName());
			location.setShortCode(placementCompany.getLocationCode());

			location.setStartDate(placementCompany.getStartDate());
			location.setStatus(placementCompany.getStatus());
			location.setTillDate(placementCompany.getTillDate());
		}
		Address address = new Address();
		address.setId(placementCompany.getAddressId());
		// A found location goes to update as loaded. A new one is created and gets its generated
		// id, which createCompany needs in order to read the location's organization.
		if (location.getId() != null) {
			locationDAO.update(location);
		} else {
			Long locationId = locationDAO.create(location);
			location.setId(locationId);
		}
		return location;
	}

	/**
	 * Builds the academy location that joins the saved academy and location. When the model has an
	 * academy location id, the row is found by the academy and location pair, or by that id when
	 * the pair has no row; without an id, a new AcademyLocation is used. Codes and names are
	 * copied from the academy and the location, and the print name fills the name, display name
	 * and academy location name fields.
	 */
	private AcademyLocation createOrUpdateAcademyLocation(AcademyLocation academyLocation, PlacementCompanyModel placementCompany, Academy academy, Location location, Calendar calendar) {
		academyLocation = mapper.map(placementCompany, AcademyLocation.class);
		academyLocation.setId(placementCompany.getAcademyLocationId());
		// When an academy location id is supplied, the row is looked up by the academy and
		// location ids first, and by that id when no row matches the pair.
		if (placementCompany.getAcademyLocationId() != null) {
			academyLocation = academyLocationDAO.findByAcademyAndLocationId(academy.getId(), location.getId());
			if (academyLocation == null) {
				academyLocation = academyLocationDAO.findById(placementCompany.getAcademyLocationId());
			}
		} else {
			academyLocation = new AcademyLocation();
		}
		academyLocation.setAcademy(academy);
		academyLocation.setLocation(location);
		academyLocation.setAcademyCode(academy.getShortCode());
		academyLocation.setAcademyLocationName(placementCompany.getPrintName());
		academyLocation.setAcademyName(academy.getAcademyName());
		academyLocation.setDisplayName(placementCompany.getPrintName());
		academyLocation.setLocationCode(location.getShortCode());
		academyLocation.setLocationName(location.getLocationName());
		academyLocation.setMobileEnable(false);
		academyLocation.setName(placementCompany.getPrintName());
		academyLocation.setOwnership(placementCompany.getOwnership());
		academyLocation.setPath(placementCompany.getPath());
		// The transaction date is reset to the current time on every save.
		academyLocation.setCurrentTransactionDate(new Date());
		academyLocation.setTerminology(TerminologyEnum.COLLEGE);
		// Settings and the placement purpose are added only when the row is created, so an update
		// never adds them a second time.
		if (academyLocation.getId() != null) {
			academyLocationDAO.update(academyLocation);
		} else {
			Long alId = academyLocationDAO.create(academyLocation);
			academyLocation.setId(alId);
			managePlacementALSetting(academyLocation);
			managePlacementALPurposes(academyLocation, placementCompany, calendar);
		}
		return academyLocation;
	}

	/**
	 * Adds three settings to a new academy location. Each is a new AcademyLocationSetting that
	 * points at an EntitySetting reference, with ids 9, 8 and 4 in turn, and holds the string
	 * value false. New objects are built for every setting rather than reusing the one just saved.
	 */
	private void managePlacementALSetting(AcademyLocation academyLocation) {
		AcademyLocationSetting academyLocationSetting = new AcademyLocationSetting();
		EntitySetting entitySetting = new EntitySetting();
		entitySetting.setId(9l);
		academyLocationSetting.setAcademyLocation(academyLocation);
		academyLocationSetting.setLocationSettingValue("false");
		academyLocationSetting.setEntitySetting(entitySetting);
		academyLocationSettingDAO.create(academyLocationSetting);

		entitySetting = new EntitySetting();
		entitySetting.setId(8l);
		academyLocationSetting = new AcademyLocationSetting();
		academyLocationSetting.setAcademyLocation(academyLocation);
		academyLocationSetting.setLocationSettingValue("false");
		academyLocationSetting.setEntitySetting(entitySetting);
		academyLocationSettingDAO.create(academyLocationSetting);

		entitySetting = new EntitySetting();
		entitySetting.setId(4l);
		academyLocationSetting = new AcademyLocationSetting();
		academyLocationSetting.setAcademyLocation(academyLocation);
		academyLocationSetting.setLocationSettingValue("false");
		academyLocationSetting.setEntitySetting(entitySetting);
		academyLocationSettingDAO.create(academyLocationSetting);

	}

	/**
	 * Attaches a placement purpose to a new academy location. The academic year name comes from
	 * the model's dates: the start year S on its own when there is no till date, else S-T, where T
	 * is the till date's year. The year, and a tenure with the same name, are looked up and
	 * created when missing, so companies with the same year span share them.
	 */
	private void managePlacementALPurposes(AcademyLocation academyLocation, PlacementCompanyModel placementCompany, Calendar calendar) {
		AcademyLocationPurpose academyLocationPurpose = new AcademyLocationPurpose();
		EntitySetting entitySetting = new EntitySetting();
		entitySetting.setId(9l);
		String yearName = null;

		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(placementCompany.getStartDate());
		int startYear = cal.get(java.util.Calendar.YEAR);
		yearName = startYear + "";

		if (placementCompany.getTillDate() != null) {
			cal.setTime(placementCompany.getTillDate());
			int endYear = cal.get(java.util.Calendar.YEAR);
			yearName = startYear + "-" + endYear + "";
		}
		
		AcademyYear academyYear = academyYearDAO.findAcadmicYearByName(yearName);
		// A row with a null id also counts as missing. A new year gets the description For
		// Placement and its generated id, which the tenure needs before it can point at it.
		if (academyYear == null || academyYear.getId() == null) {
			academyYear = new AcademyYear();
			academyYear.setYearName(yearName);
			academyYear.setDescription("For Placement");
			academyYear.setId(academyYearDAO.create(academyYear));
		}

		// The tenure is looked up by the year's name. A new one takes its dates from this company,
		// so a shared tenure keeps the dates of the company that created it.
		AcademyYearTenure academyYearTenure = academyYearTenureDAO.findAcadmicYearTenureByName(academyYear.getYearName());
		if (academyYearTenure == null || academyYearTenure.getId() == null) {
			academyYearTenure = new AcademyYearTenure();
			academyYearTenure.setAcademyYear(academyYear);
			academyYearTenure.setStartDate(placementCompany.getStartDate());
			academyYearTenure.setTillDate(placementCompany.getTillDate());
			academyYearTenure.setTenureName(academyYear.getYearName());
			academyYearTenure.setId(academyYearTenureDAO.create(academyYearTenure));
		}

		academyLocationPurpose.setAcademyLocation(academyLocation);
		academyLocationPurpose.setAcademyYear(academyYear);
		academyLocationPurpose.setAcademyYearTenure(academyYearTenure);
		// This is the calendar of the location's organization, passed in from createCompany.
		academyLocationPurpose.setCalendar(calendar);
		academyLocationPurpose.setIsMapped(true);
		academyLocationPurpose.setOwner(placementCompany.getLastUpdatedBy());
		academyLocationPurpose.setPurpose(Purpose.PLACEMENT);
		academyLocationPurpose.setStartDate(placementCompany.getStartDate());
		academyLocationPurpose.setTillDate(placementCompany.getTillDate());
		// The owner is set again here to a User reference with id 1, which replaces the value
		// taken from getLastUpdatedBy above.
		User owner = new User();
		owner.setId(1l);
		academyLocationPurpose.setOwner(owner);
		academyLocationPurposeDAO.create(academyLocationPurpose);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateCompany(PlacementCompanyModel placementCompany) {
		return createCompany(placementCompany);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteCompany(Long id) {
		try {
			AcademyLocation academyLocation = academyLocationDAO.findById(id);
			// Settings go first because they refer to the academy location; they are passed as a
			// new list built from the entity's collection.
			academyLocationSettingDAO.deleteAllInstance(new ArrayList<>(academyLocation.getAcademyLocationSettings()));
			academyLocationDAO.delete(academyLocation);
			locationDAO.delete(academyLocation.getLocation());
			academyDAO.delete(academyLocation.getAcademy());
		} catch (ConstraintViolationException e) {
			e.getCause();
			return "Company is in Use";
		} catch (DataIntegrityViolationException e) {
			e.getCause();
			return "Company is in Use";
		} catch (Exception e) {
			return e.getMessage();
		}
		return id.toString();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PlacementCompanyModel findCompanyById(Long id) {
		return academyLocationPurposeDAO.findCompanyById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCompany(String companyNameOrCode) {
		return academyLocationPurposeDAO.findAllCompany(companyNameOrCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllLocation(Long companyId, String companyLocationOrCode) {
		return academyLocationPurposeDAO.findAllLocation(companyId, companyLocationOrCode);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean companyCheckUniqueness(String companyCode,String companyName,Long id) {
		List<AcademyLocationPurpose> academylocationpurpose=academyLocationPurposeDAO.companyCheckUniqueness(companyCode,companyName,id);
		Long AcademyLocationPurposeid=(long) 0;
		for (AcademyLocationPurpose AcademyLocationPurposeRef : academylocationpurpose) {
			AcademyLocationPurposeid=AcademyLocationPurposeRef.getAcademyLocation().getId(); 
		}
		if (academylocationpurpose.isEmpty() && AcademyLocationPurposeid!=0)
			return true;
		else if(AcademyLocationPurposeid==0)
			return true;
		else
			return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean locationCheckUniqueness(String locationCode,Long id) {
		List<AcademyLocationPurpose> academylocationpurpose=academyLocationPurposeDAO.locationCheckUniqueness(locationCode,id);
		Long AcademyLocationPurposeid=(long) 0;
		for (AcademyLocationPurpose AcademyLocationPurposeRef : academylocationpurpose) {
			AcademyLocationPurposeid=AcademyLocationPurposeRef.getAcademyLocation().getId(); 
		}
		if (academylocationpurpose.isEmpty() && AcademyLocationPurposeid!=0)
			return true;
		else if(AcademyLocationPurposeid==0)
			return true;
		else
			return false;
		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean locationNameCheckUniqueness(String locationName, Long id) {
		List<AcademyLocationPurpose> academylocationpurpose=academyLocationPurposeDAO.locationNameCheckUniqueness(locationName,id);
		Long AcademyLocationPurposeid=(long) 0;
		for (AcademyLocationPurpose AcademyLocationPurposeRef : academylocationpurpose) {
			AcademyLocationPurposeid=AcademyLocationPurposeRef.getAcademyLocation().getId(); 
		}
		if (academylocationpurpose.isEmpty() && AcademyLocationPurposeid!=0)
			return true;
		else if(AcademyLocationPurposeid==0)
			return true;
		else
			return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllPlacementCampusTypeOfAgreement() {
		return placementCampusAcademicOrganizationDAO.findAllPlacementCampusTypeOfAgreement();
	}
}
