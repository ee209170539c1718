package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryContactHistory;
import in.oblaro.academia.common.wsentity.WSEnquiryModel;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentSchoolSubject;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentSchoolSubjectService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

   //Business Service
   @Autowired
   private EnquiryService enquiryService;
   //Business Service
   @Autowired
   private EnquiryStudentDetailsService enquiryStudentDetailsService;
   @Autowired
   DozerBeanMapper mapper;

   @Autowired
   private CampaignSchoolService campaignSchoolService;
   @Autowired
   private EnquiryStudentSchoolSubjectService enquiryStudentSchoolSubjectService;
   
   @Autowired
   private SubjectService subjectService;
   
   private static final Logger logger = LogManager.getLogger();

   @GET
   @Path("/findEnquiryContactHistory")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP')")
   public List<WSEnquiryContactHistory> findEnquiryContactHistory(
         @QueryParam("enquiryId") Long enquiryId, @QueryParam("isEmail") Boolean isEmail) {
      List<EnquiryContactHistory> contactHistory = enquiryService.findEnquiryContactHistory(enquiryId,isEmail);
      List<WSEnquiryContactHistory> wsContactHistory = new ArrayList<>(0);
      for (EnquiryContactHistory contact : contactHistory) {
         wsContactHistory.add(mapper.map(contact, WSEnquiryContactHistory.class));
      }
      return wsContactHistory;
   }

   @GET
   @Path("/findStudentDetailByEnquiryId")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP')")
   public List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(@QueryParam("enquiryId") Long enquiryId) {
      List<EnquiryStudentDetailModel> enquiryStudentDetails = enquiryService.findStudentDetailByEnquiryId(enquiryId);
      List<EnquiryStudentDetailModel> enquiryStudentDetailsModel = new ArrayList<>();
      for (EnquiryStudentDetailModel enquiryStudentDetailSingle : enquiryStudentDetails) {
         List<WSEnquiryStudentSchoolSubject> wsEnquiryStudentSchoolSubject = enquiryStudentSchoolSubjectService.findAllEnqStdSchoolSubByEnqStudenId(enquiryStudentDetailSingle.getEnquiryStudentDetailId());
         enquiryStudentDetailSingle.setWsEnquiryStudentSchoolSubject(wsEnquiryStudentSchoolSubject);
         enquiryStudentDetailsModel.add(enquiryStudentDetailSingle);
      }
      return enquiryStudentDetailsModel;
   }

   @POST
   @Path("/enquiryConvertToAdmission")
   @Consumes(MediaType.APPLICATION_JSON)
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
   @ApiOperation(value = "Save Record", response = String.class)
   public WSEnquiryModel enquiryConvertToAdmission (WSEnquiryRevamp wsEnquiry) throws Exception {
      Enquiry dBEnquiry=    enquiryService.findById(wsEnquiry.getId());
  
      Enquiry enquiry= mapper.map(wsEnquiry, Enquiry.class);
     
      dBEnquiry.setEnquiryType(enquiry.getEnquiryType());
      dBEnquiry.setStatus("O");
      
           
      EnquiryStudentDetail enquiryStudentDetailToBeUpdated = enquiry.getEnquiryStudentDetails().iterator().next();
      
      EnquiryStudentDetail enquiryStudentDetail =  enquiryStudentDetailsService.findEnqStudentDetailsByEnqId (wsEnquiry.getId(), true);
      if (enquiryStudentDetail != null) {
         enquiryStudentDetailToBeUpdated.setGender(enquiryStudentDetail.getGender());
         enquiryStudentDetailToBeUpdated.setFatherSalutation(enquiryStudentDetail.getFatherSalutation());
         enquiryStudentDetailToBeUpdated.setFatherFirstName(enquiryStudentDetail.getFatherFirstName());
         enquiryStudentDetailToBeUpdated.setFatherMiddleName(enquiryStudentDetail.getFatherMiddleName());
         enquiryStudentDetailToBeUpdated.setFatherLastName(enquiryStudentDetail.getFatherLastName());
         enquiryStudentDetailToBeUpdated.setFatherPhoneCountryCode(enquiryStudentDetail.getFatherPhoneCountryCode());
         enquiryStudentDetailToBeUpdated.setFatherPhoneNo(enquiryStudentDetail.getFatherPhoneNo());
         enquiryStudentDetailToBeUpdated.setFatherEmailId(enquiryStudentDetail.getFatherEmailId());
         enquiryStudentDetailToBeUpdated.setSibilingUser1(enquiryStudentDetail.getSibilingUser1());
         enquiryStudentDetailToBeUpdated.setSibilingUser2(enquiryStudentDetail.getSibilingUser2());
         enquiryStudentDetailToBeUpdated.setSibilingUser3(enquiryStudentDetail.getSibilingUser3());
         enquiryStudentDetailToBeUpdated.setWhetherSiblingStudying(enquiryStudentDetail.getWhetherSiblingStudying());
      }      
      
      dBEnquiry.setEnquiryStudentDetails(enquiry.getEnquiryStudentDetails());
      dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiry(dBEnquiry);
      dBEnquiry.getEnquiryStudentDetails().iterator().next().getAdmissionEnquiryDetails().iterator().next().setEnquiryStudentDetail(dBEnquiry.getEnquiryStudentDetails().iterator().next());
      dBEnquiry.setAcademyLocation(dBEnquiry.getEnquiryStudentDetails().iterator().next().getAdmissionEnquiryDetails().iterator().next().getAcademyLocation());
      
      if (enquiryStudentDetail != null) {       
         dBEnquiry=enquiryService.update(dBEnquiry);         
      }else {
         List<EnquiryStudentSchoolSubject> enquiryStudentSchoolSubjects = new ArrayList<EnquiryStudentSchoolSubject>(0);
         List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<EnquiryStudentExamBoardSubject>(0);
         Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<EnquiryStudentExamBoardSubject>(0);
         enquiryStudentSchoolSubjects.addAll(dBEnquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentSchoolSubject());
         enquiryStudentExamBoardSubjects.addAll(dBEnquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentExamBoardSubject());
         
         dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentSchoolSubject(null);
         if(!enquiryStudentExamBoardSubjects.isEmpty()) { 
            for(EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject:enquiryStudentExamBoardSubjects) {
               EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
               WSNameValue wsNameValue = new WSNameValue();
               Long id = enquiryStudentExamBoardSubject.getSubject().getId();
               Subject subject = this.subjectService.findById(id);
               newEnquiryStudentExamBoardSubject.setSubject(subject);
               newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(dBEnquiry.getEnquiryStudentDetails().iterator().next());
               finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
            }               
            dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
         }else {
            dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
         }
         dBEnquiry = enquiryService.update(dBEnquiry);  
         Long enquiryStudentDetailsId=dBEnquiry.getEnquiryStudentDetails().iterator().next().getId();
         EnquiryStudentDetail enquiryStudentDetails = null;
    
         if(!enquiryStudentSchoolSubjects.isEmpty()) { 
            for(EnquiryStudentSchoolSubject enquiryStudentSchoolSubject:enquiryStudentSchoolSubjects) {
               enquiryStudentDetails = new EnquiryStudentDetail();
               enquiryStudentDetails.setId(enquiryStudentDetailsId);
               enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetails);
               enquiryStudentSchoolSubjectService.create(enquiryStudentSchoolSubject);
            }                        
         }
      }
      WSEnquiryModel wsEnquiryModel = new WSEnquiryModel();
      wsEnquiryModel.setEnquiryStudentDetailId(dBEnquiry.getEnquiryStudentDetails().iterator().next().getId());
      return wsEnquiryModel;
   }
   
   @GET
   @Path("/findCampaignModeOfDeliveryEnum")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
   public List<WSNameValue> findCampaignModeOfDeliveryEnum() {
      List<WSNameValue> result = new ArrayList<>();
      List<CampaignModeOfDeliveryEnum> modeOfDeliveryList = CampaignModeOfDeliveryEnum.getCampaignModeOfDeliveryEnum();
      if (modeOfDeliveryList != null && !modeOfDeliveryList.isEmpty()) {
         for (CampaignModeOfDeliveryEnum campaignModeOfDeliveryEnum : modeOfDeliveryList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setCode(campaignModeOfDeliveryEnum.getCodeName());
            wsNameValue.setValue(campaignModeOfDeliveryEnum.getCodeValue());
            result.add(wsNameValue);
         }
      }
      return result;
   }
   
   @GET
   @Path("/findCampaignRegistrationTypeEnum")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
   public List<WSNameValue> findCampaignRegistrationTypeEnum() {
      List<WSNameValue> result = new ArrayList<>();
      List<CampaignRegistrationTypeEnum> registrationTypeList = CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
      if (registrationTypeList != null && !registrationTypeList.isEmpty()) {
         for (CampaignRegistrationTypeEnum campaignRegistrationTypeEnum : registrationTypeList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setCode(campaignRegistrationTypeEnum.getCodeName());
            wsNameValue.setValue(campaignRegistrationTypeEnum.getCodeValue());
            if(CampaignRegistrationTypeEnum.PART_TIME == campaignRegistrationTypeEnum) {
               wsNameValue.setSequence(1);
            }
            if(CampaignRegistrationTypeEnum.FULL_TIME == campaignRegistrationTypeEnum) {
               wsNameValue.setSequence(0);
            }
            result.add(wsNameValue);
         }
      }
      return result;
   }
   
   @POST
   @Path("/saveEnquiryOnline")
   @Consumes(MediaType.APPLICATION_JSON)
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
   @ApiOperation(value = "Save Record", response = String.class)
   public WSNameValue saveEnquiryOnline(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
      String msgEnqDetails = "";
      WSNameValue validationResult = null;
      try {
         WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiry.getEnquiryStudentDetails().iterator().next();
         WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsEnquiryStudentDetail.getAdmissionEnquiryDetails().get(0);
         
         //Validation Phase    
         validationResult =enquiryService.validateOnlineEnquiryBuzz(wsEnquiry,wsEnquiryStudentDetail,wsEnquiryAdmissionDetail,false);
         if(validationResult!=null && (validationResult.getValue().equals(" New Enquiry Needed "))) {
            //Data Transformation Phase
            Enquiry enquiry = MappingUtil.includeCustomData (mapper,wsEnquiry, Enquiry.class);
            //Assign Campaign school Id.
            if(StringUtils.isNotBlank(wsEnquiry.getInstituteName())) {
               Long campaignSchoolId = campaignSchoolService.findIdBySchoolName(wsEnquiry.getInstituteName());
               if (campaignSchoolId != null && campaignSchoolId > 0L) {
                  CampaignSchool campaignSchool = new CampaignSchool();
                  campaignSchool.setId(campaignSchoolId);
                  enquiry.setCampaignSchool(campaignSchool);
               }
            }
            enquiry.setNoOfFollowup(0);
            
            if(ObjectUtils.isEmpty(enquiry.getCampaignNew())) {
               enquiry.setCampaignNew(null);               
            }
            IntakeYear intakeYear = new IntakeYear(); 
            if (wsEnquiryAdmissionDetail.getIntakeYearId() != null) {
               intakeYear.setId(wsEnquiryAdmissionDetail.getIntakeYearId()); 
            }
            enquiry.setIntakeYear(intakeYear);         
            if(wsEnquiry.getExamPassed()!=null) {
               if(wsEnquiry.getExamPassed().getId()!=null) {
                  Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<EnquiryExamsDetail>(); 
                  EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
                  ExamPassed exampassed = new ExamPassed();
                  exampassed.setId(wsEnquiry.getExamPassed().getId());
                  enquiryExamsDetail.setExamPassed(exampassed);
                  if(wsEnquiry.getExamConductedBy()!=null && !wsEnquiry.getExamConductedBy().isEmpty()) {
                     enquiryExamsDetail.setExamConductedBy(wsEnquiry.getExamConductedBy());
                  }  
                  if(wsEnquiry.getYearOfExamination()!=null && !wsEnquiry.getYearOfExamination().isEmpty()) {
                     enquiryExamsDetail.setYearOfExamination(wsEnquiry.getYearOfExamination());
                  }  
                  if(wsEnquiry.getInstituteName()!=null && !wsEnquiry.getInstituteName().isEmpty()) {
                     enquiryExamsDetail.setInstituteName(wsEnquiry.getInstituteName());
                  }  
                  if(wsEnquiry.getWhetherDeleted()==null) {
                     enquiryExamsDetail.setWhetherDeleted(false);
                  }else {
                     enquiryExamsDetail.setWhetherDeleted(wsEnquiry.getWhetherDeleted());
                  }                    
                  enquiryExamsDetails.add(enquiryExamsDetail);
                  enquiry.setEnquiryExamsDetails(enquiryExamsDetails);
               }else {
                  EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
                  enquiryExamsDetail.setExamPassed(null);
               }
               
            }else {
               EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
               enquiryExamsDetail.setExamPassed(null);
            }
            if(wsEnquiry.getFinance()!=null) {
               if(wsEnquiry.getFinance().getId()!=null) {
                  DropDown finance = new DropDown();
                  finance.setId(wsEnquiry.getFinance().getId());
                  enquiry.setFinance(finance);
               }else {
                  enquiry.setFinance(null);
               }
               
            }else {
               enquiry.setFinance(null);
            }

            Address add = null;
            if(!ObjectUtils.isEmpty(wsEnquiry.getCountry())) {
               add = new Address ();
               Country country=new Country();
               country.setId(wsEnquiry.getCountry().getId());
               add.setCountry(country);    
               
               if(!ObjectUtils.isEmpty(wsEnquiry.getCountryRegion())) {
                  CountryRegion countryRegion = new CountryRegion();
                  countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                  add.setCountryRegionByCountryRegionId(countryRegion);
               }
               
               if(!ObjectUtils.isEmpty(wsEnquiry.getCity())) {
                  City city = new City();
                  city.setId(wsEnquiry.getCity().getId());
                  add.setCity(city);
               }
           }
            
            if(wsEnquiry.getEnquiryIdentifier()!=null && wsEnquiry.getEnquiryIdentifier().getCodeName().equals("ONLINE")) {
               enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            }else {
               enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.API);
            }
            if (!ObjectUtils.isEmpty(add)) {
               EnquiryAddress enquiryAddress = new EnquiryAddress();
               enquiryAddress.setAddress(add);
               enquiryAddress.setEnquiry(enquiry);
               
               Set<EnquiryAddress> enqAddList = new HashSet<>();
               enqAddList.add(enquiryAddress);
               enquiry.setEnquiryAddresses(enqAddList);
            }
            //Persist the data
            msgEnqDetails = enquiryService.createEnquiryOnlineBuzz(enquiry);
         }
      } catch (Exception e) {
          logger.log(Level.WARN," Exception",e);
      }
      WSNameValue wsNameValue = new WSNameValue();
     
      if(validationResult!=null && (validationResult.getValue().equals(" New Enquiry Needed "))) {
         if(StringUtils.isNoneBlank(msgEnqDetails)) {
            String [] msgArr = msgEnqDetails.split(" ");
            if(msgArr!=null && msgArr.length>0) {
               if(msgArr.length>=3) {
                  wsNameValue.setCode(msgArr[2]);
                  wsNameValue.setValue(msgEnqDetails.substring(0,msgEnqDetails.indexOf('#')));
               }                       
            }
            wsNameValue.setSequence(1);
            return wsNameValue;
         }else {
            return wsNameValue;
         }
      }else {
         return validationResult;
      }
   }
}
