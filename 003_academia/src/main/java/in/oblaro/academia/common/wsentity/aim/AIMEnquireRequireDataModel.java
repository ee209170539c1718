/*
 * Groups many reference lists and Long-keyed lookup maps into one JAXB root element and has no
 * logic of its own. Each private field has a public getter that returns the stored reference and a
 * setter that replaces it. Nothing is copied, checked or defaulted, so every field stays null
 * until set, and the caller shares the same list or map objects. Under JAXB's default
 * public-member access, these getter/setter pairs are what gets marshalled, so their names decide
 * the XML element names.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.wsentity.WSApplicationProgramWithdrawReasons;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSEnqIntermediateType;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.common.wsentity.WSPaymentGatewayMaster;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.common.wsentity.WSUserGroup;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs a no-argument constructor. The class declares no constructor, so the implicit one
 * serves; adding any constructor with parameters means also declaring a no-argument one.
 */
@XmlRootElement
public class AIMEnquireRequireDataModel {
	/**
	 * Most lists hold WSNameValue items, but several fields below use other element types, so
	 * lists that sound alike cannot be swapped when filling them.
	 */
	private List<WSNameValue> enquirySourceList;
	/**
	 * Values are AIMAcademyLocationModel keyed by Long. Nothing here ties these keys to
	 * academyList or locationMap, so any match between them depends on how the maps were filled.
	 */
	private Map<Long, AIMAcademyLocationModel> academyLocationMap;
	private List<WSSalutation> salutationList;
	private List<WSCountry> countryList;
	private List<WSNameValue> enquiryModeList;
	/**
	 * The XML element name comes from the getter/setter pair, here intakYearList. Renaming that
	 * pair renames the element, so a peer that reads the old name no longer finds it.
	 */
	private List<WSNameValue> intakYearList;
	private List<WSNameValue> modeOfDeliveryList;
	private List<WSNameValue> registrationTypeList;
	private List<WSNameValue> academyList;
	/**
	 * Unlike academyLocationMap, values here are plain WSNameValue items. get returns null for a
	 * missing key, and calling get through getLocationMap before the map is set throws
	 * NullPointerException.
	 */
	private Map<Long, WSNameValue> locationMap;
	/**
	 * The element name follows the accessor pair as written, nationlities, under the same renaming
	 * rule as intakYearList.
	 */
	private List<WSNationality> nationlities;
	private List<WSNameValue> casteCategories;
	private List<WSNameValue> haveDisabilitiesList;
	private List<WSNameValue> genderList;
	private List<WSNameValue> examPassedList;
	/**
	 * Sits beside countryList but holds AIMCountryModel values keyed by Long. The two are set
	 * separately, and nothing keeps their entries in step.
	 */
	private Map<Long, AIMCountryModel> countryMap;
	private List<WSPaymentGatewayMaster> paymentGatewayMasterList;
	/**
	 * Shares the AIMDepartmentModel type with subDepartmentList, so the two differ only in which
	 * setter filled them.
	 */
	private List<AIMDepartmentModel> departmentList;
	private List<WSNameValue> programCategoryList;
	private List<WSNameValue> programGroupList;
	private List<WSNameValue> bankList;
	/**
	 * A separate WSNameValue list from bankList. Setting one leaves the other unchanged.
	 */
	private List<WSNameValue> bankDrawnOnMasterList;
	private List<WSCurrency> currencyList;
	private List<WSNameValue> feePaymentModeList;
	private List<WSNameValue> billedUserTypeList;
	private List<WSNameValue> publicationYearList;
	private List<WSNameValue> conferenceJournalTypeList;
	private List<WSNameValue> calendarList;
	private List<WSUserGroup> userGroupList;
	private List<WSNameValue> designationList;
	private List<WSNameValue> religionList;
	private List<AIMDepartmentModel> subDepartmentList;
	/**
	 * Holds AIMIdDefinationModel entries, each with an IdFormatType, three Boolean flags and a
	 * table name.
	 */
	private List<AIMIdDefinationModel> idDefinationModelList;
	/**
	 * homeLanguage, secondLanguage and currentEducationalInterventions hold WSDropDown items
	 * rather than WSNameValue, and each holds a list despite the singular names.
	 */
	private List<WSDropDown> homeLanguage;
	private List<WSDropDown> secondLanguage;
	private List<WSDropDown> currentEducationalInterventions;
	private List<WSNameValue> financeModes;
	private List<WSNameValue> seatTypes;
	/**
	 * Holds WSNameValue items, while campaigCodeList holds WSIdNameValueModel. The two are
	 * independent fields with distinct element names.
	 */
	private List<WSNameValue> buzzCampaignCodeList;
	private List<WSEnqIntermediateType> enqIntermediateType;
	/**
	 * closureReasons, campaignSchools, examBoardMasterList and campaigCodeList all use
	 * WSIdNameValueModel as their element type.
	 */
	private List<WSIdNameValueModel> closureReasons;
	/**
	 * The element type is WSApplicationProgramWithdrawReasons even though the field name speaks of
	 * off-track reasons, so fill it by type, not by name.
	 */
	private List<WSApplicationProgramWithdrawReasons> markApplicationOffTrackReasons;
	private List<WSIDType> idTypes;
	private List<WSIdNameValueModel> campaignSchools;
	private List<WSIdNameValueModel> examBoardMasterList;
	private List<WSIdNameValueModel> campaigCodeList;


