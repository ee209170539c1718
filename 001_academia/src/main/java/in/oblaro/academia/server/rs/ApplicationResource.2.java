package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.mapper.StudentToApplicantMapper;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Path;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    private static final String ENQUIRED_EARLIER = "ENQUIRED_EARLIER";
    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;
    
    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
    
    @Autowired
    private StudentService studentService;

    @Autowired
    private StudentToApplicantMapper studentPersonToApplicantMapper;
    
    
    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;
    
    @Autowired
    private EnquiryStudentAddressService enquiryStudentAddressService;
    
    /**
     * Fills the application from the request, then lets the service create it and optionally
     * generate its id. The linked enquiry is then closed against the returned application id,
     * which is returned to the caller.
     */
    public Long createApplication(WSApplication wsApplication,
                                  Application application,
                                  Boolean whetherAutoGenerateApplicationId) {
        updateApplicationDetail(wsApplication, application);
        Long applicationId = applicationService.createFromReferenceType(application,
                              whetherAutoGenerateApplicationId);
        if (applicationId != null
            && application.getSaleRefId() != null
            && application.getSaleRefType().equalsIgnoreCase(ENQUIRED_EARLIER)
            || application.getEnquiryStudentDetail() != null) {
            Long enqId=null;
            Long enqstudentId = application.getEnquiryStudentDetail().getId();
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);        
            enqId = enquiryStudentDetail.getEnquiry().getId();
            closeEnquiry(enqId,applicationId);
        }
        return applicationId;
    }
    
    
    /**
     * Uses the same preparation as createApplication, but the service also creates an external
     * user. The returned map comes straight from the service.
     */
    private Map<GeneralConstants, String> createApplicationAndExternalUser(WSApplication wsApplication,
                                                                           Application application,
                                                                           Boolean whetherAutoGenerateApplicationId) {
        updateApplicationDetail(wsApplication, application);
        return applicationService.createApplicationAndExternalUser(application, whetherAutoGenerateApplicationId);
    }

    
    /**
     * Maps the request person onto the application and then adjusts person, enquiry, existing
     * student and program group according to saleRefType. A blank saleRefType leaves the mapped
     * person as is.
     */
    private void updateApplicationDetail(WSApplication wsApplication,
                                         Application application) {
        Set<ApplicantLanguageCompetency> setLanguage =new HashSet<>();
        ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,wsApplication.getPerson(),ApplicantPerson.class);
        // The request person's language competency list must be non-null, since iterating null
        // throws. Entries without a language or a language id are dropped. Read, speak, write and
        // the competency id are copied only when present.
        for(WSLanguageCompetency wslangCompetency:wsApplication.getPerson().getLanguageCompetency()){
            if(null!=wslangCompetency.getMultiLanguage()){
                  if(null != wslangCompetency.getMultiLanguage().getId()){
              
                   ApplicantLanguageCompetency langCompetency = new ApplicantLanguageCompetency();
                   MultiLanguage multiLanguage = new MultiLanguage();
                   langCompetency.setPerson(applicantPerson);
                   multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
                   langCompetency.setMultiLanguage(multiLanguage);
                   if(null != wslangCompetency.getRead()){
                       langCompetency.setRead(wslangCompetency.getRead().getId());
                   }
                   if(null !=wslangCompetency.getSpeak()){
                       langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
                   }
                   if(null !=wslangCompetency.getWrite()){
                       langCompetency.setWrite(wslangCompetency.getWrite().getId());
                   }
                   if(null != wslangCompetency.getId()){
                       langCompetency.setId(wslangCompetency.getId());
                   }
                   setLanguage.add(langCompetency);
                } 
            }

         }
        // An empty result is not assigned, so the applicant person keeps whatever competency set
        // the mapping produced.
        if(CollectionUtils.isNotEmpty(setLanguage)){
            applicantPerson.setApplicantLanguageCompetency(setLanguage); 
        }
        // The application now holds the same applicantPerson object that the ENQUIRED_EARLIER
        // branch fills in place. APPLIED_EARLIER and an active EXISTING_STUDENT replace it with
        // another person instead.
        application.setPerson(applicantPerson);
        // Without a form id in the request, the application carries no form.
        if (wsApplication.getApplicationFormId() == null) {
            application.setApplicationForm(null);
        }

        // Without bank details in the request, the person carries none.
        if (wsApplication.getPerson().getBankDetail() == null) {
            application.getPerson().
                    setBankDetail(null);
        }
        Application referedApplication;
        ApplicantPerson newApplicant;
        String saleRefType = application.getSaleRefType();
      	Long referenceId = null;

        if (StringUtils.isNotEmpty(saleRefType)) {
            // valueOf is case-sensitive and throws IllegalArgumentException for any non-blank
            // saleRefType that names no ApplicationSaleRefType constant, so an unknown value fails
            // the whole request.
            switch (ApplicationSaleRefType.valueOf(saleRefType)) {
            // saleRefId is used as an application code here. The referred application's person
            // supplies addresses and education history, and enquiry, existing student and program
            // group are cleared.
            case APPLIED_EARLIER:
            	referedApplication = applicationService.findByApplicationCode(application.getSaleRefId());
                newApplicant = copyAddressAndEducationHistory(referedApplication.getPerson(), application.getPerson());
                // The id is cleared so the copied applicant is stored as a new person rather than
                // under the referred applicant's id.
                newApplicant.setId(null);
                application.setPerson(newApplicant);
                application.setEnquiryStudentDetail(null);
                application.setExistingStudent(null);
                application.setProgramGroup(null);
                break;
            // Programs, parents and addresses all come from the enquiry student detail id in the
            // request. The program lookup throws when there are none.
            case ENQUIRED_EARLIER:
                application.setExistingStudent(null);
                referenceId = wsApplication.getEnquiryStudentDetailId();
                mapEnquiredPrograms(application, referenceId, false);
                mapEnquiredParentDetails(applicantPerson, referenceId);
                mapEnquiredStudentaddress(applicantPerson,referenceId);
                break;
            case EXISTING_STUDENT:
            {
            	application.setEnquiryStudentDetail(null);
                application.setProgramGroup(null);
                referenceId = wsApplication.getExistingStudentId();
                Student student =  studentService.findStudentPersonDetails(referenceId);
               // Only an active student (status true) replaces the applicant. Otherwise the person
               // mapped from the request stays. Names are taken from the request, not from the
               // student record.
               if(student.getStatus()){
                Person person =  student.getPerson();
                ApplicantPerson studentPerson = studentPersonToApplicantMapper.map(person, true);
				studentPerson.setFirstName(wsApplication.getPerson().getFirstName());
				// A null or empty last or middle name is stored as null, never as an empty string.
				if(wsApplication.getPerson().getLastName()!=null && !wsApplication.getPerson().getLastName().equalsIgnoreCase(""))
					studentPerson.setLastName(wsApplication.getPerson().getLastName());
				else
					studentPerson.setLastName(null);
				if(wsApplication.getPerson().getMiddleName()!=null && !wsApplication.getPerson().getMiddleName().equalsIgnoreCase(""))
					studentPerson.setMiddleName(wsApplication.getPerson().getMiddleName());
				else
					studentPerson.setMiddleName(null);
					
				studentPerson.setFullName(wsApplication.getPerson().getShortName());
				studentPerson.setPrintName(wsApplication.getPerson().getPrintName());
				studentPerson.setShortName(wsApplication.getPerson().getShortName());
		      application.setPerson(studentPerson);
               }
            }
                break;
            // Any other reference type drops enquiry, existing student and program group links.
            default:
                application.setEnquiryStudentDetail(null);
                application.setExistingStudent(null);
                application.setProgramGroup(null);
                saleRefType = null;
                break;
            }
        } else {
            saleRefType = null;
        }


    }


	/**
	 * Replaces the person's whole address set, with an empty set when the enquiry has no
	 * addresses. The first non-null address in list order becomes primary and all later ones are
	 * non-primary; entries without an address are skipped.
	 */
	private void mapEnquiredStudentaddress(ApplicantPerson person, Long referenceId) {
		List<EnquiryStudentAddress> enquiryStudentAddressList =	enquiryStudentAddressService.findByStudentDetailId(referenceId);
		// Sized to the enquiry list, which is an upper bound because null addresses are skipped.
		Set<ApplicantAddress> enquiredApplicantAddress = new HashSet<>(enquiryStudentAddressList.size());
		Boolean whetherPrimary = true;
		for(EnquiryStudentAddress enquiryStudentAddress: enquiryStudentAddressList) {
			Address address = enquiryStudentAddress.getAddress();
			if(address == null) {
				continue;
			}
			ApplicantAddress applicantAddress = new ApplicantAddress();
			applicantAddress.setWhetherPrimary(whetherPrimary);
			if(whetherPrimary) {
				whetherPrimary = false;
			}
			applicantAddress.setPerson(person);
			applicantAddress.setAddressText(address.getAddressText());
			applicantAddress.setCountry(address.getCountry());
			applicantAddress.setCity(address.getCity());
			applicantAddress.setPhoneNo(address.getPhoneNo());
			applicantAddress.setPhoneCountryCode(address.getPhoneCountryCode());
			applicantAddress.setPhoneAreaCode(address.getPhoneAreaCode());
			applicantAddress.setCellNo(address.getCellNo());
			applicantAddress.setCellCountryCode(address.getCellCountryCode());
			applicantAddress.setPrimaryEmailId(address.getPrimaryeEmailId());
			applicantAddress.setAlternateEmailId(address.getAlternateEmailId());
			applicantAddress.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId());
            applicantAddress.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId());
			applicantAddress.setAddressType(getPersonAddressType(address.getAddressType()));
			applicantAddress.setWhetherDeleted(false);
			enquiredApplicantAddress.add(applicantAddress);
		}
		person.setApplicantAddresses(enquiredApplicantAddress);
	}

	// Enquiry address types 1 and 2 correspond to applicant address types 5 and 6
	private AddressType getPersonAddressType(AddressType enqAddressType) {
		if(enqAddressType == null) {
			return null;
		}
		AddressType addressType = new AddressType();
		if(enqAddressType.getId() == 1l) {
			addressType.setId(5l);
		} else if(enqAddressType.getId() == 2l) {
			addressType.setId(6l);
		} else {
			addressType.setId(enqAddressType.getId());
		}
		return addressType;
	}


	/**
	 * Builds one active ApplicationProgram per enquiry detail, ranked in the order the service
	 * returns them. For example, three details get priorities 1, 2 and 3. The program group is set
	 * on every pass, so the last program's group wins. A null or empty result throws
	 * ADMISSION_NOT_STARTED, which aborts the application.
	 */
	public void mapEnquiredPrograms(Application application, Long refId, Boolean isSignUp) {
        List<ApplicationProgram> applicationPrograms = new ArrayList<>();
        List<AdmissionEnquiryDetail> admissionEnquiryDetails =	admissionEnquiryDetailsService.findAdmissionEnquiryDetails(refId, application.getApplicationCreationSource().getCodeName(), isSignUp);
        if (admissionEnquiryDetails != null && admissionEnquiryDetails.size() > 0) {
            int priority = 1;
            for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
                ApplicationProgram applicationProgram = new ApplicationProgram();
                ProgramBatchSeatConfiguration programBatchSeatConfiguration = admissionEnquiryDetail.getProgramBatchSeatConfiguration();
                applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
                applicationProgram.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
                applicationProgram.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
                applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                applicationProgram.setPriority(priority++);
                applicationProgram.setApplication(application);
                if(applicationProgram.getExternalRefNo()==null && admissionEnquiryDetail.getExtReferenceNo()!=null){
                	applicationProgram.setExternalRefNo(admissionEnquiryDetail.getExtReferenceNo());
                }
    			application.setProgramGroup(applicationProgram.getProgram().getProgramGroup());
                applicationPrograms.add(applicationProgram);
            }
            application.setApplicationPrograms(applicationPrograms);
        } else {
            throw new AcademiaApplicationException("ADMISSION_NOT_STARTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }


    /**
     * Adds father and mother only when their first names are non-blank. They are added to the
     * person's existing relationship set, which must therefore be non-null.
     */
    public void mapEnquiredParentDetails(ApplicantPerson person, Long enquiryStudentDetailId) {
        final EnquiryStudentDetail enquiryStudentDetail =enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enquiryStudentDetailId);

        final Set<ApplicantPersonRelationship> personRelationships = person.getPersonRelationships();
        if (StringUtils.isNotBlank(enquiryStudentDetail.getFatherFirstName())) {
            personRelationships.add(mapApplicantFather(person, enquiryStudentDetail));
        }
        //Mother
        if (StringUtils.isNotBlank(enquiryStudentDetail.getMotherFirstName())) {
            personRelationships.add(mapApplicantMother(person, enquiryStudentDetail));
        }

    }
    /**
     * A blank father last name falls back to the student's last name. The employee flag is true
     * exactly when a father employee user is present.
     */
    public ApplicantPersonRelationship mapApplicantFather(ApplicantPerson person, EnquiryStudentDetail enquiryStudentDetail) {

        final ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
        final ApplicantPerson relatedPerson = new ApplicantPerson();
        relatedPerson.setFirstName(enquiryStudentDetail.getFatherFirstName());
        relatedPerson.setMiddleName(enquiryStudentDetail.getFatherMiddleName());
        if (StringUtils.isNotBlank(enquiryStudentDetail.getFatherLastName())) {
            relatedPerson.setLastName(enquiryStudentDetail.getFatherLastName());
        } else {//defaulting last name with student one
            relatedPerson.setLastName(person.getLastName());
        }
        relatedPerson.setGender(Gender.MALE);
        final GenderCSM genderCSM = new GenderCSM();
        genderCSM.setId(1l);
        relatedPerson.setGenderCSM(genderCSM);
        relatedPerson.setSalutation(enquiryStudentDetail.getFatherSalutation());
        applicantPersonRelationship.setRelationship(Relationship.FATHER);

        boolean isEmployeeOfOrganization = (enquiryStudentDetail.getUserByFatherEmployeeId() != null);
        relatedPerson.setIsEmployeeOfOrganization(isEmployeeOfOrganization);
        relatedPerson.setEmployeeId(enquiryStudentDetail.getUserByFatherEmployeeId());
        applicantPersonRelationship.setRelatedPerson(relatedPerson);
        applicantPersonRelationship.setPerson(person);
        return applicantPersonRelationship;
    }

    /**
     * Same rules as the father mapping: the last name falls back to the student's, and the
     * employee flag follows the mother employee user.
     */
    public ApplicantPersonRelationship mapApplicantMother(ApplicantPerson person, EnquiryStudentDetail enquiryStudentDetail) {

        final ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
        final ApplicantPerson relatedPerson = new ApplicantPerson();
        relatedPerson.setFirstName(enquiryStudentDetail.getMotherFirstName());

        relatedPerson.setMiddleName(enquiryStudentDetail.getMotherMiddleName());
        if (StringUtils.isNotBlank(enquiryStudentDetail.getMotherLastName())) {
            relatedPerson.setLastName(enquiryStudentDetail.getMotherLastName());
        } else {//defaulting last name with student one
            relatedPerson.setLastName(person.getLastName());
        }
        relatedPerson.setGender(Gender.FEMALE);
        final GenderCSM genderCSM = new GenderCSM();
        genderCSM.setId(2l);
        relatedPerson.setGenderCSM(genderCSM);
        relatedPerson.setSalutation(enquiryStudentDetail.getMotherSalutation());
        applicantPersonRelationship.setRelationship(Relationship.MOTHER);

        boolean isEmployeeOfOrganization = (enquiryStudentDetail.getUserByMotherEmployeeId() != null);
        relatedPerson.setIsEmployeeOfOrganization(isEmployeeOfOrganization);
        relatedPerson.setEmployeeId(enquiryStudentDetail.getUserByMotherEmployeeId());
        applicantPersonRelationship.setPerson(person);
        applicantPersonRelationship.setRelatedPerson(relatedPerson);
        return applicantPersonRelationship;
    }
}
