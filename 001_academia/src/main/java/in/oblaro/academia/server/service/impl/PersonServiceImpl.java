/*
 * Service layer for person records: most methods open a Spring transaction and pass the call
 * straight to the person DAO, while a few build or change data themselves. The import path and the
 * employee update path load a Person and copy incoming fields onto it. They also resolve or build
 * the linked bank, reference and physical-characteristic records, then save everything through the
 * inherited update. The contact lookup gathers past and current email or mobile contacts for a
 * student, parent or fee payer and then removes duplicates. Email generation cleans the student's
 * names, tries up to three address patterns against a DAO check, and writes the chosen address to
 * both the User and the Person.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBasicDetailsModel;
import in.oblaro.academia.common.wsentity.WSIntelliMaliPersonDataModel;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.batch.util.SpecialCharacterSommetUtility;
import in.oblaro.academia.server.dao.AccountTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.dao.PersonEducationInterventionsDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonContactHistory;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.BankDetailService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import personRelationships.ParentDetailForMobileModel;

/**
 * Registered under the bean name "personService". The create and update calls that have no local
 * definition come from GenericServiceImpl, which reaches the database through getBaseDAO.
 */
@Service("personService")
public class PersonServiceImpl extends GenericServiceImpl<Person> implements PersonService {
	/**
	 * Recipient type markers. They are compared against the receipentType argument and passed on
	 * to the DAO's contact history query. STUDENT is also the module name recorded for photo files
	 * queued for hard deletion.
	 */
	private static final String PARENT = "PARENT";
	private static final String STUDENT = "STUDENT";
	private static final String FEE_PAYER = "FEE_PAYER";
	/**
	 * Qualified injection, so the base class and every delegating method share the one person DAO
	 * bean.
	 */
	@Autowired @Qualifier("personDAO")
	private PersonDAO personDAO;
	@Autowired
	private CountryService countryService;
	@Autowired
	private ReligionService religionService;
	@Autowired
	private NationalityService nationalityService;
	@Autowired
	private CasteCategoryService casteCategoryService;
	@Autowired 
	private PhysicalCharacteristicsService physicalCharacteristicsService;
	@Autowired 
	private BankDetailService bankDetailService;
	@Autowired
	private SalutationService salutationService;
	@Autowired
	private DomicileService domicileService;
	@Autowired
	private AccountTypeDAO accountTypeDAO;
	@Autowired
	private PersonRelationshipService personRelationshipService;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private PersonDisabilityDAO personDisabilityDAO;
	@Autowired
	private PersonEducationInterventionsDAO personEduInterventionsDAO;
	@Autowired
	private UserService userService;
	@Autowired
	private DozerBeanMapper mapper;
    @Autowired
	private HardDeleteFilesService hardDeleteFilesService;
    
    /**
     * Directory taken from the document.constant.image.dir property; it is stored as the file path
     * when an old profile photo is queued for hard deletion.
     */
    @Value("${document.constant.image.dir}")
	private String imageDir;
    
	/**
	 * Named log4j logger shared by the class; the email generation path writes its progress
	 * messages here at info level.
	 */
	public static final Logger ERRORLOGS = Logger.getLogger("academia-error");

	PersonServiceImpl(){
		super();
	}
	
	/**
	 * Hands the person DAO to GenericServiceImpl, so inherited create, update and findById work on
	 * Person rows.
	 */
	@Override
	public GenericDAO<Person, Long> getBaseDAO() {

		return personDAO;
	}