	public List<WSNameValue> getBuzzCampaignCodeList() {
		return buzzCampaignCodeList;
	}

	public void setBuzzCampaignCodeList(List<WSNameValue> buzzCampaignCodeList) {
		this.buzzCampaignCodeList = buzzCampaignCodeList;
	}

	/**
	 * Returns the stored list itself rather than a copy. Adding or removing through the result
	 * changes this model, and the result is null if the setter was never called.
	 */
	public List<WSNameValue> getEnquirySourceList() {
		return enquirySourceList;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes show up here.
	 * Passing null clears the field.
	 */
	public void setEnquirySourceList(List<WSNameValue> enquirySourceList) {
		this.enquirySourceList = enquirySourceList;
	}

	/**
	 * Returns the live map or null. Code that iterates the result must guard against null when the
	 * map was never set.
	 */
	public Map<Long, AIMAcademyLocationModel> getAcademyLocationMap() {
		return academyLocationMap;
	}

	public void setAcademyLocationMap(Map<Long, AIMAcademyLocationModel> academyLocationMap) {
		this.academyLocationMap = academyLocationMap;
	}

	public List<WSSalutation> getSalutationList() {
		return salutationList;
	}

	public void setSalutationList(List<WSSalutation> salutationList) {
		this.salutationList = salutationList;
	}

	public List<WSCountry> getCountryList() {
		return countryList;
	}

	public void setCountryList(List<WSCountry> countryList) {
		this.countryList = countryList;
	}

	public List<WSNameValue> getEnquiryModeList() {
		return enquiryModeList;
	}

	public void setEnquiryModeList(List<WSNameValue> enquiryModeList) {
		this.enquiryModeList = enquiryModeList;
	}

	public List<WSNameValue> getIntakYearList() {
		return intakYearList;
	}

	public void setIntakYearList(List<WSNameValue> intakYearList) {
		this.intakYearList = intakYearList;
	}

	public List<WSNameValue> getModeOfDeliveryList() {
		return modeOfDeliveryList;
	}

	public void setModeOfDeliveryList(List<WSNameValue> modeOfDeliveryList) {
		this.modeOfDeliveryList = modeOfDeliveryList;
	}

	public List<WSNameValue> getRegistrationTypeList() {
		return registrationTypeList;
	}

	public void setRegistrationTypeList(List<WSNameValue> registrationTypeList) {
		this.registrationTypeList = registrationTypeList;
	}

	public List<WSNameValue> getAcademyList() {
		return academyList;
	}

	public void setAcademyList(List<WSNameValue> academyList) {
		this.academyList = academyList;
	}

	public Map<Long, WSNameValue> getLocationMap() {
		return locationMap;
	}

	public void setLocationMap(Map<Long, WSNameValue> locationMap) {
		this.locationMap = locationMap;
	}

	/**
	 * The getter name carries the property name nationlities as written, and its setter must keep
	 * the same name for JAXB to treat them as one property.
	 */
	public List<WSNationality> getNationlities() {
		return nationlities;
	}

	public void setNationlities(List<WSNationality> nationlities) {
		this.nationlities = nationlities;
	}

	public List<WSNameValue> getCasteCategories() {
		return casteCategories;
	}

	public void setCasteCategories(List<WSNameValue> casteCategories) {
		this.casteCategories = casteCategories;
	}

	public List<WSNameValue> getHaveDisabilitiesList() {
		return haveDisabilitiesList;
	}

	public void setHaveDisabilitiesList(List<WSNameValue> haveDisabilitiesList) {
		this.haveDisabilitiesList = haveDisabilitiesList;
	}

	public List<WSNameValue> getGenderList() {
		return genderList;
	}

	public void setGenderList(List<WSNameValue> genderList) {
		this.genderList = genderList;
	}

	public List<WSNameValue> getExamPassedList() {
		return examPassedList;
	}

	public void setExamPassedList(List<WSNameValue> examPassedList) {
		this.examPassedList = examPassedList;
	}

	public Map<Long, AIMCountryModel> getCountryMap() {
		return countryMap;
	}

	public void setCountryMap(Map<Long, AIMCountryModel> countryMap) {
		this.countryMap = countryMap;
	}

	public List<WSPaymentGatewayMaster> getPaymentGatewayMasterList() {
		return paymentGatewayMasterList;
	}

	public void setPaymentGatewayMasterList(List<WSPaymentGatewayMaster> paymentGatewayMasterList) {
		this.paymentGatewayMasterList = paymentGatewayMasterList;
	}

	public List<AIMDepartmentModel> getDepartmentList() {
		return departmentList;
	}

	public void setDepartmentList(List<AIMDepartmentModel> departmentList) {
		this.departmentList = departmentList;
	}

	public List<WSNameValue> getProgramCategoryList() {
		return programCategoryList;
	}

	public void setProgramCategoryList(List<WSNameValue> programCategoryList) {
		this.programCategoryList = programCategoryList;
	}

	public List<WSNameValue> getProgramGroupList() {
		return programGroupList;
	}

	public void setProgramGroupList(List<WSNameValue> programGroupList) {
		this.programGroupList = programGroupList;
	}

	public List<WSNameValue> getBankList() {
		return bankList;
	}

	public void setBankList(List<WSNameValue> bankList) {
		this.bankList = bankList;
	}

	public List<WSCurrency> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<WSCurrency> currencyList) {
		this.currencyList = currencyList;
	}

