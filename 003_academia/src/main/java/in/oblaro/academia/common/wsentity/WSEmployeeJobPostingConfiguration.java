/*
 * Describes one form module's settings for a job posting: whether it is visible and mandatory, its
 * place in the sequence, its names, alias, code and table, and lists of custom field, data
 * requirement and form field entries. Getters and setters pass values straight through. The
 * posting and the module each appear twice, once as a WSNameValue and once as a bare Long id, and
 * the two forms are stored separately. It extends WSBaseEntity and, unlike the other classes in
 * this package shown here, carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;

import java.util.List;

public class WSEmployeeJobPostingConfiguration extends WSBaseEntity{

	private WSNameValue employeeJobPostingFormModules;
	/**
	 * Both flags start as false rather than null, so an unset flag reads as false; the setters
	 * still accept null and overwrite that default.
	 */
	private Boolean visibility = false;
	private Boolean mandatory = false;
	/**
	 * Boxed and null until set; nothing here checks its range or whether two modules share a
	 * position.
	 */
	private Integer sequenceNo;
	/**
	 * Kept apart from moduleName; setting either leaves the other unchanged.
	 */
	private String newModuleName;
	private WSNameValue employeeJobposting;
	/**
	 * A plain id beside the employeeJobposting WSNameValue; nothing here fills one from the other.
	 */
	private Long employeeJobpostingId;
	private Long employeeJobPostingFormModuleId;
	private String moduleName;
	private String formAliasName;
	private String tableName;
	private String moduleCode;
	/**
	 * Bean-style binding that goes through the getter and setter sees this as the property
	 * customFieldConfigSetup, despite the capitalised field name.
	 */
	private List<WSCustomFieldConfigEmployeeJobSetup> CustomFieldConfigSetup;
	private List<WSDataRequirementSetup> dataRequirementSetup;
	/**
	 * Typed with FormFieldInfoInputModel from the server providers package rather than with a WS
	 * entity.
	 */
	private List<FormFieldInfoInputModel> formFieldInfoModel;

	public Boolean getVisibility() {
		return visibility;
	}
	public Boolean getMandatory() {
		return mandatory;
	}

	public String getNewModuleName() {
		return newModuleName;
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

	public void setNewModuleName(String newModuleName) {
		this.newModuleName = newModuleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getFormAliasName() {
		return formAliasName;
	}

	public void setFormAliasName(String formAliasName) {
		this.formAliasName = formAliasName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public List<WSDataRequirementSetup> getDataRequirementSetup() {
		return dataRequirementSetup;
	}

	public void setDataRequirementSetup(List<WSDataRequirementSetup> dataRequirementSetup) {
		this.dataRequirementSetup = dataRequirementSetup;
	}

	public List<FormFieldInfoInputModel> getFormFieldInfoModel() {
		return formFieldInfoModel;
	}

	public void setFormFieldInfoModel(List<FormFieldInfoInputModel> formFieldInfoModel) {
		this.formFieldInfoModel = formFieldInfoModel;
	}
	public WSNameValue getEmployeeJobPostingFormModules() {
		return employeeJobPostingFormModules;
	}
	public void setEmployeeJobPostingFormModules(WSNameValue employeeJobPostingFormModules) {
		this.employeeJobPostingFormModules = employeeJobPostingFormModules;
	}
	public WSNameValue getEmployeeJobposting() {
		return employeeJobposting;
	}
	public void setEmployeeJobposting(WSNameValue employeeJobposting) {
		this.employeeJobposting = employeeJobposting;
	}
	public Long getEmployeeJobpostingId() {
		return employeeJobpostingId;
	}
	public void setEmployeeJobpostingId(Long employeeJobpostingId) {
		this.employeeJobpostingId = employeeJobpostingId;
	}
	
	public Long getEmployeeJobPostingFormModuleId() {
		return employeeJobPostingFormModuleId;
	}
	public void setEmployeeJobPostingFormModuleId(Long employeeJobPostingFormModuleId) {
		this.employeeJobPostingFormModuleId = employeeJobPostingFormModuleId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public List<WSCustomFieldConfigEmployeeJobSetup> getCustomFieldConfigSetup() {
		return CustomFieldConfigSetup;
	}
	public void setCustomFieldConfigSetup(List<WSCustomFieldConfigEmployeeJobSetup> customFieldConfigSetup) {
		// No "this." is needed, because the lowercase parameter name differs from the capitalised
		// field, so the assignment reaches the field.
		CustomFieldConfigSetup = customFieldConfigSetup;
	}
	
	
}
