/*
 * Holds one payment voucher for display: the amount, credit note numbers, instrument bank and
 * mode, narration, paying IAU, currency, date, purpose, VoucherMode, payee, voucher number and
 * student or applicant code.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.VoucherMode;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentModel {

	private Double amount;
	private String creditNoteNumbers;
	private String instrumentBankCode;
	private String instrumentPaymentModeName;
	private String narration;
	private String payingIAU;
	private String paymentCurrency;
	private Date paymentDate;
	private String paymentFor;
	private VoucherMode paymentMode;
	private String paymentTo;
	private String paymentVoucherNumber;
	private String studentApplicantCode;
}
