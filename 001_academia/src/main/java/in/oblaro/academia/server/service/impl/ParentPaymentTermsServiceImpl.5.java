package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.NORegistrationReason;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.MedicalDetailsService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService
{
	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;


	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;


	@Autowired
	private StudentService studentService;


	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;


	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;


	@Autowired
	private MedicalDetailsService medicalDetailsService;

	@Autowired
	private FutureFeePayerDetailDAO futureFeePayerDetailDAO;

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ParentPaymentTermSettings> saveParentPaymentSettings(List<WSParentPaymentSettingsModel> models, Long feePayerDetailId, Long medicalDetailId, Boolean applicableForCurrentYear, Long futureFeePayerDetailId)
	{

		List<ParentPaymentTermSettings> paymentTerms = new ArrayList<>(0);

		AcademyLocation academyLocationObj = new AcademyLocation();

		int countFuFeePayer=1;

		for(WSParentPaymentSettingsModel localModel : models)
		{
			if(localModel.getWhetherStudentContinueInNAY().equals(Boolean.FALSE))
			{
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();

				Student student = studentService.findById(localModel.getStudentId());

				ProgramBatchSeatConfiguration pbsc =  programBatchSeatConfigurationService.findById(localModel.getNextPBSId());

				parentPaymentTermSettings.setIsLatestRegistration(true);
				if(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter()==null) {
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(true);
				}
				else {
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter());
				}
				if(localModel.getWhetherAllowedPhotoForSocialMedia()==null) {
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(true);
				}
				else {
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(localModel.getWhetherAllowedPhotoForSocialMedia());
				}
				parentPaymentTermSettings.setNextPBSId(pbsc);
				parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.REJECTED);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);
				parentPaymentTermSettings.setParentFeedback(localModel.getParentFeedback());
				parentPaymentTermSettings.setParentReason(localModel.getParentReason());
				if(localModel.getParentFeedback()!=null)
				{
					NORegistrationReason noRegistrationReason = new NORegistrationReason();
					noRegistrationReason.setId(Long.parseLong(localModel.getParentFeedback()));
					parentPaymentTermSettings.setNoRegistrationReason(noRegistrationReason);
				}

				parentPaymentTermSettings.setWhetherRead(false);
				parentPaymentTermSettings.setForNextYearHaveSibiling(false);
				parentPaymentTermSettings.setCurrentYearBursary(false);
				parentPaymentTermSettings.setNextYearBursary(false);
				parentPaymentTermSettings.setWhetherMedical(false);
				parentPaymentTermSettings.setWhetherFeePayerDetailReviewed(false);
				parentPaymentTermSettings.setWhetherRead(true);
				parentPaymentTermSettings.setWhetherAdvtechStaffChild(false);
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
				if(localModel.getParentFeedback()==null){
					academyLocationObj.setId(localModel.getAcademyLocation());
					parentPaymentTermSettings.setAcademyLocation(academyLocationObj);
				}
				if(localModel.getOperatingSystem() !=null)
				{
					parentPaymentTermSettings.setOperatingSystem(localModel.getOperatingSystem());
				}
				parentPaymentTermSettings.setRegisteredBy(getLoggedInUser());
				parentPaymentTermSettings.setReRegistrationDateAndTime(new Date());
				parentPaymentTermsDAO.create(parentPaymentTermSettings);
				paymentTerms.add(parentPaymentTermSettings);

			}
			else
			{
				FeePlan feePlan = feePlanService.findById(localModel.getFeePlanId());
				FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
				feePlanRuleStage = feePlanRuleStageService.findById(localModel.getFeeRuleId());
				Student student = studentService.findById(localModel.getStudentId());				
				ProgramBatchSeatConfiguration pbsc =  programBatchSeatConfigurationService.findById(localModel.getNextPBSId());				
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();

				parentPaymentTermSettings.setIsLatestRegistration(true);
				if(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter()==null)
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(true);
				}
				else
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter());
				}
				if(localModel.getWhetherAllowedPhotoForSocialMedia()==null)
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(true);
				}
				else
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(localModel.getWhetherAllowedPhotoForSocialMedia());
				}
				parentPaymentTermSettings.setFeePlanId(feePlan);
				parentPaymentTermSettings.setFeeRuleId(feePlanRuleStage);
				parentPaymentTermSettings.setNextPBSId(pbsc);
				parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.PENDING);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);			
				parentPaymentTermSettings.setForNextYearHaveSibiling(false);
				parentPaymentTermSettings.setCurrentYearBursary(false);
				parentPaymentTermSettings.setNextYearBursary(false);
				parentPaymentTermSettings.setWhetherMedical(true);
				parentPaymentTermSettings.setWhetherRead(true);
				parentPaymentTermSettings.setWhetherFeePayerDetailReviewed(true);
				parentPaymentTermSettings.setWhetherAdvtechStaffChild(false);
				parentPaymentTermSettings.setApplicableForCurrentYear(applicableForCurrentYear);
				if(feePayerDetailId != null)
				{
					parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
				}else if(futureFeePayerDetailId != null && countFuFeePayer == 1){
					parentPaymentTermSettings.setFutureFeePayerDetail(futureFeePayerDetailDAO.findById(futureFeePayerDetailId));
					parentPaymentTermSettings.setApplicableForCurrentYear(applicableForCurrentYear);
				}
				if(medicalDetailId != null)
				{
					parentPaymentTermSettings.setMedicalDetail(medicalDetailsService.findById(medicalDetailId));
				}
				if(localModel.getOperatingSystem() !=null)
				{
					parentPaymentTermSettings.setOperatingSystem(localModel.getOperatingSystem());
				}
				parentPaymentTermSettings.setRegisteredBy(getLoggedInUser());
				parentPaymentTermSettings.setReRegistrationDateAndTime(new Date());
				parentPaymentTermsDAO.create(parentPaymentTermSettings);
				paymentTerms.add(parentPaymentTermSettings);


			}






		}

		return paymentTerms;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(DataListCriteria dataListCriteria,List<Long> academyLocationidList,Long intakeYear,List<Long> programCategory,Long programGroup,Long programId,Long batchId,Long studentIdName,PaymentTermSettingsStatus registrationStatus) 
	{
		List<WSParentPaymentSettingsModel> feesRegistrationReports = new ArrayList<>();

		feesRegistrationReports.addAll(parentPaymentTermsDAO.getStudentFeesRegistrationReport(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName));
		Set<Long> registeredStudentIds=new HashSet<>(0); 

		Set<WSParentPaymentSettingsModel> wsfeesRegistrationReports = new HashSet<>();

		for(WSParentPaymentSettingsModel studentFeesRegistrationReportModel : feesRegistrationReports) 
		{
			if(studentFeesRegistrationReportModel.getFeePlanType()!=null && studentFeesRegistrationReportModel.getFeePlanType().equalsIgnoreCase("Services"))
			{
			}	

		}
		for(WSParentPaymentSettingsModel studentFeesRegistrationReportModel : feesRegistrationReports) 
		{
			registeredStudentIds.add(studentFeesRegistrationReportModel.getStudentId());	

			if(registrationStatus == null || registrationStatus.equals(PaymentTermSettingsStatus.COMPLETED))	
			{
				WSParentPaymentSettingsModel wsFeesReg=new WSParentPaymentSettingsModel();		
				wsFeesReg.setStudentId(studentFeesRegistrationReportModel.getStudentId());
				wsFeesReg.setStudentIds(studentFeesRegistrationReportModel.getStudentIds());
				wsFeesReg.setStudentName(studentFeesRegistrationReportModel.getStudentName());
				wsFeesReg.setProgramName(studentFeesRegistrationReportModel.getProgramName());
				wsFeesReg.setBatchName(studentFeesRegistrationReportModel.getBatchName());		
				wsFeesReg.setSectionCode(studentFeesRegistrationReportModel.getSectionCode());			
				wsFeesReg.setAcademyLocationName(studentFeesRegistrationReportModel.getAcademyLocationName());		
				wsFeesReg.setFeePlanRuleDesc(studentFeesRegistrationReportModel.getFeePlanRuleDesc());

				if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")	

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved"))	

				{	

					wsFeesReg.setRegistrationStatus("Completed");	

				}	

				else	

				{ 

					wsFeesReg.setRegistrationStatus("Pending");	

				}

				if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved"))
				{		
					wsFeesReg.setReturningToSchool("Yes");		
				}	
				else if((studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) && studentFeesRegistrationReportModel.getTransfferdAcademyLocation()!=null)	
				{

					wsFeesReg.setReturningToSchool("Transferring");		
					wsFeesReg.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

				}
				else if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")	

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected"))	
				{ 

					wsFeesReg.setReturningToSchool("No");		

				}	

				Integer serviceTypeRules=findServiceTypeRules(studentFeesRegistrationReportModel.getNextPBSId(), studentFeesRegistrationReportModel.getStudentId());		

				wsFeesReg.setServicesSelected(Long.parseLong(serviceTypeRules.toString()));

				wsfeesRegistrationReports.add(wsFeesReg);	
			}	

		}	

		if(registrationStatus == null || registrationStatus.equals(PaymentTermSettingsStatus.PENDING))			
			{
				List<WSParentPaymentSettingsModel> studentNotRegistredInNextIntakeYear = getStudentNotRegistredInNextIntakeYear(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName);	

				if(!registeredStudentIds.isEmpty())	

				{	
					for(WSParentPaymentSettingsModel	wsParentPaymentSettingsModel:studentNotRegistredInNextIntakeYear)		
					{	
						if(!registeredStudentIds.contains(wsParentPaymentSettingsModel.getStudentId()))			
						wsfeesRegistrationReports.add(wsParentPaymentSettingsModel);		
					}	

				}		

				else	
				
				{		
					wsfeesRegistrationReports.addAll(studentNotRegistredInNextIntakeYear);	
				}		

			}	

			List<WSParentPaymentSettingsModel> finallist = new ArrayList<>();

			finallist.addAll(wsfeesRegistrationReports);

			return finallist;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentNotRegistredInNextIntakeYear(DataListCriteria dataListCriteria,List<Long> academyLocationidList,Long intakeYear,List<Long> programCategory,Long programGroup,Long programId,Long batchId,Long studentIdName) 
	{

		return parentPaymentTermsDAO.getNotRegistredStudentsList(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName);
	}
}
