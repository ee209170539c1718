/*
 * Carries the data for printing a proforma invoice: academy location and bank details, student and
 * term details, module billing lines with their total, service bill lines and a final total.
 * Lombok generates accessors, equals, hashCode, toString and a no-argument constructor, so callers
 * fill each field through its setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.ProformaBillingModel;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
public class WSProformaInvoice {
    // Academy location and bank data
    private String academyLocationPrintName;
    private String phoneNumber;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String academyLocationPhysicalAddress;
    private Date date;
    private String invoiceNo;
    private String bankName;
    private String accountName;
    private String branchName;
    private String branchNumber;
    private String swiftCode;
    private String accountNumber;

    // Student and term data
    private String studentCode;
    private String studentPrintName;
    private String academicTerm;
    private String qualification;
    private String paymentTerm;
    private String periodprintName;

    // Module invoice data
    private List<ProformaBillingModel> moduleData;
    /**
     * This total is stored apart from moduleData, and nothing here adds up the list, so the caller
     * keeps the two in step.
     */
    private Double totalAmount;

    // Service bills invoice data
    private List<ProformaBillingModel> serviceBillsData;

    // Total charges
    private Double finalTotalAmount;
}