	public List<WSNameValue> getFeePaymentModeList() {
		return feePaymentModeList;
	}

	public void setFeePaymentModeList(List<WSNameValue> feePaymentModeList) {
		this.feePaymentModeList = feePaymentModeList;
	}

	public List<WSNameValue> getBilledUserTypeList() {
		return billedUserTypeList;
	}

	public void setBilledUserTypeList(List<WSNameValue> billedUserTypeList) {
		this.billedUserTypeList = billedUserTypeList;
	}

	public List<WSNameValue> getPublicationYearList() {
		return publicationYearList;
	}

	public void setPublicationYearList(List<WSNameValue> publicationYearList) {
		this.publicationYearList = publicationYearList;
	}

	public List<WSNameValue> getConferenceJournalTypeList() {
		return conferenceJournalTypeList;
	}

	public void setConferenceJournalTypeList(List<WSNameValue> conferenceJournalTypeList) {
		this.conferenceJournalTypeList = conferenceJournalTypeList;
	}

	public List<WSNameValue> getCalendarList() {
		return calendarList;
	}

	public void setCalendarList(List<WSNameValue> calendarList) {
		this.calendarList = calendarList;
	}

	public List<WSUserGroup> getUserGroupList() {
		return userGroupList;
	}

	public void setUserGroupList(List<WSUserGroup> userGroupList) {
		this.userGroupList = userGroupList;
	}