	/**
	 * These finders only open a read-only transaction, joining the caller's if one exists, and
	 * return the DAO result unchanged.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public Person findDetailsWithAddress(Long id) {

		return personDAO.findDetailsWithAddress(id);
	}
	

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public Person findByPersonId(Long id) {

		return personDAO.findByPersonId(id);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public Person findWithAllDetails(Long id) {

		return personDAO.findWithAllDetails(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findPersonPhotoUrl(Long id) {
		return personDAO.findPersonPhotoUrl(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly =false)
	public String findUserType(Long personId) {
	// The DAO must return a non-null model, otherwise getValue throws; only its value is used.
	NameValueModel person = personDAO.findUserType(personId);

		// A missing user type is reported as FACULTY, so callers never get null from this method.
		if (person.getValue()== null){
			person.setValue("FACULTY");
		}
		return person.getValue();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<Map> findPersonPrintNameByBillHeaderId(Long billHeaderId) {
		
		return personDAO.findPersonPrintNameByBillHeaderId(billHeaderId);
	}
	/**
	 * Import path. It returns 0 and changes nothing when the model or its personal data section is
	 * null. Otherwise it returns the id of the Person loaded by the personal data's person id,
	 * after copying fields and saving them with one update at the end.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
	public Long updatePersonInfoByImportUtility(StudentDetailModel studentDetailModel) {
		Long personId=0L;
		
if(studentDetailModel!=null){
	
		if(studentDetailModel.getStudentPersonalDataModel() !=null){
		// findById must find the person; a null result would throw on getId.
		Person person=personDAO.findById(studentDetailModel.getStudentPersonalDataModel().getPersonId());
			personId=person.getId();
               person.setFirstName(studentDetailModel.getStudentPersonalDataModel().getFirstName());
               person.setBirthPlace(studentDetailModel.getStudentPersonalDataModel().getPlaceOfBirth());
               person.setMiddleName(studentDetailModel.getStudentPersonalDataModel().getMiddleName());
               person.setLastName(studentDetailModel.getStudentPersonalDataModel().getLastName());
              person.setShortName(studentDetailModel.getStudentPersonalDataModel().getShortName());
              person.setPrintName(studentDetailModel.getStudentPersonalDataModel().getPrintName());
              person.setBoardNumber(studentDetailModel.getStudentPersonalDataModel().getBoardNumber());
              person.setGender(studentDetailModel.getStudentPersonalDataModel().getGender());
              person.setGenderCSM(studentDetailModel.getStudentPersonalDataModel().getGenderCSM());
              person.setBirthDate(studentDetailModel.getStudentPersonalDataModel().getDateOfBirth());
              person.setAcademicBankCredits(studentDetailModel.getStudentPersonalDataModel().getAcademicBankCredits());
              person.setNaadStudent(studentDetailModel.getStudentPersonalDataModel().getNaadStudent());
              person.setCoaStudent(studentDetailModel.getStudentPersonalDataModel().getCoaStudent());
               // Country, salutation, nationality, religion and caste category are resolved by id
               // through their services. The Person therefore points at stored reference rows
               // rather than new objects.
               Country country=countryService.findById(studentDetailModel.getStudentPersonalDataModel().getCountryId());
               person.setCountry(country);
               Salutation salutation=salutationService.findById(studentDetailModel.getStudentPersonalDataModel().getSalutationId());
               person.setSalutation(salutation);
               Nationality nationality=nationalityService.findById(studentDetailModel.getStudentPersonalDataModel().getNationalityId());
               person.setNationality(nationality);
               person.setNationalID(studentDetailModel.getStudentPersonalDataModel().getNationalID());
               person.setMobileCountryCode(studentDetailModel.getStudentPersonalDataModel().getMobileCountryCode());
               person.setMobileNumber(studentDetailModel.getStudentPersonalDataModel().getMobileNo());
               person.setAlternateMobileCountryCode(studentDetailModel.getStudentPersonalDataModel().getAlternateMobileCountryCode());
               person.setAlternateMobileNo(studentDetailModel.getStudentPersonalDataModel().getAlternateMobileNo());
              person.setPhoneCountryCode(studentDetailModel.getStudentPersonalDataModel().getPhoneCountryCode());
              person.setPhoneAreaCode(studentDetailModel.getStudentPersonalDataModel().getPhoneAreaCode());
              person.setPhoneNo(studentDetailModel.getStudentPersonalDataModel().getPhoneNo());
              person.setEmailId(studentDetailModel.getStudentPersonalDataModel().getEmailId());
              person.setAlternateEmailId(studentDetailModel.getStudentPersonalDataModel().getAlternateEmailId());
              person.setBloodGroup(studentDetailModel.getStudentPersonalDataModel().getBloodGroup());
              person.setExamCenterVenue(studentDetailModel.getStudentPersonalDataModel().getExamCenterVenue());
              person.setMaritalStatusId(studentDetailModel.getStudentPersonalDataModel().getMarritalStatus());
             person.setExternalSysRefOne(studentDetailModel.getStudentPersonalDataModel().getExternalSysRefOne());
             person.setExternalSysRefTwo(studentDetailModel.getStudentPersonalDataModel().getExternalSysRefTwo());
            person.setExternalSysRefThree(studentDetailModel.getStudentPersonalDataModel().getExternalSysRefThree());
               Religion religion=religionService.findById(studentDetailModel.getStudentPersonalDataModel().getReligionId());
			   person.setReligion(religion);
               CasteCategory castCategory=casteCategoryService.findById(studentDetailModel.getStudentPersonalDataModel().getCasteCategoryId());
			   person.setCastCategory(castCategory);
	   person.setCategory(studentDetailModel.getStudentPersonalDataModel().getCategory());
	   person.setPersonalIncome(studentDetailModel.getStudentPersonalDataModel().getFamilyIncome());
	   // validTill comes from the outer model, not from the personal data section.
	   person.setValidTill(studentDetailModel.getValidTill());
	   
	   // An existing bank detail is reloaded by its id and overwritten field by field. Otherwise a
	   // new BankDetail is built from the same fields and attached to the person.
	   if(person.getBankDetail() !=null){
		   BankDetail bankDetail=bankDetailService.findById(person.getBankDetail().getId());
		   bankDetail.setBankName(studentDetailModel.getStudentPersonalDataModel().getBankName());
		   bankDetail.setBranchName(studentDetailModel.getStudentPersonalDataModel().getBranchName());
		   bankDetail.setAccountNumber(studentDetailModel.getStudentPersonalDataModel().getAccountNo());
		   bankDetail.setIFSCode(studentDetailModel.getStudentPersonalDataModel().getIfscCode());
		   bankDetail.setBeneficiaryName(studentDetailModel.getStudentPersonalDataModel().getBeneficiaryName());
		   Long accountTypeId=studentDetailModel.getStudentPersonalDataModel().getAccountTypeId();
		   // The account type is set only for a positive id; null or zero leaves whatever account
		   // type the bank detail already holds.
		   if(accountTypeId!=null && accountTypeId>0){
				  AccountType accountType=accountTypeDAO.findById(accountTypeId);
				   bankDetail.setAccountTypeId(accountType);
		     }
		   person.setBankDetail(bankDetail);
		   
	   } else{
		   BankDetail bankDetail = new BankDetail();
		   bankDetail.setBankName(studentDetailModel.getStudentPersonalDataModel().getBankName());
		   bankDetail.setBranchName(studentDetailModel.getStudentPersonalDataModel().getBranchName());
		   bankDetail.setAccountNumber(studentDetailModel.getStudentPersonalDataModel().getAccountNo());
		   bankDetail.setIFSCode(studentDetailModel.getStudentPersonalDataModel().getIfscCode());
		   bankDetail.setBeneficiaryName(studentDetailModel.getStudentPersonalDataModel().getBeneficiaryName());
		   Long accountTypeId=studentDetailModel.getStudentPersonalDataModel().getAccountTypeId();
		   if(accountTypeId!=null && accountTypeId>0){
	            AccountType accountType=accountTypeDAO.findById(accountTypeId);
		       bankDetail.setAccountTypeId(accountType);
	        } 
		   person.setBankDetail(bankDetail);  
		   }
	   
	   // A new PhysicalCharacteristics row is built every time and created only when height or
	   // weight is non-blank. Each import carrying either value therefore adds another record
	   // instead of changing an earlier one. With height "170" and a blank weight it is created;
	   // with both blank it is discarded.
	   PhysicalCharacteristics phyChsrtics=new PhysicalCharacteristics();
	   phyChsrtics.setHeight(studentDetailModel.getStudentPersonalDataModel().getHeight());
	   phyChsrtics.setWeight(studentDetailModel.getStudentPersonalDataModel().getWeight());
	   phyChsrtics.setEyeColor(studentDetailModel.getStudentPersonalDataModel().getEyeColor());
	   phyChsrtics.setHairColor(studentDetailModel.getStudentPersonalDataModel().getHairColor());
	   phyChsrtics.setUpdatedDate(studentDetailModel.getStudentPersonalDataModel().getPhysicalCharacteristicsUpdateDate());
	   phyChsrtics.setPerson(person);
	  
	   if(!StringUtils.isBlank(studentDetailModel.getStudentPersonalDataModel().getHeight())|| !StringUtils.isBlank(studentDetailModel.getStudentPersonalDataModel().getWeight())){ 
	   physicalCharacteristicsService.create(phyChsrtics);
	   }
		
		// The advisor is looked up by user name. A null name clears any existing advisor, so an
		// import without an advisor removes the link.
		if(studentDetailModel.getStudentPersonalDataModel().getAdvisorName() != null){
			User user = userService.findByUserName(studentDetailModel.getStudentPersonalDataModel().getAdvisorName());
			person.setAdvisorId(user);
		}else {
			person.setAdvisorId(null);
		}
		// One update saves all the copied person fields together with the bank detail attached
		// above.
		update(person);	
	}
}
		return personId;
	}
	
	/**
	 * Employee profile update. REQUIRES_NEW suspends any caller transaction, so these changes
	 * commit or roll back on their own. Unlike the import path, reference values are built with
	 * Dozer from the incoming web objects rather than loaded, and each is replaced only when the
	 * incoming value is non-null. Returns the incoming id.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRES_NEW)
	public Long updateEmployeePersonalInfo(WSPerson wsPerson, boolean isFromUserUpdateLoader) {
		
		   
		Long personId = wsPerson.getId();
		// The incoming id must match a stored person; a null lookup would throw on the first
		// setter.
		Person person = personDAO.findById(personId);
		person.setFirstName(wsPerson.getFirstName());
		person.setMiddleName(wsPerson.getMiddleName());
		person.setLastName(wsPerson.getLastName());
		person.setShortName(wsPerson.getShortName());
		person.setPrintName(wsPerson.getPrintName());
		person.setGender(wsPerson.getGender());
		person.setBirthDate(wsPerson.getBirthDate());
		
		if (wsPerson.getCountry() != null) {
			Country country = mapper.map(wsPerson.getCountry(), Country.class);
			person.setCountry(country);
		}
		if (wsPerson.getSalutation() != null) {
			Salutation salutation = mapper.map(wsPerson.getSalutation(), Salutation.class);
			person.setSalutation(salutation);
		}
		if (wsPerson.getNationality() != null) {
			Nationality nationality = mapper.map(wsPerson.getNationality(), Nationality.class);
			person.setNationality(nationality);
		}
		if(wsPerson.getGenderCSM() != null) {
			// Only the id is carried over, giving a reference by id to the gender entry.
			GenderCSM gender = new GenderCSM();
			gender.setId(wsPerson.getGenderCSM().getId());
			person.setGenderCSM(gender);
		}
		// Each of these contact and external reference fields is copied as is, so a null incoming
		// value clears the stored one.
		person.setMobileCountryCode(wsPerson.getMobileCountryCode() != null ? wsPerson.getMobileCountryCode() : null);
		person.setMobileNumber(wsPerson.getMobileNumber() != null ? wsPerson.getMobileNumber() : null);
		person.setEmailId(wsPerson.getEmailId() != null ? wsPerson.getEmailId() : null);
		person.setAlternateEmailId(wsPerson.getAlternateEmailId() != null ? wsPerson.getAlternateEmailId() : null);
		person.setBloodGroup(wsPerson.getBloodGroup() != null ? wsPerson.getBloodGroup() : null);
		person.setExternalSysRefOne(wsPerson.getExternalSysRefOne() != null ? wsPerson.getExternalSysRefOne() : null);
		person.setExternalSysRefTwo(wsPerson.getExternalSysRefTwo() != null ? wsPerson.getExternalSysRefTwo() : null);
		person.setExternalSysRefThree(wsPerson.getExternalSysRefThree() != null ? wsPerson.getExternalSysRefThree() : null);
		// When called from the user update loader, phone, marital status, caste category,
		// domicile, national id and category are left untouched.
		if (!isFromUserUpdateLoader) {
			person.setPhoneCountryCode(wsPerson.getPhoneCountryCode() != null ? wsPerson.getPhoneCountryCode() : null);
			person.setPhoneAreaCode(wsPerson.getPhoneAreaCode() != null ? wsPerson.getPhoneAreaCode() : null);
			person.setPhoneNo(wsPerson.getPhoneNo() != null ? wsPerson.getPhoneNo() : null);
			person.setMaritalStatus(wsPerson.getMaritalStatus() != null ? wsPerson.getMaritalStatus() : null);
			if (wsPerson.getCastCategory() != null) {
				CasteCategory castCategory = mapper.map(wsPerson.getCastCategory(), CasteCategory.class);
				person.setCastCategory(castCategory);
			}
			if(wsPerson.getDomicile() != null) {
				Domicile domicile = mapper.map(wsPerson.getDomicile(), Domicile.class);
				person.setDomicile(domicile);
			}
			person.setNationalID(wsPerson.getNationalID());
			person.setCategory(wsPerson.getCategory());
		}
		if (wsPerson.getReligion() != null) {
			Religion religion = mapper.map(wsPerson.getReligion(), Religion.class);
			person.setReligion(religion);
		}

		// A stored bank detail is reloaded and updated only if the request carries bank data; a
		// request without bank data leaves it unchanged. Without a stored one, a new bank detail
		// is built only when the request carries bank data.
		if (person.getBankDetail() != null) {
			BankDetail bankDetail = bankDetailService.findById(person.getBankDetail().getId());
			if (wsPerson.getBankDetail() != null) {
				bankDetail.setBankName(wsPerson.getBankDetail().getBankName());
				bankDetail.setBranchName(wsPerson.getBankDetail().getBranchName());
				bankDetail.setAccountNumber(wsPerson.getBankDetail().getAccountNumber());
				bankDetail.setIFSCode(wsPerson.getBankDetail().getIfsCode());
				bankDetail.setBeneficiaryName(wsPerson.getBankDetail().getBeneficiaryName());
				Long accountTypeId = wsPerson.getBankDetail().getAccountTypeId();
				if (accountTypeId != null && accountTypeId > 0) {
					AccountType accountType = accountTypeDAO.findById(accountTypeId);
					bankDetail.setAccountTypeId(accountType);
				}
				// The existing bank detail is saved through its own service before being
				// reattached. The new one built in the branch below is saved only through the
				// person update.
				bankDetailService.update(bankDetail);
				person.setBankDetail(bankDetail);
			}
		} else if (wsPerson.getBankDetail() != null) {
			BankDetail bankDetail = new BankDetail();
			bankDetail.setBankName(wsPerson.getBankDetail().getBankName());
			bankDetail.setBranchName(wsPerson.getBankDetail().getBranchName());
			bankDetail.setAccountNumber(wsPerson.getBankDetail().getAccountNumber());
			bankDetail.setIFSCode(wsPerson.getBankDetail().getIfsCode());
			bankDetail.setBeneficiaryName(wsPerson.getBankDetail().getBeneficiaryName());
			Long accountTypeId = wsPerson.getBankDetail().getAccountTypeId();
			if (accountTypeId != null && accountTypeId > 0) {
				AccountType accountType = accountTypeDAO.findById(accountTypeId);
				bankDetail.setAccountTypeId(accountType);
			}

			person.setBankDetail(bankDetail);
		}
		update(person);
		return personId;
	}
	
	/**
	 * Returns contact history entries plus current contacts, deduplicated by email when isEmail is
	 * true and by mobile number otherwise; isEmail is unboxed, so it must be non-null. With
	 * receipentType STUDENT or PARENT, only that person is read, and any other non-null type reads
	 * the fee payer. A null type gathers the student, their father and mother, and their fee
	 * payers of type OTHER.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<PersonContactHistory> findByPersonId(Long personId,Long parentPersonId,Long feePayerId,Boolean isEmail,String receipentType) { 
	    Person person = null;
        FeePayerDetail feePayerDetail=null;
		
		// This first pass loads the entity whose current contact will be added; the second pass
		// below reads the stored history for the same id.
		if(receipentType!=null) {
			if(receipentType.equals(STUDENT) || receipentType.equals(PARENT)) {
				
				if(receipentType.equals(STUDENT)) {
					person = personDAO.findById(personId);
				} else {
					person = personDAO.findById(parentPersonId);
				}
			}else {
				
				feePayerDetail = feePayerDetailService.findById(feePayerId);
			}
		} else {
			person = personDAO.findById(personId);
		}
		List<PersonContactHistory> contactsHistory = new ArrayList<PersonContactHistory>();
		if(receipentType!=null) {
			if(receipentType.equals(STUDENT) || receipentType.equals(PARENT)) {
				
				if(receipentType.equals(STUDENT)) {
					contactsHistory.addAll(personDAO.findByPersonId(personId,isEmail,receipentType));
				} else {
					contactsHistory.addAll(personDAO.findByPersonId(parentPersonId,isEmail,receipentType));
				}
			} else {
				contactsHistory.addAll(personDAO.findByPersonId(feePayerId,isEmail,receipentType));
			}
			// Both branches below append the current contact of the chosen person or fee payer. It
			// is added only when it has an email (email mode) or a mobile number (mobile mode).
			// The empty branch first swaps in a new empty list.
			if(contactsHistory.isEmpty()) {
				contactsHistory = new ArrayList<PersonContactHistory>(0);
				PersonContactHistory contact = new PersonContactHistory();
				if(receipentType.equals(STUDENT) || receipentType.equals(PARENT)) {
					contact = convertPersonToContact(person);
				}else {
					contact = convertFeePayerToContact(feePayerDetail);
				}
				if (isEmail) {
					if(contact.getEmailId()!=null) {
						contactsHistory.add(contact);
					}
				} else {
					if(contact.getMobileNumber()!=null) {
						contactsHistory.add(contact);
					}
				}
			} else {
				PersonContactHistory contact = new PersonContactHistory();
				if(receipentType.equals(STUDENT) || receipentType.equals(PARENT)) {
					contact = convertPersonToContact(person);
				}else {
					contact = convertFeePayerToContact(feePayerDetail);
				}
				if (isEmail) {
					if(contact.getEmailId()!=null) {
						contactsHistory.add(contact);
					}
				} else {
					if(contact.getMobileNumber()!=null) {
						contactsHistory.add(contact);
					}
				}
			}
		} else {
			// Without a recipient type, the student's history is read with the STUDENT marker,
			// then the student's current contact is added.
			contactsHistory.addAll(personDAO.findByPersonId(personId,isEmail,STUDENT));
			PersonContactHistory contact = new PersonContactHistory();
			contact = convertPersonToContact(person);
			if(isEmail) {
				if(contact.getEmailId()!=null) {
					contactsHistory.add(contact);
				}
				// A non-null alternate email becomes a second entry whose email field holds that
				// alternate address, so both addresses survive deduplication.
				if(contact.getAlternateEmailId()!=null) {
					PersonContactHistory alternateContact = convertPersonToContact(person);
					alternateContact.setEmailId(alternateContact.getAlternateEmailId());
					contactsHistory.add(alternateContact);
				}
			}else {
				if(contact.getMobileNumber()!=null) {
					contactsHistory.add(contact);
				}
			}
			
			// Only FATHER and MOTHER relationships are looked up. Each related person adds its
			// PARENT history, plus its current contact when that contact has the requested value.
			List<Relationship> relationships = new ArrayList<Relationship>();
			relationships.add(Relationship.FATHER);
			relationships.add(Relationship.MOTHER);
			List<PersonRelationship> personRelationships = personRelationshipService.findByPersonIdAndRelationships(personId, relationships);
			if (personRelationships != null && personRelationships.size() > 0 ) {
				Iterator relationshipIterator = personRelationships.iterator();
				while(relationshipIterator.hasNext()) {
					PersonRelationship personRelationship =  (PersonRelationship) relationshipIterator.next();
					contactsHistory.addAll(personDAO.findByPersonId(personRelationship.getRelatedPerson().getId(),isEmail,PARENT));
					
					PersonContactHistory contactInfoParent = new PersonContactHistory();
					contactInfoParent = convertPersonToContact(personRelationship.getRelatedPerson());
					if(isEmail) {
						if(contactInfoParent.getEmailId()!=null) {
							contactsHistory.add(contactInfoParent);
						}
					}else {
						if(contactInfoParent.getMobileNumber()!=null) {
							contactsHistory.add(contactInfoParent);
						}
					}
				}
			}
			
			// Fee payers of type OTHER add their FEE_PAYER history and their current contact. That
			// contact is added without checking for an email or mobile number, so empty ones are
			// grouped under a null key during deduplication.
			List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId, CompetitiveExamDetail.UserType.OTHER, (DataListCriteria) null);
			if (feePayerDetailList != null && feePayerDetailList.size()>0) {
				Iterator feePayerIterator = feePayerDetailList.iterator();
				while(feePayerIterator.hasNext()) {
					FeePayerDetail feePayerDetailInfo =  (FeePayerDetail) feePayerIterator.next();
					contactsHistory.addAll(personDAO.findByPersonId(feePayerDetailInfo.getId(),isEmail,FEE_PAYER));
					
					PersonContactHistory contactInfoFeepayer = new PersonContactHistory();
					contactInfoFeepayer = convertFeePayerToContact(feePayerDetailInfo);
					contactsHistory.add(contactInfoFeepayer);
				}
			}
		}
		return isEmail ? uniqueEmailId(contactsHistory) : uniqueMobileNumber(contactsHistory);
	}
	
	/**
	 * Copies email, alternate email, mobile number and mobile country code into a new contact,
	 * leaving null fields unset. The person must be non-null.
	 */
	private PersonContactHistory convertPersonToContact(Person person) {
		PersonContactHistory contact = new PersonContactHistory();
		if(person.getEmailId()!=null) {
			contact.setEmailId(person.getEmailId());
		}
		if(person.getAlternateEmailId()!=null) {
			contact.setAlternateEmailId(person.getAlternateEmailId());
		}
		if(person.getMobileNumber()!=null) {
			contact.setMobileNumber(person.getMobileNumber());
		}
		if(person.getMobileCountryCode()!=null) {
			contact.setMobileCountryCode(person.getMobileCountryCode());
		}
		return contact;
	}
	
