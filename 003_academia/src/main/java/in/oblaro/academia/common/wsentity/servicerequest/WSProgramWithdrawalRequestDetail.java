/*
 * Holds the detail of a program withdrawal: the program both as a name/value pair and as
 * fromProgramId, the admission, period and academic term ids, the withdrawal date, a set of
 * reasons and declaration flags. Each property is a plain field with a getter and setter, with no
 * checks between values.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramWithdrawlRequestMultipleReason;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class WSProgramWithdrawalRequestDetail extends WSServiceRequestDetail {

	/**
	 * program and fromProgramId both identify a program; nothing here keeps them in agreement.
	 */
	private WSNameValue program;

	private Long admissionId;
	
	/**
	 * Starts as an empty HashSet, so the getter returns a set rather than null until a null is
	 * passed to the setter; the getter returns the live set.
	 */
	private Set<WSProgramWithdrawlRequestMultipleReason> programWithdrawlRequestMultipleReason = new HashSet<WSProgramWithdrawlRequestMultipleReason>();

	/**
	 * isConfirmation and isInactiveStudent default to false, but isAuthorizeDeclaration has no
	 * default and starts as null.
	 */
	private Boolean isConfirmation = false;

	/**
	 * Unlike the date setters in the leave and re-exam classes, setWithdrawDate has no custom
	 * deserializer, so Jackson uses its default Date handling here.
	 */
	private Date withdrawDate;
	
	private Boolean isAuthorizeDeclaration;

    private String portalId;

    private Long fromProgramId;

    private Boolean isInactiveStudent = false;

	private Long periodId;

    private Long academicTermId;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public Set<WSProgramWithdrawlRequestMultipleReason> getProgramWithdrawlRequestMultipleReason() {
		return programWithdrawlRequestMultipleReason;
	}

	public void setProgramWithdrawlRequestMultipleReason(Set<WSProgramWithdrawlRequestMultipleReason> programWithdrawlRequestMultipleReason) {
		this.programWithdrawlRequestMultipleReason = programWithdrawlRequestMultipleReason;
	}
	
	public Boolean getIsConfirmation() {
		return isConfirmation;
	}

	public void setIsConfirmation(Boolean isConfirmation) {
		this.isConfirmation = isConfirmation;
	}

	public Date getWithdrawDate() {
		return withdrawDate;
	}

	public void setWithdrawDate(Date withdrawDate) {
		this.withdrawDate = withdrawDate;
	}
	
	public Boolean getIsAuthorizeDeclaration() {
		return isAuthorizeDeclaration;
	}

	public void setIsAuthorizeDeclaration(Boolean isAuthorizeDeclaration) {
		this.isAuthorizeDeclaration = isAuthorizeDeclaration;
	}

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}


	public Long getFromProgramId() {
		return fromProgramId;
	}


	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}


	public Boolean getIsInactiveStudent() {
		return isInactiveStudent;
	}


	public void setIsInactiveStudent(Boolean isInactiveStudent) {
		this.isInactiveStudent = isInactiveStudent;
	}

	public Long getPeriodId() {
		return periodId;
	}


	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}


	public Long getAcademicTermId() {
		return academicTermId;
	}


	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
}
