/*
 * Carries the data printed on one payment voucher: the applicant, student, user, sponsor,
 * scholarship and third-party codes and names, the amount and the amount in words, currency, date,
 * voucher number and a list of receipt payment instruments. Lombok generates a getter and setter
 * for every field, and every field starts as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.VoucherMode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentVoucherPrintingModel {

	private List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels;
	private VoucherMode voucherMode;
	private String applicantCode;
	private String applicantName;
	private String billedUserType;
	private String feeThirdPartyCode;
	private String feeThirdPartyName;
	private Long id;
	/**
	 * mode and voucherMode are two separate fields of the same enum type. Setting one leaves the
	 * other unchanged, so a reader must use the field its writer filled.
	 */
	private VoucherMode mode;
	private Double paymentAmount;
	private String sponsorName;
	private String sponsorshipCode;
	private String studentCode;
	private String studentName;
	private String userCode;
	private String userName;
	private String name;
	private String code;
	private String paymentVoucherNo;
	private Date paymentDate;
	private String currencyName;
	private String scholarshipCode;
	private String scholarshipName;
	private String currencyCode;
	private String amountInWords;
}
