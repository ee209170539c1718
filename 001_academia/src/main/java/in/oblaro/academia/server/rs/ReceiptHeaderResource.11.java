package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.ReceiptAndBillModel;
import in.oblaro.academia.common.wsentity.ReceiptHeaderGoogleSheet;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.ExamLateFeeConfigurationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {


    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private StudentService studentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private FeePaymentModeService feePaymentModeService;
    @Autowired
    private BankDrawnOnMasterService bankDrawnOnMasterService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private ProgramService programService;

    @Autowired
    private BilledUserTypeService billedUserTypeService;

    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private BankService bankService;
    @Autowired
    private ExaminationResultService examinationResultService;
    @Autowired
    private ExamLateFeeConfigurationService examLateFeeConfigurationService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    private WSFeeReportModel setUICriteriaForDataFilteration(String academyLocationIds, Long batchId, Long feePlanId, Long feePlanTypeId, String fromdate, Long intakeYear,
                                                             Boolean onlyStudent, Long programId, Long paymentModeId, Long seatId, Long periodId, Long programCategoryId, String programGroupId, Long receiptCurrencyId, Long sectionId, Long studentId, String studentStatus, String todate, VoucherMode voucherMode) {

        WSFeeReportModel uiCriteria = new WSFeeReportModel();
        uiCriteria.setVoucherMode(voucherMode);
        uiCriteria.setStudentId(studentId);
        uiCriteria.setProgramId(programId);
        uiCriteria.setBatchId(batchId);
        uiCriteria.setSeatId(seatId);
        uiCriteria.setFeePlanTypeId(feePlanTypeId);
        uiCriteria.setFeePlanId(feePlanId);
        uiCriteria.setPeriodId(periodId);
        uiCriteria.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        uiCriteria.setTodate(DAOUtil.stringToDateConvertion(todate));
        uiCriteria.setOnlyStudent(onlyStudent);
        uiCriteria.setPaymentModeId(paymentModeId);
        uiCriteria.setIntakeYear(intakeYear);
        uiCriteria.setStudentStatus(studentStatus);
        uiCriteria.setReceiptCurrencyId(receiptCurrencyId);
        uiCriteria.setProgramCategoryId(programCategoryId);
        uiCriteria.setSectionId(sectionId);
        List<Long> programGroupIds = new ArrayList<>(0);
        if (programGroupId != null && !programGroupId.isEmpty()) {
            programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
        }
        if (!programGroupIds.isEmpty()) {
            uiCriteria.setProgramGroupIds(programGroupIds);
        }
        List<Long> acadLocationIds = new ArrayList<>(0);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        if (!acadLocationIds.isEmpty()) {
            uiCriteria.setAcademyLocationIds(acadLocationIds);
        }

        List<Long> programIds = new ArrayList<>(0);
        if ((programGroupId != null || programCategoryId != null) && (programId == null)) {
            programIds = programService.findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(uiCriteria.getAcademyLocationIds(), null, uiCriteria.getProgramGroupIds(), uiCriteria.getProgramCategoryId());
        }
        if (!programIds.isEmpty()) {
            uiCriteria.setProgramIds(programIds);
        } else {
            programIds.add(uiCriteria.getProgramId());
            uiCriteria.setProgramIds(programIds);
        }

        uiCriteria.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        FeeReportModel uiCriteriaModel = mapper.map(uiCriteria, FeeReportModel.class);

        String sectionName = null;
        List<Long> studentList = new ArrayList<>();
        if (uiCriteria.getSectionId() != null && uiCriteria.getStudentId() == null) {
            studentList = programBatchStudentService.findStudentIdsBySection(uiCriteriaModel);
            sectionName = sectionService.findSectionCodeBySectionId(uiCriteria.getSectionId());
        }
        if (studentList != null && !studentList.isEmpty()) {
            uiCriteria.setStudentIds(studentList);
        }

        uiCriteria.setSectionName(sectionName);
        return uiCriteria;
    }

    private void setAddressEmailAndParentInformation(List<FeeReportModel> feeReportModels) {
        List<Long> studentIds = new ArrayList<>(0);
        for (FeeReportModel model : feeReportModels) {
            studentIds.add(model.getStudentId());
        }
        Map<Long, ParentDetailModel> parentDetailModelsMap = studentService.findStudentParentInformation(studentIds, Relationship.FATHER);
        Map<Long, UserFlyoutModel> flyoutModelAddressMap = studentService.findStudentPrimaryAddressAndMobileByIds(studentIds);

        for (FeeReportModel model : feeReportModels) {

            ParentDetailModel parent = parentDetailModelsMap.get(model.getStudentId());
            if (parent != null) {
                model.setFatherName(parent.getFirstName());
            }
            UserFlyoutModel studentData = flyoutModelAddressMap.get(model.getStudentId());
                if (studentData != null) {
                    model.setAddress(studentData.getAddressText());

                    if (studentData.getPhoneNo() != null && !studentData.getPhoneNo().trim().equalsIgnoreCase("")) {
                        model.setMobileNo(studentData.getPhoneNo());
                    }
                    if (studentData.getPrimaryEmailId() != null) {
                        model.setEmailId(studentData.getPrimaryEmailId());
                    }
                }
            if (model.getVoucherMode() != null && model.getVoucherMode().equals(VoucherMode.CASH)) {
                model.setPaymentModeName(VoucherMode.CASH.getCodeValue());
            }
            }
    }

    @POST
    @Path("/settlementByReceiptAndBillCode")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean settlementByReceiptAndBillCode(List<ReceiptAndBillModel> receiptAndBillModel) {
        for (ReceiptAndBillModel rbmodel : receiptAndBillModel) {
            BillHeader billHeader = billHeaderService.findByBillNo(rbmodel.getBillCode());
            List<Long> billHeaderId = new ArrayList<>(0);
            billHeaderId.add(billHeader.getId());
            ReceiptHeader receipt = receiptHeaderService.findByReceiptNo(rbmodel.getReceiptCode());
            receiptHeaderService.receiptAutoAdjustmentsWithBillIds(receipt, null, billHeaderId, null);
        }
        return true;
    }

    @POST
    @Path("/receiptByGoogleSheet")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public long receiptByGoogleSheet(ReceiptHeaderGoogleSheet wsReceiptHeader) {
        try {

            ReceiptHeader receiptHeader = new ReceiptHeader();
            receiptHeader.setAmount(wsReceiptHeader.getAmount());
            String specificBank = "ABSA Bank";
            BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
            receiptHeader.setRaiseBillType(wsReceiptHeader.getRaiseBillType());
            Set<ReceiptPaymentInstrument> instruments = new HashSet<>();
            ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
            instrument.setAmount(wsReceiptHeader.getAmount());
            instrument.setInstrumentBank(bankDrawnOnMaster);
            instrument.setInstrumentNo(wsReceiptHeader.getInstrumentNo());
            instrument.setInstrumentDate(wsReceiptHeader.getInstrumentDate());
            if (wsReceiptHeader.getNarration() != null && wsReceiptHeader.getNarration().length() > 255) {
                throw new AcademiaApplicationException("Narration can not be more than 255 char", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            receiptHeader.setNarration(wsReceiptHeader.getNarration());
            FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(wsReceiptHeader.getPaymentMode());
            if (feePaymentMode == null) {
                throw new AcademiaApplicationException("PaymentMode not correct", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            instrument.setPaymentMode(feePaymentMode);
            instruments.add(instrument);
            receiptHeader.setReceiptPaymentInstruments(instruments);
            receiptHeader.setReceiptType(wsReceiptHeader.getReceiptType());
            receiptHeader.setTransactionDate(wsReceiptHeader.getInstrumentDate());
            receiptHeader.setVoucherMode(wsReceiptHeader.getVoucherMode());
            receiptHeader.setVoucherType(wsReceiptHeader.getVoucherType());
            Student st = studentService.findByStudentCode(wsReceiptHeader.getStudent());
            Student student = new Student();
            student.setId(st.getId());
            receiptHeader.setStudent(student);
            Admission admission = academyLocationService.findAcademyLocationByStudentId(st.getId()).get(0);
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(admission.getAcademyLocation().getId());
            receiptHeader.setAcademyLocation(academyLocation);
            Bank bank = bankService.findByAccountNumberAndLocationId(wsReceiptHeader.getAccountNumberForBank(), admission.getAcademyLocation().getLocation().getId());
            receiptHeader.setDepositedBank(bank);
            BilledUserType billedUserType = billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE", "STUDENT").get(0);
            receiptHeader.setReceiptFor(billedUserType);
            WSNameValue currency = null;
            Organization organization = organizationService.findOrganization();
            Currency organizationCurrency = organization.getCurrency();
            currency = mapper.map(organizationCurrency, WSNameValue.class);
            Currency curr = new Currency();
            curr.setId(currency.getId());
            receiptHeader.setCurrency(curr);
            Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
            receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber += 1);

            Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
                receiptPaymentInstrument.setReceiptHeader(receiptHeader);
            }
            receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
            Long receiptId = receiptHeaderService.create(receiptHeader);
            if (receiptId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
            } else if (receiptId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
            }
            return receiptId;
        } catch (Exception ex) {
            return 0;
        }
    }

    @POST
    @Path("/saveAndCreateBillForExam")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForExam(WSReceiptHeader wsReceiptHeader) {
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");
        Long feePlanId = wsReceiptHeader.getFeePlanId();
        Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
        Long feeHeadId = wsReceiptHeader.getFeeHeadId();
        String stageName = wsReceiptHeader.getStageName();
        RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
        String feePlanType = wsReceiptHeader.getFeePlanType();
        RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
        if (wsReceiptHeader.getEvaluationGroupId() == null) {
            wsReceiptHeader.setEvaluationGroupId(wsReceiptHeader.getEvalGroupId());
        }
        Long discountAmount = wsReceiptHeader.getDiscountAmount();
        Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber += 1);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
        for (ApplicationFeeDetails feeDetails : applicationFeeDetails) {
            feeDetails.setReceiptHeader(receiptHeader);
        }
        Long receiptHeaderId;
        Boolean wheatherExamLateFeeConfigured = examLateFeeConfigurationService.whetherExamLateFeeConfigured(feePlanId);
        if (Boolean.TRUE.equals(wheatherExamLateFeeConfigured)) {
            EXAMINATION_LOGGER.info("saveAndCreateBillForExam Start for lateFeeConfigure:: ");
            receiptHeaderId = receiptHeaderService.saveAndCreateBillForExam(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, discountAmount, wsReceiptHeader);
            EXAMINATION_LOGGER.info("saveAndCreateBillForExam End for lateFeeConfigure:: ");
        } else {
            EXAMINATION_LOGGER.info("saveAndCreateBill Start for lateFeeConfigure:: ");
            receiptHeaderId = receiptHeaderService.saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, discountAmount, wsReceiptHeader);
            EXAMINATION_LOGGER.info("saveAndCreateBill End for lateFeeConfigure:: ");
        }

        EXAMINATION_LOGGER.info("For Checking " + stageName);

        if (stageName.equalsIgnoreCase("Assessment Group")) {
            List<Long> admissions = new ArrayList<>();
            admissions.add(wsReceiptHeader.getAdmissionId());
            if (programBatchPeriodConfigurationService.isCurrentPeriod(wsReceiptHeader.getPeriodId())) {
                EXAMINATION_LOGGER.info("IN current Period if condition");
                examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.REGULAR);
            } else {
                EXAMINATION_LOGGER.info("IN current Period else condition");
                examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.EX);
            }
        }
        if (receiptHeaderId > 0) {
            Object[] contextData = new Object[]{receiptHeaderId};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
            if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
            } else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
            }
        }
        return receiptHeaderId;
    }

    @GET
    @Path("/saveAndCreateBillForRBU")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForRBU(@QueryParam("applicationId") Long applicationId, @QueryParam("amount") Double amount, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("pbstId") Long pbstId, @QueryParam("stage") String stage) {
        return receiptHeaderService.saveAndCreateBillForRBU(applicationId, amount, academyLocationId, pbstId, stage);
    }

    @GET
    @Path("/saveAndCreateBillForKRMU")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForKRMU(@QueryParam("applicationId") Long applicationId, @QueryParam("amount") Double amount, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("pbstId") Long pbstId, @QueryParam("stage") String stage, @QueryParam("instrumentNo") String instrumentNo) {
        return receiptHeaderService.saveAndCreateBillForKRMU(applicationId, amount, academyLocationId, pbstId, stage, instrumentNo);
    }
}
