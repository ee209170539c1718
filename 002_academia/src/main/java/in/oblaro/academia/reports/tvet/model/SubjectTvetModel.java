/*
 * Carries the twelve values of one Subject row as strings, and the class does no checks, trimming
 * or conversion; a setter stores what it gets, null included, and unset fields read as null.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one Subject row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class SubjectTvetModel {

	public String subjectCode;
	public String subjectName;
	/**
	 * The accessors are named getnQFLevelId and setnQFLevelId, with a lowercase letter after get
	 * and set, so JavaBeans introspection derives the property name nQFLevelId, the same as the
	 * field; getNQFLevelId would instead yield NQFLevelId, because a name whose first two letters
	 * are capitals is left as it is.
	 */
	public String nQFLevelId;
	public String subfieldId;
	/**
	 * aETLevelId follows the same pattern: getaETLevelId yields the property aETLevelId.
	 */
	public String aETLevelId;
	public String subjectRegStartDate;
	public String subjectRegEndDate;
	public String providerCode;
	public String providerETQEId;
	public String subjectStatusId;
	/**
	 * subjectCredit is a string like the rest, so no arithmetic or range check is applied to it
	 * here.
	 */
	public String subjectCredit;
	public String dateStamp;

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getnQFLevelId() {
		return nQFLevelId;
	}

	public void setnQFLevelId(String nQFLevelId) {
		this.nQFLevelId = nQFLevelId;
	}

	public String getSubfieldId() {
		return subfieldId;
	}

	public void setSubfieldId(String subfieldId) {
		this.subfieldId = subfieldId;
	}

	public String getaETLevelId() {
		return aETLevelId;
	}

	public void setaETLevelId(String aETLevelId) {
		this.aETLevelId = aETLevelId;
	}

	public String getSubjectRegStartDate() {
		return subjectRegStartDate;
	}

	public void setSubjectRegStartDate(String subjectRegStartDate) {
		this.subjectRegStartDate = subjectRegStartDate;
	}

	public String getSubjectRegEndDate() {
		return subjectRegEndDate;
	}

	public void setSubjectRegEndDate(String subjectRegEndDate) {
		this.subjectRegEndDate = subjectRegEndDate;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getProviderETQEId() {
		return providerETQEId;
	}

	public void setProviderETQEId(String providerETQEId) {
		this.providerETQEId = providerETQEId;
	}

	public String getSubjectStatusId() {
		return subjectStatusId;
	}

	public void setSubjectStatusId(String subjectStatusId) {
		this.subjectStatusId = subjectStatusId;
	}

	public String getSubjectCredit() {
		return subjectCredit;
	}

	public void setSubjectCredit(String subjectCredit) {
		this.subjectCredit = subjectCredit;
	}

	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
}
