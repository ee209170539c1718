/*
 * Gathers what describes an enquiry form in one object: configured custom fields, additional setup
 * entries and form field information models. The lists come in two parallel pairs, one for the
 * enquiry itself and one for the enquiry's student section. Each setter stores the list reference
 * it is given without copying it. Each getter returns null until its setter is called.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;

import java.util.List;

public class WSEnquiryFormSetupData extends WSBaseEntity {

	private List<WSCustomFieldConfigPortalSetup> enquiryCustomFields;
	private List<WSCustomFieldConfigPortalSetup> enquiryStudentCustomFields;
	/**
	 * A list of WSEnquiryFormAdditionalSetup entries, so several sets of captcha, image-path and
	 * location settings can be carried together rather than just one.
	 */
	private List<WSEnquiryFormAdditionalSetup> enquiryDataRequirement;
	/**
	 * Uses the server-side FormFieldInfoInputModel type directly rather than a separate transfer
	 * class.
	 */
	private List<FormFieldInfoInputModel> enquiryFormFieldInfoModel;
	private List<FormFieldInfoInputModel> enquiryStudentFormFieldInfoModel;

	public List<WSCustomFieldConfigPortalSetup> getEnquiryCustomFields() {
		return enquiryCustomFields;
	}

	public void setEnquiryCustomFields(List<WSCustomFieldConfigPortalSetup> enquiryCustomFields) {
		this.enquiryCustomFields = enquiryCustomFields;
	}

	public List<WSCustomFieldConfigPortalSetup> getEnquiryStudentCustomFields() {
		return enquiryStudentCustomFields;
	}

	public void setEnquiryStudentCustomFields(List<WSCustomFieldConfigPortalSetup> enquiryStudentCustomFields) {
		this.enquiryStudentCustomFields = enquiryStudentCustomFields;
	}

	public List<WSEnquiryFormAdditionalSetup> getEnquiryDataRequirement() {
		return enquiryDataRequirement;
	}

	public void setEnquiryDataRequirement(List<WSEnquiryFormAdditionalSetup> enquiryDataRequirement) {
		this.enquiryDataRequirement = enquiryDataRequirement;
	}

	public List<FormFieldInfoInputModel> getEnquiryFormFieldInfoModel() {
		return enquiryFormFieldInfoModel;
	}

	public void setEnquiryFormFieldInfoModel(List<FormFieldInfoInputModel> enquiryFormFieldInfoModel) {
		this.enquiryFormFieldInfoModel = enquiryFormFieldInfoModel;
	}

	public List<FormFieldInfoInputModel> getEnquiryStudentFormFieldInfoModel() {
		return enquiryStudentFormFieldInfoModel;
	}

	public void setEnquiryStudentFormFieldInfoModel(List<FormFieldInfoInputModel> enquiryStudentFormFieldInfoModel) {
		this.enquiryStudentFormFieldInfoModel = enquiryStudentFormFieldInfoModel;
	}

}
