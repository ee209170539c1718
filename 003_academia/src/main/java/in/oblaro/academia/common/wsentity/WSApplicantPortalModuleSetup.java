/*
 * Describes one module of an applicant portal setup as exchanged with the client: its visibility,
 * mandatory flag, order, display names and backing table, the form-field and custom-field
 * configuration lists tied to it, and the application statuses attached to it. The parent setup
 * and the module are each carried twice, once as a name/value reference and once as a bare id, and
 * nothing here keeps each pair consistent. Collections are handed out and replaced by reference,
 * so the list or set a caller passes in or receives is the one this object holds.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WSApplicantPortalModuleSetup extends WSBaseEntity {
	private WSNameValue applicantPortalModules;
	/**
	 * visibility and mandatory start as FALSE here, whereas WSApplicantPortalNewSetup starts
	 * visibility at TRUE, so visibility reads false until a caller sets it.
	 */
	private Boolean visibility = Boolean.FALSE;
	private Boolean mandatory = Boolean.FALSE;
	/**
	 * sequenceNo has no default and may be null; nothing in this class sorts by it or validates
	 * it.
	 */
	private Integer sequenceNo;
	private String newModuleName;
	private WSNameValue applicantPortalSetup;
	private Long applicantPortalSetupId;
	private Long applicantPortalModuleId;
	private String moduleName;
	private String formAliasName;
	private String tableName;
	private String moduleCode;
	/**
	 * The field name starts with a capital C, but its accessors are
	 * getCustomFieldConfigSetup/setCustomFieldConfigSetup, so accessor-based binding sees the
	 * property as customFieldConfigSetup.
	 */
	private List<WSCustomFieldConfigPortalSetup> CustomFieldConfigSetup;
	private List<WSDataRequirementSetup> dataRequirementSetup;
	/**
	 * formFieldInfoModel and personalinformationform share the FormFieldInfoInputModel element
	 * type but are separate lists. None of the list fields is initialised, so each reads null
	 * until set.
	 */
	private List<FormFieldInfoInputModel> formFieldInfoModel;
	private List<FormFieldInfoInputModel> personalinformationform;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so the getter returns an empty set, not
	 * null, until a setter call replaces it; setAppPortalApplicationStatus(null) brings null back.
	 * As a HashSet, it decides duplicates by WSAppPortalApplicationStatus equals/hashCode.
	 */
	private Set<WSAppPortalApplicationStatus> appPortalApplicationStatus=new HashSet<WSAppPortalApplicationStatus>(0);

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

	public WSNameValue getApplicantPortalModules() {
		return applicantPortalModules;
	}

	public WSNameValue getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	public void setApplicantPortalModules(WSNameValue applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
	}

	public void setApplicantPortalSetup(WSNameValue applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public Long getApplicantPortalSetupId() {
		return applicantPortalSetupId;
	}

	public Long getApplicantPortalModuleId() {
		return applicantPortalModuleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setApplicantPortalSetupId(Long applicantPortalSetupId) {
		this.applicantPortalSetupId = applicantPortalSetupId;
	}

	public void setApplicantPortalModuleId(Long applicantPortalModuleId) {
		this.applicantPortalModuleId = applicantPortalModuleId;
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

	public List<WSCustomFieldConfigPortalSetup> getCustomFieldConfigSetup() {
		return CustomFieldConfigSetup;
	}

	public List<WSDataRequirementSetup> getDataRequirementSetup() {
		return dataRequirementSetup;
	}

	public void setCustomFieldConfigSetup(List<WSCustomFieldConfigPortalSetup> CustomFieldConfigSetup) {
		this.CustomFieldConfigSetup = CustomFieldConfigSetup;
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

	public List<FormFieldInfoInputModel> getPersonalinformationform() {
		return personalinformationform;
	}

	public void setPersonalinformationform(List<FormFieldInfoInputModel> personalinformationform) {
		this.personalinformationform = personalinformationform;
	}

	public Set<WSAppPortalApplicationStatus> getAppPortalApplicationStatus() {
		return appPortalApplicationStatus;
	}

	public void setAppPortalApplicationStatus(Set<WSAppPortalApplicationStatus> appPortalApplicationStatus) {
		this.appPortalApplicationStatus = appPortalApplicationStatus;
	}
}
