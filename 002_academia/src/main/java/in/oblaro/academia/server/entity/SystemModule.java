/*
 * Stores a named module of a portal and its optional parent module, forming a tree through a
 * self-reference. Envers keeps history in system_modules_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A module of a portal; a sub-module points at its parent module (systemModule, column parentId),
 * and a top-level module has none.
 */
@Audited
@AuditTable("system_modules_history")
@Entity
@Table(name = "system_modules")
@SequenceGenerator(name = "generator", sequenceName = "system_modules_seq")
public class SystemModule extends BaseEntity {

	private String moduleName;
	private Portal portal;
	/**
	 * Null for a top-level module. Walking up to the root follows this link once per level, and
	 * each step may load another row lazily.
	 */
	private SystemModule systemModule;

	public String getModuleName() {
		return this.moduleName;
	}

	public void setModuleName(final String moduleName) {
		this.moduleName = moduleName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "portalId")
	public Portal getPortal() {
		return this.portal;
	}

	public void setPortal(final Portal portal) {
		this.portal = portal;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentId")
	public SystemModule getSystemModule() {
		return this.systemModule;
	}

	public void setSystemModule(final SystemModule systemModule) {
		this.systemModule = systemModule;
	}
}
