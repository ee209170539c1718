/*
 * Maps a row of payment_plan_acad_location that links a PaymentPlan to an AcademyLocation and a
 * ProgramBatchSeatConfiguration, along with a mapping status, the creating User and a default
 * flag, audited by Envers into payment_plan_acad_location_history. Its paymentPlan reference is
 * the owning side of PaymentPlan's academy location set, so this property is what writes the
 * paymentPlanId column.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MappingStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_plan_acad_location_history")
@Entity
@Table(name = "payment_plan_acad_location")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_acad_location_seq")
public class PaymentPlanAcadLocation extends BaseEntity {
	
	private AcademyLocation academyLocation;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private PaymentPlan paymentPlan;
	private MappingStatus mappingStatus;
	private User createdBy;
	private Boolean whetherDefault;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	/**
	 * The join column is named progBatchSeatTypeId even though the Java type is
	 * ProgramBatchSeatConfiguration; queries and schema scripts must use the column name as
	 * written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatTypeId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}
	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	
	/**
	 * Setting this is what stores the link; adding the object to PaymentPlan's set alone leaves
	 * paymentPlanId empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanId")
	public PaymentPlan getPaymentPlan() {
		return paymentPlan;
	}
	public void setPaymentPlan(PaymentPlan paymentPlan) {
		this.paymentPlan = paymentPlan;
	}
	
	/**
	 * Stored as the MappingStatus constant name, so constants can be reordered, but renaming one
	 * affects existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "mappingStatus")
	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}
	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdById")
	public User getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}
	
	@JoinColumn(name="whetherDefault")
	public Boolean getWhetherDefault() {
		return whetherDefault;
	}
	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
	
	
	
}
