/*
 * Holds an approved override of the minimum and maximum seats for one stage quota, which it names
 * by id. It also holds the reason, the approver and the approval date. The approval date passes
 * through DateDeserializer when set from JSON, and the other setters store values unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramSelectionStageQuotaOveride extends WSVersionableEntity {

	/**
	 * Only the id of the overridden quota is kept, not the quota object itself.
	 */
	private Long programSelectionProcesStageQuotaId;

	private WSNameValue approvedBy;

	/**
	 * The overridden bounds are nullable Integers set separately. This class does not compare
	 * either one with the quota's own figures or with each other.
	 */
	private Integer overriddenMinSeat;

	private Integer overriddenMaxSeat;

	private String overrideReason;

	private Date approvedDate;

	public Long getProgramSelectionProcesStageQuotaId() {
		return programSelectionProcesStageQuotaId;
	}

	public void setProgramSelectionProcesStageQuotaId(Long programSelectionProcesStageQuotaId) {
		this.programSelectionProcesStageQuotaId = programSelectionProcesStageQuotaId;
	}

	public Integer getOverriddenMinSeat() {
		return overriddenMinSeat;
	}

	public void setOverriddenMinSeat(Integer overriddenMinSeat) {
		this.overriddenMinSeat = overriddenMinSeat;
	}

	public WSNameValue getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Integer getOverriddenMaxSeat() {
		return overriddenMaxSeat;
	}

	public void setOverriddenMaxSeat(Integer overriddenMaxSeat) {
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

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

}
