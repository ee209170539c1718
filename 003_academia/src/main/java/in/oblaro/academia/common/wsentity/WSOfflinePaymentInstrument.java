/*
 * Carries one offline payment instrument for JAXB, holding server entity objects directly rather
 * than WSNameValue references, so marshalling it also serialises those entities.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSOfflinePaymentInstrument {
	
	/**
	 * The setter only stores this reference; it does not register the instrument with the header.
	 */
	private OfflinePaymentHeader offlinePaymentHeader;
	private FeePaymentMode paymentMode;
	private BankDrawnOnMaster instrumentBank;
	/**
	 * Boxed Double, so an unset amount is null rather than 0.0, and binary floating point makes
	 * 0.1 + 0.2 give 0.30000000000000004.
	 */
	private Double amount;
	private String instrumentNo;
	/**
	 * java.util.Date is mutable and is stored and returned as the same object, so a change through
	 * either reference shows in both.
	 */
	private Date instrumentDate;
	public OfflinePaymentHeader getOfflinePaymentHeader() {
		return offlinePaymentHeader;
	}
	public void setOfflinePaymentHeader(OfflinePaymentHeader offlinePaymentHeader) {
		this.offlinePaymentHeader = offlinePaymentHeader;
	}
	public FeePaymentMode getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(FeePaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}
	public BankDrawnOnMaster getInstrumentBank() {
		return instrumentBank;
	}
	public void setInstrumentBank(BankDrawnOnMaster instrumentBank) {
		this.instrumentBank = instrumentBank;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getInstrumentNo() {
		return instrumentNo;
	}
	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}
	public Date getInstrumentDate() {
		return instrumentDate;
	}
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}
	
	
}
