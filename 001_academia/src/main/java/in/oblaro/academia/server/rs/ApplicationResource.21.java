package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.SUPaymentStatusModel;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);
	static Semaphore semaphore=new Semaphore(1);

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ExternalUserService externalUserService;
	@Autowired
	private OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	@Autowired
	private ApplicationSettingConfigurationService applicationSettingConfigurationService;
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	@Autowired
	private BatchService batchService;

	private FindDuplicateApplicantModel addParameterToModel(String code, Long academyLocationId, String applicationId,
			String applicantName, Long applicantOwner, String applicationStauts, String stageStatus,
			String admissionStatus, String offerStatus, String selectionStage, String programStatus,
			Long selectionProcess, Long programGroup, Long selectionProcessStage, Long programId, Long batchId,
			String enqueryNumber, Long intakeYearId, String stageFeeStatus, String stageFeeApplicable,
			Long modeOfDeliveryId, String stageFeeStatusNoSettled, Long applicationPrimaryId, String ragistrationType,
			String emailId, String mobileNumber, String startDate, String endDate) {
		FindDuplicateApplicantModel findDuplicateApplicantModel = new FindDuplicateApplicantModel();
		findDuplicateApplicantModel.setCode(code);
		findDuplicateApplicantModel.setAcademyLocationId(academyLocationId);
		findDuplicateApplicantModel.setApplicationId(applicationId);
		findDuplicateApplicantModel.setApplicantName(applicantName);
		findDuplicateApplicantModel.setApplicantOwner(applicantOwner);
		findDuplicateApplicantModel.setApplicationStauts(applicationStauts);
		findDuplicateApplicantModel.setStageStatus(stageStatus);
		findDuplicateApplicantModel.setAdmissionStatus(admissionStatus);
		findDuplicateApplicantModel.setOfferStatus(offerStatus);
		findDuplicateApplicantModel.setSelectionStage(selectionStage);
		findDuplicateApplicantModel.setProgramStatus(programStatus);
		findDuplicateApplicantModel.setSelectionProcess(selectionProcess);
		findDuplicateApplicantModel.setProgramGroup(programGroup);
		findDuplicateApplicantModel.setSelectionProcessStage(selectionProcessStage);
		findDuplicateApplicantModel.setProgramId(programId);
		findDuplicateApplicantModel.setBatchId(batchId);
		findDuplicateApplicantModel.setEnqueryNumber(enqueryNumber);
		findDuplicateApplicantModel.setIntakeYearId(intakeYearId);
		findDuplicateApplicantModel.setStageFeeStatus(stageFeeStatus);
		findDuplicateApplicantModel.setStageFeeApplicable(stageFeeApplicable);
		findDuplicateApplicantModel.setModeOfDeliveryId(modeOfDeliveryId);
		findDuplicateApplicantModel.setStageFeeStatusNoSettled(stageFeeStatusNoSettled);
		findDuplicateApplicantModel.setApplicationPrimaryId(applicationPrimaryId);
		findDuplicateApplicantModel.setRagistrationType(ragistrationType);
		findDuplicateApplicantModel.setEmailId(emailId);
		findDuplicateApplicantModel.setMobileNumber(mobileNumber);
		if (startDate != null && !startDate.isEmpty()) {
			findDuplicateApplicantModel.setStartDate(DAOUtil.stringToDateConvertion(startDate));
		} else {
			findDuplicateApplicantModel.setStartDate(null);
		}
		if (endDate != null && !endDate.isEmpty()) {
			findDuplicateApplicantModel.setEndDate(DAOUtil.stringToDateConvertion(endDate));
		} else {
			findDuplicateApplicantModel.setEndDate(null);
		}
		return findDuplicateApplicantModel;
	}
	
	@GET
	@Path("/submitApplicationFromNewPortal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map<String,String> submitApplicationFromNewPortal(@QueryParam("applicationId") Long applicationId,
			@QueryParam("client") String client,
			@QueryParam("applicationProgramId") Long applicationProgramId) {

		Date submissionEndDate=new Date();
		Map<String, String> mapOfProgramDetails =new HashMap<>();
		List<ApplicationProgram> applicationPrograms;
		if(applicationProgramId !=null) {
			applicationPrograms=applicationProgramService.findByApplicationIDAndApplicationProgramId(applicationId, applicationProgramId);
		}else {
			applicationPrograms=applicationProgramService.findByApplicationID(applicationId);
		}
		ApplicationProgram applicationProgram=applicationPrograms.get(0);

		List<Long> programBatchSeatIds=applicationPrograms.stream().map(ap->ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
		List<Long> programSelectionProcessIds=programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);
		List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst=applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);

		
		try {
			StringBuffer stringBuffer=new StringBuffer();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateStr = sdf.format(new Date());
			Date parseDate = sdf.parse(currentDateStr);
			for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
				if (model.getFormSubmissionEndDate().before(parseDate)) {
					String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , "
							+ model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
					stringBuffer.append(alertMsg);
				} 
			}
			if (stringBuffer!=null && stringBuffer.length() > 0) {
				mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
			}
			if (mapOfProgramDetails !=null && !mapOfProgramDetails.isEmpty()) {
				return mapOfProgramDetails;
			}else {
				ProgramSelectionProcess programSelectionProcess=programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
				ApplicationSettingConfiguration applicationSettingConfiguration=applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
				submissionEndDate=applicationSettingConfiguration.getFormSubmissionEndDate();

				LocalDate currentDate =LocalDate.now();

				SimpleDateFormat sdfo= new SimpleDateFormat("yyyy-MM-dd"); 
				Date d1= sdfo.parse(""+submissionEndDate); 
				Date d2= sdfo.parse(""+currentDate); 

				if (d1.compareTo(d2)>0 || d1.compareTo(d2)==0) {

					Application application=applicationService.findById(applicationId);
					String remoteIPAddress=academiaHelper.getUserIpAddress();
					application.setRemoteIPAddress(remoteIPAddress);
					application.setIsAgreeTimeStamp(new Date());

					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					applicationService.setApplicantOwner(application);

					applicationService.update(application);

					semaphore.release();
					if(application!=null) {
						externalUserService.submitApplicantFormMessagingEvent(application, null);
						applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
						if(application.getId()!=null && client!=null && client.equalsIgnoreCase("UWC")) {
							applicationService.submitApplicationCourseCoordination(application.getId());
						}
					}
					if(applicationProgram!=null) {
						applicationProgram.setProgramStatusForAP("SUBMITTED");
						applicationProgramService.update(applicationProgram);
					}
					if(application!=null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
							||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
						applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
					}
					try {
						//Calculate ELigibility after application submit for all applicationPrograms 
						List<ApplicationOwnerModel> applicationOwnerModelList = new ArrayList<>();
						Set<Long> batchIdList = new HashSet<>();
						Set<Long> applicationIdList = new HashSet<>();
						for (ApplicationProgram prog : applicationPrograms) {
							ApplicationOwnerModel aOM = new ApplicationOwnerModel();
							aOM.setId(prog.getApplication().getId());
							aOM.setBatchId(prog.getProgramBatchSeatConfiguration().getBatch().getId());
							aOM.setApplicantPersonId(prog.getApplication().getPerson().getId());
							applicationOwnerModelList.add(aOM);
							applicationIdList.add(prog.getApplication().getId());
							batchIdList.add(prog.getProgramBatchSeatConfiguration().getBatch().getId());
						}

						applicationService.calculateEligibilty(applicationOwnerModelList, null);
						LOGGER.debug("calculateEligibilty Triggered:");

						//calculateExamAggregate
						CalculateExamAggregateModel calExamAggrModel = new CalculateExamAggregateModel();
						calExamAggrModel.setApplicationIds(applicationIdList);
						calExamAggrModel.setApplicationModel(applicationOwnerModelList);
						calExamAggrModel.setBatchIds(batchIdList);
						applicationServiceSubClass.calculateExamAggregate(calExamAggrModel);
						LOGGER.debug("calculateExamAggregate Triggered:");

					}catch(Exception e) {
						LOGGER.error("This is an ERROR log from ApplicationResource - submitApplicationFromNewPortal()",
								e);
					}
					mapOfProgramDetails.put("SUCCESS", "Sucess");
					return mapOfProgramDetails;
				} else {

					mapOfProgramDetails.put("FAIL", "Fail");
					return mapOfProgramDetails;
				}

			}
			
		
		} catch (ParseException e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - submitApplicationFromNewPortal()", e);
			mapOfProgramDetails.put("FAIL", "Fail");
			 return mapOfProgramDetails;
			
		}
	
	}

	@GET
	@Path("/submitpaymentAndCreateBillFromNewPortal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String,String> submitpaymentAndCreateBillFromNewPortal(@QueryParam("applicationId") Long applicationId,@QueryParam("whetherOnlinePayment") String whetherOnlinePayment,@QueryParam("whetherPayLater") String whetherPayLater,@QueryParam("feeStageMasterId") Long feeStageMasterId) {

		Date submissionEndDate =new Date();
		Map<String, String> mapOfProgramDetails =new HashMap<>();
		List<ApplicationProgram> applicationPrograms=applicationProgramService.findByApplicationID(applicationId);
		
		if (applicationPrograms != null && !applicationPrograms.isEmpty()) {
			
			ApplicationProgram applicationProgram=applicationPrograms.get(0);	
			
			List<Long> programBatchSeatIds=applicationPrograms.stream().map(ap->ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
			List<Long> programSelectionProcessIds=programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);
			List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst=applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);
	
			

			try {
				StringBuffer stringBuffer=new StringBuffer();
				String actualDate=DateUtil.formatDate(new Date());
				Date parseDate=DateUtil.parseDate(actualDate);
				
				for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
					if (model.getFormSubmissionEndDate().before(parseDate)) {
						String alertMsg = model.getProgramName() + " , " + model.getBatchName() + " , "
								+ model.getSeatType() + " , " + model.getFormSubmissionEndDate() + "__$$__";
						stringBuffer.append(alertMsg);
					} 
				}
				if (stringBuffer.length() > 0) {
					mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
					return mapOfProgramDetails;
				}else {
					ProgramSelectionProcess programSelectionProcess=programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
					ApplicationSettingConfiguration applicationSettingConfiguration=applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
					submissionEndDate=applicationSettingConfiguration.getFormSubmissionEndDate();
	
					LocalDate currentDate =LocalDate.now();
	
					SimpleDateFormat sdfo= new SimpleDateFormat("yyyy-MM-dd"); 
					Date d1= sdfo.parse(sdfo.format(submissionEndDate)); 
					Date d2= sdfo.parse(sdfo.format(java.sql.Date.valueOf(currentDate))); 
	
					if (d1.compareTo(d2)>=0) {
	
						Application application=applicationService.findById(applicationId);
						if(whetherOnlinePayment !=null && !whetherOnlinePayment.isEmpty() && (whetherOnlinePayment.equals("true") || whetherOnlinePayment.equals("True"))) {
							application.setPaymentModeForSUApplicantPortal("ONLINE_PAYMENT");
						}else if(whetherPayLater !=null && !whetherPayLater.isEmpty() && (whetherPayLater.equals("true") || whetherPayLater.equals("True"))) {
							application.setPaymentModeForSUApplicantPortal("PAY_LATER");
						}else {
							application.setPaymentModeForSUApplicantPortal("OFFLINE_PAYMENT");
						}
	
						if(application.getWhetherBillGeneratedForSUApplicantPortal()==null || application.getWhetherBillGeneratedForSUApplicantPortal()==false) {
	
							if(whetherOnlinePayment !=null && !whetherOnlinePayment.isEmpty() && (whetherOnlinePayment.equals("true") || whetherOnlinePayment.equals("True"))) {
								LOGGER.debug("APPLICATION_ID:="+applicationId);
								receiptHeaderService.createBillsForApplicantSUOnlinePayment(applicationId,feeStageMasterId);
							}else if(whetherPayLater !=null && !whetherPayLater.isEmpty() && (whetherPayLater.equals("true") || whetherPayLater.equals("True"))) {
								LOGGER.debug("APPLICATION_ID:="+applicationId);
								receiptHeaderService.createBillsForApplicantSUOnlinePayment(applicationId,feeStageMasterId);
							}
							application.setWhetherBillGeneratedForSUApplicantPortal(true);
						}
	
	
						applicationService.update(application);
						mapOfProgramDetails.put("SUCCESS","Success");
						
					}else {
						mapOfProgramDetails.put("FAIL","Fail");
					}
				}
				
			}
			catch (Exception e) {
				LOGGER.error("This is an ERROR log from ApplicationResource - submitpaymentAndCreateBillFromNewPortal()", e);
				mapOfProgramDetails.put("FAIL","Exception occurred");
			}
			return mapOfProgramDetails;
		}else {
			mapOfProgramDetails.put("FAIL","No Application Programs found");
			return mapOfProgramDetails;
		}
	}
	
	@GET
	@Path("/whetherPaymentOptionAvailable")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean whetherPaymentOptionAvailable(@QueryParam("applicationId") Long applicationId) {
		Application application=applicationService.findById(applicationId);

		if(application.getPaymentModeForSUApplicantPortal()!=null && application.getPaymentModeForSUApplicantPortal().equalsIgnoreCase("OFFLINE_PAYMENT")) {
			return false;
		}else if(application.getPaymentModeForSUApplicantPortal()!=null && application.getPaymentModeForSUApplicantPortal().equalsIgnoreCase("ONLINE_PAYMENT")) {
			if(application.getWhetherReceiptGeneratedForSUApplicantPortal()!=null && application.getWhetherReceiptGeneratedForSUApplicantPortal()) {
				return false;
			}else if(application.getWhetherOnlinePaymentDoneForSUApplicantPortal()!=null && application.getWhetherOnlinePaymentDoneForSUApplicantPortal()) {
				return false;
			}
		}
		return true;
	}
	@POST
	@Path("/updateOnlinePaymentStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateOnlinePaymentStatus(SUPaymentStatusModel model) {
		try {
			LOGGER.debug("updateOnlinePaymentStatus "+model.getTransactionCustomReference()+" "+model.getPaymentStatus());
			// reference holds the transaction id first and the application code third, separated by '#'
			String[] splittedTransactionReference = model.getTransactionCustomReference().split("#");
			Application application = applicationService.getApplicationByAppCode(splittedTransactionReference[2]);
			OnlinePaymentTransactionDetails details = onlinePaymentTransactionDetailsService.findById(Long.parseLong(splittedTransactionReference[0]));
			if (model.getPaymentStatus().equals("SUCCESS")) {
				application.setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean.TRUE);
				details.setStatus("SUCCESS");
			} else {
				application.setWhetherOnlinePaymentDoneForSUApplicantPortal(Boolean.FALSE);
				details.setStatus(model.getPaymentStatus());
			}
			applicationService.update(application);
			onlinePaymentTransactionDetailsService.update(details);
			return true;
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - updateOnlinePaymentStatus()", e);
			return false;
		}
		
	}

	private Response profileList(List<Long> applicantIds, Long academyLocationId, String reportTemplateCode,
			String fileName, Boolean isNewPortal) throws IOException {
		return applicationService.printApplicantProfile(applicantIds, academyLocationId, reportTemplateCode, fileName,
				isNewPortal);
	}
	
	//Calculates eligibility for the given applicants and saves the updated application programs
	@POST
	@Path("/calculateApplicantEligibility")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void calculatePreEligibility(List<ApplicationOwnerModel> list) {
		Set<Long> batchIds = list.stream().map(a -> a.getBatchId()).collect(Collectors.toSet());
		Set<Long> applicationIds = list.stream().map(a -> a.getId()).collect(Collectors.toSet());
		MultiMap educationHistories = applicationService.applicantEducationHistoryDetails(applicationIds, true);
		Map<Long, Batch> batchMap = batchService.findByBatchIds(batchIds);

		MultiMap applicationProgramMap = applicationProgramService.findApplicationProgramByBatchIdsAndApplicationIds(applicationIds, batchIds);

		List<ApplicationProgram> applicationPrograms = applicationService.calculateEligibilty(list, batchMap,
				educationHistories, applicationProgramMap, null);	
		if(CollectionUtils.isNotEmpty(applicationPrograms)) {
			 applicationProgramService.updateAll(applicationPrograms);
		}
	}

}
