/*
 * Holds one admission record in plain fields: applicant identity, institution and program details,
 * dates and cost, then the Dtef-prefixed map, response and audit values. Unlike its sibling beans
 * it neither extends WSBaseEntity nor carries @XmlRootElement, so it inherits no members. Without
 * that annotation, JAXB cannot marshal it on its own as a root element. Accessors pass references
 * straight through with no validation.
 */
package in.oblaro.academia.common.wsentity;

import java.math.BigInteger;
import java.util.Date;

public class WSDtefPostAdmission {
	private String nationalId;
	private String institution;
	/**
	 * The snake-case field names are mirrored in the getter and setter names. Bean-based binders
	 * therefore derive property names such as institution_program_code rather than a camel-case
	 * form, and renaming an accessor changes that external name.
	 */
	private String institution_program_code;
	private String surname;
	private String firstname;
	private String program_name;
	/**
	 * BigInteger gives an unbounded integer. Like the other BigInteger fields, it is null until
	 * set.
	 */
	private BigInteger program_duration;
	/**
	 * Date is mutable, and the accessors hand over the same instance, so changing a returned Date
	 * also changes this bean. The same holds for completion_date, dtefResponseDate and
	 * dtefLastUpdate.
	 */
	private Date start_date;
	private Date completion_date;
	private Integer entry_level;
	/**
	 * Cost is a String, so no numeric parsing or rounding happens here; "100.50" stays exactly
	 * that text.
	 */
	private String cost;
	private BigInteger dtefMapId;
	private BigInteger dtefAppProgId;
	/**
	 * dtefResponse and dtefResponseStatus are free strings, and this class imposes no allowed set
	 * of status values.
	 */
	private String dtefResponse;
	private String dtefResponseStatus;
	private Date dtefResponseDate;
	private Date dtefLastUpdate;
	/**
	 * An audit identifier with no link, checked here, to dtefLastUpdate; the two are set
	 * independently.
	 */
	private BigInteger dtefLastUpdatedBy;
	private BigInteger dtefApplicantPersonId;

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getInstitution_program_code() {
		return institution_program_code;
	}

	public void setInstitution_program_code(String institution_program_code) {
		this.institution_program_code = institution_program_code;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getProgram_name() {
		return program_name;
	}

	public void setProgram_name(String program_name) {
		this.program_name = program_name;
	}

	public BigInteger getProgram_duration() {
		return program_duration;
	}

	public void setProgram_duration(BigInteger program_duration) {
		this.program_duration = program_duration;
	}

	public Date getStart_date() {
		return start_date;
	}

	public void setStart_date(Date start_date) {
		this.start_date = start_date;
	}

	public Date getCompletion_date() {
		return completion_date;
	}

	public void setCompletion_date(Date completion_date) {
		this.completion_date = completion_date;
	}

	public Integer getEntry_level() {
		return entry_level;
	}

	public void setEntry_level(Integer entry_level) {
		this.entry_level = entry_level;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public BigInteger getDtefMapId() {
		return dtefMapId;
	}

	public void setDtefMapId(BigInteger dtefMapId) {
		this.dtefMapId = dtefMapId;
	}

	public BigInteger getDtefAppProgId() {
		return dtefAppProgId;
	}

	public void setDtefAppProgId(BigInteger dtefAppProgId) {
		this.dtefAppProgId = dtefAppProgId;
	}

	public String getDtefResponse() {
		return dtefResponse;
	}

	public void setDtefResponse(String dtefResponse) {
		this.dtefResponse = dtefResponse;
	}

	public String getDtefResponseStatus() {
		return dtefResponseStatus;
	}

	public void setDtefResponseStatus(String dtefResponseStatus) {
		this.dtefResponseStatus = dtefResponseStatus;
	}

	public Date getDtefResponseDate() {
		return dtefResponseDate;
	}

	public void setDtefResponseDate(Date dtefResponseDate) {
		this.dtefResponseDate = dtefResponseDate;
	}

	public Date getDtefLastUpdate() {
		return dtefLastUpdate;
	}

	public void setDtefLastUpdate(Date dtefLastUpdate) {
		this.dtefLastUpdate = dtefLastUpdate;
	}

	public BigInteger getDtefLastUpdatedBy() {
		return dtefLastUpdatedBy;
	}

	public void setDtefLastUpdatedBy(BigInteger dtefLastUpdatedBy) {
		this.dtefLastUpdatedBy = dtefLastUpdatedBy;
	}

	public BigInteger getDtefApplicantPersonId() {
		return dtefApplicantPersonId;
	}

	public void setDtefApplicantPersonId(BigInteger dtefApplicantPersonId) {
		this.dtefApplicantPersonId = dtefApplicantPersonId;
	}

}
