/*
 * Maps a module in module_information with a code, a name, an editable flag, a lazy link to its
 * Portal through portalId, and the set of FormFieldInformation rows that point back at it. The
 * collection is the inverse side of FormFieldInformation.moduleInformation. Persist, merge, remove
 * and the other operations cascade from a module to those rows, and revisions go to
 * module_information_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("module_information_history")
@Entity
@Table(name = "module_information")
@SequenceGenerator(name = "generator", sequenceName = "module_information_seq")

public class ModuleInformation extends BaseEntity {

	private String moduleCode;
	private String moduleName;
	private Boolean isEditable;
	private Portal portal;

	/**
	 * Null on a new instance until set. Because mappedBy makes the child own the foreign key,
	 * adding an entry here saves the link only if that entry's moduleInformation is also set to
	 * this module.
	 */
	private Set<FormFieldInformation> formFieldInformation;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	/**
	 * @return the portal
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "portalId")
	public Portal getPortal() {
		return portal;
	}

	/**
	 * @param portal the portal to set
	 */
	public void setPortal(Portal portal) {
		this.portal = portal;
	}

	/**
	 * @return the formFieldInformation
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "moduleInformation", cascade = CascadeType.ALL)
	public Set<FormFieldInformation> getFormFieldInformation() {
		return formFieldInformation;
	}

	/**
	 * @param formFieldInformation the formFieldInformation to set
	 */
	public void setFormFieldInformation(Set<FormFieldInformation> formFieldInformation) {
		this.formFieldInformation = formFieldInformation;
	}

}
