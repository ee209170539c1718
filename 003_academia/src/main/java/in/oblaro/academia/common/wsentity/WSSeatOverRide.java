/*
 * Records an approved override of the minimum and maximum seats for one program selection stage
 * quota, with the reason, approval date and approver id. It is a JAXB root element with plain bean
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSeatOverRide extends WSBaseEntity {
	
	private WSNameValue programSelectionStageQuota;
	
	/**
	 * Nothing here checks that the minimum is at most the maximum or that either is non-negative.
	 */
	private Long overriddenMinSeat;
	private Long overriddenMaxSeat;
	private String overrideReason;
	/**
	 * Unlike the transaction entities, this Date setter has no DateDeserializer, so JSON input is
	 * parsed with the mapper's default date handling.
	 */
	private Date approvedDate;
	private Long approvedBy;
	
	public WSNameValue getProgramSelectionStageQuota() {
		return programSelectionStageQuota;
	}
	public void setProgramSelectionStageQuota(WSNameValue programSelectionStageQuota) {
		this.programSelectionStageQuota = programSelectionStageQuota;
	}
	public Long getOverriddenMinSeat() {
		return overriddenMinSeat;
	}
	public void setOverriddenMinSeat(Long overriddenMinSeat) {
		this.overriddenMinSeat = overriddenMinSeat;
	}
	public Long getOverriddenMaxSeat() {
		return overriddenMaxSeat;
	}
	public void setOverriddenMaxSeat(Long overriddenMaxSeat) {
		this.overriddenMaxSeat = overriddenMaxSeat;
	}
	public String getOverrideReason() {
		return overrideReason;
	}
	public void setOverrideReason(String overrideReason) {
		this.overrideReason = overrideReason;
	}
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	public Long getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(Long approvedBy) {
		this.approvedBy = approvedBy;
	}
	
}
