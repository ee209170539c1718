/*
 * Holds a portal module's name, replacement name, visibility, mandatory flag and order as a plain
 * bean. visibility defaults to TRUE and mandatory to FALSE.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantPortalNewSetup extends WSBaseEntity {

	private String moduleName;
	private Boolean visibility = Boolean.TRUE;
	private Boolean mandatory = Boolean.FALSE;
	private Integer sequenceNo;
	/**
	 * The underscored name yields getNew_module_name/setNew_module_name, so binding exposes
	 * new_module_name, unlike newModuleName in WSApplicantPortalModuleSetup.
	 */
	private String new_module_name;
	
	public String getModuleName() {
		return moduleName;
	}

	public Boolean getVisibility() {
		return visibility;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	public String getNew_module_name() {
		return new_module_name;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setNew_module_name(String new_module_name) {
		this.new_module_name = new_module_name;
	}
}
