/*
 * Maps a faculty account row to an account configuration and an organization unit, with a required
 * flag and a view of its default control accounts. Envers records each change in
 * faculty_account_history. Ids come from the faculty_account_seq sequence, declared here under the
 * generator name that every entity in this package reuses.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity representing Faculty Account.
 */
@Entity
@Audited
@AuditTable("faculty_account_history")
@Table(name = "faculty_account")
@SequenceGenerator(name = "generator", sequenceName = "faculty_account_seq")
public class FacultyAccount extends BaseEntity {

	private AccountConfig accountConfig;
	private OrganizationUnit organizationUnit;
	/**
	 * This is a wrapper type with no default, but its column is declared NOT NULL. Callers must
	 * set it before the row is written.
	 */
	private Boolean individualControlAccountFlag;

	/**
	 * The set starts empty, so a new account never returns null from the getter. Only a setter
	 * call with null can make it null.
	 */
	private Set<FacultyDefaultControlAccount> facultyDefaultControlAccounts = new HashSet<FacultyDefaultControlAccount>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountconfigId")
	public AccountConfig getAccountConfig() {
		return accountConfig;
	}

	public void setAccountConfig(AccountConfig accountConfig) {
		this.accountConfig = accountConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(OrganizationUnit organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	@Column(name = "individualControlAccountFlag", nullable = false)
	public Boolean getIndividualControlAccountFlag() {
		return individualControlAccountFlag;
	}

	public void setIndividualControlAccountFlag(Boolean individualControlAccountFlag) {
		this.individualControlAccountFlag = individualControlAccountFlag;
	}

	/**
	 * The child's facultyAccount property owns this link, and no cascade is set. Adding to this
	 * set neither writes the foreign key nor saves the child, so set the back-reference and
	 * persist each child separately.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyAccount")
	public Set<FacultyDefaultControlAccount> getFacultyDefaultControlAccounts() {
		return facultyDefaultControlAccounts;
	}

	public void setFacultyDefaultControlAccounts(Set<FacultyDefaultControlAccount> facultyDefaultControlAccounts) {
		this.facultyDefaultControlAccounts = facultyDefaultControlAccounts;
	}
}
