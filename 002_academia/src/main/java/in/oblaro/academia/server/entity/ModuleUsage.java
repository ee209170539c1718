package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("module_usage_history")
@Entity
@Table(name = "module_usage")
@SequenceGenerator(name = "generator", sequenceName = "module_usage_seq")
public class ModuleUsage extends BaseEntity {

	/**
	 * The module link is optional, unlike the user link.
	 */
	private SystemModule systemModule;
	/**
	 * Required: userId is non-nullable, so saving without a user fails.
	 */
	private User user;
	/**
	 * The column is declared 35 characters long.
	 */
	private String menuOption;
	/**
	 * Mapped as TIME, so only the time of day is kept and the date part is dropped. For example,
	 * 14:30:05 on any day reads back as 14:30:05. Length 8 fits hh:mm:ss.
	 */
	private Date timeOfUsage;

	/**
	 * @return the systemModule
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "moduleId")
	public SystemModule getSystemModule() {
		return systemModule;
	}

	/**
	 * @param systemModule the systemModule to set
	 */
	public void setSystemModule(SystemModule systemModule) {
		this.systemModule = systemModule;
	}

	/**
	 * @return the user
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId", nullable = false)
	public User getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the menuOption
	 */
	@Column(name = "menuOption", length = 35)
	public String getMenuOption() {
		return menuOption;
	}

	/**
	 * @param menuOption the menuOption to set
	 */
	public void setMenuOption(String menuOption) {
		this.menuOption = menuOption;
	}

	/**
	 * @return the timeOfUsage
	 */
	@Temporal(TemporalType.TIME)
	@Column(name = "timeOfUsage", length = 8)
	public Date getTimeOfUsage() {
		return timeOfUsage;
	}

	/**
	 * @param timeOfUsage the timeOfUsage to set
	 */
	public void setTimeOfUsage(Date timeOfUsage) {
		this.timeOfUsage = timeOfUsage;
	}

}
