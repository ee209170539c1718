/*
 * Flattens one bill header for a grid: student, admission, program and location labels, bill
 * status, type and category enums, and amounts before and after currency conversion. It has no id
 * of its own and every field starts null. For the Boolean wrapper flags, Lombok keeps the field
 * name, so the getters are named getIsInactiveAdmissionId and so on.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBillHeaderGrid {

	private String billLabelValue;
	private Boolean isInactiveAdmissionId;
	private Boolean isInactiveStudentId;
	private Boolean restrictPaymentForMultipleCostCenters;
	private String courseName;
	private Boolean whetherMulticurrency;
	private Date dueDate;
	/**
	 * The exchange rate and the converted amount travel as text, while convertedAmountRandB and
	 * the other amounts are Double; nothing here keeps the two forms in step.
	 */
	private String currencyExchangeRate;
	private String convertedAmount;
	private Double convertedAmountRandB;
	private Long acadLocBaseCurrencyId;
	private String acadCurrencyName;
	private Double billableAmount;
	private Double netAmount;
	private Double convertedBillableAmount;
	private String name;
	/**
	 * settlementBillStatus and billStatus share the BillStatus type but are set independently of
	 * each other.
	 */
	private BillStatus settlementBillStatus;
	private Double grossAmount;
	private String academyName;
	private String admissionCode;
	private Date admissionDate;
	private String batchName;
	private BillGenerationType billGenerationType;
	private String billNo;
	private BillStatus billStatus;
	private Date billingDate;
	private Double concessionAmount;
	private String currencyCode;
	private String currencyName;
	private Double discountAmount;
	private String emailId;
	private String feePlanName;
	private String labelText;
	private String locationName;
	private String nationalID;
	private WSNameValue period;
	private String personFirstName;
	private String personLastName;
	private String personMiddleName;
	private String personPrintName;
	private String programNameToBePrinted;
	private RaiseBillCategory raiseBillCategory;
	private RaiseBillType raiseBillType;
	private String reasonForManualBill;
	private String sectionCode;
	private String sponsorName;
	private String studentCode;
}
