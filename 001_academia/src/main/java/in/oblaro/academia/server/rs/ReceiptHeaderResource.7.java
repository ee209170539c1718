package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFacultyProfile;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

    private static Semaphore semaphore = new Semaphore(1);
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    CurrencyExchangeHistoryService currencyExchangeHistoryService;
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private ApplicationFormService applicationFormService;
    @Autowired
    private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    @Autowired
    private FeePlanService feePlanService;
    @Autowired
    private ExaminationResultService examinationResultService;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    @POST
    @Path("/saveAutoAdjustment")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveAutoAdjustment(WSReceiptHeader wsReceiptHeader) throws IOException {
        ReceiptHeader receiptHeader = (ReceiptHeader) mapper.map(wsReceiptHeader, ReceiptHeader.class);
        Boolean whetherReceiptGeneratedForSUApplicantPortal = wsReceiptHeader.getWhetherReceiptGeneratedForSUApplicantPortal();
        if (whetherReceiptGeneratedForSUApplicantPortal != null && receiptHeader.getApplicant() != null
                && receiptHeader.getApplicant().getId() != null) {
            Application application = this.applicationService.findById(receiptHeader.getApplicant().getId());
            if (application != null && application.getId() != null) {
                application.setWhetherReceiptGeneratedForSUApplicantPortal(whetherReceiptGeneratedForSUApplicantPortal);
                this.applicationService.update(application);
            }
        }
        Long academyLocationId = 0L;
        if (wsReceiptHeader.getAcademyLocationIds().get(0) != null) {
            List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
            for (Object obj : acadLocIds) {
                String acadLocId = obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);
                academyLocationId = Long.parseLong(acadLocId);

            }
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }

        Long receiptId = 0L;
        String msg = null;
        int count = 0;

        List<ReceiptPaymentInstrument> list = new ArrayList<>(receiptPaymentInstruments);
        for (int i = 0; i < list.size(); i++) {
            ReceiptPaymentInstrument model1 = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                ReceiptPaymentInstrument model2 = list.get(j);
                if (list.get(0).getInstrumentBank() == null) {
                    if ((model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && (model1.getAmount().equals(model2.getAmount()))
                            && (model1.getInstrumentNo().equals(model2.getInstrumentNo())) && (model1.getInstrumentDate().equals(model2.getInstrumentDate())))) {
                        count = count + 1;
                    }
                } else {
                    if ((model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && (model1.getAmount().equals(model2.getAmount()))
                            && (model1.getInstrumentNo().equals(model2.getInstrumentNo())) && (model1.getInstrumentDate().equals(model2.getInstrumentDate()))
                            && (model1.getInstrumentBank().getId().equals(model2.getInstrumentBank().getId())))) {
                        count = count + 1;
                    }
                }
            }
            List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
            for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {
                if (list.get(0).getInstrumentBank() == null) {
                    if ((model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())) && (model1.getAmount().equals(instrumentList.getAmount()))
                            && (model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())) && (model1.getInstrumentDate().equals(instrumentList.getInstrumentDate()))) {
                        count = count + 1;
                    }
                } else {
                    if (instrumentList.getInstrumentBank() != null) {
                        if ((model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())) && (model1.getAmount().equals(instrumentList.getAmount()))
                                && (model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())) && (model1.getInstrumentDate().equals(instrumentList.getInstrumentDate()))
                                && (model1.getInstrumentBank().getId().equals(instrumentList.getInstrumentBank().getId()))) {
                            count = count + 1;
                        }
                    }
                }
            }
        }

        AcademyLocation acadLoc;
        acadLoc = academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
        if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
            CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryService
                    .findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(),
                            receiptHeader.getTransactionDate());
            CurrencyExchangeHistory orgCurrEx = currencyExchangeHistoryService
                    .findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(),
                            receiptHeader.getTransactionDate());
            receiptHeader.setAcLoc(acadLoc);
            receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
            receiptHeader.setOrgCurrEx(orgCurrEx);
            if (acadLocCurrEx == null && orgCurrEx == null) {
                return -3L;
            }
        }

        Map<String, Long> receiptmap = new HashMap<>();
        if (count == 0) {
            msg = "no duplicate-can save the records----";
            //Creating the bills automatically if 'whetherGenerateBillsForApplicant' is true
            if (wsReceiptHeader.getWhetherGenerateBillsForApplicant() != null && wsReceiptHeader.getWhetherGenerateBillsForApplicant()) {
                receiptmap = this.receiptHeaderService.createBillsAndReceiptAndSettleForApplicantOfflinePayment(receiptHeader);
            } else {
                try {
                    semaphore.acquire();
                    receiptmap = this.receiptHeaderService.saveAutoAdjustment(receiptHeader);
                    if (receiptmap.get("RECEIPT_HEADER_ID") == -3) {
                        return -3L;
                    }
                } catch (Exception e) {
                } finally {
                    semaphore.release();
                }
            }
        }
        if (count > 0) {
            return -1L; // Duplicate record found
        }
        receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID") ? receiptmap.get("RECEIPT_HEADER_ID") : Long.valueOf(0L);
        Long adjustmentMasterId = receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID");
        if (adjustmentMasterId != null && adjustmentMasterId > 0) {
            new Thread(() -> {
                feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId,"BILL_SETTLED","BILL_SETTLED");
            }).start();
        }

        if (receiptId != null) {
            Object[] contextData = {receiptId};
            // Invoking fee payment events for the saved receipt
            this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
            this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);
        }
        // Sending the receipt to the student or applicant
        if (receiptId != null && wsReceiptHeader.getStudent() != null) {
            sendReceiptToStudent(receiptId, wsReceiptHeader.getStudent().getId());
        } else if (receiptId != null && wsReceiptHeader.getApplicant() != null) {
            sendReceiptToApplicant(receiptId, wsReceiptHeader.getApplicant().getId());
        }
        return receiptId;
    }

    @POST
    @Path("/saveAndCreateBill")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    public Long saveAndCreateBill(WSReceiptHeader wsReceiptHeader) {
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");

        /*Bill  details*/
        Long feePlanId = wsReceiptHeader.getFeePlanId();
        Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
        Long feeHeadId = wsReceiptHeader.getFeeHeadId();
        String stageName = wsReceiptHeader.getStageName();
        RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
        String feePlanType = wsReceiptHeader.getFeePlanType();
        RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
        Long academyLocationId = 0L;
        if (wsReceiptHeader.getAcademyLocationId() != null) {
            academyLocationId = wsReceiptHeader.getAcademyLocationId();
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        /* Discount details**/
        Long discountAmount = wsReceiptHeader.getDiscountAmount();

        Integer uniqueReceiptNumber = this.receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        // To update receipt header for receipt payment instrument
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        //to update receipt header in applicationFeeDetails
        Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
        for (ApplicationFeeDetails applicationFeeDetail : applicationFeeDetails) {
            applicationFeeDetail.setReceiptHeader(receiptHeader);
        }

        // Don't allow to pay fee for application when fee plan currency is different from receipt currency
        if (receiptHeader.getApplicant() != null && stageName != null) {
            Long applicantId = receiptHeader.getApplicant().getId();
            List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanService
                    .findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null,
                            applicantId, null, null, null);
            if (admissionApplicationListingDetails.get(0).getBaseCurrencyId() == null
                    && admissionApplicationListingDetails.get(0).getCurrencyId().longValue() != receiptHeader.getCurrency().getId().longValue()) {
                throw new AcademiaApplicationException("Receipt currency is not same as fee plan currency", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        Long receiptHeaderId = this.receiptHeaderService.saveAndCreateBill(receiptHeader, feePlanId,
                feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory,
                null, discountAmount, null);

        // For stage 'Application form sale' the application status is updated to ApplicationStatus.SOLD
        if ("Application form sale".equalsIgnoreCase(stageName)) {
            if (receiptHeader.getApplicant() != null) {
                this.applicationService.updateStatusById(wsReceiptHeader.getApplicant().getId(), ApplicationStatus.SOLD);

                // Add saleDate in applicationForm
                Application application = this.applicationService.findByIdWithPersonDetails(wsReceiptHeader.getApplicant().getId());
                ApplicationForm applicationForm = this.applicationFormService.findById(application.getApplicationForm().getId());
                applicationForm.setSaleDate(new Date());
                this.applicationFormService.update(applicationForm);
            } else {
                return 0L;
            }
        }
        //changing status of admission after fee payment
        if ("Assessment Group".equalsIgnoreCase(stageName)) {
            List<Long> admissions = new ArrayList<>();
            admissions.add(wsReceiptHeader.getAdmissionId());
            examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.REGULAR);
        }
        if (receiptHeaderId > 0) {
            Object[] contextData = {receiptHeaderId};
            // Invoking MSG_MANUAL_RECEIPT event after submitting fee payment
            this.userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
            if (receiptHeaderId != null) {
                Object[] contextData1 = {receiptHeaderId};
                // Invoking fee payment events for the saved receipt
                this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData1);
                this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData1);
            }
            // Sending the receipt to the student or applicant
            if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
            } else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
            }
        }
        return receiptHeaderId;
    }

    @GET
    @Path("/findAllByReceiptNo")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByReceiptNo(@QueryParam("receiptNo") String receiptNo) {
        List<ApplicationFeeDetails> applicationFeeDetails = this.receiptHeaderService.findAllByReceiptNo(receiptNo);
        List<WSNameValue> wsNameValues = new ArrayList<>(0);
        for (ApplicationFeeDetails applicationFeeDetail : applicationFeeDetails) {
            WSNameValue nameValue = new WSNameValue();
            if (applicationFeeDetail != null) {
                nameValue = mapper.map(applicationFeeDetail, WSNameValue.class);
            }
            nameValue.setValue(applicationFeeDetail.getReceiptHeader().getReceiptNo());
            wsNameValues.add(nameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findPaymentReceivedHistoryForFaculty")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFacultyProfile> findPaymentReceivedHistoryForFaculty(@QueryParam("page") Long page,
                                                                           @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                           @QueryParam("id") Long id
    ) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FacultyProfileDetails> facultyProfileDetails = this.receiptHeaderService.findPaymentReceivedHistoryForFaculty(id, dataListCriteria);
        List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<>(facultyProfileDetails.size());
        Long totalCount = this.receiptHeaderService.findTotalCountPaymentReceivedHistoryForFaculty(id);
        Long currencyId = null;
        Boolean isTotal = true;
        int count = 0;

        for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
            isTotal = currencyId == null || currencyId == profileDetails.getCurrencyId();
            currencyId = profileDetails.getCurrencyId();
            if (!isTotal) {
                count++;
            }
        }
        if (count > 0) {
            for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
                profileDetails.setWhetherDisplayTotal(false);

                //Currency Exchange Rate
                if (profileDetails.getExchangeRate() != null && profileDetails.getBaseCurrencyName() != null) {
                    if (profileDetails.getCurrencyId() == profileDetails.getBaseCurrencyId()) {
                        profileDetails.setCurrencyExchangeRate("  -  ");
                    } else {
                        profileDetails.setCurrencyExchangeRate(" 1 " + profileDetails.getCurrencyName() + " = " +
                                profileDetails.getExchangeRate() + " " + profileDetails.getBaseCurrencyName());
                    }
                } else {
                    profileDetails.setCurrencyExchangeRate(null);
                }

                // Converted amount
                if (profileDetails.getCurrconvertedAmount() != null && profileDetails.getBaseCurrencyCode() != null) {
                    profileDetails.setConvertedAmount(profileDetails.getCurrconvertedAmount());
                } else {
                    profileDetails.setConvertedAmount(null);
                }

                Long receiptId = profileDetails.getId();
                Long feeHeadCount = this.billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    profileDetails.setSingleFeeHeadName(profileDetails.getFeeHead());
                }
                wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
            }
        } else {
            for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
                profileDetails.setWhetherDisplayTotal(true);

                //Currency Exchange Rate
                if (profileDetails.getExchangeRate() != null && profileDetails.getBaseCurrencyName() != null) {
                    if (profileDetails.getCurrencyId() == profileDetails.getBaseCurrencyId()) {
                        profileDetails.setCurrencyExchangeRate("  -  ");
                    } else {
                        profileDetails.setCurrencyExchangeRate(" 1 " + profileDetails.getCurrencyName() + " = " +
                                profileDetails.getExchangeRate() + " " + profileDetails.getBaseCurrencyName());
                    }
                } else {
                    profileDetails.setCurrencyExchangeRate(null);
                }

                // Converted amount
                if (profileDetails.getCurrconvertedAmount() != null && profileDetails.getBaseCurrencyCode() != null) {
                    profileDetails.setConvertedAmount(profileDetails.getCurrconvertedAmount());
                } else {
                    profileDetails.setConvertedAmount(null);
                }

                Long receiptId = profileDetails.getId();
                Long feeHeadCount = this.billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    profileDetails.setSingleFeeHeadName(profileDetails.getFeeHead());
                }
                wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
            }
        }


        GridData<WSFacultyProfile> gridData = new GridData<>(page, totalCount, wsFacultyProfiles, limit);
        return gridData;
    }
}
