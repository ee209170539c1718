/*
 * Holds one terms-and-conditions entry: a heading and its text, a day count, a set of attached URL
 * rows, and six boolean flags named for kinds of user. All six flags start as false rather than
 * null, so a new instance reads false for each until it is set. The URL rows are saved and deleted
 * through cascading from this side. Envers keeps revisions in terms_and_condition_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "terms_and_condition_history")
@Entity
@Table(name = "terms_and_condition")
@SequenceGenerator(name = "generator", sequenceName = "terms_and_condition_url_seq")

public class TermsAndConditionCSM extends BaseEntity {

	/**
	 * Defaulted to false at construction, but the setters accept null and a null column loads as
	 * null, so a value read back can still be null.
	 */
	private Boolean isAdmin =false;
	private Boolean isParent = false;
	private Boolean isFaculty = false;
	private Boolean isStudent = false;
	private Boolean isApplicant = false;
	private Boolean isAlumini = false;
	private String heading;
	private String termsAndCondition;
	/**
	 * Kept as text, not a number, so any arithmetic on it needs parsing first and must handle
	 * empty or non-numeric values.
	 */
	private String numberOfDays;

	/** URL **/
	private Set<TermsAndConditionUrl> termsAndConditionUrls;

	/**
	 * Inverse side, mapped by termsAndConditionCSM in TermsAndConditionUrl; cascade ALL saves and
	 * deletes the URL rows together with this entry. The field has no initializer, so it is null
	 * on a new instance until it is set or loaded.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termsAndConditionCSM", cascade = CascadeType.ALL)
	public Set<TermsAndConditionUrl> getTermsAndConditionUrls() {
		return termsAndConditionUrls;
	}

	public void setTermsAndConditionUrls(Set<TermsAndConditionUrl> termsAndConditionUrls) {
		this.termsAndConditionUrls = termsAndConditionUrls;
	}


	/**
	 * @return the isAdmin
	 */
	public Boolean getIsAdmin() {
		return isAdmin;
	}

	/**
	 * @param isAdmin the isAdmin to set
	 */
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	/**
	 * @return the isParent
	 */
	public Boolean getIsParent() {
		return isParent;
	}

	/**
	 * @param isParent the isParent to set
	 */
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}

	public Boolean getIsFaculty() {
		return isFaculty;
	}

	public void setIsFaculty(Boolean isFaculty) {
		this.isFaculty = isFaculty;
	}

	/**
	 * @return the isStudent
	 */
	public Boolean getIsStudent() {
		return isStudent;
	}

	/**
	 * @param isStudent the isStudent to set
	 */
	public void setIsStudent(Boolean isStudent) {
		this.isStudent = isStudent;
	}

	/**
	 * @return the isApplicant
	 */
	public Boolean getIsApplicant() {
		return isApplicant;
	}

	/**
	 * @param isApplicant the isApplicant to set
	 */
	public void setIsApplicant(Boolean isApplicant) {
		this.isApplicant = isApplicant;
	}

	public Boolean getIsAlumini() {
		return isAlumini;
	}

	public void setIsAlumini(Boolean isAlumini) {
		this.isAlumini = isAlumini;
	}

	public String getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(String numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	public String getTermsAndCondition() {
		return termsAndCondition;
	}

	public void setTermsAndCondition(String termsAndCondition) {
		this.termsAndCondition = termsAndCondition;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}


}
