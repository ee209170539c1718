/*
 * Turns each imported receipt row into a saved receipt header, then runs voucher creation,
 * optional auto-settlement, scholarship billing and notification events for it. Before the per-row
 * loop, it gathers the distinct academy location ids of the chunk and fetches their default
 * organization units in one call. It keeps them in a location-to-unit map that fills in a missing
 * IAU later. Each row is mapped with Dozer, totalled from its payment instruments, created, linked
 * to the applicant's student where possible, and then handed to the services in a fixed order. A
 * failure in any row is rethrown as a bind error carrying that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.dao.BankDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.rs.FeeAdjustmentMasterResource;
import in.oblaro.academia.server.rs.ReceiptHeaderResource;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.VoucherService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Extends CommonLoaderMapper to use its throwBindException for reporting row failures.
 */
public class WSReceiptHeaderWriter extends CommonLoaderMapper implements ItemWriter<WSReceiptHeader> {
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private VoucherService voucherService;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private BankDAO bankDAO;
    @Autowired
    private OrganizationUnitService organizationUnitService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private ReceiptHeaderResource receiptHeaderResource;

    @Autowired
    private FeeAdjustmentMasterResource feeAdjustmentMasterResource;

    @Autowired
    private StudentService studentService;

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String LOGGER_INFO = "Started the writer";