	public List<WSNameValue> getDesignationList() {
		return designationList;
	}

	public void setDesignationList(List<WSNameValue> designationList) {
		this.designationList = designationList;
	}

	public List<WSNameValue> getReligionList() {
		return religionList;
	}

	public void setReligionList(List<WSNameValue> religionList) {
		this.religionList = religionList;
	}

	public List<AIMDepartmentModel> getSubDepartmentList() {
		return subDepartmentList;
	}

	public void setSubDepartmentList(List<AIMDepartmentModel> subDepartmentList) {
		this.subDepartmentList = subDepartmentList;
	}

	public List<AIMIdDefinationModel> getIdDefinationModelList() {
		return idDefinationModelList;
	}

	public void setIdDefinationModelList(List<AIMIdDefinationModel> idDefinationModelList) {
		this.idDefinationModelList = idDefinationModelList;
	}

	public List<WSNameValue> getBankDrawnOnMasterList() {
		return bankDrawnOnMasterList;
	}

	public void setBankDrawnOnMasterList(List<WSNameValue> bankDrawnOnMasterList) {
		this.bankDrawnOnMasterList = bankDrawnOnMasterList;
	}

	public List<WSDropDown> getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(List<WSDropDown> homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public List<WSDropDown> getSecondLanguage() {
		return secondLanguage;
	}

	public void setSecondLanguage(List<WSDropDown> secondLanguage) {
		this.secondLanguage = secondLanguage;
	}

	public List<WSDropDown> getCurrentEducationalInterventions() {
		return currentEducationalInterventions;
	}

	public void setCurrentEducationalInterventions(List<WSDropDown> currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}

	public List<WSNameValue> getFinanceModes() {
		return financeModes;
	}

	public void setFinanceModes(List<WSNameValue> financeModes) {
		this.financeModes = financeModes;
	}

	public List<WSNameValue> getSeatTypes() {
		return seatTypes;
	}

	public void setSeatTypes(List<WSNameValue> seatTypes) {
		this.seatTypes = seatTypes;
	}

	public List<WSEnqIntermediateType> getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(List<WSEnqIntermediateType> enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public List<WSIdNameValueModel> getClosureReasons() {
		return closureReasons;
	}

	public void setClosureReasons(List<WSIdNameValueModel> closureReasons) {
		this.closureReasons = closureReasons;
	}

	public List<WSApplicationProgramWithdrawReasons> getMarkApplicationOffTrackReasons() {
		return markApplicationOffTrackReasons;
	}

	public void setMarkApplicationOffTrackReasons(List<WSApplicationProgramWithdrawReasons> markApplicationOffTrackReasons) {
		this.markApplicationOffTrackReasons = markApplicationOffTrackReasons;
	}

	public List<WSIDType> getIdTypes() {
		return idTypes;
	}

	public void setIdTypes(List<WSIDType> idTypes) {
		this.idTypes = idTypes;
	}

	public List<WSIdNameValueModel> getCampaignSchools() {
		return campaignSchools;
	}

	public void setCampaignSchools(List<WSIdNameValueModel> campaignSchools) {
		this.campaignSchools = campaignSchools;
	}

	public List<WSIdNameValueModel> getExamBoardMasterList() {
		return examBoardMasterList;
	}

	public void setExamBoardMasterList(List<WSIdNameValueModel> examBoardMasterList) {
		this.examBoardMasterList = examBoardMasterList;
	}

	/**
	 * The name campaigCodeList here is the XML element name, so a peer must use it exactly.
	 */
	public List<WSIdNameValueModel> getCampaigCodeList() {
		return campaigCodeList;
	}

	public void setCampaigCodeList(List<WSIdNameValueModel> campaigCodeList) {
		this.campaigCodeList = campaigCodeList;
	}
}
