/*
 * Holds one leave-balance row for an employee and a leave type: who asked, which leave type, the
 * request and detail ids, and the entitled, applied, approved, availed, withdrawn, rejected and
 * balance amounts. Every amount is stored exactly as given, so no figure is derived from another
 * inside this class and callers must fill them consistently.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveBalance extends WSBaseEntity {

	private WSNameValue leaveReqUser;
	private WSNameValue hrLeaveTypeIDCode;
	private Date requestDate;
	/**
	 * A whole-day Long, while the other amounts are Double and can hold half days such as 0.5;
	 * WSHREmpLeaveReport keeps totalDays as a Double, so copying between the two needs a
	 * conversion.
	 */
	private Long totalDays;
	private Long hrLeaveReqId;
	private Long hrLeaveReqDetailId;
	private Double entitled;
	private Double applied;
	private Double approved;
	private Double availed;
	/**
	 * Kept as supplied; for example entitled 12.0 and availed 4.5 do not turn this into 7.5 unless
	 * the caller sets that value.
	 */
	private Double balance;
	private String hrLeaveTypeName;
	private Double withdrawDays;
	private Double rejectDays;
	/**
	 * Free text rather than HRLeaveRequestStatusEnum as in WSHREmpLeaveReport, so any value passes
	 * through without being checked.
	 */
	private String status;
	/**
	 * A String, not a Date, so no date parsing happens for this field and its format is whatever
	 * the caller put in.
	 */
	private String lcsStartDate;
	private Long hrLeaveCreditSettingId;
	
	public WSNameValue getLeaveReqUser() {
		return leaveReqUser;
	}

	public void setLeaveReqUser(WSNameValue leaveReqUser) {
		this.leaveReqUser = leaveReqUser;
	}

	public WSNameValue getHrLeaveTypeIDCode() {
		return hrLeaveTypeIDCode;
	}

	public void setHrLeaveTypeIDCode(WSNameValue hrLeaveTypeIDCode) {
		this.hrLeaveTypeIDCode = hrLeaveTypeIDCode;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	
	public Long getTotalDays() {
			return totalDays;
	  }

	public void setTotalDays(Long totalDays) {
			this.totalDays = totalDays;
	  }

	public Long getHrLeaveReqId() {
		return hrLeaveReqId;
	}

	public void setHrLeaveReqId(Long hrLeaveReqId) {
		this.hrLeaveReqId = hrLeaveReqId;
	}

	public Long getHrLeaveReqDetailId() {
		return hrLeaveReqDetailId;
	}

	public void setHrLeaveReqDetailId(Long hrLeaveReqDetailId) {
		this.hrLeaveReqDetailId = hrLeaveReqDetailId;
	}

	public Double getEntitled() {
		return entitled;
	}

	public void setEntitled(Double entitled) {
		this.entitled = entitled;
	}

	public Double getApplied() {
		return applied;
	}

	public void setApplied(Double applied) {
		this.applied = applied;
	}

	public Double getApproved() {
		return approved;
	}

	public void setApproved(Double approved) {
		this.approved = approved;
	}

	public Double getAvailed() {
		return availed;
	}

	public void setAvailed(Double availed) {
		this.availed = availed;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public String getHrLeaveTypeName() {
		return hrLeaveTypeName;
	}
	
	public void setHrLeaveTypeName(String hrLeaveTypeName) {
		this.hrLeaveTypeName = hrLeaveTypeName;
	}

	public Double getWithdrawDays() {
		return withdrawDays;
	}

	public void setWithdrawDays(Double withdrawDays) {
		this.withdrawDays = withdrawDays;
	}

	public Double getRejectDays() {
		return rejectDays;
	}

	public void setRejectDays(Double rejectDays) {
		this.rejectDays = rejectDays;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLcsStartDate() {
		return lcsStartDate;
	}

	public void setLcsStartDate(String lcsStartDate) {
		this.lcsStartDate = lcsStartDate;
	}

	public Long getHrLeaveCreditSettingId() {
		return hrLeaveCreditSettingId;
	}

	public void setHrLeaveCreditSettingId(Long hrLeaveCreditSettingId) {
		this.hrLeaveCreditSettingId = hrLeaveCreditSettingId;
	}

}
