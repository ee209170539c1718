package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.GovernmentSponsorCsmService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that also serves as the JAX-RS resource under /application.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource  {
	
	private final static Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
	/**
	 * A separate named logger receives the debug output for requests rejected for missing fields.
	 */
	private final static Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");
	
	@Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;
    
    
    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
    
    @Autowired
	private ExternalUserService externalUserService;
    
    @Autowired
	private ApplicantPersonService applicantPersonService;
    
    @Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
    
    @Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
    
    @Autowired
   	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
    
    @Autowired
   	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
    
    @Autowired
	private DropDownService dropDownService;
    
    @Autowired
	private SalutationService salutationService;
    
    @Autowired
	private GenderService genderService;
    
    @Autowired
	private CountryService countryService;
    
    @Autowired
   	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    
    @Autowired
	private NationalityService nationalityService;
    
    @Autowired
   	private GovernmentSponsorCsmService governmentSponsorCSMService;

    /**
     * Creates or updates an applicant and application from an external customer request. All
     * fields in the condition below must be non-blank, or the first blank one is reported.
     * Validation failures throw AcademiaApplicationException with VALIDATION_EXCEPTION.
     */
    private Long createApplicationForCustomer(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
    	WSApplication wsApplication = new WSApplication();
    	WSApplicantPerson person = new WSApplicantPerson();
    	Long applicationId = null;
    	if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentID())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentSalutation())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentGender())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentFirstName())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentLastName())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getPrimaryEmail())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber())
    		&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAcademyLocationName())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getIntakeYear())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLevelOfStudy())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getDeliveryMode())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())
            && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())) {
    		// Only the first matching program batch period entry is examined. Its seat
    		// configuration id must be present and non-zero, or creation is refused. The program
    		// code is passed along but is not one of the required fields.
    		List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(),academiaCreateUpdateCustomerRequest.getProgramCode(),null,academiaCreateUpdateCustomerRequest.getIntakeYear(),academiaCreateUpdateCustomerRequest.getLevelOfStudy(),academiaCreateUpdateCustomerRequest.getDeliveryMode(),academiaCreateUpdateCustomerRequest.getProgramIdentifier());
    		if(listOfprogramBatchPeriodSection != null && (!listOfprogramBatchPeriodSection.isEmpty())) {
        		if(listOfprogramBatchPeriodSection != null && (!listOfprogramBatchPeriodSection.isEmpty())) {
    				Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
    				if(programBatchSeatConfigurationId == null || programBatchSeatConfigurationId == 0L) {	
    					throw new AcademiaApplicationException("Seat type not found while creating the application via API.", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			}
    			// With a null student ID, this lookup returns every applicant already tied to this
    			// application reference. If any of them carries a different non-blank student ID,
    			// the request is rejected, so one application reference cannot move between
    			// students.
    			List<NameValueModel> list1 = applicantPersonService.getApplicantByNationalId(null, academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    			if (list1 != null && !list1.isEmpty()) {
    				for(NameValueModel nameValueModel : list1) {
    					if(StringUtils.isNotBlank(nameValueModel.getSecondValue()) && (!academiaCreateUpdateCustomerRequest.getStudentID().equals(nameValueModel.getSecondValue()))) {
    						throw new AcademiaApplicationException("This application already exists for a different Student ID", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
					}
    			}
    			// Looks up applicants matching both the student ID and the application reference.
    			// The entry with the largest id wins, its id is the applicant person id and its
    			// second id is the application id. Finding one switches to the update path;
    			// finding none creates a new applicant.
    			List<NameValueModel> list = applicantPersonService.getApplicantByNationalId(academiaCreateUpdateCustomerRequest.getStudentID(),academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    			NameValueModel nameValueModel = null;
    			if (list != null && !list.isEmpty()) {
    				// orElseThrow cannot fire here because the list was just checked to be
    				// non-empty.
    				nameValueModel = list.stream().max(Comparator.comparing(NameValueModel::getId)).orElseThrow(NoSuchElementException::new);
    				applicationId = nameValueModel.getSecondId();
    			}
    			
    			if (applicationId != null) {
    				Application applicationNew = applicationService.findById(applicationId);
    				ApplicantPerson applicantPersonNew = applicationNew.getPerson();
    				// The outer check already requires a non-blank salutation and gender, so these
    				// lookups always run. An unknown value rejects the request.
    				if(academiaCreateUpdateCustomerRequest.getStudentSalutation() != null && (!academiaCreateUpdateCustomerRequest.getStudentSalutation().isEmpty())) {
    					Salutation salutation = salutationService.findByName(academiaCreateUpdateCustomerRequest.getStudentSalutation());
    					if(salutation == null) {
    						throw new AcademiaApplicationException("Student Slutation not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					applicantPersonNew.setSalutation(salutation);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentGender() != null && (!academiaCreateUpdateCustomerRequest.getStudentGender().isEmpty())) {
    					GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,academiaCreateUpdateCustomerRequest.getStudentGender());
    					if(genCSM == null) {
    						throw new AcademiaApplicationException("Student Gender not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					applicantPersonNew.setGenderCSM(genCSM);
    				}
    			    applicantPersonNew.setBirthDate(academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() != null ? academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() : new Date(1900,1,1));
    			    applicantPersonNew.setFirstName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setLastName(academiaCreateUpdateCustomerRequest.getStudentLastName());
    			    // Print name is last name, a space, then first name. For example, first "John"
    			    // and last "Smith" give "Smith John".
    			    applicantPersonNew.setPrintName(academiaCreateUpdateCustomerRequest.getStudentLastName()+" "+academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setShortName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    			    applicantPersonNew.setFirstNameOtherLanguage(academiaCreateUpdateCustomerRequest.getStudentNickName());
    			    applicantPersonNew.setEmailId(academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    			    applicantPersonNew.setAlternateEmailId(academiaCreateUpdateCustomerRequest.getAlternateEmail());
    			    applicantPersonNew.setExternalSysRefOne(academiaCreateUpdateCustomerRequest.getlNStudentIDGIHE());
    			    applicantPersonNew.setExternalSysRefTwo(academiaCreateUpdateCustomerRequest.getlNStudentIDLRCM());
    			    applicantPersonNew.setExternalSysRefThree(academiaCreateUpdateCustomerRequest.getlNStudentIDLRM());
    			    applicantPersonNew.setNationalID(academiaCreateUpdateCustomerRequest.getStudentID());
    			    // Every update overwrites these flags with FALSE and clears category, post
    			    // number and pHDSponsor, whatever was stored before.
    			    applicantPersonNew.setHaveYouStudiedAtUWC(Boolean.FALSE);
    			    applicantPersonNew.setIsAgencyRequired(Boolean.FALSE);
    			    applicantPersonNew.setIsEmployeeOfOrganization(Boolean.FALSE);
    			    applicantPersonNew.setIsLearnerSACitizen(Boolean.FALSE);
    			    applicantPersonNew.setIsRegistrationContract(Boolean.FALSE);
    			    applicantPersonNew.setIsRegistrationContractCondition(Boolean.FALSE);
    			    // Three sponsorship flags from the request map onto differently named
    			    // applicant fields. A null flag becomes FALSE.
    			    applicantPersonNew.setIsTertiaryInstitution(academiaCreateUpdateCustomerRequest.getIsCountrySponsored() != null ? academiaCreateUpdateCustomerRequest.getIsCountrySponsored() : Boolean.FALSE);
    			    applicantPersonNew.setIsEnrolledTertiaryInstitute(academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() != null ? academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() : Boolean.FALSE);
    			    applicantPersonNew.setIsMilitarySponsored(academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() != null ? academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() : Boolean.FALSE);
    			    applicantPersonNew.setIsWheelChairRequired(Boolean.FALSE);
    			    applicantPersonNew.setIsAsylumSeeker(Boolean.FALSE);
    			    applicantPersonNew.setAreYouRefugee(Boolean.FALSE);
    			    applicantPersonNew.setCategory(null);
    			    applicantPersonNew.setPostNumber(null);
    			    applicantPersonNew.setpHDSponsor(null);
    			    applicantPersonNew.setIsAutomateExchange(academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() !=null ?academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() : Boolean.FALSE);
    			    // An empty sponsor id clears the sponsorship. Otherwise the id must parse as a
    			    // long and exist. Only the id is set on a new GovernmentSponsorCSM so that it
    			    // refers to the stored row.
    			    if(!StringUtil.isNullOrEmpty(academiaCreateUpdateCustomerRequest.getGovSponsorId())) {
						  try {
								Long govSponsorId = Long.parseLong(academiaCreateUpdateCustomerRequest.getGovSponsorId());
								if(governmentSponsorCSMService.findById(govSponsorId) == null) {
									throw new AcademiaApplicationException("Government Sponsorship not added", ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
								GovernmentSponsorCSM govSponsorCSM =new GovernmentSponsorCSM();
								govSponsorCSM.setId(govSponsorId);
								applicantPersonNew.setGovernmentSponsorCSM(govSponsorCSM);
								
							} catch (Exception e) {
								throw new AcademiaApplicationException("Government Sponsorship is not a number", ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
					 }
					 else {
						 applicantPersonNew.setGovernmentSponsorCSM(null);
					 }
    			    // An unknown home country name is silently ignored and the existing country is
    			    // kept. This differs from the recruitment country below, which is rejected
    			    // when not found.
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode());
    					if(country != null) {
    						applicantPersonNew.setCountry(country);
    					}
    				}
    			    // Parsing only checks that the number fits in a long. The parsed value is
    			    // discarded and the original string is stored. For example, "0821234567"
    			    // passes and is kept with its leading zero, while a value of 19 or more digits
    			    // above Long.MAX_VALUE fails.
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Mobile Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    // Both the mobile country code and the mobile number are required by the outer
    			    // check, so this block always runs. The code must match a known ISD code.
    			    if(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Mobile Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    			    	applicantPersonNew.setMobileNumber(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber()!= null ?academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber():"1234567890L");
    			    }
    			    // Phone and home phone numbers are optional. They are validated whenever
    			    // present, but stored only when their country code is also given and resolves
    			    // to a known ISD code.
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	applicantPersonNew.setPhoneNo(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    			    }
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Home Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Home Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	applicantPersonNew.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	applicantPersonNew.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    			    }
    			    // The nationality code must resolve, or the request is rejected.
    			    if(academiaCreateUpdateCustomerRequest.getNationalityCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getNationalityCountryCode().isEmpty())) {
    			    	Nationality nationality = nationalityService.getNationality(academiaCreateUpdateCustomerRequest.getNationalityCountryCode());
    	    			if(nationality == null) {
    	    				throw new AcademiaApplicationException("Student Nationality Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			applicantPersonNew.setNationality(nationality);
    			    }
    			    // A mother tongue that does not match a HomeLanguage drop-down value is
    			    // ignored rather than rejected.
    			    if(academiaCreateUpdateCustomerRequest.getStudentMotherTongue() != null && (!academiaCreateUpdateCustomerRequest.getStudentMotherTongue().isEmpty())) {
    			    	DropDown dropDown = dropDownService.getByTypeAndValue("HomeLanguage",academiaCreateUpdateCustomerRequest.getStudentMotherTongue());
    	    			if(dropDown != null) {
    	    				applicantPersonNew.setHomeLanguage(dropDown);
    	    			}
    			    }
    			    // A recruitment country is looked up by name and must exist.
    			    if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && (!academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty())) {
    			    	Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
    	    			if(country == null) {
    	    				throw new AcademiaApplicationException("Country Recruitment Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			applicantPersonNew.setCountryRecruitment(country);
	    			}
    			    // Person changes are persisted through the application update rather than
    			    // saved separately.
    			    applicationNew.setPerson(applicantPersonNew);
    			    applicationService.update(applicationNew);
    			    // nameValueModel is non-null here, because applicationId is set only inside
    			    // the lookup branch above. The applicant person id is written back onto the
    			    // request for the caller.
    			    academiaCreateUpdateCustomerRequest.setApplicantPersonId(nameValueModel.getId());
    			} else {
    				/**
    	    		 * CREATE A NEW APPLICANT
    	    		 * If there is no record found with combination of Student ID and Application then Create a new applicant
    	    		 */
    				
    				if(academiaCreateUpdateCustomerRequest.getStudentSalutation() != null && (!academiaCreateUpdateCustomerRequest.getStudentSalutation().isEmpty())) {
    					Salutation salutation = salutationService.findByName(academiaCreateUpdateCustomerRequest.getStudentSalutation());
    					if(salutation == null) {
    						throw new AcademiaApplicationException("Student Slutation not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					// The new-applicant payload refers to entities by id only, through
    					// WSNameValue holders, and the mapper resolves them later.
    					WSNameValue wssalutation = new WSNameValue();
    					wssalutation.setId(salutation.getId());
    					person.setSalutation(wssalutation);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentGender() != null && (!academiaCreateUpdateCustomerRequest.getStudentGender().isEmpty())) {
    					GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,academiaCreateUpdateCustomerRequest.getStudentGender());
    					if(genCSM == null) {
    						throw new AcademiaApplicationException("Student Gender not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					WSNameValue genderCSM = new WSNameValue();
    					genderCSM.setId(genCSM.getId());
    					person.setGenderCSM(genderCSM);
    				}
    				person.setBirthDate(academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() != null ? academiaCreateUpdateCustomerRequest.getStudentDateOfBirth() : new Date(1900,1,1));
    				person.setFirstName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setLastName(academiaCreateUpdateCustomerRequest.getStudentLastName());
    				person.setPrintName(academiaCreateUpdateCustomerRequest.getStudentLastName()+" "+academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setShortName(academiaCreateUpdateCustomerRequest.getStudentFirstName());
    				person.setFirstNameOtherLanguage(academiaCreateUpdateCustomerRequest.getStudentNickName());
    				person.setEmailId(academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    				person.setAlternateEmailId(academiaCreateUpdateCustomerRequest.getAlternateEmail());
    				// Status ACTIVE is set only when creating. Updating an existing applicant
    				// leaves the status unchanged.
    				person.setStatus(Status.ACTIVE);
    				person.setExternalSysRefOne(academiaCreateUpdateCustomerRequest.getlNStudentIDGIHE());
    				person.setExternalSysRefTwo(academiaCreateUpdateCustomerRequest.getlNStudentIDLRCM());
    				person.setExternalSysRefThree(academiaCreateUpdateCustomerRequest.getlNStudentIDLRM());
    				person.setNationalID(academiaCreateUpdateCustomerRequest.getStudentID());
    				person.setHaveYouStudiedAtUWC(Boolean.FALSE);
    				person.setIsAgencyRequired(Boolean.FALSE);
    				person.setIsEmployeeOfOrganization(Boolean.FALSE);
    				person.setIsLearnerSACitizen(Boolean.FALSE);
    				person.setIsRegistrationContract(Boolean.FALSE);
    				person.setIsRegistrationContractCondition(Boolean.FALSE);
    				person.setIsTertiaryInstitution(academiaCreateUpdateCustomerRequest.getIsCountrySponsored() != null ? academiaCreateUpdateCustomerRequest.getIsCountrySponsored() : Boolean.FALSE);
    				person.setIsEnrolledTertiaryInstitute(academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() != null ? academiaCreateUpdateCustomerRequest.getIsCountryScholarshipApproved() : Boolean.FALSE);
    				person.setIsMilitarySponsored(academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() != null ? academiaCreateUpdateCustomerRequest.getIsCountryFinancialGuaranteeReceived() : Boolean.FALSE);
    				person.setIsWheelChairRequired(Boolean.FALSE);
    				person.setIsAsylumSeeker(Boolean.FALSE);
    				person.setAreYouRefugee(Boolean.FALSE);
    				person.setCategory(null);
    				person.setPostNumber(null);
    				person.setpHDSponsor(null);
    				person.setIsAutomateExchange(academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() != null ?academiaCreateUpdateCustomerRequest.getIsAutomaticExchange() : Boolean.FALSE);
    				if(!StringUtil.isNullOrEmpty(academiaCreateUpdateCustomerRequest.getGovSponsorId())) {
  					  try {
  							Long govSponsorId = Long.parseLong(academiaCreateUpdateCustomerRequest.getGovSponsorId());
  							if(governmentSponsorCSMService.findById(govSponsorId) == null) {
  								throw new AcademiaApplicationException("Government Sponsorship not added", ErrorCodeEnum.VALIDATION_EXCEPTION);
  							}
  							WSNameValue wsGovSponsorCSM = new WSNameValue();
  							wsGovSponsorCSM.setId(govSponsorId);
  							person.setGovernmentSponsorCSM(wsGovSponsorCSM);
  							
  						} catch (Exception e) {
  							throw new AcademiaApplicationException("Government Sponsorship is not a number", ErrorCodeEnum.VALIDATION_EXCEPTION);
  						}
  					 }
  					 else {
  						 person.setGovernmentSponsorCSM(null);
  					 }
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getStudentHomeCountryCode());
    					if(country != null) {
    						WSNameValue wscountry = new WSNameValue();
    						wscountry.setId(country.getId());
    						person.setCountry(wscountry);
    					}
    				}	
    				try {
    					if(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Mobile Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    				if(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode().isEmpty())) {
    					Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    					if (country == null) {
    						throw new AcademiaApplicationException("Student Mobile Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    					person.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    					// Unlike the update path, the new applicant stores the mobile number as a
    					// parsed long. For example, "0821234567" becomes 821234567.
    					person.setMobileNumber(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber() != null ? Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber()) : 1234567890L);
    				}
    				try {
    					if(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	person.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getStudentPhoneCountryCode());
    			    	person.setPhoneNo(academiaCreateUpdateCustomerRequest.getStudentPhoneNumber());
    			    }
    			    try {
    					if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber() != null) {
    						Long.parseLong(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    					}
    				} catch (Exception e) {
    					throw new AcademiaApplicationException("invalid Student Home Phone Number", ErrorCodeEnum.VALIDATION_EXCEPTION);
    				}
    			    if(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode().isEmpty())) {
    			    	Country country = countryService.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	if (country == null) {
    			    		throw new AcademiaApplicationException("Student Home Phone Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    					}
    			    	person.setAlternateMobileCountryCode(academiaCreateUpdateCustomerRequest.getStudentHomePhoneCountryCode());
    			    	person.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getStudentHomePhoneNumber());
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getNationalityCountryCode() != null && (!academiaCreateUpdateCustomerRequest.getNationalityCountryCode().isEmpty())) {
    			    	Nationality nationality = nationalityService.getNationality(academiaCreateUpdateCustomerRequest.getNationalityCountryCode());
    	    			if(nationality == null) {
    	    				throw new AcademiaApplicationException("Student Nationality Country Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			WSNameValue wsnationality = new WSNameValue();
    	    			wsnationality.setId(nationality.getId());
    	    			person.setNationality(wsnationality);
    			    }
    			    // The first entry of the HaveDisabilities drop-down list becomes the only
    			    // disability record of a new applicant. If that list is empty, no disability
    			    // record is attached.
    			    List<DropDown> dropDownHaveDisabilities = dropDownService.getDropDownListByType("HaveDisabilities");
    			    if(dropDownHaveDisabilities != null && !dropDownHaveDisabilities.isEmpty()) {
    			    	Set<WSApplicantPersonDisablility> applicantPersonDisability = new HashSet<WSApplicantPersonDisablility>(0);
    			    	WSApplicantPersonDisablility wsApplicantPersonDisablility = new WSApplicantPersonDisablility();
    			    	WSNameValue haveDisabilities = new WSNameValue();
    			    	haveDisabilities.setId(dropDownHaveDisabilities.get(0).getId());
						wsApplicantPersonDisablility.setHaveDisabilities(haveDisabilities);
						applicantPersonDisability.add(wsApplicantPersonDisablility);
						person.setApplicantPersonDisability(applicantPersonDisability);
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getStudentMotherTongue() != null && (!academiaCreateUpdateCustomerRequest.getStudentMotherTongue().isEmpty())) {
    			    	DropDown dropDown = dropDownService.getByTypeAndValue("HomeLanguage",academiaCreateUpdateCustomerRequest.getStudentMotherTongue());
    	    			if(dropDown != null) {
    	    				WSNameValue homeLanguage = new WSNameValue();
    	    				homeLanguage.setId(dropDown.getId());
    	    				person.setHomeLanguage(homeLanguage);
    	    			}
    			    }
    			    if(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && (!academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty())) {
    			    	Country country = countryService.findCountryByCountryName(null, academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode());
    	    			if(country == null) {
    	    				throw new AcademiaApplicationException("Country Recruitment Code not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
    	    			}
    	    			WSNameValue countryRecruitment = new WSNameValue();
    	    			countryRecruitment.setId(country.getId());
    	    			person.setCountryRecruitment(countryRecruitment);
	    			}
    			    // The status is set before mapping so that the mapped Application carries
    			    // SUBMITTED.
    			    wsApplication.setCurrentStatus(ApplicationStatus.SUBMITTED);
    				wsApplication.setPerson(person);
    				// The person is mapped separately with custom data included and then replaces
    				// the person produced by the plain application mapping.
    				Application application = mapper.map(wsApplication,Application.class);
    				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplication.getPerson(),ApplicantPerson.class);
    				application.setPerson(applicantPerson);
    				application.setApplicationCreatedOn(new Date());
    				
    				// currentStatus was set to SUBMITTED a few lines above, so as this method
    				// stands the application is always stamped DIRECT_APPLICATION with a
    				// submission date of now. The two admission branches below take effect only if
    				// that assignment changes.
    				if (wsApplication.getCurrentStatus() != ApplicationStatus.DIRECT_ADMISSION && wsApplication.getCurrentStatus() != ApplicationStatus.MID_TERM_ADMISSION) {
    					application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
    					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
    					application.setSubmissionDate(new Date());
    					
    				}
    				if (wsApplication.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION) {
    					
    					application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
    					application.setSubmissionDate(null);
    					
    				} else if (wsApplication.getCurrentStatus() == ApplicationStatus.MID_TERM_ADMISSION) {
    					
    					application.setApplicationCreationSource(ApplicationSource.MID_TERM_ADMISSION);
    					application.setSubmissionDate(null);
    					
    				}
    				// Applications created here are always marked with the ERP identifier.
    				application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);
    				// This must run before the enquiry check below, which reads
    				// application.getEnquiryStudentDetail() and decides whether enquiry data is
    				// copied.
    				setApplicationEnquiryMultipleModeDetails(wsApplication, application);
    				
    				// This starts as an empty placeholder and is replaced only when the
    				// application is linked to an enquiry. It is read later only under that same
    				// condition.
    				EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
    				if (application.getEnquiryStudentDetail() != null) {
    					/*
            			 * Application is being created against an enquiry made in multiple mode.
            			 */
            			enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            			enquiryStudentDetail.getEnquiry().getId();
                		// An enquiry whose status is "C", compared case-insensitively, first has
                		// its earlier application delinked before this one proceeds.
                		if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
                			applicationService.delinkEarlyApplicationFromEnquiry(application.getEnquiryStudentDetail().getId());
                		}
                		// The enquiry's POPIA status is carried over only when it is set.
                		if (enquiryStudentDetail.getEnquiry().getPopiaStatus() != null) {
							application.setPopiaStatus(enquiryStudentDetail.getEnquiry().getPopiaStatus());
                					
						}
					}
            		Map<GeneralConstants, String> map = createApplicationAndExternalUser(wsApplication,application,Boolean.TRUE);
    				// The returned map holds ids as strings. A missing or non-numeric value throws
    				// NumberFormatException here.
    				applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
                	Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
                	String externalUserUnencryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
                	ExternalUser externalUser = externalUserService.findById(externalUserId);
                	// A failure to send the login credential message is only logged. The
                	// application and external user have already been created and stay in place.
                	try {
                		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser,externalUserUnencryptedPassword);
                	} catch (Exception e) {
                		LOGGER.error("This is an ERROR log from ApplicationResource - createApplicationForCustomer()", e);
               	 	}
                	// Enquiry exam details become education history records on the new applicant,
                	// and any subject mark infos are re-pointed to each new history record. Null
                	// mark entries are skipped.
                	if (application.getEnquiryStudentDetail() != null) {
						Long enqId = enquiryStudentDetail.getEnquiry().getId();
						List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
						for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
							ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
							applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
							applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
							if (enqExmdetail.getExaminationYear() != null) {
								applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
							}
							applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
							if (enqExmdetail.getExamResult() != null) {
								applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
							}
							applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
							if (enqExmdetail.getResultStatus() != null) {
								applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
							}
							applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
							applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
							applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
							if (enqExmdetail.getStudyMode() != null) {
								applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
							}
							applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
							applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
							applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
							applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
							applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
							applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
							applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
							// The person is reloaded for every exam record. It is the same
							// applicant person each time.
							applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
							applicantEducationHistoryService.create(applicantEduHistort);
							
							Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
							for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
								if (subjectMarkInfo != null) {
									subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
									applicantSubjectMarkInfoService.update(subjectMarkInfo);
								}
							}
						}
						// Siblings are saved only when one of these three flags is set, and only
						// for the sibling slots that are filled, at most three.
						if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
							if (enquiryStudentDetail.getSibilingUser1() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
								
							}
							if (enquiryStudentDetail.getSibilingUser2() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
							}
							if (enquiryStudentDetail.getSibilingUser3() != null) {
								Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
								applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
							}
						}
						// The enquiry is closed against the new application before the applicable
						// documents are applied to it.
						closeEnquiry(enqId,applicationId);
						applyApplicableDocumentOnApplicant(applicationId);
					}
                	// The new applicant person id is written back onto the request for the caller.
                	if(application.getPerson() != null) {
                		academiaCreateUpdateCustomerRequest.setApplicantPersonId(application.getPerson().getId());
                	}
    			}
    		} else {
    			// No program batch period matches the given location, program identifier, intake
    			// year, level of study and delivery mode. The message lists all five values.
    			throw new AcademiaApplicationException(
						"Combination of applicant's  academyLocationName : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName()
						+ " , programIdentifier  : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier()
						+ " , intakeYear : " + academiaCreateUpdateCustomerRequest.getIntakeYear()
						+ " , levelOfStudy : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy()
						+ " , deliveryMode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode() + "  not found ",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
    		}
    	}else {
    		// Every required field is logged at debug level before rejection, so all values of a
    		// failed request can be seen, not only the first blank one.
    		SU_NUMBER_JOB_LOGGER.debug("studentSalutation : " + academiaCreateUpdateCustomerRequest.getStudentSalutation());
    		SU_NUMBER_JOB_LOGGER.debug("studentGender : " + academiaCreateUpdateCustomerRequest.getStudentGender());
    		SU_NUMBER_JOB_LOGGER.debug("studentFirstName : " + academiaCreateUpdateCustomerRequest.getStudentFirstName());
    		SU_NUMBER_JOB_LOGGER.debug("studentLastName : " + academiaCreateUpdateCustomerRequest.getStudentLastName());
    		SU_NUMBER_JOB_LOGGER.debug("primaryEmail : " + academiaCreateUpdateCustomerRequest.getPrimaryEmail());
    		SU_NUMBER_JOB_LOGGER.debug("studentMobileCountryCode : " + academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode());
    		SU_NUMBER_JOB_LOGGER.debug("studentMobilePhoneNumber : " + academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber());
    		SU_NUMBER_JOB_LOGGER.debug("academyLocationName : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName());
    		SU_NUMBER_JOB_LOGGER.debug("programIdentifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier());
    		SU_NUMBER_JOB_LOGGER.debug("intakeYear : " + academiaCreateUpdateCustomerRequest.getIntakeYear());
    		SU_NUMBER_JOB_LOGGER.debug("levelOfStudy : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy());
    		SU_NUMBER_JOB_LOGGER.debug("deliveryMode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
    		SU_NUMBER_JOB_LOGGER.debug("SalesForceApplication : " + academiaCreateUpdateCustomerRequest.getSalesForceApplication());
    		String key = "";
    		// Only the first blank field is reported, in the order checked here. This order
    		// differs from the outer condition in two places: programIdentifier comes before
    		// intakeYear, and deliveryMode comes before levelOfStudy. For example, a gender of
    		// null gives the message "studentGender : null".
    		if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentID())) {
    			key = "studentID"+" : "+academiaCreateUpdateCustomerRequest.getStudentID();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentSalutation())) {
    			key = "studentSalutation" +" : "+academiaCreateUpdateCustomerRequest.getStudentSalutation();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentGender())) {
    			key = "studentGender"+" : "+academiaCreateUpdateCustomerRequest.getStudentGender();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentFirstName())) {
    			key = "studentFirstName"+" : "+academiaCreateUpdateCustomerRequest.getStudentFirstName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentLastName())) {
    			key = "studentLastName"+" : "+academiaCreateUpdateCustomerRequest.getStudentLastName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getPrimaryEmail())) {
    			key = "primaryEmail"+" : "+academiaCreateUpdateCustomerRequest.getPrimaryEmail();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode())) {
    			key = "studentMobileCountryCode"+" : "+academiaCreateUpdateCustomerRequest.getStudentMobileCountryCode();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber())) {
    			key = "studentMobilePhoneNumber"+" : "+academiaCreateUpdateCustomerRequest.getStudentMobilePhoneNumber();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getAcademyLocationName())) {
    			key = "academyLocationName"+" : "+academiaCreateUpdateCustomerRequest.getAcademyLocationName();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getProgramIdentifier())) {
    			key = "programIdentifier"+" : "+academiaCreateUpdateCustomerRequest.getProgramIdentifier();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getIntakeYear())) {
    			key = "intakeYear"+" : "+academiaCreateUpdateCustomerRequest.getIntakeYear();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getDeliveryMode())) {
    			key = "deliveryMode"+" : "+academiaCreateUpdateCustomerRequest.getDeliveryMode();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getLevelOfStudy())) {
    			key = "levelOfStudy"+" : "+academiaCreateUpdateCustomerRequest.getLevelOfStudy();
    		}
    		else if(StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication())) {
    			key = "SalesForceApplication"+" : "+academiaCreateUpdateCustomerRequest.getSalesForceApplication();
    		}
    		throw new AcademiaApplicationException(key, ErrorCodeEnum.VALIDATION_EXCEPTION);
    	}
    	// This is the existing application id on update or the new id on create. Every other path
    	// throws, so a value is always returned.
    	return applicationId;
    		
    }
    
    
}
