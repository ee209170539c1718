/*
 * Persists one audited row that links an account configuration, a course component and a
 * control-account configuration, together with a short mapping code and an integer control
 * account. The mapping annotations sit on the getters, and Hibernate Envers copies each change
 * into fac_course_comp_acc_detail_history. The id sequence is registered under the generator name
 * "generator".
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
@AuditTable("fac_course_comp_acc_detail_history")
@Entity
@Table(name = "fac_course_comp_acc_detail")
@SequenceGenerator(name = "generator", sequenceName = "fac_course_comp_acc_detail_seq")
public class FacultyCourseComponentAccountDetail extends BaseEntity {
	private AccountConfig accountConfig;
	private CourseComponent courseComponent;
	private ConfigurationControlAccount configurationControlAccount;
	private String accountMappingBasic;
	private Integer controlAccount;

	/**
	 * Loaded lazily, so outside an open session only the proxy id is available and reading other
	 * fields throws. The foreign key column is accountingConfigId, not accountConfigId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingConfigId")
	public AccountConfig getAccountConfig() {
		return accountConfig;
	}

	public void setAccountConfig(AccountConfig accountConfig) {
		this.accountConfig = accountConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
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
	 * Declared with length 35, so a schema generated from this mapping rejects longer codes.
	 */
	@Column(name = "accountMappingBasic", length = 35)
	public String getAccountMappingBasic() {
		return accountMappingBasic;
	}

	public void setAccountMappingBasic(String accountMappingBasic) {
		this.accountMappingBasic = accountMappingBasic;
	}

	/**
	 * Wrapper type, so an unset control account is stored as NULL rather than 0.
	 */
	@Column(name = "controlAccount")
	public Integer getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(Integer controlAccount) {
		this.controlAccount = controlAccount;
	}
}
