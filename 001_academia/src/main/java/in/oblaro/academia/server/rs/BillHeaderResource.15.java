package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationRequest;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {
	
	public static final Integer HUNDRED = 100;
	@Autowired
	private BillHeaderService billHeaderService;							//Autowired BillHeaderService service layer class
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;	//Autowired BillFeePlanRuleStageService service layer class

	@Autowired
	private StudentService studentService;								//Autowired StudentService service layer class
	
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@Autowired 
	private CompetitiveExamDetailService competitiveExamDetailDAO;
	
	@Autowired 
	private FeePlanRuleStageService feePlanRuleStageDAO;
	
	@Autowired
	private SHLFeeRule shlFeeRule;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;
	
	@Autowired
	AdmissionService admissionService;

	@Autowired
	FeesReportService feesReportService;

	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	
	@GET
	@Path("/findApplicantAmountForApplicantPortalSetupSunshine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String findApplicantAmountForApplicantPortalSetupSunshine(@QueryParam("applicationId")Long applicationId,@QueryParam("isOneTimeFeeApplicable")Boolean isOneTimeFeeApplicable) {
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if(!applications.isEmpty()) {
			Double amount = 0d;
			List<FeePlan> feePlans = new ArrayList<FeePlan>();
			int i=0;
			for(Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null, application.getPerson().getId(), null);
			    Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			    feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
			    Double tempAmount = 0d; 
			    for(FeePlan feePlan : feePlans) {
			    	List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
			    	List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages("Application submission", "Application",applicationId,seatTypeId);
			    	if(feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					}else if(feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if(feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}else {
						feePlanRules.forEach(feeRules -> {
							if(feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}
			   
			    	feePlanRules.forEach(feeRules -> {
						if(feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
			    	});
					if(feeplanRuleStageIds.isEmpty()) {
						return null;
					}
		            List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
		            for(FeeStageHeadConfiguration  feeheads : feeHeads) {
		            	tempAmount += feeheads.getFeeAmount();
		            }
		    }
			if(Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
				amount = tempAmount;
			}else if(Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0){
				amount += tempAmount;
			}
			i++;
			}
			if(!feePlans.isEmpty()) {
				amount = findWaiveOffApplicationFees(applications, amount);
				return feePlans.get(0).getCurrency().getCurrencyCode() + " " + amount;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}
	
	@GET
	@Path("/findApplicantAmountWithCostCentre")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Map<String, Object> findApplicantAmountWithCostCentre(@QueryParam("applicationId") Long applicationId,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
	
		Map<String, Object> response = new HashMap<>();
		
		Organization organization = organizationService.findOrganization();
		Boolean restrictPaymentForMultipleCostCenters = organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (applications.isEmpty()) {
			return response;
		}
		Double amount = 0d;
		Long costCentreId = null;
		String costCentreCode = null;
		String currencyCode = null;
		for (int i = 0; i < applications.size(); i++) {
			Application application = applications.get(i);
			ApplicationProgram applicationProgram = application.getApplicationPrograms().get(i);
			CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null, application.getPerson().getId(), null);
			Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			List<FeePlan> feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
			Double tempAmount = 0d;
			for (FeePlan feePlan : feePlans) {
				currencyCode = feePlan.getCurrency().getCurrencyCode();
				List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages("Application submission",
						"Application", applicationId, seatTypeId);
				List<Long> feeplanRuleStageIds = new ArrayList<>();
				if (feePlanRules.size() > 1 && ced != null) {
					shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
				} else {
					feePlanRules.forEach(rule -> {
						if (rule.getRule() == null) {
							rule.setIsRuleApplicable(true);
						}
					});
				}

				feePlanRules.forEach(rule -> {
					if (Boolean.TRUE.equals(rule.getIsRuleApplicable())) {
						feeplanRuleStageIds.add(rule.getId());
					}
				});
				if (feeplanRuleStageIds.isEmpty()) {
					continue;
				}
				List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
				for (FeeStageHeadConfiguration feeHead : feeHeads) {
					tempAmount += feeHead.getFeeAmount();
					if (feeHead.getCostCentre() != null && costCentreId == null) {
						costCentreId = feeHead.getCostCentre().getId();
						costCentreCode = feeHead.getCostCentre().getCode();
					}
				}
			}

			if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > amount) {
				amount = tempAmount;
			} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable)) {
				amount += tempAmount;
			}
		}

		amount = findWaiveOffApplicationFees(applications, amount);
		response.put("currencyCode", currencyCode);
		response.put("amount", amount);
		response.put("costCentreId", costCentreId);
		response.put("costCentreCode", costCentreCode);
		response.put("restrictPaymentForMultipleCostCenters", restrictPaymentForMultipleCostCenters);
		return response;
	}
	
	// Reduces the amount by the waiver percentage configured for the first application's campaign school
	public Double findWaiveOffApplicationFees(List<Application> applications, Double amount) {
		List<WSCampaignSchool> waiveOff = campaignSchoolService.findWaiveOffApplicationFees(applications.get(0).getId());
		if(waiveOff != null && !waiveOff.isEmpty()) {
			if (waiveOff.get(0).getWaiveApplicationFees() != null) {
				Double waiveOffAmount =  amount * ((double) waiveOff.get(0).getWaiveApplicationFees() / HUNDRED);
				amount = amount-waiveOffAmount;
			}
		}
		return amount;
	}

	@GET
	@Path("/findStudentWisePaymentPlanReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findStudentWisePaymentPlanReport(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId, @QueryParam("paymentPlanId") Long paymentPlanId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("seatId") Long seatId, @QueryParam("studentStatus") String studentStatus,
			@QueryParam("nationalityId") Long nationalityId, @QueryParam("mobileNo") String mobileNo,
			@QueryParam("emailId") String emailId, @QueryParam("genderId") Long genderId,
			@QueryParam("isPermanentResident") String isPermanentResident, @QueryParam("isAsylumSeeker") String isAsylumSeeker,
			@QueryParam("areYouRefugee") String areYouRefugee, @QueryParam("isBursaryRequirements") String isBursaryRequirements,
			@QueryParam("castCategoryId") Long castCategoryId) {

		return feesReportService.findStudentWisePaymentPlanReport(page, limit, sort, academyLocationIds, admissionId, studentId,
				paymentPlanId, intakeYear, programGroupId, programId, batchId, periodId, seatId, studentStatus, nationalityId, mobileNo,
				emailId, genderId, isPermanentResident, isAsylumSeeker, areYouRefugee, isBursaryRequirements, castCategoryId);
	}

	private void setGroupingFeeHeadNameForApplicantHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});
		uiCriteria.setFeeHeadIds(feeHeadIds);
		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);
		List<FeeReportModel> groupingFeeHeadsList = billHeaderService
				.findGroupingFeeHeadWiseByFeeHeadForApplicant(uiCriteria);
		for (FeeReportModel model : groupingFeeHeadsList) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}
		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
			}
		}
	}
	
	private void setGroupingFeeHeadNameForStudentHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});
		uiCriteria.setFeeHeadIds(feeHeadIds);
		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);
		List<FeeReportModel> groupingFeeHeadsList = billHeaderService.findGroupingFeeHeadWiseByFeeHead(uiCriteria);
		for (FeeReportModel model : groupingFeeHeadsList) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}
		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
			}
		}
	}
	
	@GET
	@Path("/findbystudentid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double findOutstandingAmountByStudentId(@QueryParam("studentId") Long studentId) {
		return billHeaderService.findOutstandingAmountByStudentId(studentId);
	}
	
	@GET
	@Path("/getStudentBillList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = StudentBillDetailModel.class, responseContainer = "List")
	public List<StudentBillDetailModel> getStudentBillList(@ApiParam(value = "Bill No") @QueryParam("billNo") String billNo) {
		if(StringUtils.isBlank(billNo))
		{
			return new ArrayList<>();
		}
        List<StudentBillDetailModel> map=  billHeaderService.findStudentBillDetails(billNo);
        for(StudentBillDetailModel map2:map) {
            if(map2.getRaiseBillType() != null){
                map2.setBillType(map2.getRaiseBillType().getCodeValue());
            }
            if(map2.getBillStatus() !=null){
                map2.setSettlementStatus(map2.getBillStatus().getCodeValue());
            }
        }
        return map;
	}
	
	@POST
	@Path("/createCreditNoteFromIntegration")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSCreditNoteIntegrationResponse createCreditNoteFromIntegration(WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest) {
		WSCreditNoteIntegrationResponse wsCreditNoteIntegrationResponse = new WSCreditNoteIntegrationResponse();
		Long studentId =  studentService.findStudentIdByCode(wsCreditNoteIntegrationRequest.getStudentID());
		if(studentId == null){
			ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Student");
			wsCreditNoteIntegrationResponse.setCode("INVALID_STUDENT_ID");
			return wsCreditNoteIntegrationResponse;
		}
		List<Admission> admissions =  admissionService.findAllActiveAdmissionsByStudentId(studentId);
		if(!admissions.isEmpty()) {
			Long academyLocationId = admissions.get(0).getAcademyLocation().getId();
			FreeFormServiceRequestSetting freeFormServiceRequestSetting = freeFormServiceRequestSettingService.findByRequestCategoryAndType(wsCreditNoteIntegrationRequest.getRequestCategoryCode(), wsCreditNoteIntegrationRequest.getRequestCategoryValue(), wsCreditNoteIntegrationRequest.getRequestTypeCode(), wsCreditNoteIntegrationRequest.getRequestTypeValue(), academyLocationId);
			if(freeFormServiceRequestSetting == null) {
				ENROLLLOGGER.info("Credit Note Creation Log :- Free Form Service Request Setting Is Not Found");
				wsCreditNoteIntegrationResponse.setCode("INVALID_REQUST_CATEGORY_OR_REQUEST_TYPE");
				return wsCreditNoteIntegrationResponse;
			}
			FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigService.findFirstRefundableFeeHead(freeFormServiceRequestSetting.getFeePlanRuleStage().getId(), true);
			if(feeStageHeadConfiguration == null) {
				ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Fee Stage Head Configuration");
				wsCreditNoteIntegrationResponse.setCode("INVALID_FEE_STAGE_HEAD_CONFIG");
				return wsCreditNoteIntegrationResponse;
			}
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			BillHeader billHeader = new BillHeader();
			billHeader.setAcademyLocation(academyLocation);
			prepareBillObject(billHeader, wsCreditNoteIntegrationRequest, freeFormServiceRequestSetting, studentId);
			Long  billId = createBillFromIntegration(billHeader);
			String status = createBillFeePlanRuleStage(billHeader, wsCreditNoteIntegrationRequest, feeStageHeadConfiguration);
			if(status.equals("CURRENCY_EXCHANGE_NOT_DEFINED") || status.equals("FIXED_DISCOUNT_NOT_DEFINED")){
				wsCreditNoteIntegrationResponse.setCode(status);
				return wsCreditNoteIntegrationResponse;
			}
			if(billId != null && billId>0) {
				callStudentCreditNoteSQSEvent(billId);
			}
			wsCreditNoteIntegrationResponse = billFeePlanRuleStageService.findByBillId(billId);
			wsCreditNoteIntegrationResponse.setFeePlanName(freeFormServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getFeePlanName());
			wsCreditNoteIntegrationResponse.setFeeHeadName(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
			wsCreditNoteIntegrationResponse.setBillDate(wsCreditNoteIntegrationRequest.getBillDate());
			wsCreditNoteIntegrationResponse.setDueDate(wsCreditNoteIntegrationRequest.getDueDate());
			wsCreditNoteIntegrationResponse.setBillType(RaiseBillType.SERVICE_PROVIDED.getCodeValue());
			wsCreditNoteIntegrationResponse.setCode("SUCCESS");
			wsCreditNoteIntegrationResponse.setReason(wsCreditNoteIntegrationRequest.getReason());
			return wsCreditNoteIntegrationResponse;
		}else {
			ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Student Admission Data");
			wsCreditNoteIntegrationResponse.setCode("STUDENT_IS_INACTIVE");
			return wsCreditNoteIntegrationResponse;
		}
	}

}
