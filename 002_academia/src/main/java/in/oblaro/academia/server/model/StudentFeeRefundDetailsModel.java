/*
 * Carries one payment or refund voucher line for a student, with its mode, type, status, amount
 * and currency, plus base-currency conversion fields; Lombok generates the accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentFeeRefundDetailsModel {

	private Long paymentHeaderId;	
	
	private VoucherMode voucherMode;

	private Double amount;

	private String paymentVoucherNo;

	private Long currencyId;

	private ReceiptType paymentType;
	
	private Date paymentDate;
	
	private String paymentView;
	
	private Boolean whetherDisplayTotal;
	private String currencyName;
	
	private Double convertedAmount;
	private Double currConvertedAmount;
	private Long baseCurrencyId;
	private String baseCurrencyName;
	private String baseCurrencyCode;
	private Double exchangeRate;
	/**
	 * Held as text beside the numeric exchangeRate; nothing here derives one from the other, so
	 * callers set both.
	 */
	private String currencyExchangeRate;
	private Double convertedBalanceAmount;
	private Long id;
	
	private PaymentStatus paymentStatus;
}
