/*
 * Persistent link between a fee plan and an academy location, which also points to a course, a
 * program batch seat configuration and a program batch period configuration. It records a mapping
 * status, the date this mapping was last billed, and a flag for generating bills from the payment
 * schedule. The mapping annotations sit on the getters, and every association is a lazy
 * many-to-one join. Envers copies each change into fee_plan_acad_locations_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MappingStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the fee_plan_acad_locations database table.
 * 
 */

@Entity
@Table(name="fee_plan_acad_locations")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_acad_locations_seq")
@Audited
@AuditTable("fee_plan_acad_locations_history")
public class FeePlanAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private FeePlan feePlan;
	private MappingStatus mappingStatus;
	private Date lastBilledDate;
	private Boolean whetherGenerateBillForPaymentSchedule;
	private Course course;
	
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	

	
	/**
	 * The column is declared non-nullable, so a null wrapper Boolean conflicts with that
	 * constraint on insert. Callers must set true or false explicitly.
	 */
	@Column(name="whetherGenerateBillForPaymentSchedule", nullable = false)
	public Boolean getWhetherGenerateBillForPaymentSchedule() {
		return whetherGenerateBillForPaymentSchedule;
	}

	public void setWhetherGenerateBillForPaymentSchedule(Boolean whetherGenerateBillForPaymentSchedule) {
		this.whetherGenerateBillForPaymentSchedule = whetherGenerateBillForPaymentSchedule;
	}

	/**
	 * A lazy join loads the location on first access, which needs an open persistence context;
	 * outside one, Hibernate throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}


	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@Enumerated(EnumType.STRING)
	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}
	
	/**
	 * DATE precision drops the time of day, so two billings on the same day read back as the same
	 * value.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="lastBilledDate")
	public Date getLastBilledDate() {
		return lastBilledDate;
	}
	
	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * This follows the same lazy pattern as the other links, with property progBatchPeriodConfig
	 * mapped to column progBatchPeriodConfigId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	
	

}