	/**
	 * Uses home contacts for payer type PERSON and work contacts for any other type; the work
	 * telephone goes into the mobile number field. getPayerType must be non-null.
	 */
	private PersonContactHistory convertFeePayerToContact(FeePayerDetail feePayerDetail) {
		PersonContactHistory contact = new PersonContactHistory();
		
		if(feePayerDetail.getPayerType().equals("PERSON")) {
			// Mobile number and country code are copied only when the email is present. A payer
			// without that email yields an empty contact, even for mobile lookups.
			if(feePayerDetail.getEmailHome()!=null) {
				if(feePayerDetail.getEmailHome()!=null) {
					contact.setEmailId(feePayerDetail.getEmailHome());
				}
				if(feePayerDetail.getMobileNumber()!=null) {
					contact.setMobileNumber(feePayerDetail.getMobileNumber());
				}
				if(feePayerDetail.getCountryCode()!=null) {
					contact.setMobileCountryCode(feePayerDetail.getCountryCode());
				}
			}
		} else {
			if(feePayerDetail.getEmailWork()!=null) {
				if(feePayerDetail.getEmailWork()!=null) {
					contact.setEmailId(feePayerDetail.getEmailWork());
				}
				if(feePayerDetail.getWorkTelephone()!=null) {
					contact.setMobileNumber(feePayerDetail.getWorkTelephone());
				}
				if(feePayerDetail.getWorkTelephoneCountryCode()!=null) {
					contact.setMobileCountryCode(feePayerDetail.getWorkTelephoneCountryCode());
				}
			}
		}
		return contact;
	}
	
