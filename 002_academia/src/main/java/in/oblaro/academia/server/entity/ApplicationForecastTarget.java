/*
 * Holds a forecast registration count for one combination of academy location, intake year, mode
 * of delivery, registration type and program group. Envers audits it into
 * application_forecast_target_history. The five dimensions are lazy many-to-one references. The
 * status is a bare number, and the count and a program-group string are plain columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_forecast_target_history")
@Entity
@Table(name = "application_forecast_target")
@SequenceGenerator(name = "generator", sequenceName = "application_forecast_target_seq")
public class ApplicationForecastTarget extends BaseEntity {

	/**
	 * Despite the Id suffix, each of these five fields holds the related entity, not its key. The
	 * join column of the same name carries the key.
	 */
	private AcademyLocation academyLocationId;
	private IntakeYear intakeYearId;
	private ModeOfDelivery modeOfDeliveryId;
	private RegistrationType registrationTypeId;
	private ProgramGroup programGroupId;
	/**
	 * A raw Long with no association, so no entity is loaded for it and the mapping adds no
	 * reference to another table.
	 */
	private Long currentStatusId;
	private String convForecastProgramGroup;
	/**
	 * A boxed Long, so a missing forecast stays null rather than becoming 0.
	 */
	private Long forecastRegs;

	@Column(name = "currentStatusId")
	public Long getCurrentStatusId() {
		return currentStatusId;
	}

	public void setCurrentStatusId(Long currentStatusId) {
		this.currentStatusId = currentStatusId;
	}

	@Column(name = "convForecastProgramGroup")
	public String getConvForecastProgramGroup() {
		return convForecastProgramGroup;
	}

	public void setConvForecastProgramGroup(String convForecastProgramGroup) {
		this.convForecastProgramGroup = convForecastProgramGroup;
	}

	@Column(name = "forecastRegs")
	public Long getForecastRegs() {
		return forecastRegs;
	}

	public void setForecastRegs(Long forecastRegs) {
		this.forecastRegs = forecastRegs;
	}

	/**
	 * This is lazy like the other four dimensions: getProgramGroupId returns a proxy whose fields
	 * load on first use, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(ProgramGroup programGroupId) {
		this.programGroupId = programGroupId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(AcademyLocation academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intakeYearId")
	public IntakeYear getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(IntakeYear intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "modeOfDeliveryId")
	public ModeOfDelivery getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(ModeOfDelivery modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTypeId")
	public RegistrationType getRegistrationTypeId() {
		return registrationTypeId;
	}

	public void setRegistrationTypeId(RegistrationType registrationTypeId) {
		this.registrationTypeId = registrationTypeId;
	}

}
