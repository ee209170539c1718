/*
 * Stores a day-level fee amount for a fee stage head configuration, keyed by date and day,
 * optionally tied to a hostel room type and carrying the creator's id as a plain number. Both
 * associations are eager, so loading a row also loads its configuration and room type.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_stage_head_config_day_wise_history")
@Entity
@Table(name = "fee_stage_head_config_day_wise")
@SequenceGenerator(name = "generator", sequenceName = "fee_stage_head_config_day_wise_seq")
@DynamicInsert
@DynamicUpdate
public class FeeStageHeadConfigDayWise extends BaseEntity {
	private Date date;
	private String day;
	private Double feeHeadAmount;
	private HostelRoomType hostelRoomType;
	/**
	 * A bare id, not an association, so no referential link to a user is mapped from this class.
	 */
	private Long createdBy;
	private FeeStageHeadConfiguration feeStageHeadConfiguration;

	/**
	 * Unlike the getters in the other entities, this one has no mapping annotation, so under
	 * property access it is mapped with default column settings.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "hostelRoomTypeId")
	public HostelRoomType getHostelRoomType() {
		return hostelRoomType;
	}

	public void setHostelRoomType(HostelRoomType hostelRoomType) {
		this.hostelRoomType = hostelRoomType;
	}

	/**
	 * Eager fetch means every day-wise row read also loads its FeeStageHeadConfiguration, which
	 * matters when many rows are listed at once.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

}