    /**
     * Rows are handled one at a time in list order, and each row's writes and events finish before
     * the next row starts.
     */
    public void write(List<? extends WSReceiptHeader> wsReceiptHeaderList) throws Exception {
        LOGGER.info(LOGGER_INFO);
        // Reassigned from the row at the start of each iteration, so one row's flag never carries
        // into the next.
        boolean autosettle = false;
        List<Long> listOfAlIds = new ArrayList<>(0);
        Map<Long, Long> mapOfAltoDefaultIAUId = new HashMap<>();
        for (WSReceiptHeader wsReceiptHeader : wsReceiptHeaderList) {
            // The contains check keeps each location id once, so a chunk of 100 rows from 3
            // locations sends only 3 ids to the lookup.
            if (!listOfAlIds.contains(wsReceiptHeader.getAcademyLocationId())) {
                listOfAlIds.add(wsReceiptHeader.getAcademyLocationId());
            }
        }
        List<NameValueModel> listOfNameValue = organizationUnitService.findDefaultOrganizationUnitForLoader(listOfAlIds);
        for (NameValueModel model : listOfNameValue) {
            // Entries missing either id are dropped; secondId is the location key and id the unit,
            // and a repeated location keeps the last entry put.
            if (model.getSecondId() != null && model.getId() != null) {
                mapOfAltoDefaultIAUId.put(model.getSecondId(), model.getId());
            }
        }
        for (WSReceiptHeader wsReceiptHeader : wsReceiptHeaderList) {
            try {
                Boolean autoSettleValue = wsReceiptHeader.getAutoSettle();
                autosettle = autoSettleValue != null && autoSettleValue;
                // Dozer builds a new ReceiptHeader from the row, including the payment instrument
                // set that the totalling below walks.
                ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class);

                Long academyLocationId = wsReceiptHeader.getAcademyLocationId();
                // The location is attached as a reference that holds only the id; nothing is
                // loaded here.
                AcademyLocation academyLocation = new AcademyLocation();
                academyLocation.setId(academyLocationId);
                receiptHeader.setAcademyLocation(academyLocation);

                receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
                // The stored number is the returned value plus one: a returned 41 gives 42.
                Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
                receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber += 1);

                Long totalInstrument = 0L;
                Set<ReceiptPaymentInstrument> receiptPaymentInstrumentsLIst = receiptHeader.getReceiptPaymentInstruments();
                // Filled only on the auto-settle path and read later to run one adjustment per
                // instrument; otherwise it stays empty.
                Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
                Boolean toBeAutoSettled = false;
                // Cash receipts auto-settle whatever their type, but bank receipts do so only when
                // REGULAR; a BANK receipt of another type falls through to the plain totalling
                // below.
                if (autosettle && receiptHeader.getVoucherMode() == VoucherMode.CASH) {
                    toBeAutoSettled = true;
                }
                if (autosettle && receiptHeader.getVoucherMode() == VoucherMode.BANK && receiptHeader.getReceiptType()==ReceiptType.REGULAR) {
                    toBeAutoSettled = true;
                }
                if (toBeAutoSettled) {
                    // A count of zero later selects the single adjustment call with a null
                    // instrument.
                    totalInstrument = (long) receiptPaymentInstrumentsLIst.size();
                    Double totalReceiptAmount = 0.0;
                    for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstrumentsLIst) {
                        receiptPaymentInstruments2.add(receiptPaymentInstrument);
                        totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
                        // The back reference ties each instrument to this header so that they are
                        // created together.
                        receiptPaymentInstrument.setReceiptHeader(receiptHeader);
                    }
                    // The mapped amount is replaced only by a nonzero sum: instruments of 300 and
                    // 200 give 500, while an empty set keeps the row's own amount.
                    if (totalReceiptAmount != 0) {
                        receiptHeader.setAmount(totalReceiptAmount);
                    }
                } else {
                    // Same totalling as above but without copying instruments; the size check
                    // skips everything for an empty set.
                    Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
                    Double totalReceiptAmount = 0.0;
                    if (receiptPaymentInstruments.size() != 0) {
                        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
                            totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
                            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
                        }
                        if (totalReceiptAmount != 0) {
                            receiptHeader.setAmount(totalReceiptAmount);
                        }
                    }
                }
                // Zero stands for no default found, so the positive check below skips the
                // assignment.
                Long defaultOrganizationUnitId = 0L;
                if (mapOfAltoDefaultIAUId.get(academyLocationId) != null) {
                    defaultOrganizationUnitId = mapOfAltoDefaultIAUId.get(academyLocationId);
                }
                // An IAU given on the row takes priority over the location default.
                if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
                    OrganizationUnit orgUnit = new OrganizationUnit();
                    orgUnit.setId(defaultOrganizationUnitId);
                    receiptHeader.setIau(orgUnit);
                }

                // A deposited bank that carries an id is swapped for the bank loaded by that id; a
                // bank without an id is left as mapped.
                Optional.ofNullable(receiptHeader.getDepositedBank() != null ? receiptHeader.getDepositedBank().getId() : null)
                        .ifPresent(value -> {
                            Bank depositBank = bankDAO.findById(receiptHeader.getDepositedBank().getId());
                            receiptHeader.setDepositedBank(depositBank);
                        });

                // The generated id is set back on the entity because the vouchers, adjustments and
                // events below all read it.
                Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
                receiptHeader.setId(receiptHeaderId);

                // If this receipt is for applicant then set the student in
                // receipt header
                Application application = receiptHeader.getApplicant();
                // For applicant receipts without a student, the first student model returned
                // supplies the id. A zero id leaves the student unset, and the header is updated
                // only when an id was found.
                if (application != null) {
                    Student student = receiptHeader.getStudent();
                    if (student == null) {
                        student = new Student();
                        Long studentId = 0L;
                        List<StudentModel> studentModels = applicationService
                                .findStudentIdByApplicationId(application.getId());
                        if (studentModels != null && studentModels.size() != 0) {
                            for (StudentModel studentModel : studentModels) {
                                studentId = studentModel.getStudentId();
                                break;
                            }
                            if (studentId != 0) {
                                student.setId(studentId);
                            }
                            if (student.getId() != null && student.getId() != 0) {
                                receiptHeader.setStudent(student);
                                receiptHeaderDAO.update(receiptHeader);
                            }
                        }

                    }

                }
                // Runs after the create and the student link, so the voucher sees the saved id and
                // any linked student.
                voucherService.createReceiptVoucherDetails(receiptHeader);
                // Collects the ids returned by single-currency adjustments; the multi-currency
                // variant returns none here, so it raises no settlement event below.
                List<Long> feeAdjustmentMasterIds = new ArrayList<>();
                if (toBeAutoSettled) {
                    // With instruments, one adjustment is made per instrument from the copied set;
                    // the multi-currency variant is chosen whenever a currency conversion is
                    // present.
                    if (totalInstrument > 0) {
                        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
                            if (receiptHeader.getAcadLocCurrencyConversion() != null) {
                                receiptHeaderService.receiptAutoAdjustmentsForMultiCurrency(receiptHeader,
                                        receiptPaymentInstrument);
                            } else {
                                Long feeAdjustmentMasterId = receiptHeaderService.receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
                                feeAdjustmentMasterIds.add(feeAdjustmentMasterId);
                            }
                        }
                    } else {
                        // With no instruments, a single adjustment runs with a null instrument
                        // instead.
                        if (receiptHeader.getAcadLocCurrencyConversion() != null) {
                            receiptHeaderService.receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
                        } else {
                            Long feeAdjustmentMasterId = receiptHeaderService.receiptAutoAdjustments(receiptHeader, null);
                            feeAdjustmentMasterIds.add(feeAdjustmentMasterId);
                        }

                    }

                }
                BilledUserType billedUserType = receiptHeader.getReceiptFor();
                if (billedUserType != null) {
                    Long billedUserTypeId = billedUserType.getId();
                    Student student = receiptHeader.getStudent();

                    // Only billed user type id 9 with a linked student generates the scholarship
                    // bill payable.
                    if (billedUserTypeId == 9 && student != null) {
                        billHeaderService.generateBillPayableForScholarshipStudent(receiptHeader);
                    }
                }
			
                // Each recorded adjustment id raises one settlement event, in the order the
                // adjustments ran.
                if ((feeAdjustmentMasterIds != null) && !feeAdjustmentMasterIds.isEmpty()) {
                    feeAdjustmentMasterIds.stream().forEach(feeAdjustmentMasterId -> {
                        //Process auto/manual receipts settlement event
                        feeAdjustmentMasterResource.saveStudentBillSettlementSQSEvent(feeAdjustmentMasterId);
                    });
                }

                // Applies only to STUDENT receipts whose raise-bill type code is P_AND_C_FEE or
                // SERVICE_PROVIDED.
                if (receiptHeader.getRaiseBillType() != null && receiptHeader.getReceiptFor() != null && (receiptHeader.getRaiseBillType().toCodeName().equals("P_AND_C_FEE") ||
                        receiptHeader.getRaiseBillType().toCodeName().equals("SERVICE_PROVIDED")) && receiptHeader.getReceiptFor().getBilledUserType().equals("STUDENT")) {
                    // The student is reloaded so that its current status decides whether the
                    // manual-receipt event fires.
                    Student student = receiptHeader.getStudent() != null ? studentService.findById(receiptHeader.getStudent().getId()) : null;

                    // The event fires only for an active student and a positive receipt id, with
                    // the receipt id as the sole context value.
                    if (null != receiptHeaderId && receiptHeaderId > 0 && student != null && student.getStatus().equals(Boolean.TRUE)) {
                        Object[] contextData = {receiptHeaderId};
                        userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
                    }

                    // A linked student is preferred; the receipt goes to the applicant only when
                    // there is no student.
                    if (receiptHeader.getId() != null && receiptHeader.getStudent() != null) {
                        receiptHeaderResource.sendReceiptToStudent(receiptHeader.getId(), receiptHeader.getStudent().getId());
                    } else if (receiptHeader.getId() != null && receiptHeader.getApplicant() != null) {
                        receiptHeaderResource.sendReceiptToApplicant(receiptHeader.getId(), receiptHeader.getApplicant().getId());
                    }
                }
                //Applicant Registration Fee Receipt
                if (receiptHeader.getReceiptFor() != null && receiptHeader.getReceiptFor().getBilledUserType().equals("APPLICANT") && null != receiptHeaderId && receiptHeaderId > 0) {
                    // Both applicant fee events are raised in this order, with the receipt id as
                    // their only context value.
                    Object[] contextData = {receiptHeaderId};
                    userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
                    userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);
                }
            } catch (Exception ex) {
                // The bind error names the row number and the cause's message; rows earlier in the
                // chunk have already been processed.
                throwBindException("Error in Line Number:" + wsReceiptHeader.getRowNumber(), ex.getMessage());
            }
        }
    }
}
