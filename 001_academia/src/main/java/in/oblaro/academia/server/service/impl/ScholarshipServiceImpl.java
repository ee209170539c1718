/*
 * Manages scholarship records and the fee plans tied to them, and sends most queries straight to
 * the scholarship DAO inside Spring transactions. A plain create goes through the inherited
 * generic create and then adds a scholarship fee plan, unless the scholarship is external with
 * direct disbursement. A bursary save from web data maps the incoming object to an entity,
 * attaches a fee plan chosen or built by category, sets the external-administrator flag from the
 * internal one and links owner records back to the scholarship before persisting. A bursary update
 * reuses the stored fee plan and version and replaces the owner rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BursaryMasterParameters;
import in.oblaro.academia.common.wsentity.WSBursaryMasterData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.ScholarshipOwnersDAO;
import in.oblaro.academia.server.dao.ServiceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipOwners;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ScholarshipService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends the ID-generating generic service, so the inherited create and update used below run
 * against the DAO returned by getBaseDAO.
 */
@Service("scholarshipService")
public class ScholarshipServiceImpl extends GenericIDGenServiceImpl<Scholarship> implements ScholarshipService {
	
	@Autowired
	@Qualifier("scholarshipDAO")
	ScholarshipDAO scholarshipDAO;
	
	/**
	 * Used both to add a fee plan for each newly created scholarship and to look up or create the
	 * fee plan for a bursary.
	 */
	@Autowired
	FeePlanServiceImpl feePlanService;
	
	@Autowired
	private ServiceDAO serviceDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
		
	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private CurrencyService currencyService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ScholarshipOwnersDAO scholarshipOwnersDAO;

	ScholarshipServiceImpl() {

	}

