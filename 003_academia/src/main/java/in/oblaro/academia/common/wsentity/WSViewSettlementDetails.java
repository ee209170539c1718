/*
 * Describes one settlement adjustment against a voucher as a JAXB root element. It holds the
 * voucher's number, date, mode and type, plus the date and amount of the adjustment and its
 * currency id. The getters and setters hold no logic.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSViewSettlementDetails extends WSBaseEntity {
	private String no;
	private Date voucherDate;
	private VoucherMode voucherMode;
	private VoucherType voucherType;
	private Date adjustmentDate;
	/**
	 * Kept as a Double alongside a separate currency id; no rounding or currency conversion
	 * happens here.
	 */
	private Double adjustedAmount;
	private Long currencyId;
	
	public WSViewSettlementDetails() {
	
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * When Jackson reads JSON, this date is parsed by DateDeserializer instead of Jackson's
	 * default date handling; the getter carries no matching serializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Date getVoucherDate() {
		return voucherDate;
	}

	/**
	 * Uses the same custom parsing as adjustmentDate, so both dates accept the same JSON form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setVoucherDate(Date voucherDate) {
		this.voucherDate = voucherDate;
	}
}
