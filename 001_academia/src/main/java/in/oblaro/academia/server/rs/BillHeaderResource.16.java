package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationRequest;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSStudentInvoiceDetailModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AmountWithFeeHeadModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.model.StudentFeeHeadModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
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

@Component
@Path("/billHeader")
public class BillHeaderResource {

	private static final Logger logger = LogManager.getLogger();

	private @Autowired DozerBeanMapper mapper;

	private @Autowired BillHeaderService billHeaderService;

	private @Autowired BillFeePlanRuleStageService billFeePlanRuleStageService;

	private @Autowired ApplicationService applicationService;

	private @Autowired FeeStageHeadConfigurationService feeStageHeadConfigService;

	private @Autowired FeePlanService feePlanService;

	private @Autowired CompetitiveExamDetailService competitiveExamDetailDAO;

	private @Autowired FeePlanRuleStageService feePlanRuleStageDAO;

	private @Autowired SHLFeeRule shlFeeRule;

	@Autowired
	BilledUserTypeService billedUserTypeService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	// Allows only one bill to be created from integrations at a time
	private static Semaphore semaphore = new Semaphore(1);

	public void prepareBillObject(BillHeader billHeader, WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FreeFormServiceRequestSetting freeFormServiceRequestSetting, Long studentId) {

		BilledUserType billedUserType = billedUserTypeService
				.findByRaiseBilTypeAndUserType(RaiseBillType.SERVICE_PROVIDED.name(), "STUDENT");
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();

		programBatchSeatConfiguration.setId(programBatchSeatConfigurationService.findCurrentPBSCId(studentId));

		Student student = new Student();

		student.setId(studentId);
		billHeader.setStudent(student);

		billHeader.setRaiseBillFor(billedUserType);

		billHeader.setRaiseBillType(RaiseBillType.SERVICE_PROVIDED);

		billHeader.setBillGenerationType(BillGenerationType.MANUAL);

		billHeader.setBillStatus(BillStatus.FULLY_PENDING);

		billHeader.setBillingDate(commonCodeImportUtility
				.getConvertedDateFromFieldSet(wsCreditNoteIntegrationRequest.getBillDate()));
		billHeader.setCurrency(
				freeFormServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getCurrency());

		billHeader.setDueDate(commonCodeImportUtility.getConvertedDateFromFieldSet(wsCreditNoteIntegrationRequest.getDueDate()));

		billHeader.setReasonForManualBill(wsCreditNoteIntegrationRequest.getReason());

		billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);

		billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);

	}

	public Long createBillFromIntegration(BillHeader billHeader) {

		Long billHeaderId = 0l;
		try {
			semaphore.acquire();

			return billHeaderService.create(billHeader);

		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			return billHeaderId;
		} finally {
			semaphore.release();
		}
	}

	BillFeePlanRuleStage prepareBillFeePlanRuleStageObject(BillHeader billHeader,
			WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FeeStageHeadConfiguration feeStageHeadConfiguration) {

		BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

		billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		billFeePlanRuleStage.setBillHeader(billHeader);

		if (feeStageHeadConfiguration.getParentFeeHead() != null) {
			billFeePlanRuleStage.setParentFeeHeadId(feeStageHeadConfiguration.getParentFeeHead().getId());
		}

		billFeePlanRuleStage.setFeeAmount(wsCreditNoteIntegrationRequest.getAmount());
		billFeePlanRuleStage.setBillableAmount(wsCreditNoteIntegrationRequest.getAmount());

		billFeePlanRuleStage.setDiscountAmount(0.0);
		billFeePlanRuleStage.setConcessionAmount(0.0);

		return billFeePlanRuleStage;
	}

	String createBillFeePlanRuleStage(BillHeader billHeader,
			WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FeeStageHeadConfiguration feeStageHeadConfiguration) {

		BillFeePlanRuleStage billFeePlanRuleStage = prepareBillFeePlanRuleStageObject(billHeader,
				wsCreditNoteIntegrationRequest, feeStageHeadConfiguration);

		List<BillFeePlanRuleStage> billFeePlanRuleStages = new ArrayList<BillFeePlanRuleStage>();

		billFeePlanRuleStages.add(billFeePlanRuleStage);
		try {
			billFeePlanRuleStageService.createBillFeePlanRuleStage(billHeader.getId(), billFeePlanRuleStages);
			return "0";
		} catch (AcademiaApplicationException aae) {
			if (aae.getErrorCode().name().equals("CURRENCY_EXCHANGE_NOT_DEFINED")) {
				ENROLLLOGGER.info("Credit Note Creation Log :- "+"Currency Exchange Not Defined");
				return "CURRENCY_EXCHANGE_NOT_DEFINED";
			} else {
				ENROLLLOGGER.info("Credit Note Creation Log :- "+"Fixed Discount Not Defined");
				return "FIXED_DISCOUNT_NOT_DEFINED";
			}

		}

	}

	public Long callStudentCreditNoteSQSEvent(Long billHeaderId) {
		billFeePlanRuleStageService.callStudentCreditNoteSQSEvent(billHeaderId, "CREDITNOTE_CREATED",
				"CREDITNOTE_CREATED");
		return billHeaderId;
	}
	
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/isBillCancelled")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isBillCancelled(@QueryParam("billId") Long billId) {
		if (billId != null) {
			BillHeader bill = billHeaderService.findById(billId);
			if (bill.getBillStatus().equals(BillStatus.CANCELLED)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findMobileStudentFeeHeadDetails")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentFeeHeadModel> studentFeeHeadForMobile(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		FeeReportModel feeReportModel = new FeeReportModel();

		feeReportModel.setStudentId(studentId);
		feeReportModel.setAcademyLocationId(academyLocationId);
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		feeReportModel.setAcademyLocationIds(academyLocationIds);
		List<FeeReportModel> feeReportModels = billHeaderService.findHeadWiseBillAmount(feeReportModel, null);

		List<StudentFeeHeadModel> list = new ArrayList<StudentFeeHeadModel>();

		for (FeeReportModel model : feeReportModels) {
			StudentFeeHeadModel wsModel = mapper.map(model, StudentFeeHeadModel.class);
			list.add(wsModel);

		}

		return list;

	}

	@GET
	@Path("/getCreditNotesList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCreditNotes> getCreditNotesList(@QueryParam("feeHeadName") String feeHeadName,
			@QueryParam("externalReference1") String externalReference1) {
		if (feeHeadName == null || feeHeadName.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid Fee Head Name. Please enter a valid Fee Head Name",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		if (externalReference1 == null || externalReference1.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid SU Number. Please enter a valid SU Number",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		return billHeaderService.getCreditNotesList(feeHeadName, externalReference1);
	}

	@GET
	@Path("/findApplicantAmountWithFeeHeadForApplicantPortalSetupSunshine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public AmountWithFeeHeadModel findApplicantAmountWithFeeHeadForApplicantPortalSetupSunshine(
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
		AmountWithFeeHeadModel awfh = new AmountWithFeeHeadModel();
		List<Long> feeHeadIds = new ArrayList<Long>();
		List<Long> feePlanRuleStageId = new ArrayList<Long>();
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			Double amount = 0.0;
			List<FeePlan> feePlans = new ArrayList<>();
			int i = 0;
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null,
						application.getPerson().getId(), null);

				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
				Double tempAmount = 0.0;
				for (FeePlan feePlan : feePlans) {
					List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
					List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId,
							seatTypeId);
					if (feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable())
							feeplanRuleStageIds.add(feeRules.getId());
					});
					if (feeplanRuleStageIds.isEmpty()) {
						return null;
					}
					List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService
							.findHeadsByFeePlanRuleId(feeplanRuleStageIds);

					for (FeeStageHeadConfiguration feeheads : feeHeads) {
						feePlanRuleStageId.add(feeheads.getFeePlanRuleStageByFeePlanRuleStageId().getId());
						feeHeadIds.add(feeheads.getFeeHead().getId());
						tempAmount += feeheads.getFeeAmount();
					}
				}

				if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
					amount = tempAmount;
				} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0) {
					amount += tempAmount;
				}
				i++;
			}

			if (!feePlans.isEmpty()) {

				amount = findWaiveOffApplicationFees(applications, amount);

				awfh.setAmount(amount);
				awfh.setCurrencyCode(feePlans.get(0).getCurrency().getCurrencyCode());
				awfh.setFeeHeadIds(feeHeadIds.stream().map(String::valueOf).collect(Collectors.joining(",")));
				awfh.setFeePlanRuleStageId(
						feePlanRuleStageId.stream().map(String::valueOf).collect(Collectors.joining(",")));

			} else {
				return null;
			}
		} else {
			return null;
		}

		return awfh;
	}

	@GET
	@Path("/findMerchantItemCodeWithAmountByFeeHeadIdsAndApplicantId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findMerchantItemCodeWithAmountByFeeHeadIdsAndApplicantId(
			@QueryParam("applicationId") Long applicationId, @QueryParam("feeHeadIds") String feeHeadIds,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			Double amount = 0.0;
			List<FeePlan> feePlans = new ArrayList<>();
			int i = 0;
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null,
						application.getPerson().getId(), null);
				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
				Double tempAmount = 0.0;
				for (FeePlan feePlan : feePlans) {
					List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
					List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId,
							seatTypeId);
					if (feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable())
							feeplanRuleStageIds.add(feeRules.getId());
					});
					if (feeplanRuleStageIds.isEmpty()) {
						return null;
					}
					List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService
							.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
					for (FeeStageHeadConfiguration feeheads : feeHeads) {
						NameValueModel singleRecord = new NameValueModel();
						singleRecord.setDoubleValue(feeheads.getFeeAmount());
						if (feeheads.getMerchantItemCode() != null && feeheads.getMerchantItemCode().getCode() != null)
							singleRecord.setCode(feeheads.getMerchantItemCode().getCode());
						else
							singleRecord.setCode("");
						returnList.add(singleRecord);
						tempAmount += feeheads.getFeeAmount();
					}

				}

				if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
					amount = tempAmount;
				} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0) {
					amount += tempAmount;
				}
				i++;
			}
		}
		return returnList;
	}

    @GET
    @Path("/getStudentBillDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = WSStudentInvoiceDetailModel.class, responseContainer = "Model")
    public WSStudentInvoiceDetailModel getStudentBillDetail(
            @ApiParam("Bill No") @QueryParam("billNo") String billNo,
            @ApiParam("Currency Code") @QueryParam("currencyCode") String currencyCode) {
        
        if (StringUtils.isBlank(billNo)) {
            throw new AcademiaApplicationException("Bill No. should not be empty", ErrorCodeEnum.ZERO_RECORDS);
        }
        StudentBillDetailModel model = billHeaderService.findStudentBillDetail(billNo, currencyCode);
        WSStudentInvoiceDetailModel wsModel;
        if (model != null) {
            wsModel = mapper.map(model, WSStudentInvoiceDetailModel.class);
            switch (model.getBillStatus()) {
                case REVERSED:
                case CANCELLED:
                case SETTLED:
                    wsModel.setInvoiceStatus("2");
                    break;
                case FULLY_PENDING:
                case PARTLY_SETTLED:
                case PENDING:
                    wsModel.setInvoiceStatus("0");
                    break;
                default:
                    wsModel.setInvoiceStatus("1");
                    break;
            }
        } else {
            wsModel = new WSStudentInvoiceDetailModel();
            wsModel.setInvoiceNumber(billNo);
            wsModel.setInvoiceStatus("1");
        }
        return wsModel;
    }

    @GET
    @Path("/getStudentDetailForReceipt")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public Map<String, Object> getStudentDetailForReceipt(
            @QueryParam("billNo") String billNo,
            @QueryParam("currencyCode") String currencyCode) {
        if (StringUtils.isBlank(billNo)) {
            throw new AcademiaApplicationException("Bill No. should not be empty", ErrorCodeEnum.ZERO_RECORDS);
        }
        return billHeaderService.findStudentDetailForReceipt(billNo, currencyCode);
    }

}