	/**
	 * Hands the scholarship DAO to the generic base class for its inherited operations, including
	 * the super.create and super.update calls in this class.
	 */
	@Override
	public GenericIDGenDAO<Scholarship, Long> getBaseDAO() {
		return scholarshipDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Scholarship> findAll(String searchText, DataListCriteria dataListCriteria) {
		return scholarshipDAO.findAll(searchText, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText) {
		return scholarshipDAO.findAllCount(searchText);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Scholarship findById(Long id, List<String> aliasParams) {
		return scholarshipDAO.findById(id, aliasParams);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Scholarship> findAllByAcademyLocations(List<Long> academyLocationIds) {
		return scholarshipDAO.findAllByAcademyLocations(academyLocationIds);
	}

	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(Scholarship scholarship) throws ValidationException {
		// The scholarship is stored first because the fee plan call needs the generated id.
		Long scholarshipId = super.create(scholarship);
		Double amount = scholarship.getAmount();
		// A missing amount becomes zero, so the fee plan is always created with a number.
		if(amount == null) {
			amount = 0d;
		}
		// A fee plan is skipped only when both conditions hold. For example, type EXT with mode
		// DIR creates no fee plan, while type EXT with any other mode, or any other type, still
		// creates one.
		if(!(ScholarshipTypeEnum.EXT.equals(scholarship.getScholarshipType()) && ScholarshipDisbursementModeEnum.DIR.equals(scholarship.getDisbursementMode()))) {
			feePlanService.createScholarShipRelatedFeePlan(scholarshipId, amount,scholarship.getScholarshipCode(),scholarship.getScholarshipName(), scholarship.getCurrency());
		}
		return scholarshipId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Scholarship update(Scholarship scholarship) throws ValidationException {
		// Unlike create, this only runs the inherited update and neither creates nor changes a fee
		// plan.
		Scholarship savedScholarship = super.update(scholarship);
		Double amount = savedScholarship.getAmount();
		if(amount == null) {
			amount = 0d;
		}
		return savedScholarship;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String scholarshipNameOrCode, Long scholarshipId,Long academyLocationId) {
		return scholarshipDAO.findScholarshipDetailsByScholarshipNameOrCode(scholarshipNameOrCode,scholarshipId,academyLocationId);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipAwardee> findScholarShipStudentsByAcademyLocation(Long academyLocationId) {
		return scholarshipDAO.findScholarShipStudentsByAcademyLocation(academyLocationId);
	}

	/**
	 * Overload of the single-location lookup above that takes a list of academy location ids
	 * instead of one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String scholarshipNameOrCode, Long scholarshipId,List<Long> academyLocationIds) {
		return scholarshipDAO.findScholarshipDetailsByScholarshipNameOrCode(scholarshipNameOrCode,scholarshipId,academyLocationIds);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSScholarship> findScholarshipFeeHeads(Long id) {
		return scholarshipDAO.findScholarshipFeeHeads(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Scholarship findByScholarId(Long id) {
		return scholarshipDAO.findByScholarId(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAllScholarshipIdsByProgramAndAcademyLocationsIds(List<Long> academyLocationIds,List<Long> programIds,String scholarshipCategory,Long accountingYearId) {
		return scholarshipDAO.findAllScholarshipIdsByProgramAndAcademyLocationsIds(academyLocationIds, programIds, scholarshipCategory, accountingYearId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Scholarship findByScholarCode(String scholarshipCode) {
		return scholarshipDAO.findByScholarCode(scholarshipCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public FeePlan feePlanCreationForBursary(String scholarshipName, ScholarshipCategoryEnum scholarshipCategory) { 
		// A DEPARTMENTAL category does not build a plan. It reuses an existing fee plan found by
		// its fixed name, and returns null if the lookup finds none.
		if(null != scholarshipCategory && scholarshipCategory.equals(ScholarshipCategoryEnum.DEPARTMENTAL)) {
			return feePlanService.findFeePlanByFeePlanName("Departmental Scholarship");
		}else if(null != scholarshipCategory && (scholarshipCategory.equals(ScholarshipCategoryEnum.NOMINATION) ||
				scholarshipCategory.equals(ScholarshipCategoryEnum.NRF) || scholarshipCategory.equals(ScholarshipCategoryEnum.NSFAS))) {
			// NOMINATION, NRF and NSFAS each get a new fee plan built from scratch. The related
			// objects are bare instances that carry only an id, not loaded records.
			FeePlanType feePlanType =  new FeePlanType();
			FeePlan feePlan = new FeePlan();
			User user = new User();
			// The fee plan's user is a new object with only id 1 set.
			user.setId(1L);
			// The academy location is the one of the logged-in session, referenced by id only.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new  AcademyLocation();
			academyLocation.setId(academyLocationId);
			List<Organization> organization =  organizationService.findAll();
			// Only the first service found under the name "Scholarship" is used. If none is found,
			// the fee plan is saved with no service set.
			List<in.oblaro.academia.server.entity.Service> services = serviceDAO.findAllService("Scholarship");
			if(!services.isEmpty()) {
			in.oblaro.academia.server.entity.Service serviceScholarship = services.get(0);
			feePlan.setServiceId(serviceScholarship);
			}		
			// The plan name is the scholarship name, a space, then the category's code value. For
			// example, a scholarship named "Merit" in category NRF gives "Merit " followed by
			// NRF's code value.
			feePlan.setFeePlanName(scholarshipName+" "+scholarshipCategory.getCodeValue());
			feePlan.setWhetherServiceReceivable(false);
			feePlan.setApplicableFor("Student");
			// The fee plan type is referenced by the fixed id 3 only.
			feePlanType.setId(3L);
			feePlan.setFeePlanType(feePlanType);
			// The currency comes from the first organization returned. An empty organization list
			// makes get(0) throw IndexOutOfBoundsException.
			feePlan.setCurrency(currencyService.findById(organization.get(0).getCurrency().getId()));
			feePlan.setFeePlanStatus(FeePlanStatus.PENDING);
			feePlan.setUser(user);
			feePlan.setMappingStatus(MappingStatus.UNMAPPED);
			feePlan.setAcademyLocation(academyLocation);
			feePlan.setIsInherited(false);
			feePlan.setIsVisible(Boolean.TRUE); 
			// The plan is persisted before it is returned, so saveScholarship attaches a saved fee
			// plan to the scholarship.
			feePlanService.create(feePlan); 
			return feePlan;
		} 
		// Any other category, or null, gives null, and the caller then stores the scholarship
		// without a fee plan.
		return null;  
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBursaryMasterData> findMasterGridData(DataListCriteria dataListCriteria, BursaryMasterParameters params) {
		List<WSBursaryMasterData> listOfScholarships =  scholarshipDAO.findMasterGridData(dataListCriteria,params);
		// Derives a display label per row. The internal flag wins if both flags are true, and a
		// row with neither flag true keeps whatever fundAdministrator value the DAO gave it.
		for(WSBursaryMasterData record : listOfScholarships) {
			if(record.getFundAdministratorInternal() != null && record.getFundAdministratorInternal()) {
				record.setFundAdministrator("Internal");
			}
			else if(record.getFundAdministratorExternal() != null && record.getFundAdministratorExternal()) {
				record.setFundAdministrator("External");
			}
		}
		return listOfScholarships;
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findMasterGridDataCount(BursaryMasterParameters params) {
		return scholarshipDAO.findMasterGridDataCount(params);
	}

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveScholarship(WSScholarship wsScholarship) {
		// Dozer copies the web fields onto a new entity. The fee plan and the external flag are
		// filled in afterwards because they are derived here.
		Scholarship scholarship = mapper.map(wsScholarship, Scholarship.class);
		FeePlan feePlan;
		// The category is required. Without one the method throws before anything is written,
		// including any fee plan.
		if(wsScholarship.getScholarshipCategory() != null) {
			feePlan = this.feePlanCreationForBursary(wsScholarship.getScholarshipName(), wsScholarship.getScholarshipCategory());
			scholarship.setFeePlan(feePlan);
		}
		else if(wsScholarship.getScholarshipCategory() == null) {
			throw new AcademiaApplicationException("SCHOLARSHIP_CATEGORY_NOT_DEFINED",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The external flag is always the opposite of the internal flag. For example, internal
		// false gives external true.
		if(!wsScholarship.getFundAdministratorInternal()) {
			scholarship.setFundAdministratorExternal(true);
		}
		else if(wsScholarship.getFundAdministratorInternal()) {
			scholarship.setFundAdministratorExternal(false);
		}
		// Each owner gets a back reference to this scholarship entity, so that the owners saved
		// with it point to it.
		Set<ScholarshipOwners> scholarshipOwners = scholarship.getScholarshipOwners();
		if (CollectionUtils.isNotEmpty(scholarshipOwners)) {
			for (ScholarshipOwners scholarshipOwner : scholarshipOwners) {
				scholarshipOwner.setScholarship(scholarship);
			}
		}
		// The scholarship DAO is called directly rather than this.create, so the scholarship-type
		// fee plan that create adds is not made here. The bursary fee plan set above is the only
		// one.
		return scholarshipDAO.create(scholarship);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllScholarship(String scholarshipName, Long  scholarshipId) {
		return scholarshipDAO.findAllScholarship(scholarshipName, scholarshipId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateScholarship(WSScholarship wsScholarship) {
		// The stored record supplies the version and the fee plan that the incoming web data does
		// not carry over.
		Scholarship scholarshipOld = scholarshipDAO.findById(wsScholarship.getId());
		// The stored version is copied onto the web object before mapping. The mapped entity then
		// carries the version currently in the database rather than the one sent by the client.
		wsScholarship.setVersion(scholarshipOld.getVersion());
		Scholarship scholarship = mapper.map(wsScholarship, Scholarship.class);
		if(wsScholarship.getScholarshipCategory() != null) {
			// An existing bursary keeps its stored fee plan. Changing the category does not create
			// or look up a new plan.
			scholarship.setFeePlan(scholarshipOld.getFeePlan());
			if(!wsScholarship.getFundAdministratorInternal()) {
				scholarship.setFundAdministratorExternal(true);
			}
			else if(wsScholarship.getFundAdministratorInternal()) {
				scholarship.setFundAdministratorExternal(false);
			}
			Set<ScholarshipOwners> scholarshipOwners = scholarship.getScholarshipOwners();
			if (CollectionUtils.isNotEmpty(scholarshipOwners)) {
				for (ScholarshipOwners scholarshipOwner : scholarshipOwners) {
					scholarshipOwner.setScholarship(scholarship);
				}
			}
			 // Owner rows stored for this scholarship id are deleted before the update is written.
			 // After the update, the owners are those in the incoming set.
			 scholarshipOwnersDAO.deleteAllOwnersByScholarshipId(scholarship.getId());
			scholarshipDAO.update(scholarship);

			return scholarship.getId();
		}
		// Reached only when the category is null. Nothing has been written by then, because only
		// the read of the stored record has run.
		throw new AcademiaApplicationException("SCHOLARSHIP_CATEGORY_NOT_DEFINED",ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Scholarship findByName(String scholarshipName) {
		return scholarshipDAO.findByName(scholarshipName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Scholarship> findAllScholarshipForUpdateScholarshipStatus() {
		return scholarshipDAO.findAllScholarshipForUpdateScholarshipStatus();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllActiveScholarshipByIds(List<Long> sId) {
		return scholarshipDAO.findAllActiveScholarshipByIds(sId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllDepartmentalScholarshipStudents(List<Long> studentIds) {
		return scholarshipDAO.findAllDepartmentalScholarshipStudents(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllScholarshipNominateStudents(List<Long> studentIds) {
		return scholarshipDAO.findAllScholarshipNominateStudents(studentIds);
	}

}
