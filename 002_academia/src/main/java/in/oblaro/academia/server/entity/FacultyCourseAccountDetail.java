/*
 * Maps a course to an accounting configuration and a configuration control account, together with
 * a short mapping string and an optional integer control account. All three links are lazy and
 * none is required. Every change is audited into fac_course_account_detail_history.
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

/**
 * Entity representing Faculty Course Account Detail.
 */
@Entity
@Audited
@AuditTable("fac_course_account_detail_history")
@Table(name = "fac_course_account_detail")
@SequenceGenerator(name = "generator", sequenceName = "fac_course_account_detail_seq")
public class FacultyCourseAccountDetail extends BaseEntity {

	private Course course;
	private IAUAccounting IAUAccounting;
	private ConfigurationControlAccount configurationControlAccount;
	private String accountMappingBasic;
	/**
	 * This is an Integer wrapper, so the column holds null when no control account number is set.
	 */
	private Integer controlAccount;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingConfigId")
	public IAUAccounting getIAUAccounting() {
		return IAUAccounting;
	}

	public void setIAUAccounting(IAUAccounting iAUAccounting) {
		// The left side names the field even without "this.", because a simple name in an
		// assignment resolves to the variable before the type of the same name.
		IAUAccounting = iAUAccounting;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "configControlAccountId")
	public ConfigurationControlAccount getConfigurationControlAccount() {
		return configurationControlAccount;
	}

	public void setConfigurationControlAccount(ConfigurationControlAccount configurationControlAccount) {
		this.configurationControlAccount = configurationControlAccount;
	}

	/**
	 * The column is sized for 35 characters, and no length check runs in this class.
	 */
	@Column(name = "accountMappingBasic", length = 35)
	public String getAccountMappingBasic() {
		return accountMappingBasic;
	}

	public void setAccountMappingBasic(String accountMappingBasic) {
		this.accountMappingBasic = accountMappingBasic;
	}

	@Column(name = "controlAccount")
	public Integer getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(Integer controlAccount) {
		this.controlAccount = controlAccount;
	}

}
