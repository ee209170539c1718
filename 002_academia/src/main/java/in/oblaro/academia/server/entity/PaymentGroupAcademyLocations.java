/*
 * Persists one association row tying an academy location to a payment group, optionally narrowed
 * to a batch period configuration and a batch seat configuration, with Envers recording each
 * change in a history table. All four references are lazy many-to-one links. Their join columns
 * omit nullable = false and the table declares no unique constraint, so any reference may be empty
 * and the same combination may be stored more than once.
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
@AuditTable(value = "payment_group_acad_location_history")
@Entity
@Table(name = "payment_group_acad_location")
@SequenceGenerator(name = "generator", sequenceName = "payment_group_acad_locations_seq")
public class PaymentGroupAcademyLocations extends BaseEntity {

	private AcademyLocation academyLocation;
	private PaymentGroup paymentGroup;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentGroupId")
	public PaymentGroup getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(PaymentGroup paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * The property is named progBatchSeatConfig while its column is programBatchSeatConfigId, so
	 * JPQL must use the short property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}
}
