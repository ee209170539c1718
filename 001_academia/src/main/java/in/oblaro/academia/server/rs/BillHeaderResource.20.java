package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource mounted at /billHeader and registered with Spring so its services can be
 * injected. Every endpoint shown requires the COREERP authority.
 */
@Component
@Path("/billHeader")
public class BillHeaderResource {

    @Autowired
    private BillHeaderService billHeaderService;

	@Autowired
	AdmissionService admissionService;

    /**
     * Returns the text for one grid cell, chosen by header key. Key matching is exact and
     * case-sensitive, so "LabelText" must be sent with its capital L.
     */
    private String getCellValue(WSBillHeaderGrid gl, String headerKey) {
        switch (headerKey) {
            case "billNo":
                // billNo is the one value here dereferenced without a null guard, so every row
                // must carry a bill number. Plain string columns below pass null through
                // unchanged, while wrapped values fall back to "".
                return gl.getBillNo().toString();
            case "raiseBillType":
                // Type, category and generation type are shown through getvalue, so their labels
                // come from the table there. A null value yields "" instead of a label.
                return gl.getRaiseBillType() != null ? getvalue(gl.getRaiseBillType().toString()).toString() : "";
            case "raiseBillCategory":
                return gl.getRaiseBillCategory() != null ? getvalue(gl.getRaiseBillCategory().toString()).toString() : "";
            case "billGenerationType":
                return gl.getBillGenerationType() != null ? getvalue(gl.getBillGenerationType().toString()).toString() : "";
            case "studentCode":
                return gl.getStudentCode();
            case "nationalID":
                return gl.getNationalID();
            case "personPrintName":
                return gl.getPersonPrintName();
            case "personFirstName":
                return gl.getPersonFirstName();
            case "personMiddleName":
                return gl.getPersonMiddleName();
            case "personLastName":
                return gl.getPersonLastName();
            case "feePlanName":
                return gl.getFeePlanName();
            case "admissionDate":
                return gl.getAdmissionDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getAdmissionDate()) : "";
            case "billingDate":
                return gl.getBillingDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getBillingDate()) : "";
            case "dueDate":
                return gl.getDueDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getDueDate()) : "";
            case "currency":
                return gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "";
            case "billStatus":
                return gl.getBillStatus() != null ? gl.getBillStatus().toString() : "";
            case "grossAmount":
                return gl.getGrossAmount() != null ? gl.getGrossAmount().toString() : "";
            case "currencyExchangeRate":
                return gl.getCurrencyExchangeRate() != null ? gl.getCurrencyExchangeRate().toString() : "";
            case "concessionAmount":
                return gl.getConcessionAmount() != null ? gl.getConcessionAmount().toString() : "";
            case "discountAmount":
                return gl.getDiscountAmount() != null ? gl.getDiscountAmount().toString() : "";
            case "netAmount":
                return gl.getNetAmount() != null ? gl.getNetAmount().toString() : "";
            case "academyName":
                return gl.getAcademyName();
            case "programNameToBePrinted":
                return gl.getProgramNameToBePrinted();
            case "batchName":
                return gl.getBatchName();
            case "courseName":
                return gl.getCourseName();
            case "sectionCode":
                return gl.getSectionCode();
            case "period":
                return gl.getPeriod();
            case "sponsorName":
                return gl.getSponsorName();
            case "billableAmount":
                return gl.getBillableAmount() != null ? gl.getBillableAmount().toString() : "";
            case "convertedBillableAmount":
                return gl.getConvertedBillableAmount() != null ? gl.getConvertedBillableAmount().toString() : "";
            // This column always shows the fixed text "View" and reads nothing from the row.
            case "adjustmentDetails":
                return "View";
            case "reasonForManualBill":
                return gl.getReasonForManualBill();
            case "admissionCode":
                return gl.getAdmissionCode();
            case "emailId":
                return gl.getEmailId();
            case "LabelText":
                return gl.getLabelText();
            // This returns the same value as the "currency" key; both header keys read the
            // currency name.
            case "currencyName":
                return gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "";
            // An unknown header key gives an empty cell rather than an error, so a misspelled key
            // shows up only as a blank column.
            default:
                return ""; // Default value if the headerKey does not match any case
        }
    }


    /**
     * Turns stored enum names into display labels for the bill type, category and generation type
     * columns. A name with no entry is returned unchanged, so a new constant shows its raw name
     * until a case is added here.
     */
    private String getvalue(String headerKey) {
        switch (headerKey) {
            case "MANUAL":
                return "Manual";
            case "AUTOMATIC":
                return "Automatic";
            case "BILL_RECEIVABLE":
                return "Invoice";
            case "BILL_PAYABLE":
                return "Credit Note";
            case "P_AND_C_FEE":
                return "P And C Fee";
            case "SERVICE_PROVIDED":
                return "Service Provided";
            case "SCHOLARSHIP":
                return "Scholarship";
            case "SERVICE_RECEIVED":
                return "Service Received";
            case "DEPENDENT_BILLS":
                return "Dependent Bills";
            case "LATE_FEE":
                return "Late Fee";
            case "ALL":
                return "All";
            default:
                return headerKey; // Default value if the headerKey does not match any case
        }
    }



    /**
     * Api For Sage 200
     */
    @GET
    @Path("/findInvoicesForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageInvoiceDataModel> findInvoicesForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("billingFromDateStr") String billingFromDateStr,
            @QueryParam("billingToDateStr") String billingToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException
    {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date billingFromDate = (billingFromDateStr != null && !billingFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(billingFromDateStr) : null;
        // Each bound is parsed with its own SimpleDateFormat because that class holds mutable
        // state and must not be shared across concurrent requests. Null or empty strings become
        // null and skip the range checks below. Text that does not parse as yyyy-MM-dd throws
        // ParseException out of the endpoint. Parsing uses the JVM default time zone, so a range
        // crossing a daylight-saving change can be an hour short of whole days. For example, day 1
        // to day 9 across a spring change is 7 days 23 hours, which truncates to 7 and passes.
        Date billingToDate = (billingToDateStr != null && !billingToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(billingToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (billingFromDate != null && billingToDate != null) {
            // The check keeps billing ranges to at most seven whole days. The millisecond gap is
            // divided by 86,400,000 and truncated, so day 1 to day 8 gives 7 and passes, while day
            // 1 to day 9 gives 8 and is rejected. A To date earlier than the From date gives a
            // negative count and is not rejected here. A range with only one bound supplied is not
            // limited at all.
            long diffInDays = (billingToDate.getTime() - billingFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between billingFromDate and billingToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            // Creation dates follow the same seven-day rule, checked on their own. Each pair is
            // validated only when both of its bounds were supplied. The first failing pair ends
            // the request with a validation exception, so later pairs are not checked.
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageInvoiceDataModel>  invoices = billHeaderService.findInvoicesForSage200(
                academyLocationId,
                studentCode,
                billingFromDate,
                billingToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return invoices;
    }

    /**
     * Uses the same parsing and seven-day rules as the invoice endpoint, applied to the
     * cancellation, creation and last-updated ranges.
     */
    @GET
    @Path("/findCancelledInvoicesForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("cancellationFromDateStr") String cancellationFromDateStr,
            @QueryParam("cancellationToDateStr") String cancellationToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date cancellationFromDate = (cancellationFromDateStr != null && !cancellationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancellationFromDateStr) : null;
        Date cancellationToDate = (cancellationToDateStr != null && !cancellationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancellationToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (cancellationFromDate != null && cancellationToDate != null) {
            // Cancellation dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (cancellationToDate.getTime() - cancellationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between cancellationFromDate and cancellationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageCancelledInvoiceDataModel> cancelledInvoices = billHeaderService.findCancelledInvoicesForSage200(
                academyLocationId,
                studentCode,
                cancellationFromDate,
                cancellationToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return cancelledInvoices;
    }

    /**
     * Uses the same parsing and seven-day rules, applied to the credit note, creation and
     * last-updated ranges.
     */
    @GET
    @Path("/findDiscountsForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageDiscountDataModel> findDiscountsForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("creditNoteFromDateStr") String creditNoteFromDateStr,
            @QueryParam("creditNoteToDateStr") String creditNoteToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date creditNoteFromDate = (creditNoteFromDateStr != null && !creditNoteFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creditNoteFromDateStr) : null;
        Date creditNoteToDate = (creditNoteToDateStr != null && !creditNoteToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creditNoteToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (creditNoteFromDate != null && creditNoteToDate != null) {
            // Credit note dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (creditNoteToDate.getTime() - creditNoteFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creditNoteFromDate and creditNoteToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageDiscountDataModel> discounts = billHeaderService.findDiscountsForSage200(
                academyLocationId,
                studentCode,
                creditNoteFromDate,
                creditNoteToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return discounts;
    }

    /**
     * Uses the same parsing and seven-day rules, applied to the cancelCN, creation and
     * last-updated ranges. Cancelled discounts come back in the same model type as cancelled
     * invoices.
     */
    @GET
    @Path("/findCancelledDiscountsForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("cancelCNFromDateStr") String cancelCNFromDateStr,
            @QueryParam("cancelCNToDateStr") String cancelCNToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date cancelCNFromDate = (cancelCNFromDateStr != null && !cancelCNFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancelCNFromDateStr) : null;
        Date cancelCNToDate = (cancelCNToDateStr != null && !cancelCNToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancelCNToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (cancelCNFromDate != null && cancelCNToDate != null) {
            // cancelCN dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (cancelCNToDate.getTime() - cancelCNFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between cancelCNFromDate and cancelCNToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageCancelledInvoiceDataModel> Canceldiscounts = billHeaderService.findCancelledDiscountsForSage200(
                academyLocationId,
                studentCode,
                cancelCNFromDate,
                cancelCNToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return Canceldiscounts;
    }

    /**
     * Fetches the status of the billing start date for a given student and admission.
     *
     * This is a GET method that processes under the path "/findBillingStartDateStatus".
     * The method expects the student ID, program batch seat configuration ID, and admission ID
     * as query parameters.
     * It retrieves the status of the billing start date for the given parameters.
     *
     * @param studentId The ID of the student.
     * @param programBatchSeatConfigId The ID of the program batch seat configuration.
     * @param admissionId The ID of the admission.
     * @return A map holding the "status" flag and, when set, the admission's "schoolAttendanceStartDate".
     */
    @GET
    @Path("/findBillingStartDateStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String,Object> findBillingStartDateStatus(@QueryParam("studentId") Long studentId,
                                         @QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId,
                                         @QueryParam("admissionId") Long admissionId){
		// The map holds at most two keys, "schoolAttendanceStartDate" and "status". It grows on
		// the first put despite the zero initial capacity.
		Map<String,Object> statusAndDate = new HashMap<>(0);
		// The admission is dereferenced without a null check, so admissionId must identify an
		// existing admission. The start date is added only when present, so callers must treat
		// that key as optional.
		Admission admission = admissionService.findById(admissionId);
		if (admission.getSchoolAttendanceStartDate() != null){
			statusAndDate.put("schoolAttendanceStartDate",admission.getSchoolAttendanceStartDate());
		}
		Long inActiveAdmissionCount = admissionService.findInactiveAdmissionIdByStudentId(studentId);
		Long billCount = billHeaderService.findBillIdByPbstAndStudentId(programBatchSeatConfigId, studentId);
		// Status is true only when the student has no inactive admission and no bill for this seat
		// configuration. Either count above zero gives false. Both counts are unboxed in this
		// comparison, so a null from either service call would throw NullPointerException.
		if ((inActiveAdmissionCount <= 0) && (billCount <= 0)){
			statusAndDate.put("status",true);
		} else {
			statusAndDate.put("status",false);
		}
		return statusAndDate;
    }

    /**
     * Retrieves a boolean indicating whether a student has any pending bills.
     *
     * @param studentId the ID of the student
     * @return true if the student has pending bills, false otherwise
     */
    @GET
    @Path("/findAllPendingBillsForStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findAllPendingBillsForStudent(@QueryParam("studentId") Long studentId) {
    	Boolean isPendingBillAvailable = false;
    	// A null or zero id skips the lookup and reports false, so no bill query runs without a
    	// usable student id.
    	if (studentId != null && studentId != 0l) {
    		isPendingBillAvailable = billHeaderService.findAllPendingBillsForStudent(studentId);
    	}
    	return isPendingBillAvailable;
    }

}
