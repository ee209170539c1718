package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.FeePlanService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService{

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	
	@Autowired
	protected FeePlanService feePlanService;
	
	@Autowired
    private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	
	@Autowired
	private ExternalUserDAO externalUserDAO;
	
	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;
	
	@Autowired
	protected AcademiaHelper academiaHelper;
	
	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;
	
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
    private EnquiryExamDetailsService enquiryExamDetailsService;
	
	@Autowired
    private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	
	@Autowired
    private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<AdmissionApplicationListingDetails>manageFormsTotalRecords(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {
		List<ApplicationStatus> applicationStatusList = new ArrayList<>();
		applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		applicationStatusList.add(ApplicationStatus.SOLD);
		searchFilter.setApplicationStatusList(applicationStatusList);
		if(searchFilter.getFeePlanType().equalsIgnoreCase("2")) {
			searchFilter.setApplicationIdNull(false);
		}
		return applicationDAO.manageForms(searchFilter, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly =false, propagation = Propagation.REQUIRED)
	public void submitForm(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		application.setSubmissionDate(new Date());
		applicationDAO.update(application);
		disabilitiesAlertPurposeOwnerBuzz(applicationId);
	}

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<GeneralConstants, String> generateApplicationID(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
			double feeAmount = feePlanService.findApplicantAmount(applicationId,"Application form sale", "Application");
			double formSaleFee =feeAmount;
			feeAmount += feePlanService.findApplicantAmount(applicationId,"Application submission", "Application");
			Long feePaidCount =null;
			if(feeAmount>0) {
				feePaidCount = applicationFeeDetailsService.findCountByApplicationId(applicationId); 
			}
			// Mark the form as sold when fees were paid or no form sale fee applies
			if((feePaidCount==null || feePaidCount!=0 || formSaleFee ==0) && application.getCurrentStatus() != null) {
				application.setCurrentStatus(ApplicationStatus.SOLD);
				}
			applicationDAO.update(application);
			Map<GeneralConstants, String> map =new HashMap<GeneralConstants, String>(0);
			 createExternalUserAndUpdate(applicationId, application, map);
			 if(application.getEnquiryStudentDetail()!=null) {
				 Long enqstudentId = application.getEnquiryStudentDetail().getId();
				 EnquiryStudentDetail enquiryStudentDetail=enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
				 Long enqId=enquiryStudentDetail.getEnquiry().getId();
				 // Copy the enquiry's exam details into the applicant's education history
				 List<EnquiryExamsDetail> enquiyEducationList=enquiryExamDetailsService.findByEnqExamtId(enqId);
				 for(EnquiryExamsDetail enqExmdetail:enquiyEducationList) {
					 ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					 applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
					 applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
					 if(enqExmdetail.getExaminationYear()!=null) {
					 applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
					 }	
					 applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
					 if(enqExmdetail.getExamResult()!=null) {
					 applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
					 }
					 applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
					 if(enqExmdetail.getResultStatus()!=null) {
					 applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
					 }
					 applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
					 applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
					 applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
					 if(enqExmdetail.getStudyMode()!=null) {
					 applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
					 }
					 applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
					 applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
					 applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
					 applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
					 applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
					 applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
					 applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
					 applicantEduHistort.setPerson(findById(applicationId).getPerson());
					 applicantEducationHistoryService.create(applicantEduHistort);
					 Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
					 
					 for(ApplicantSubjectMarkInfo subjectMarkInfo:subjectMarkInfos) {
						 if(subjectMarkInfo != null) {
							 subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
							 applicantSubjectMarkInfoService.update(subjectMarkInfo);
						 }
					 }
				 }
				 Boolean velocityCheck = applicantPersonRelationshipDAO.checkRelationship();
				 if((enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() ||enquiryStudentDetail.getFatherEmployed()) && (velocityCheck!=null && velocityCheck.equals(Boolean.TRUE))) {
					 if(enquiryStudentDetail.getSibilingUser1()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
					 if(enquiryStudentDetail.getSibilingUser2()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
					 if(enquiryStudentDetail.getSibilingUser3()!=null) {
						 Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						 applicantPersonRelationshipService.saveSiblingDetail(null,applicationId, siblingId, null);
					 }
				 }
			 }
			
			
		return map;
	}

    private void createExternalUserAndUpdate(Long applicationId, Application application,
			Map<GeneralConstants, String> map) {
    	ExternalUserAssociation checkExternalUserAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
    	if(checkExternalUserAssociation == null) {
			ExternalUser externalUser = new ExternalUser();
			externalUser.setEmailId(application.getPerson().getEmailId());
			externalUser.setLoginId(application.getCode());
			String salt = academiaHelper.getRandomSalt();
			String password;
			String  unEncryptedPassword = academiaHelper.getRandomSalt(6);
			externalUser.setUnEncryptedPassword(unEncryptedPassword);
			password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
			externalUser.setSalt(salt);
			externalUser.setPassword(password);
			if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
				externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
			} else {
				externalUser.setPasswordBase64(null);
			}
			externalUser.setWhetherActive(Boolean.TRUE);
			externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
			externalUser.setUserType("APPLICANT");
			Long externalUserId = externalUserDAO.create(externalUser);
			ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
			externalUserAssociation.setApplication(application);
			externalUserAssociation.setExternalUser(externalUser);
			externalUserAssociation.setReferencyEntityType("Application");
			externalUserAssociationDAO.create(externalUserAssociation);
			map.put(GeneralConstants.APPLICATION_ID, applicationId.toString());
			map.put(GeneralConstants.EXTERNAL_USER_ID, externalUserId.toString());
			map.put(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD,unEncryptedPassword);
			map.put(GeneralConstants.STATUS,"true");
		} else {
			map.put(GeneralConstants.STATUS,"false");
		}
	}

}
