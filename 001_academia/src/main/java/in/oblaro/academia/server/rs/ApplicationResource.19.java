package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import net.minidev.json.JSONObject;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
    private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
    @Autowired @Qualifier("applicationService")
    private ApplicationService applicationService;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private EnquiryStudentDetailsService enquiryStudentDetailsService;
    @Autowired
    private EnquiryExamDetailsService enquiryExamDetailsService;
    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;
    @Autowired
    private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
    @Autowired
    private ApplicantPersonRelationshipService applicantPersonRelationshipService;

    /*API to applicant sign up */
    @POST
    @Path("/applicantSignUpSunshine")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public JSONObject applicantSignUpSunshine(WSNewApplicantSignUpModel wsNewApplicantSignUpModel){
        Long enqId = null;
        String emailId = wsNewApplicantSignUpModel.getPerson().getEmailId();
        boolean byPassUserEmailCheck = false;
        if(wsNewApplicantSignUpModel.getSkipUserEmailCheck() == null || wsNewApplicantSignUpModel.getSkipUserEmailCheck() == false)
        {
            byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId); //validation for unique emailId
        }else {
            if(wsNewApplicantSignUpModel.getSaleRefType() != null &&  wsNewApplicantSignUpModel.getSaleRefType().equals("STUDENT")) {
                byPassUserEmailCheck = true;
            }
        }
        Boolean isUniqueExternalUser = applicationService.isUniqueExternalUserLoginId(emailId); //validation for externalUser
        try {
            if (wsNewApplicantSignUpModel.getAdditionalParams() != null) {
                List<WSNameValue> additionalParamList = wsNewApplicantSignUpModel.getAdditionalParams();
                for (WSNameValue nameValue : additionalParamList) {
                    if (nameValue.getCode().equalsIgnoreCase("ExternalUserCheckDisable")) {
                        isUniqueExternalUser = true;
                        byPassUserEmailCheck = true;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("This is an ERROR log from ApplicationResource - applicantSignUpSunshine()", e);
        }

        if(byPassUserEmailCheck &&  isUniqueExternalUser || Boolean.TRUE.equals(wsNewApplicantSignUpModel.getAllowEmailIfExist())) {
            Application application = getApplication(wsNewApplicantSignUpModel.getPerson());
            application.setApplicationCreatedOn(new Date());
            application.setApplicationCreationSource(ApplicationSource.ONLINE);
            application.setApplicationIdentifier(ApplicationUniqueIdentifier.SIGNUP);
            application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
            application.setWhetherSignUp(true);
            if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
                application.setSourceOfSignup(wsNewApplicantSignUpModel.getSourceOfSignup());
            }

            Set<ApplicationInformationSource> aep = new HashSet<>();
            if (wsNewApplicantSignUpModel.getSaleRefType() != null &&  wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
                wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
            }
            application.setApplicationInformationSource(aep);
            EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
            if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
                enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
                enqId = enquiryStudentDetail.getEnquiry().getId();
                if (wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
                    wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
                }
                if (enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
                    applicationService.delinkEarlyApplicationFromEnquiry(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
                }

                Long referenceId = null;
                ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsNewApplicantSignUpModel.getPerson(), ApplicantPerson.class);
                application.setPerson(applicantPerson);
                application.setExistingStudent(null);

                referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId();
                Boolean isSignUp =true;
                mapEnquiredPrograms(application, referenceId, isSignUp);
                mapEnquiredParentDetails(applicantPerson, referenceId);
                mapEnquiredStudentaddress(applicantPerson,referenceId);
                application.setEnquiryStudentDetail(enquiryStudentDetail);
                if (applicantPerson.getExternalSysRefThree() == null && enquiryStudentDetail.getEnquiry() != null
                        && enquiryStudentDetail.getEnquiry().getExternalSysRefThree() != null) {
                    applicantPerson.setExternalSysRefThree(enquiryStudentDetail.getEnquiry().getExternalSysRefThree());
                }
            }

            getApplicantPrintName(wsNewApplicantSignUpModel, application);
            application.setSaleRefType(wsNewApplicantSignUpModel.getSaleRefType());
            application.setSaleRefId(wsNewApplicantSignUpModel.getSaleRefId());
            if (wsNewApplicantSignUpModel.getPerson().getGenderCSM()!=null) {
                long id = wsNewApplicantSignUpModel.getPerson().getGenderCSM().getId();
                GenderCSM genderCsm = new GenderCSM();
                genderCsm.setId(id);
                application.getPerson().setGenderCSM(genderCsm);
            }
            Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine(enqId, application, wsNewApplicantSignUpModel);

            Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
            if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
                List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService
                        .findByEnqExamtId(enqId);

                for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
                    ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
                    applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
                    applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
                    if (enqExmdetail.getExaminationYear() != null) {
                        applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
                    }
                    applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
                    if (enqExmdetail.getExamResult()!= null) {
                        applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
                    }
                    applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
                    if (enqExmdetail.getResultStatus() != null) {
                        applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
                    }
                    applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
                    applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
                    applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
                    if (enqExmdetail.getStudyMode()!= null) {
                        applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
                    }
                    applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
                    applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
                    applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
                    applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
                    applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
                    applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
                    applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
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
                if (enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
                    Long siblingId;
                    if (enquiryStudentDetail.getSibilingUser1() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser1().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                    if (enquiryStudentDetail.getSibilingUser2() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser2().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                    if (enquiryStudentDetail.getSibilingUser3() != null) {
                        siblingId = enquiryStudentDetail.getSibilingUser3().getId();
                        applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
                    }
                }

                closeEnquiry(enqId, applicationId);
                applyApplicableDocumentOnApplicant(applicationId);
            }
            try {
                String applicationCode = application.getCode();
                JSONObject json = new JSONObject();
                json.put("applicationCode", applicationCode);
                return json;
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationResource - applicantSignUpSunshine()", e);
            }
        }
        throw new AcademiaApplicationException("EmailId already exist",ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

}
