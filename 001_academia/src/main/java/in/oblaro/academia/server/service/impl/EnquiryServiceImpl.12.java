package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of EnquiryService Interface. This class is responsible for
 * implementing business logic related to Enquiry
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry>
    implements EnquiryService {

  @Autowired
  @Qualifier("enquiryDAO")
  private EnquiryDAO enquiryDAO;

  @Autowired
  private AddressDAO addressDAO;

  @Autowired
  private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

  @Autowired
  private EnquiryPriorityDAO enquiryPriorityDAO;


  @Autowired
  private DozerBeanMapper mapper;

  @Autowired
  private EnquiryStudentDetailsService enquiryStudentDetailsService;

  @Autowired
  private CampaignNewService campaignNewService;

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void updateCopyEnquiryToStudentBuzz( WSEnquiry wSEnquiry){

    WSEnquiryStudentDetailsForEnquiry  wSEnquiryStudentDetailsForEnquiry = wSEnquiry.getEnquiryStudentDetailsForEnquiry();

    EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByEnqId(wSEnquiryStudentDetailsForEnquiry.getEnquiry().getId(),true);

    // The mapping runs first so the explicit assignments below take precedence over mapped values.
    MappingUtil.includeCustomData(mapper,wSEnquiryStudentDetailsForEnquiry,enquiryStudentDetail,"enquiryToStudent");

    // The enquirer's own name, email and phones become the student's only when the student
    // registered themself.
    if (wSEnquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT){
      String studentFirstName = wSEnquiry.getFirstName();
      String studentMiddleName = wSEnquiry.getMiddleName();
      String studentLastName = wSEnquiry.getLastName();
      String studentEmailId = wSEnquiry.getPrimaryeEmailId();
      String studentMobileCountryCode = wSEnquiry.getPhoneCountryCode();
      String studentMobileNo = wSEnquiry.getPhoneNo();
      String studentAlternateMobileCountryCode = wSEnquiry.getAlternateCountryCode();
      String studentAlternateMobileNo = wSEnquiry.getAlternatePhoneNo();

      // Only the id is set, as a reference to an existing salutation.
      Salutation salutationTemp = new Salutation();
      salutationTemp.setId(wSEnquiry.getSalutation().getId());
      enquiryStudentDetail.setSalutation(salutationTemp);
      enquiryStudentDetail.setStudentFirstName(studentFirstName);
      enquiryStudentDetail.setStudentMiddleName(studentMiddleName);
      enquiryStudentDetail.setStudentLastName(studentLastName);
      enquiryStudentDetail.setEmailId(studentEmailId);
      enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
      enquiryStudentDetail.setMobileNumber(studentMobileNo);
      enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
      enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);
    }

    // Parent salutations change only when an id is sent. Otherwise the mapped value stays.
    if(wSEnquiryStudentDetailsForEnquiry.getFatherSalutationId()!=null){
        Salutation fatherSalutation =  new Salutation();
        fatherSalutation.setId(wSEnquiryStudentDetailsForEnquiry.getFatherSalutationId());
        enquiryStudentDetail.setFatherSalutation(fatherSalutation);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getMotherSalutationId()!=null){
        Salutation motherSalutation =  new Salutation();
        motherSalutation.setId(wSEnquiryStudentDetailsForEnquiry.getMotherSalutationId());
        enquiryStudentDetail.setMotherSalutation(motherSalutation);
    }

    enquiryStudentDetail.setFatherLastName(wSEnquiryStudentDetailsForEnquiry.getFatherLastName());
    // A sibling missing from the request is cleared on the stored detail. A sent sibling keeps its
    // mapped value.
    User u = null;
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser1()==null) {
        enquiryStudentDetail.setSibilingUser1(u);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser2()==null){
        enquiryStudentDetail.setSibilingUser2(u);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser3()==null){
        enquiryStudentDetail.setSibilingUser3(u);
    }
    enquiryStudentDetailsService.update(enquiryStudentDetail);
  }


  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public WSNameValue createEnquiryFromPortalAU(Enquiry enquiry) throws Exception{

    WSNameValue wSNameValue = new WSNameValue();
    String msg = "SUCCESS";
    List<String> enquiryDetails = new ArrayList<String>();

    // Get & Set Enquiry Intermediate Stage by Default.
    List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
    Boolean setDefaultStage = false;

    if (enqIntermediateTypesList != null) {

      Iterator<EnqIntermediateType> itrEnqStage = enqIntermediateTypesList.iterator();
      EnqIntermediateType enqIntermediateType = null;

      while (itrEnqStage.hasNext()) {
        enqIntermediateType = itrEnqStage.next();
        if (enqIntermediateType != null) {
          // The first type flagged as default wins. Null entries are skipped.
          if (enqIntermediateType.getWhetherDefault()) {
            enquiry.setEnqIntermediateType(enqIntermediateType);
            setDefaultStage = true;
            break;
          }
        }
      }
    } else {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
      msg = "STAGE_NOT_FOUND";
    }


    if (!setDefaultStage) {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
      msg = "NO_DEFAULT_STAGE";
    }

    // Get & Set Enquiry Priority by Default.
    List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
    Boolean setDefaultPriority = false;

    if (enquiryPriorityList != null) {

      Iterator<EnquiryPriority> itrEnqPriority = enquiryPriorityList.iterator();
      EnquiryPriority enquiryPriority = null;

      while (itrEnqPriority.hasNext()) {
        enquiryPriority = itrEnqPriority.next();
        if (enquiryPriority != null) {
          if (enquiryPriority.getWhetherDefault()) {
            enquiry.setEnquiryPriority(enquiryPriority);
            setDefaultPriority = true;
            break;
          }
        }
      }
    } else {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
      msg = "PRIORITY_NOT_FOUND";
    }

    // This check follows the stage check, so when both fail the priority message is the one
    // reported.
    if (!setDefaultPriority) {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
      msg = "NO_DEFAULT_PRIORITY";
    }
    LogManager.getLogger("EnquiryResource->Save Enquiry").debug(
        "setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

    // Keyed by mergeKey, so student details with equal keys become one record. Later duplicates
    // hand their admission details to the first one, and one enquiry is created per distinct key.
    HashMap<String, EnquiryStudentDetail> map = new HashMap<>();


    // Creation runs only when both a default stage and a default priority were found. Otherwise
    // msg keeps the last failure code.
    if (setDefaultStage && setDefaultPriority) {


      // Nothing is created for enquiry types other than Admission, matched by name or code and
      // ignoring case, yet msg is still set to SUCCESS below and the details part stays empty.
      if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission") || "Admission"
          .equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {

        for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
          // A duplicate is not linked to the enquiry. Only its admission details move across,
          // re-parented to the detail already in the map.
          if (map.get(mergeKey(enquiryStudentDetail)) != null) {
            // for existing duplicate data
            EnquiryStudentDetail esd = map.get(mergeKey(enquiryStudentDetail));
            for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
              admissionEnquiryDetail.setEnquiryStudentDetail(esd);
              esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
            }
          } else {
            map.put(mergeKey(enquiryStudentDetail), enquiryStudentDetail);
            enquiryStudentDetail.setEnquiry(enquiry);
            for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
              admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
            }
          }
        }

        for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
          // Each distinct student gets its own copy of the submitted enquiry, with its own
          // follow-up and generated code.
          Enquiry dbEnquiry = cloneEnquiry(enquiry);
          Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();

          Iterator<AdmissionEnquiryDetail> adItr = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
          int i = 0;
          while (adItr.hasNext()) {
            AdmissionEnquiryDetail admissionEnquiryDetail = adItr.next();
            // Only the first admission detail the iterator yields sets the location and assigned
            // users. The rest are only counted.
            if (i == 0) {
              dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());
              List<AcademyLocationModel> alData = enquiryDAO
                  .findDefaultUserEnquiry(admissionEnquiryDetail.getAcademyLocation().getId(),
                      enquiry.getEnquiryType().getId());
              // Uses the first default user configured for this location and enquiry type. With
              // none, the enquiry and follow-up users fall back to id 1.
              if (alData.size() > 0) {
                Iterator itr = alData.iterator();
                AcademyLocationModel als = (AcademyLocationModel) itr.next();
                Long defaultUserId = als.getEnqDefaultUser();
                dbEnquiry.getUser().setId(defaultUserId);
                dbEnquiry.getFollowUpUser().setId(defaultUserId);
              } else {
                dbEnquiry.getUser().setId(1L);
                dbEnquiry.getFollowUpUser().setId(1L);
              }
            }
            i++;
          }

          enquiryStudentDetail.setEnquiry(dbEnquiry);
          Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
          set.add(enquiryStudentDetail);
          dbEnquiry.setEnquiryStudentDetails(set);
          EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
          // The follow-up date and assignee come from the submitted enquiry, not the copy. It
          // starts at number 0 and is marked as the latest.
          enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
          enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
          enquiryFollowUp.setEnquiry(dbEnquiry);
          enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
          enquiryFollowUp.setFollowUpNo((short) 0);
          enquiryFollowUp.setWhetherDeleted(false);
          enquiryFollowUp.setIsLatestFollowUp(true);

          enquiryFollowUps.add(enquiryFollowUp);
          dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

          long generatedId = enquiryDAO.create(dbEnquiry);
          // This is overwritten on every pass, so after the loop it holds the id of the last
          // created enquiry. The returned value likewise holds the last code.
          enquiry.setId(generatedId);

          String detailCode = dbEnquiry.getCode();
          wSNameValue.setValue(detailCode);

          // The label takes first + last name, else first + middle when the last name is null or
          // empty, else the first name only. Example: " ID: C1  Student Name:  A B".
          if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName()
              .equalsIgnoreCase("")) {

            enquiryDetails
                .add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
                    + enquiryStudentDetail.getStudentLastName());


          } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName()
              .equalsIgnoreCase("")) {

            enquiryDetails
                .add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
                    + enquiryStudentDetail.getStudentMiddleName());


          } else {


            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
          }

        }

        // When several addresses are submitted, only the last one the loop yields is kept.
        EnquiryAddress formEnquiryAddress = null;
        Address address = null;
        if (enquiry.getEnquiryAddresses() != null) {
          for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
            formEnquiryAddress = enquiryAddress;
          }

        }
        // Runs after all enquiries exist, so each address can link to its student's created
        // enquiry. Each gets its own cloned Address row.
        for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
          // update address

          Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();
          if (formEnquiryAddress != null) {
            address = cloneAddress(formEnquiryAddress.getAddress());
            EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
            dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
            dbEnquiryAddress.setAddress(address);
            dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
            set.add(dbEnquiryAddress);
            address.setEnquiryAddresses(set);
            addressDAO.create(address);
          }
        }

      }

      msg = "SUCCESS";

    }

    String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

    // Format is "<msg>#<details>", with the details joined by commas. Example: "SUCCESS# ID: C1
    // Student Name:  A B, ID: C2  Student Name:  D". A failure gives e.g. "NO_DEFAULT_PRIORITY#".
    wSNameValue.setCode(msg + "#" + details);

    return wSNameValue;
  }


  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Enquiry> findEnquiryForAppointment(List<Long> enquiryIds) {
    return enquiryDAO.findEnquiryForAppointment(enquiryIds);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Enquiry> findEnquiryForReminderToApply(List<Long> enquiryIds) {
    return enquiryDAO.findEnquiryForReminderToApply(enquiryIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  @Messaging(eventCode = "ENQUIRY_REMINDER_TO_SCHEDULE_AN_APPOINTMENT")
  public void reminderToScheduleAnAppointment(Enquiry enquiry) {

  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  @Messaging(eventCode = "ENQUIRY_REMINDER_TO_APPLY")
  public void reminderToApply(Enquiry enquiry) {

  }
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSApplicantNewSignUpBuzzModel findEnqInfo(String code, String emailId) {
    return enquiryDAO.findEnqInfo(code, emailId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<NameValueModel> findEnquiryIdForEnquiredEarlier(String nationalId, String emailAddress,
                                                              String mobileNumber, List<Long> academyLocationIdsForAdmissionDetailList,
                                                              String callFrom) {
    return enquiryDAO.findEnquiryIdForEnquiredEarlier(nationalId, emailAddress, mobileNumber,
        academyLocationIdsForAdmissionDetailList, callFrom);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> findSchoolPriority(Long academyLocationId, Long campaignId, String query) {
    List<Long> intakeYearIdList = new ArrayList<>();
    // Without a campaign the intake-year filter list stays empty.
    if(campaignId!=null){
      CampaignNew campaignNew = campaignNewService.findCampaignById(campaignId);
      intakeYearIdList.add(campaignNew.getIntakeYear().getId());
    }
    List<Long> academyLocationIds = new ArrayList<>();
    academyLocationIds.add(academyLocationId);
    // The priority search below is limited to the schools this lookup finds for the location,
    // campaign and intake year.
    List<WSNameValue> schools = enquiryDAO.findNewSchool(campaignId,null,null,academyLocationIds,intakeYearIdList);
    List<Long> schoolIds = new ArrayList<>();
    for(WSNameValue school : schools){
      schoolIds.add(school.getId());
    }
    return enquiryDAO.findSchoolPriority(academyLocationId, campaignId, query,schoolIds,intakeYearIdList);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> findNewSchool(Long campaignId, String priority, String schoolName, List<Long> academyLocationIdses) {
    List<Long> intakeYearIdList = new ArrayList<>();
    if(campaignId!=null){
      CampaignNew campaignNew = campaignNewService.findCampaignById(campaignId);
      intakeYearIdList.add(campaignNew.getIntakeYear().getId());
    }
    return enquiryDAO.findNewSchool(campaignId,priority,schoolName,academyLocationIdses,intakeYearIdList);
  }

}
