/*
 * Carries a program withdrawal request on top of the fields inherited from
 * WSAbstractCommonCompletion. It adds a reason id, a till date and remarks. The till date is read
 * from JSON through DateDeserializer, and the reason is kept as a bare id.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramWithdrawal extends WSAbstractCommonCompletion {

	// Withdrawal Reason
	private Long reasonId;
	// Till Date
	private Date tillDate;
	// Withdrawal Remark
	private String withdrawalRemarks;
	
	public Long getReasonId() {
		return reasonId;
	}

	public void setReasonId(Long reasonId) {
		this.reasonId = reasonId;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this withdrawal.
	 */
	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public String getWithdrawalRemarks() {
		return withdrawalRemarks;
	}

	public void setWithdrawalRemarks(String withdrawalRemarks) {
		this.withdrawalRemarks = withdrawalRemarks;
	}

}
