/*
 * Bundles voucher attributes passed as web-service parameters. The voucher type, link type, bill,
 * receipt and payment types, status and flag are enums, alongside a String voucher id and the
 * voucher and posting dates. It adds these to whatever WSBaseEntity declares and is marked as a
 * JAXB root element, so it can be marshalled on its own. The two date setters are annotated so
 * that Jackson 1 parses them with DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lets JAXB marshal or unmarshal an instance as a top-level document; with no name given, the
 * element name is derived from the class name.
 */
@XmlRootElement
public class VoucherParameters extends WSBaseEntity{
	
	private VoucherVoucherType voucherType;
	private VoucherLinkType voucherLinkType;
	private VoucherBillType billType;
	private VoucherReceiptType receiptType;
	private VoucherPaymentType paymentType;
	/**
	 * Kept as a String, unlike the enum-typed fields around it, so its value passes through
	 * unchanged.
	 */
	private String voucherId;
	private VoucherStatus voucherStatus;
	private Date voucherDate;
	private Date postingDate;
	private VoucherFlag voucherFlag;
	public VoucherVoucherType getVoucherType() {
		return voucherType;
	}
	public void setVoucherType(VoucherVoucherType voucherType) {
		this.voucherType = voucherType;
	}
	public VoucherLinkType getVoucherLinkType() {
		return voucherLinkType;
	}
	public void setVoucherLinkType(VoucherLinkType voucherLinkType) {
		this.voucherLinkType = voucherLinkType;
	}
	public VoucherBillType getBillType() {
		return billType;
	}
	public void setBillType(VoucherBillType billType) {
		this.billType = billType;
	}
	public VoucherReceiptType getReceiptType() {
		return receiptType;
	}
	public void setReceiptType(VoucherReceiptType receiptType) {
		this.receiptType = receiptType;
	}
	public VoucherPaymentType getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(VoucherPaymentType paymentType) {
		this.paymentType = paymentType;
	}
	public String getVoucherId() {
		return voucherId;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	public VoucherStatus getVoucherStatus() {
		return voucherStatus;
	}
	public void setVoucherStatus(VoucherStatus voucherStatus) {
		this.voucherStatus = voucherStatus;
	}
	public Date getVoucherDate() {
		return voucherDate;
	}
	/**
	 * Jackson 1 reads the incoming voucherDate through DateDeserializer; setPostingDate below uses
	 * the same deserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setVoucherDate(Date voucherDate) {
		this.voucherDate = voucherDate;
	}
	public Date getPostingDate() {
		return postingDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPostingDate(Date postingDate) {
		this.postingDate = postingDate;
	}
	public VoucherFlag getVoucherFlag() {
		return voucherFlag;
	}
	public void setVoucherFlag(VoucherFlag voucherFlag) {
		this.voucherFlag = voucherFlag;
	}
	
	 

}
