/*
 * Reports license entitlement figures as a JAXB-bindable bean: student counts, AL counts, and
 * three validity periods, each given as an end date plus a days-left count. Every figure is stored
 * exactly as set, and no count or days-left value is computed from another field here. The
 * producer must therefore fill related fields consistently.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This POJO Class contains List Entitlement Info like Active Student Count /
 * AL / Validity Related Info
 */
@XmlRootElement
public class WSEntitlement extends WSBaseEntity {

	/**
	 * The per-license count, the in-system count and the balance are three independent fields. For
	 * example, setting 500 and 420 leaves the balance null until the caller also sets it, e.g. to
	 * 80.
	 */
	private Long activeStudentCountAsPerLicense;

	private Long activeStudentCountInSystem;

	private Long balanceActiveStudentCount;

	/**
	 * Each end date and its days-left count are separate values, so the count does not change as
	 * time passes after the object is built.
	 */
	private Date applicationValidityToDate;

	private Long applicationValidityNumberOfDaysLeft;

	private Date hostingValidityToDate;

	private Long hostingValidityNumberOfDaysLeft;

	/**
	 * The property names keep the spelling Valadity. Under JAXB default binding, the XML element
	 * names follow those getter names, so renaming them changes the serialized form.
	 */
	private Date amcValadityToDate;

	private Long amcValadityNumberOfDaysLeft;

	/**
	 * As with students, the AL balance is a stored value and is not recomputed from the
	 * per-license and in-use counts.
	 */
	private Long numberOfALAsPerLicense;

	private Long numberOfALInUse;

	private Long balanceCountOfAL;

	public Long getActiveStudentCountAsPerLicense() {
		return activeStudentCountAsPerLicense;
	}

	public void setActiveStudentCountAsPerLicense(Long activeStudentCountAsPerLicense) {
		this.activeStudentCountAsPerLicense = activeStudentCountAsPerLicense;
	}

	public Long getActiveStudentCountInSystem() {
		return activeStudentCountInSystem;
	}

	public void setActiveStudentCountInSystem(Long activeStudentCountInSystem) {
		this.activeStudentCountInSystem = activeStudentCountInSystem;
	}

	public Long getBalanceActiveStudentCount() {
		return balanceActiveStudentCount;
	}

	public void setBalanceActiveStudentCount(Long balanceActiveStudentCount) {
		this.balanceActiveStudentCount = balanceActiveStudentCount;
	}

	public Date getApplicationValidityToDate() {
		return applicationValidityToDate;
	}

	public void setApplicationValidityToDate(Date applicationValidityToDate) {
		this.applicationValidityToDate = applicationValidityToDate;
	}

	public Long getApplicationValidityNumberOfDaysLeft() {
		return applicationValidityNumberOfDaysLeft;
	}

	public void setApplicationValidityNumberOfDaysLeft(Long applicationValidityNumberOfDaysLeft) {
		this.applicationValidityNumberOfDaysLeft = applicationValidityNumberOfDaysLeft;
	}

	public Date getHostingValidityToDate() {
		return hostingValidityToDate;
	}

	public void setHostingValidityToDate(Date hostingValidityToDate) {
		this.hostingValidityToDate = hostingValidityToDate;
	}

	public Long getHostingValidityNumberOfDaysLeft() {
		return hostingValidityNumberOfDaysLeft;
	}

	public void setHostingValidityNumberOfDaysLeft(Long hostingValidityNumberOfDaysLeft) {
		this.hostingValidityNumberOfDaysLeft = hostingValidityNumberOfDaysLeft;
	}

	public Date getAmcValadityToDate() {
		return amcValadityToDate;
	}

	public void setAmcValadityToDate(Date amcValadityToDate) {
		this.amcValadityToDate = amcValadityToDate;
	}

	public Long getAmcValadityNumberOfDaysLeft() {
		return amcValadityNumberOfDaysLeft;
	}

	public void setAmcValadityNumberOfDaysLeft(Long amcValadityNumberOfDaysLeft) {
		this.amcValadityNumberOfDaysLeft = amcValadityNumberOfDaysLeft;
	}

	public Long getNumberOfALAsPerLicense() {
		return numberOfALAsPerLicense;
	}

	public void setNumberOfALAsPerLicense(Long numberOfALAsPerLicense) {
		this.numberOfALAsPerLicense = numberOfALAsPerLicense;
	}

	public Long getNumberOfALInUse() {
		return numberOfALInUse;
	}

	public void setNumberOfALInUse(Long numberOfALInUse) {
		this.numberOfALInUse = numberOfALInUse;
	}

	public Long getBalanceCountOfAL() {
		return balanceCountOfAL;
	}

	public void setBalanceCountOfAL(Long balanceCountOfAL) {
		this.balanceCountOfAL = balanceCountOfAL;
	}

}