	/**
	 * Keeps one contact per distinct primary email. Each contact is put in the map under both its
	 * email and its alternate email, so the last contact put under a key wins, whichever field it
	 * came from. Example: A(email x) then B(email y, alternate x) gives x→B and y→B, so the result
	 * is B twice. Order follows HashSet iteration, not input order, and a null email forms its own
	 * entry.
	 */
	private List<PersonContactHistory> uniqueEmailId(List<PersonContactHistory> contactsHistory){
		if(contactsHistory.isEmpty()) {
			return contactsHistory;
		}
		Map<String, PersonContactHistory> uniqueEmailMap = new HashMap<String, PersonContactHistory>();
		Set<String> emailIds = new HashSet<String>(0);
		Set<String> alternateEmailIds = new HashSet<String>(0);
		Iterator contactIterator = contactsHistory.iterator();
		while(contactIterator.hasNext()) {
			PersonContactHistory contact = (PersonContactHistory) contactIterator.next();
			emailIds.add(contact.getEmailId());
			alternateEmailIds.add(contact.getAlternateEmailId());
			uniqueEmailMap.put(contact.getEmailId(), contact);
			uniqueEmailMap.put(contact.getAlternateEmailId(), contact);
		}
		List<PersonContactHistory> contactsHistoryUnique = new ArrayList<PersonContactHistory>(0);
		Iterator emailIterator = emailIds.iterator();
		while(emailIterator.hasNext()) {
			String emailId = (String) emailIterator.next();
			contactsHistoryUnique.add(uniqueEmailMap.get(emailId));
		}
		return contactsHistoryUnique;
	}
	/**
	 * Keeps the last contact seen for each distinct mobile number, with one entry for null, in
	 * HashSet iteration order. For A(m1), B(m1), C(m2) the result holds B and C.
	 */
	private List<PersonContactHistory> uniqueMobileNumber(List<PersonContactHistory> contactsHistory){
		if(contactsHistory.isEmpty()) {
			return contactsHistory;
		}
		Map<String, PersonContactHistory> uniqueMobileMap = new HashMap<String, PersonContactHistory>();
		Set<String> mobileNos = new HashSet<String>(0);
		Iterator contactIterator = contactsHistory.iterator();
		while(contactIterator.hasNext()) {
			PersonContactHistory contact = (PersonContactHistory) contactIterator.next();
			mobileNos.add(contact.getMobileNumber());
			uniqueMobileMap.put(contact.getMobileNumber(), contact);
		}
		List<PersonContactHistory> contactsHistoryUnique = new ArrayList<PersonContactHistory>(0);
		Iterator mobileIterator = mobileNos.iterator();
		while(mobileIterator.hasNext()) {
			String mobileNo = (String) mobileIterator.next();
			contactsHistoryUnique.add(uniqueMobileMap.get(mobileNo));
		}
		return contactsHistoryUnique;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PersonRelationship findByIdDetail(Long parentPersonId) {

		return personDAO.findByIdDetail(parentPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findPersonStudentIdbyStudentIds(List<Long> studentIds, Boolean isInctiveCheck,
			List<Long> admissionIds, List<Long> programBatchStudentIds) {

		return personDAO.findPersonStudentIdbyStudentIds(studentIds, isInctiveCheck, admissionIds,
				programBatchStudentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Person findPersonByUserId(Long userId) {

		return personDAO.findPersonByUserId(userId);
	}

	/**
	 * REQUIRES_NEW runs the disability delete in its own transaction, so it commits even if the
	 * caller later rolls back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public void removeAllDisablility(Long personId) {
		
		
		personDisabilityDAO.deletePersonDisability(personId);
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Person findByParentId(Long parentId) {
		return personDAO.findByParentId(parentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findPersonIdbyStudentIds(List<Long> studentIds) {
		return personDAO.findPersonIdbyStudentIds(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Person findByEmpUserCodeForPerson(String empUserCode) {
		return personDAO.findByEmpUserCodeForPerson(empUserCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findPersonDocumentUrl(Long id) {
		return personDAO.findPersonDocumentUrl(id);
	}

	/**
	 * The education interventions delete likewise commits in its own transaction, independent of
	 * the caller.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public void removeAllEducationInterventions(Long personId) {
		personEduInterventionsDAO.deletePersonEducationInterventions(personId);
	}
	
	/**
	 * Returns "fail" when no photo URL is stored. Otherwise it clears the URL, saves, and returns
	 * the URL read back by a fresh findById. Only the stored reference changes here; unlike the
	 * upload path, no file is queued for deletion.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String removePersonProfilePhoto(Long personId) {
		Person person = personDAO.findById(personId);
		if(StringUtils.isBlank(person.getPhotoUrl())) {
			return("fail");
		}else {
			person.setPhotoUrl(null);
			update(person);
			Person newPerson = personDAO.findById(personId);
			return(newPerson.getPhotoUrl());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findAllCurrentActivityFromCSM(String codeOrValue) {
		return personDAO.findAllCurrentActivityFromCSM(codeOrValue);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean getParentIsDeceased(Long personId) {
		return personDAO.getParentIsDeceased(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBasicDetailsModel> findPersonById(Long parentPersonId) {
		return personDAO.findPersonById(parentPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findByAdvisorNameAndValue(Long personId) {
		return personDAO.findByAdvisorNameAndValue(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Person findPersonByStudentId(Long studentId) {
		return personDAO.findPersonByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findPersonByUserIdsList(List<Long> user) {
		return personDAO.findPersonByUserIdsList(user);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findStudentIdByNationalId(String nationalId) {
		return personDAO.findStudentIdByNationalId(nationalId);
	}
	
	/**
	 * Joins each row's address, city, pincode and country with commas, skipping blank parts;
	 * nothing is appended when the base address is blank. Example: address "12 Road", blank city,
	 * pincode "400001" and country "C" give "12 Road,400001,C". The DAO list must be non-null.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<ParentDetailForMobileModel> studentDetailOnLogin(Long personId) {
		List<ParentDetailForMobileModel> result=personDAO.studentDetailOnLogin(personId);
		for(ParentDetailForMobileModel model :result) {
			String fullAdress=null;
			if(StringUtils.isNotBlank(model.getAddress())) {
			fullAdress=model.getAddress();
			model.setAddress(fullAdress);
			}
			if(StringUtils.isNotBlank(fullAdress)&&StringUtils.isNotBlank(model.getCity())) {
				// At this point model.getAddress() equals fullAdress, so this appends the city to
				// the base address.
				fullAdress=model.getAddress()+','+model.getCity();
				model.setAddress(fullAdress);
			}
			if(StringUtils.isNotBlank(fullAdress)&&StringUtils.isNotBlank(model.getPincode())) {
				fullAdress=fullAdress+','+model.getPincode();
				model.setAddress(fullAdress);
			}
			if(StringUtils.isNotBlank(fullAdress)&&StringUtils.isNotBlank(model.getCountry())) {
				fullAdress=fullAdress+','+model.getCountry();
				model.setAddress(fullAdress);
			}
		}
		return result;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public NameValueModel findEmailIdForStudent(Long admissionId) {
		return personDAO.findEmailIdForStudent(admissionId);
	}

	/**
	 * Uses fee payer emails only when no student or guardian emails come back. It then drops
	 * repeats while keeping first-seen order, so [a, b, a] becomes [a, b]. A null list from the
	 * DAO would throw.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
	public List<String> findEmailIdofStudentAndGuradian(Long StudentId) {
		List<String> emailIds = personDAO.findEmailIdofStudentAndGuradian(StudentId);
		if(emailIds.isEmpty()) {
			emailIds = personDAO.findEmailIdofStudentAndFeePayer(StudentId);
		}
		List<String> uniqueEmail = new ArrayList<String>();
		emailIds.forEach(emailId -> {
		    if (!uniqueEmail.contains(emailId)) {
		    	uniqueEmail.add(emailId);
		    }
		});
		return uniqueEmail;
	}

	/**
	 * Builds an address from the cleaned names and campus and saves it as the email of both the
	 * User and the Person. The model's value moves into the person's alternate email. Returns the
	 * address, or "Email not saved" when no pattern was chosen or the person is missing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String emailGeneration(NameValueModel studentModel) {
		// getCampus calls equals on the sequence number, so it must be non-null here.
		String campus =getCampus(studentModel);
		String namePart = SpecialCharacterSommetUtility.convert(studentModel.getFirstName());
		// nameParts splits the trimmed first name on spaces and hyphens, while parts splits the
		// untrimmed name on spaces only. For "Ana-Lu Ray" after conversion, studentFirstName is
		// "Ana-Lu" and nameParts is [Ana, Lu, Ray].
		String [] nameParts = namePart.trim().split("[\\s-]+");
		String [] parts = namePart.split("\\s+");
		String studentFirstName = parts[0];
		String firstCharSecondname = getFirstCharSecondName(nameParts);
		String studentLastName = getStudentLastName(studentModel);
		String studentPreferName = getMiddleName(studentModel);
		ERRORLOGS.info("Email duplication check started");
		// Whitespace is stripped and the result lowercased after the pattern is chosen, so an
		// empty result stays empty and leads to the not-saved branch.
		String email = checkEmailDuplication(studentModel, campus, nameParts, studentFirstName, firstCharSecondname,
				studentLastName, studentPreferName).replaceAll("\\s+", "").toLowerCase();

		ERRORLOGS.info("Email genrated ::"+email);
		ERRORLOGS.info("Email duplication check ended");
		// The User found by person id must be non-null whenever the save branch runs, because its
		// email is set and updated there.
		User student = userService.getUserCodeByPersonId(studentModel.getId());
		Person person=	personDAO.findById(studentModel.getId());
		// The generated address is saved only when the person exists and the address is
		// non-empty.
		if(person !=null && !StringUtils.isEmpty(email)) {
			student.setEmailId(email);
			person.setAlternateEmailId(studentModel.getValue());
			student.setEmailId(email);
			person.setEmailId(email);
			userService.update(student);
			personDAO.update(person);
			ERRORLOGS.info("Person Entity updated for email with Id "+studentModel.getId());
			return email;
		}else{
			ERRORLOGS.info("Person Entity updation failed for Id "+studentModel.getId());
			return"Email not saved";
		}
	}
	
	private String checkEmailDuplication(NameValueModel studentModel, String campus, String[] nameParts,
			String studentFirstName, String firstCharSecondname, String studentLastName, String studentPreferName) {
		String email = "";
		if(studentModel.getSequenceNo() != null) {
			StringBuilder emailBuilder = new StringBuilder() ;
			emailBuilder.append(studentFirstName).append(".").append(studentLastName).append("@").append(campus).append(".example");
			if(personDAO.checkWetherEmailExist(emailBuilder.toString())){
				email = emailBuilder.toString();
			}else if (StringUtils.isEmpty(email)) {
				StringBuilder emailMiddleNameBuilder = new StringBuilder();
				// A hyphenated first name uses only its part before the first hyphen, so "Ana-Lu"
				// with initial "l" gives "Ana-l".
				if (studentFirstName.contains("-")) {
					emailMiddleNameBuilder.append(nameParts[0]).append("-").append(firstCharSecondname);
				} else if(studentFirstName.toLowerCase().contains(firstCharSecondname.toLowerCase())) {
					return email = "";
				} else {
					emailMiddleNameBuilder.append(studentFirstName).append("-").append(firstCharSecondname);
				}
				emailMiddleNameBuilder.append(".").append(studentLastName).append("@").append(campus).append(".example");
				if(personDAO.checkWetherEmailExist(emailMiddleNameBuilder.toString())){
					email = emailMiddleNameBuilder.toString();
				}else if (StringUtils.isEmpty(email)) {
					StringBuilder emailLastNameBuilder = new StringBuilder();
					emailLastNameBuilder.append(studentPreferName).append(".").append(studentLastName).append("@").append(campus).append(".example");
					if(personDAO.checkWetherEmailExist(emailLastNameBuilder.toString())) {
						email = emailLastNameBuilder.toString();
					}
				}
			}
		}
		return email;
	}

	/**
	 * Reads the model's code field, converts it, removes whitespace and non-ASCII characters, and
	 * lowercases it. A null converted value is returned unchanged.
	 */
	private String getMiddleName(NameValueModel studentModel) {
		String studentPreferName = "";
		studentPreferName = SpecialCharacterSommetUtility.convert(studentModel.getCode());
		if(studentPreferName!=null) {
			studentPreferName = studentPreferName.replaceAll("\\s+", "").replaceAll("[^\\p{ASCII}]", "").toLowerCase();
		}
		return studentPreferName;
	}

	/**
	 * Applies the same cleaning to the last name: conversion, whitespace and non-ASCII removal,
	 * then lowercase; null passes through.
	 */
	private String getStudentLastName(NameValueModel studentModel) {
		String studentLastName = "";
		studentLastName = SpecialCharacterSommetUtility.convert(studentModel.getLastName());
		if(studentLastName!=null) {
			studentLastName = studentLastName.replaceAll("\\s+", "").replaceAll("[^\\p{ASCII}]", "").toLowerCase();
		}
		return studentLastName;
	}

	/**
	 * Returns the lowercase first letter of the second name part. With only one part it returns
	 * the whole first part lowercased, and an empty name gives "".
	 */
	private String getFirstCharSecondName(String[] nameParts) {
		String firstCharSecondname = "";
		if (nameParts.length > 1) {
			firstCharSecondname = nameParts[1].substring(0, 1);
			firstCharSecondname = firstCharSecondname.replaceAll("\\s+", "").replaceAll("[^\\p{ASCII}]", "")
					.toLowerCase();
		} else {
			firstCharSecondname = String.valueOf(nameParts[0]).toLowerCase();
		}
		return firstCharSecondname;
	}

	@SuppressWarnings("unused")
	private String getStudentFirstName(NameValueModel studentModel, String[] nameParts) {
		String studentFirstName = SpecialCharacterSommetUtility.convert(studentModel.getFirstName());
		if (!studentFirstName.contains("-")) {
			studentFirstName = nameParts[0].replaceAll("\\s+", "").replaceAll("[^\\p{ASCII}]", "").toLowerCase();
		}else {
			studentFirstName = studentFirstName.toLowerCase();
		}
		return studentFirstName;
	}
	
	/**
	 * Maps sequence code GIHE to "northcampus" and LRM, LRCM or LR to "southcampus". Any other
	 * code gives an empty campus, leaving nothing between @ and the suffix in every candidate.
	 */
	private String getCampus(NameValueModel studentModel) {
		String campus = "";
		if(studentModel.getSequenceNo().equals("GIHE")) {
			campus = "northcampus";
		}else if(studentModel.getSequenceNo().equals("LRM") || studentModel.getSequenceNo().equals("LRCM") || studentModel.getSequenceNo().equals("LR")) {
			campus = "southcampus";
		}
		return campus;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSIntelliMaliPersonDataModel findIdDetailsByPerson(Long personId) {
	    return personDAO.findIdDetailsByPerson(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean hasAccessToStudent(Long parentId) {
		return personDAO.hasAccessToStudent(parentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updatePersonComment(String studentCode, String classNumber) {
		personDAO.updatePersonComment(studentCode, classNumber); 
		
	}

	/**
	 * Returns 0 for an empty national id or no match, the student id when exactly one student
	 * matches, and 1 when several match. nationalId must be non-null, since isEmpty is called on
	 * it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findStudentIdByNationalIdForJob(String nationalId) {
		Long studentIdForSet = 0l;
		if (!nationalId.isEmpty()) {
			List<Long> studentIds = personDAO.findStudentIdByNationalIdForJob(nationalId);
			if (!studentIds.isEmpty()) {
				if (studentIds.size() == 1) {
					studentIdForSet = studentIds.get(0);
				} else if (studentIds.size() > 1) {
					studentIdForSet = 1l;
				}else {
					studentIdForSet = 0l;
				}
			}
		} 
		return studentIdForSet;
	}

	/**
	 * A non-empty path is stored as the photo URL, and the value re-read after the update is
	 * returned. An empty or null path queues the current photo file under imageDir for hard
	 * deletion, clears the URL and returns "Success".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String uploadPersonProfilePhotos(Long personId, String path) {
	Person person	= personDAO.findById(personId);
	if(StringUtils.isNotEmpty(path)) {
		person.setPhotoUrl(path);
		update(person);
		Person newPerson = personDAO.findById(personId);
		return(newPerson.getPhotoUrl());
		
	}else if (StringUtils.isEmpty(path)) {

		 HardDeleteFiles hardDeleteFiles = new  HardDeleteFiles();
		 hardDeleteFiles.setFilePath(imageDir);
		 hardDeleteFiles.setModuleName(STUDENT);
		 hardDeleteFiles.setFileName(person.getPhotoUrl());
		 hardDeleteFilesService.create(hardDeleteFiles);
		 person.setPhotoUrl(null);
		update(person);
		return ("Success");
	}else {
		return("fail");
		}
	}

	/**
	 * A null or empty list returns a new empty map without a database call.
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<Long, String> findStudentByNationalIdForJobInBulk(List<String> nationalId) {
		return CollectionUtils.isNotEmpty(nationalId) ? personDAO.findStudentByNationalIdForJobInBulk(nationalId) : new HashMap<Long, String>();
	}

	/**
	 * As above, a null or empty list short-circuits to a new empty map, so the DAO never receives
	 * an empty list.
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, List<Long>> findStudentByNationalIdForJobInBulkLoaderBased(List<String> nationalId) {
		return CollectionUtils.isNotEmpty(nationalId) ? personDAO.findStudentByNationalIdForJobInBulkLoaderBased(nationalId) : new HashMap<String, List<Long>>();
	}

	/**
	 * Guard clause form of the same rule: no references means an empty map and no query.
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, List<Long>> findStudentByExternalReferenceOneForJobInBulkLoaderBased(
			List<String> externalReferenceOne) {
		if (CollectionUtils.isEmpty(externalReferenceOne)) {
			return new HashMap<String, List<Long>>();
		}
		return personDAO.findStudentByExternalReferenceOneForJobInBulkLoaderBased(externalReferenceOne);
	}
}
