package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateReceiptRequest;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /receiptHeader. Every endpoint requires the COREERP authority.
 */
@Component

@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {
    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    @Autowired
    private SponsorService sponsorService;
    @Autowired
    private StaffService staffService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private CurrencyService currencyService;
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    private CostCentreService costCentreService;

    /**
     * Checks run in a fixed order and the first failure is thrown. Cost centre, applicant,
     * student, sponsor and staff codes are checked only when supplied. Currency, transactionDate,
     * receiptType and receiptMode are mandatory. The method returns true or throws, never false.
     */
    @POST
    @Path("/checkValidationOfAdjustment")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkValidationOfAdjustment(WSAcademiaCreateReceiptRequest wsAcademiaCreateReceiptRequest) {
        //checking facultycampus
        Long facultyCampusId = wsAcademiaCreateReceiptRequest.getFacultyCampusId();
        // Zero is treated like a missing id and is rejected before any lookup.
        if (facultyCampusId == null || facultyCampusId == 0) {
            throw new AcademiaApplicationException("Invalid facultyCampusId. Please enter a valid facultyCampusId", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        if(!StringUtils.isEmpty(wsAcademiaCreateReceiptRequest.getCostCentre())){
            CostCentre findByValue =costCentreService.findByValue(wsAcademiaCreateReceiptRequest.getCostCentre());
            if(findByValue==null){
                throw new AcademiaApplicationException("Invalid cost center value, please enter a valid cost center", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        // The campus must exist as an academy location. An empty result is rejected the same way
        // as a missing id.
        List<Long> academyLocationIds = new ArrayList<>();
        academyLocationIds.add(facultyCampusId);
        List<AcademyLocation> academyLocationList = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
        if (academyLocationList == null || academyLocationList.isEmpty()) {
            throw new AcademiaApplicationException("Invalid facultyCampusId. Please enter a valid facultyCampusId", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        try {
            //checking applicantCode
            if (wsAcademiaCreateReceiptRequest.getApplicantCode() != null && !wsAcademiaCreateReceiptRequest.getApplicantCode().trim().isEmpty()) {
                // Any exception raised inside this try, including the one thrown just below and
                // any failure of the lookup itself, reaches the caller as the same "Invalid
                // applicantCode" validation error.
                Application apllication = applicationService.getApplicationByAppCode(wsAcademiaCreateReceiptRequest.getApplicantCode());
                if (apllication == null) {
                    throw new AcademiaApplicationException("Invalid applicantCode. Please enter a valid applicantCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        } catch (Exception e) {
            throw new AcademiaApplicationException("Invalid applicantCode. Please enter a valid applicantCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        //checking studentCode
        if (wsAcademiaCreateReceiptRequest.getStudentCode() != null && !wsAcademiaCreateReceiptRequest.getStudentCode().trim().isEmpty()) {
            List<WSStudentListModel> students = admissionService.getStudentByStudentCode(wsAcademiaCreateReceiptRequest.getStudentCode());
            if (students == null || students.isEmpty()) {
                throw new AcademiaApplicationException("Invalid studentCode. Please enter a valid studentCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        //checking sponsorCode
        if (wsAcademiaCreateReceiptRequest.getSponsorCode() != null && !wsAcademiaCreateReceiptRequest.getSponsorCode().trim().isEmpty()) {
            List<WSNameValue> sponsorList = sponsorService.getSponsorByCode(wsAcademiaCreateReceiptRequest.getSponsorCode());
            if (sponsorList == null || sponsorList.isEmpty()) {
                throw new AcademiaApplicationException("Invalid sponsorCode. Please enter a valid sponsorCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        try {
            //checking staff detail
            if (wsAcademiaCreateReceiptRequest.getStaffCode() != null && !wsAcademiaCreateReceiptRequest.getStaffCode().trim().isEmpty()) {
                // The staff code is looked up as a user name. As with applicantCode, any exception
                // here is reported as an invalid staffCode.
                Staff staff = staffService.findByUserName(wsAcademiaCreateReceiptRequest.getStaffCode());
                if (staff == null) {
                    throw new AcademiaApplicationException("Invalid staffCode. Please enter a valid staffCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        } catch (Exception e) {
            throw new AcademiaApplicationException("Invalid staffCode. Please enter a valid staffCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        //checking currency
        if (wsAcademiaCreateReceiptRequest.getCurrency() != null && !wsAcademiaCreateReceiptRequest.getCurrency().trim().isEmpty()) {
            List<WSNameValue> currencylist = currencyService.getCurrencyMap(Boolean.TRUE, wsAcademiaCreateReceiptRequest.getCurrency());
            if (currencylist == null || currencylist.isEmpty()) {
                throw new AcademiaApplicationException("Invalid currency. Please enter a valid currency type", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid currency. Please enter a valid currency type", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        if (wsAcademiaCreateReceiptRequest.getTransactionDate() != null && !wsAcademiaCreateReceiptRequest.getTransactionDate().trim().isEmpty()) {
            Boolean transactionDateFlag = Boolean.FALSE;
            try {
                String[] datePattern = new String[]{"yyyy-MM-dd HH:mm:ss.SSS"};
                for (String pattern : datePattern) {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    // SimpleDateFormat is lenient and parses only a prefix, so the value is
                    // formatted back and compared to the input. Only an exact match passes.
                    // "2024-01-05 10:00:00.000" passes. "2024-1-5 10:00:00.000" parses but formats
                    // as "2024-01-05 10:00:00.000" and is rejected. Trailing text after the
                    // milliseconds is rejected the same way.
                    Date date = sdf.parse(wsAcademiaCreateReceiptRequest.getTransactionDate());
                    String formattedDate = sdf.format(date);
                    if (wsAcademiaCreateReceiptRequest.getTransactionDate().equals(formattedDate)) {
                        transactionDateFlag = Boolean.TRUE;
                    }
                }
            } catch (ParseException ex) {
                transactionDateFlag = Boolean.FALSE;
            }
            if (!transactionDateFlag) {
                throw new AcademiaApplicationException("Invalid transactionDate. Please enter a valid transactionDate", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid transactionDate. Please enter a valid transactionDate", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        Set<String> reciptType = new HashSet<>();
        reciptType.add("FEES");
        reciptType.add("SERVICE");
        if (wsAcademiaCreateReceiptRequest.getReceiptType() != null && !wsAcademiaCreateReceiptRequest.getReceiptType().trim().isEmpty()) {
            // The match is exact and case-sensitive on the untrimmed value, so "fees" and " FEES"
            // are rejected even though the blank check trims.
            if (!reciptType.contains(wsAcademiaCreateReceiptRequest.getReceiptType())) {
                throw new AcademiaApplicationException("Invalid receiptType. Please enter a valid receiptType", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid receiptType. Please enter a valid receiptType", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        Set<String> reciptMode = new HashSet<>();
        reciptMode.add("CASH");
        reciptMode.add("BANK");
        if (wsAcademiaCreateReceiptRequest.getReceiptMode() != null && !wsAcademiaCreateReceiptRequest.getReceiptMode().trim().isEmpty()) {
            // As with receiptType, only exactly "CASH" or "BANK" is accepted.
            if (!reciptMode.contains(wsAcademiaCreateReceiptRequest.getReceiptMode())) {
                throw new AcademiaApplicationException("Invalid receiptMode. Please enter a valid receiptMode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid receiptMode. Please enter a valid receiptMode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        return Boolean.TRUE;
    }

    @GET
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/isReceiptCancelled")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean isReceiptCancelled(@QueryParam("receiptId") Long receiptId) {
        // A missing receiptId is answered as "not cancelled" without a lookup.
        if (receiptId != null) {
            ReceiptHeader receipt = receiptHeaderService.findById(receiptId);
            // Only the CANCELLED status counts. Every other status returns false.
            if(receipt.getStatus().equals(ReceiptStatus.CANCELLED)) return true;
            return false;
        } else {
            return false;
        }

    }
@GET
    @Path("/cancleReceiptByReceiptNumber")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long cancleReceiptByReceiptNumber(@QueryParam("receiptNo") String receiptNo ,@QueryParam("cancellationNarration") String cancellationNarration    ) {
    // Both the receipt number and a non-empty narration are required. The narration is stored
    // along with the cancellation.
    if (receiptNo != null && !receiptNo.isEmpty() && cancellationNarration != null && !cancellationNarration.isEmpty()) {
            List<WSNameValue> list = receiptHeaderService.findReceiptByReceiptNumber(receiptNo);
            if (list != null && !list.isEmpty()) {
                Long id = null;
                // When several rows share the receipt number, only the id of the last one is kept,
                // and only that receipt is cancelled and returned.
                for (WSNameValue wsNameValue : list) {
                     id = wsNameValue.getId();
                }
                // A null id is returned without cancelling anything.
                if (id != null) {
                    receiptHeaderService.deleteWithNarrationInsertion(id, cancellationNarration);
                }
                return id;
            } else {
                throw new AcademiaApplicationException("Invalid receiptNo. Please enter a valid receiptNo", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("receiptNo AND cancellationNarration is Empty", ErrorCodeEnum.VALIDATION_EXCEPTION);

        }
    }

    @GET
    @Path("/findReceiptNumberById")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String findReceiptNumberById(@QueryParam("id") Long id) {
    return  receiptHeaderService.findReceiptNumberById(id);

    }
@GET
@Path("/findReceiptsDataForSage200")
@Produces("application/json")
@PreAuthorize("hasAuthority('COREERP')")
public List<SageReceiptsDataModel> findReceiptsDataForSage200(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("studentCode") String studentCode,
                                                              @QueryParam("applicationCode") String applicationCode,
                                                              @QueryParam("sponsor") String sponsor,
                                                              @QueryParam("receiptFromDateStr") String receiptFromDateStr,
                                                              @QueryParam("receiptToDateStr") String receiptToDateStr,
                                                              @QueryParam("creationFromDateStr") String creationFromDateStr,
                                                              @QueryParam("creationToDateStr") String creationToDateStr,
                                                              @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
                                                              @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr)
        throws ParseException {

    // Receipt dates are whole days at local midnight. Creation and last-updated bounds go through
    // processStartDate and processEndDate, so a plain To date covers that whole day. Blank
    // parameters become null and are passed on as null.
    Date receiptFromDate = StringUtils.isNotBlank(receiptFromDateStr) ? convertDateOnly(receiptFromDateStr) : null;
    Date receiptToDate = StringUtils.isNotBlank(receiptToDateStr) ? convertDateOnly(receiptToDateStr) : null;

    Date creationFromDate = StringUtils.isNotBlank(creationFromDateStr) ? processStartDate(creationFromDateStr) : null;
    Date creationToDate = StringUtils.isNotBlank(creationToDateStr) ? processEndDate(creationToDateStr) : null;

    Date lastUpdatedFromDate = StringUtils.isNotBlank(lastUpdatedFromDateStr) ? processStartDate(lastUpdatedFromDateStr) : null;
    Date lastUpdatedToDate = StringUtils.isNotBlank(lastUpdatedToDateStr) ? processEndDate(lastUpdatedToDateStr) : null;

    List<SageReceiptsDataModel> receipts = receiptHeaderService.findReceiptsDataForSage200(
            academyLocationId, studentCode, applicationCode, sponsor,
            receiptFromDate, receiptToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

    return receipts;
}

    private static Date convertDateOnly(String input) {
    // Blank input yields null rather than a parse error.
    if (!StringUtils.isNotBlank(input)) return null;

    LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
    // Convert to Date with time set at start of day (00:00:00)
    return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
}

    public static Date processStartDate(String input) throws ParseException {
        // Check if input includes time and ends with 'Z' (UTC marker)
        if (input.contains("T") && input.endsWith("Z")) {
            return parseFullTimestampAsIs(input);
        } else {
            LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
            // For "2024-03-01" this gives 2024-03-01 00:00:00 in the JVM default zone.
            LocalDateTime startOfDay = localDate.atStartOfDay(); // 00:00:00
            ZonedDateTime zoned = startOfDay.atZone(ZoneId.systemDefault());
            return Date.from(zoned.toInstant());
        }
    }

    public static Date processEndDate(String input) throws ParseException {
        // Check if input includes time and ends with 'Z' (UTC marker)
        if (input.contains("T") && input.endsWith("Z")) {
            // Assumed to be a full timestamp; use exact value
            return parseFullTimestampAsIs(input);
        } else {
            LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
            // The day ends at 23:59:59.000 in the JVM default zone. For "2024-03-01" this gives
            // 2024-03-01 23:59:59 local time.
            LocalDateTime endOfDay = localDate.atTime(23, 59, 59); // 23:59:59
            ZonedDateTime zoned = endOfDay.atZone(ZoneId.systemDefault());
            return Date.from(zoned.toInstant());
        }
    }

    private static Date parseFullTimestampAsIs(String input) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // Every 'Z' is removed and the rest is read in the JVM default zone, so
        // "2024-03-01T10:00:00.000Z" becomes 10:00 local time, not 10:00 UTC. Milliseconds are
        // required: "2024-03-01T10:00:00Z" throws ParseException.
        return sdf.parse(input.replace("Z", ""));
    }

    @GET
    @Path("/findCancelledReceiptsDataForSage200")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("studentCode") String studentCode,
                                                              @QueryParam("cancellationFromDateStr") String cancellationFromDateStr,
                                                              @QueryParam("cancellationToDateStr") String cancellationToDateStr,
                                                              @QueryParam("creationFromDateStr") String creationFromDateStr,
                                                              @QueryParam("creationToDateStr") String creationToDateStr,
                                                              @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
                                                              @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr) throws ParseException {

        // Each date is parsed as midnight in the JVM default zone, so a To date here marks the
        // start of that day. The receipts endpoint above extends its To dates to 23:59:59 instead.
        Date cancellationFromDate = cancellationFromDateStr != null && !cancellationFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(cancellationFromDateStr) : null;
        Date cancellationToDate = cancellationToDateStr != null && !cancellationToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(cancellationToDateStr) : null;
        Date creationFromDate = creationFromDateStr != null && !creationFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = creationToDateStr != null && !creationToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        if (cancellationFromDate != null && cancellationToDate != null) {
            // Integer division truncates partial days. From 2024-03-01 to 2024-03-08 gives 7 and
            // is allowed, while 2024-03-09 gives 8 and is rejected. A To date before the From date
            // gives a negative value and passes. A range is checked only when both ends are given.
            long diffInDays = (cancellationToDate.getTime() - cancellationFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between cancellationFromDate and cancellationToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between creationFromDate and creationToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        List<SageCancelledReceiptsDataModel> cancelledReceipts = receiptHeaderService.findCancelledReceiptsDataForSage200(
                academyLocationId, studentCode, cancellationFromDate, cancellationToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

        return cancelledReceipts;
    }

}
