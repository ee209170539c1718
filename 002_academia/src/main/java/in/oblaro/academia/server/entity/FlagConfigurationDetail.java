/*
 * Audited score band belonging to one flag: a serial number, a from and till score, a flag color
 * and a notification event id. It is the owning side of Flag's detail set, so its flag reference
 * decides which flag the band belongs to. Neither the order of the two bounds nor overlap with
 * sibling bands is checked here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("flag_configuration_detail_history")
@Entity
@Table(name = "flag_configuration_detail")
@SequenceGenerator(name = "generator", sequenceName = "flag_configuration_detail_seq")
public class FlagConfigurationDetail extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private Long serialNumber;
	private Double fromScore;
	private Double tillScore;
	/**
	 * Its flagId join column is what Flag's collection reads through mappedBy, so this must be set
	 * for the band to appear under its flag.
	 */
	private Flag flag;
	private FlagColor flagColor;
	/**
	 * A plain Long rather than an association, so JPA keeps no link or lazy loading for it.
	 */
	private Long notificationEventId;

	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Double getFromScore() {
		return fromScore;
	}

	public void setFromScore(Double fromScore) {
		this.fromScore = fromScore;
	}

	public Double getTillScore() {
		return tillScore;
	}

	public void setTillScore(Double tillScore) {
		this.tillScore = tillScore;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagId")
	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagColorId")
	public FlagColor getFlagColor() {
		return flagColor;
	}

	public void setFlagColor(FlagColor flagColor) {
		this.flagColor = flagColor;
	}

	public Long getNotificationEventId() {
		return notificationEventId;
	}

	public void setNotificationEventId(Long notificationEventId) {
		this.notificationEventId = notificationEventId;
	}

}
