package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.AcademiaReceiptUpdateResponse;
import in.oblaro.academia.common.model.WSReceiptUpdateRequest;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.rs.ReportDocumentResource;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateConfigService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * REST resource that updates receipts from an external system and sends receipt acknowledgements
 * by email.
 */
@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

    private static final Logger logger = LogManager.getLogger();
    /**
     * receiptPdf and tempDir are read from the same property, so local and temp copies share one
     * base directory.
     */
    @Value("${document.constant.temp.dir}")
    private String receiptPdf;
    @Value("${azure.storage}")
    private String isAzureShare;

    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    FileHandler fileHandler;

    @Autowired
    private ReportDocumentResource reportDocumentResource;

    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    private CostCentreService costCentreService;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    /**
     * Needs the COREERP authority. Returns 200 on success, 400 for validation errors and 500 for
     * anything else, always with a status and message body.
     */
    @POST
    @Path("/updateReceiptForVgu")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ResponseEntity<AcademiaReceiptUpdateResponse> updateReceipt(@RequestBody WSReceiptUpdateRequest receiptUpdateRequest) {

        AcademiaReceiptUpdateResponse response = new AcademiaReceiptUpdateResponse();

        try {
            logger.info("Processing update request for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());

            if (receiptUpdateRequest.getReceiptNumber() == null || receiptUpdateRequest.getReceiptNumber().isEmpty()) {
                logger.warn("Receipt number is missing in the request");
                throw new AcademiaApplicationException("Receipt number is required", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            ReceiptHeader receiptHeader = receiptHeaderService.findByReceiptNo(receiptUpdateRequest.getReceiptNumber());
            // The cost centre is looked up only when one is given. An unmatched value is ignored
            // rather than rejected, and the existing cost centre stays.
            CostCentre findByCostCentreValue = receiptUpdateRequest.getCostCenter() != null ? costCentreService.findFullCostCentreByValue(receiptUpdateRequest.getCostCenter()) : null;

            if (findByCostCentreValue != null) {
                logger.info("CostCentre found: code={}, value={}", findByCostCentreValue.getCode(), findByCostCentreValue.getValue());
            }

            if (receiptHeader == null) {
                logger.info("Receipt not found for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("The receipt number was not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // Only cancelled receipts with a positive amount are rejected. A cancelled receipt
            // with zero or negative amount can still be updated.
            if (ReceiptStatus.CANCELLED.equals(receiptHeader.getStatus()) && receiptHeader.getAmount() > 0) {
                logger.info("Attempt to update cancelled receipt with positive amount: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("Cancelled receipt cannot be updated", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            boolean flag = true;
            // The uniqueness check runs only when the request number differs from the stored
            // receiptNo, ignoring case. A match that differs only in case skips it.
            if (!receiptUpdateRequest.getReceiptNumber().equalsIgnoreCase(receiptHeader.getReceiptNo())) {
                flag = receiptHeaderService.receiptCodeUniqueCheque(receiptUpdateRequest.getReceiptNumber());
                if (!flag) {
                    logger.info("Receipt number already exists: {}", receiptUpdateRequest.getReceiptNumber());
                    throw new AcademiaApplicationException("Receipt number already exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }

            // Null or empty values leave the stored external receipt number unchanged, so this
            // field cannot be cleared here. The narration at 153 follows the same rule.
            if (receiptUpdateRequest.getExternalReceiptNumber() != null && !receiptUpdateRequest.getExternalReceiptNumber().equals("")) {
                receiptHeader.setExternalReceiptNo(receiptUpdateRequest.getExternalReceiptNumber());
            }

            if (findByCostCentreValue != null) {
                receiptHeader.setCostCentre(findByCostCentreValue);
            }

            if (receiptUpdateRequest.getNarration() != null && !receiptUpdateRequest.getNarration().equals("")) {
                receiptHeader.setNarration(receiptUpdateRequest.getNarration());
            }

            Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();

            // A receipt is cash only when the voucher mode name equals "Cash", ignoring case. A
            // null voucher mode counts as non-cash, so instrument details can still be updated.
            boolean isCashReceipt = receiptHeader.getVoucherMode() != null && "Cash".equalsIgnoreCase(receiptHeader.getVoucherMode().name()) && !"Bank".equalsIgnoreCase(receiptHeader.getVoucherMode().name());
            // Instrument details change only when both the number and the date are non-empty. If
            // either one is missing, the existing instruments are left as they are.
            if (!isCashReceipt && receiptUpdateRequest.getInstrumentNumber() != null && !receiptUpdateRequest.getInstrumentNumber().equals("") && receiptUpdateRequest.getInstrumentDate() != null && !receiptUpdateRequest.getInstrumentDate().equals("")) {
                logger.info("Entering in cash mode updation with values Instrument Number {} and Instrument Date {}", receiptUpdateRequest.getInstrumentNumber(), receiptUpdateRequest.getInstrumentDate());

                List<ReceiptPaymentInstrument> paymentInstrumentList = receiptPaymentInstrumentService.findReceiptPaymentInstrumentByReceiptHeaderId(receiptHeader.getId());
                ReceiptPaymentInstrument receiptPaymentInstrument = null;

                // Only the first instrument the service returns is edited. At 186 the header's
                // instrument set is replaced by a set holding just that one, so any other
                // instruments drop out of the header's collection.
                if (paymentInstrumentList != null && !paymentInstrumentList.isEmpty()) {
                    Iterator<ReceiptPaymentInstrument> iterator = paymentInstrumentList.iterator();
                    if (iterator.hasNext()) {
                        ReceiptPaymentInstrument inst = iterator.next();
                        receiptPaymentInstrument = inst;
                    }

                    receiptPaymentInstrument.setInstrumentNo(receiptUpdateRequest.getInstrumentNumber());

                    try {
                        // A new formatter is built per request because SimpleDateFormat is not
                        // thread-safe. It is lenient by default, so an out-of-range month or day
                        // rolls over instead of failing.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        receiptPaymentInstrument.setInstrumentDate(dateFormat.parse(receiptUpdateRequest.getInstrumentDate()));
                    } catch (Exception e) {
                        logger.error("Invalid instrument date format for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber(), e);
                        throw new AcademiaApplicationException("Invalid instrument date format", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }

                receiptPaymentInstrument.setReceiptHeader(receiptHeader);
                receiptPaymentInstruments.add(receiptPaymentInstrument);
                receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
            }

            ReceiptHeader updatedDetails = receiptHeaderService.update(receiptHeader);
            if (updatedDetails == null) {
                logger.error("Failed to update receipt for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("Failed to update receipt", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            logger.info("Receipt updated successfully for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());

            response.setStatus("success");
            response.setMessage("Receipt updated successfully");
            // The response echoes the request, not the saved entity.
            response.setReceiptDetails(receiptUpdateRequest);
            return ResponseEntity.status(HttpStatus.OK).body(response);

        } catch (AcademiaApplicationException ex) {
            // The message is the key of the first ErrorMessageModel when the exception carries
            // messages. Otherwise it is the exception's own message.
            String errorMessage = ex.getMessages() != null && !ex.getMessages().isEmpty() && ex.getMessages().get(0) != null ? ((ErrorMessageModel) ex.getMessages().get(0)).getKey() : ex.getMessage();
            logger.error("Business/Validation exception: {}", errorMessage, ex);
            response.setStatus("failure");
            response.setMessage(errorMessage);
            response.setReceiptDetails(null);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(response);

        } catch (Exception ex) {
            logger.error("Unexpected exception while updating receipt: {}", ex.getMessage(), ex);
            response.setStatus("failure");
            response.setMessage("Internal server error: " + ex.getMessage());
            response.setReceiptDetails(null);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    /**
     * The call returns at once. The FATHER, MOTHER and GUARDIAN acknowledgement events fire 3 s
     * later on a separate thread, with the receipt id as their only context data.
     */
    public void sendReceiptToStudentWithoutAttachment(Long receiptId) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        final Object[] contextData = new Object[]{receiptId};

        // The three events run in order on one scheduler thread. An exception in one skips those
        // after it.
        scheduler.schedule(() -> {
            // Process the FATHER, MOTHER and GUARDIAN acknowledgement events
            userTriggeredEventProcessorService.processEvent("FATHER_RECEIPT_ACKNOWLEDGEMENT", contextData);
            userTriggeredEventProcessorService.processEvent("MOTHER_RECEIPT_ACKNOWLEDGEMENT", contextData);
            userTriggeredEventProcessorService.processEvent("GUARDIAN_RECEIPT_ACKNOWLEDGEMENT", contextData);
        }, 3000, TimeUnit.MILLISECONDS);

    }

    //SEND RECEIPT TO STUDENT
    public void sendReceiptToStudent(Long receiptId, Long studentId) {

        MsgTemplateConfig msgtemplateConfig = msgTemplateConfigService.findByMsgTemplateCode("Student Payment Acknowledgement Email");
// Schedule the task
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        // The parent acknowledgement events are scheduled whatever the template state is, so they
        // can go out even when the student email does not.
        sendReceiptToStudentWithoutAttachment(receiptId);

        // A null whetherEnabled counts as enabled. Only an explicit FALSE, or a missing template,
        // skips the PDF email.
        if (msgtemplateConfig != null && !Boolean.FALSE.equals(msgtemplateConfig.getWhetherEnabled())) {
            scheduler.schedule(() -> {
                try {
                    String code = "MANAGE_RECEIPT_CODE";
                    Long sid = studentId;
                    ReceiptHeader receiptHeader = null;
                    int maxRetries = 5;
                    int retryDelay = 10000;

                    // Polls up to 5 times with a 10 s sleep after each miss, including the last
                    // one. Counting the 5 s schedule delay, the message can come about 55 s after
                    // the call. After an interrupt the flag is set again, so the remaining sleeps
                    // return at once and the retries run back to back.
                    for (int i = 0; i < maxRetries; i++) {
                        receiptHeader = receiptHeaderService.findById(receiptId);
                        if (receiptHeader != null) break;
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }

                    if (receiptHeader == null) {
                        System.err.println("ReceiptHeader not found after retries for receiptId: " + receiptId);
                        return;
                    }

                    Long alId = receiptHeader.getAcademyLocation() != null ? receiptHeader.getAcademyLocation().getId() : null;

                    // When no student id is passed, the receipt's student is used. If both are
                    // null, the report parameter holds the text "null".
                    if (sid == null && receiptHeader.getStudent() != null) {
                        sid = receiptHeader.getStudent().getId();
                    }

                    // Partly settled and settled receipts are printed with the settlement report
                    // code.
                    if (receiptHeader.getStatus() == ReceiptStatus.PARTLY_SETTLED || receiptHeader.getStatus() == ReceiptStatus.SETTLED) {
                        code = "MANAGE_RECEIPT_SETTLEMENT_CODE";
                    }

                    ExportDocumentData exportDocumentData = new ExportDocumentData();
                    Map<String, Object> reportParams = new HashMap<>();
                    reportParams.put("ids", String.valueOf(receiptId));
                    reportParams.put("studentIds", String.valueOf(sid));
                    reportParams.put("code", code);
                    exportDocumentData.setReportParams(reportParams);
                    exportDocumentData.setCode(code);
                    exportDocumentData.setReportTitle("Receipt");

                    Student student = studentService.findById(sid);
                    if (student != null && student.getPrintName() != null) {
                        exportDocumentData.setUserId(student.getPrintName());
                    }

                    byte[] pdfFile = reportDocumentResource.getPDFReceiptForStudent(exportDocumentData, receiptId);
                    Random random = new Random();
                    // ranId is zero-padded to four digits, for example 42 becomes "0042". Colons
                    // in the timestamp become hyphens so the text can be used in a file or blob
                    // name.
                    String ranId = String.format("%04d", random.nextInt(10000));
                    String receiptFileName = "Receipt_" + ranId + "_" + DateUtil.formatDateWithTime(new Date()).replaceAll(":", "-");
                    String relativeFilePath = "messaging" + File.separator + receiptFileName;
                    // The folder takes the same name as the file, giving
                    // <receiptPdf>/messaging/<name>/<name>.pdf. The path relative to receiptPdf is
                    // what gets passed on for sending.
                    String destinationDir = (this.receiptPdf + File.separator + relativeFilePath);

                    File destDir = new File(destinationDir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }

                    String filePath = receiptFileName + ".pdf";
                    String genReceiptFilePath = destinationDir + File.separator + filePath;

                    try {
                        if ("yes".equalsIgnoreCase(isAzureShare)) {
                            // Runs of slashes or backslashes collapse into a single forward slash
                            // for the shared storage path. A second copy is written under tempDir
                            // with the platform separator.
                            genReceiptFilePath = genReceiptFilePath.replaceAll("[\\\\/]+", "/");
                            fileHandler.write(genReceiptFilePath, pdfFile);
                            fileHandler.write(tempDir + File.separator + relativeFilePath + File.separator + filePath, pdfFile);
                            genReceiptFilePath = fileHandler.getdownloadurl(genReceiptFilePath);
                        } else {
                            FileUtils.writeByteArrayToFile(new File(genReceiptFilePath), pdfFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    receiptHeaderService.sendAdhocMessageToStudent(receiptId, relativeFilePath, receiptFileName, alId, "Student Payment Acknowledgement Email");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 5000, TimeUnit.MILLISECONDS);
        } else {
            System.err.println("Template is disabled or not found for receiptId: " + receiptId);
        }
    }

    /**
     * Works like sendReceiptToStudent but has no template check and no parent acknowledgement
     * events. The task is always scheduled.
     */
    public void sendReceiptToApplicant(Long receiptId, Long applicantId) {

        // Schedule the task
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        // Schedule the task
        scheduler.schedule(() -> {
            try {
                String code = "MANAGE_RECEIPT_CODE";

                // Initialize variables to be used inside the lambda
                Long aid = applicantId;

                // Wait for ReceiptHeader to be available
                ReceiptHeader receiptHeader = null;
                int maxRetries = 5; // Try retries maximum 5 times
                int retryDelay = 10000; // Delay between retries in milliseconds

                for (int i = 0; i < maxRetries; i++) {
                    receiptHeader = receiptHeaderService.findById(receiptId);
                    if (receiptHeader != null) {
                        break;
                    } else {
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }

                if (receiptHeader == null) {
                    System.err.println("ReceiptHeader not found after retries for receiptId: " + receiptId);
                    return; // Exit the lambda if ReceiptHeader is still not found
                }

                Long alId = receiptHeader.getAcademyLocation() != null ? receiptHeader.getAcademyLocation().getId() : null;

                if (aid == null && receiptHeader.getApplicant() != null) {
                    aid = receiptHeader.getApplicant().getId();
                }

                // Additional logic for different settlement status
                if (receiptHeader.getStatus() == ReceiptStatus.PARTLY_SETTLED || receiptHeader.getStatus() == ReceiptStatus.SETTLED) {
                    code = "MANAGE_RECEIPT_SETTLEMENT_CODE";
                }

                ExportDocumentData exportDocumentData = new ExportDocumentData();

                Map<String, Object> reportParams = new HashMap<>();
                reportParams.put("ids", String.valueOf(receiptId));
                // Applicant receipts pass applicantIds instead of studentIds, yet go through the
                // same report method at 391.
                reportParams.put("applicantIds", String.valueOf(aid));
                reportParams.put("code", code);
                exportDocumentData.setReportParams(reportParams);
                exportDocumentData.setCode(code);
                exportDocumentData.setReportTitle("Receipt");

                ApplicantPerson applicantPerson = applicantPersonService.findById(aid);
                if (applicantPerson != null && applicantPerson.getPrintName() != null) {
                    exportDocumentData.setUserId(applicantPerson.getPrintName());
                }

                byte[] pdfFile;
                pdfFile = reportDocumentResource.getPDFReceiptForStudent(exportDocumentData, receiptId);
                Random random = new Random();
                String ranId = String.format("%04d", random.nextInt(10000));
                String receiptFileName = "Receipt_" + ranId + "_" + DateUtil.formatDateWithTime(new Date()).replaceAll(":", "-");
                String relativeFilePath = "messaging" + File.separator + receiptFileName;
                String destinationDir = (this.receiptPdf + File.separator + relativeFilePath);

                File destDir = new File(destinationDir);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                String filePath = receiptFileName + ".pdf";
                String genReceiptFilePath = destinationDir + File.separator + filePath;

                try {
                    if ("yes".equalsIgnoreCase(isAzureShare)) {
                        genReceiptFilePath = genReceiptFilePath.replaceAll("[\\\\/]+", "/");
                        fileHandler.write(genReceiptFilePath, pdfFile);
                        fileHandler.write(tempDir + File.separator + relativeFilePath + File.separator + filePath, pdfFile);
                        genReceiptFilePath = fileHandler.getdownloadurl(genReceiptFilePath);
                    } else {
                        FileUtils.writeByteArrayToFile(new File(genReceiptFilePath), pdfFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The applicant email goes through the same ad-hoc sender as the student one,
                // chosen by this template name.
                receiptHeaderService.sendAdhocMessageToStudent(receiptId, relativeFilePath, receiptFileName, alId, "Applicant Payment Acknowledgement Email");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 5000, TimeUnit.MILLISECONDS);
    }

}
