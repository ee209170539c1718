package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DropDown;

import java.util.List;
import java.util.Map;

/**
 * Service for DropDown entries. Most lookups are by a type name or short code passed as a String.
 * Results come back as entities, WSDropDown objects, maps or single scalars.
 */
public interface DropDownService extends GenericService<DropDown> {

	List<DropDown> getDropDownListByType(String name);

	List<WSDropDown> getMobileAppInfo();

	/**
	 * Takes a list of names and returns a map keyed by String.
	 */
	Map<String, WSDropDown> getNSFASDetails(List<String> name);

	DropDown findInsuranceTypeByNameValue(String name, String locale);

	/**
	 * academicLevelId, type name and integer value together select one entry.
	 */
	DropDown getByTypeAndSequence(Long academicLevelId, String name, Integer value);

	DropDown findByName(String documentCode);

	Map<String, List<WSNameValue>> findAllDropDownNames();

	DropDown getByTypeAndName(String name, String qualifications);

	List<WSDropDown> getLanguages(List<String> codes);

	DropDown getByTypeAndValue(String name, String value);

	WSDropDown getRefundRuleDate();

	List<WSDropDown> getHostelOptInInfo();

	List<WSDropDown> getPostPoetSummarizationJobDate();

	List<WSDropDown> getQuotationAdditionalInformationSAList();

	List<WSDropDown> getQuotationAdditionalInformationInternationalList();

	DropDown findByValue(String name);

	/*
	 * @return Boolean
	 * 
	 * Description : use to get DropDown value for SQS event is enabled or not
	 */
	Boolean isSQSEventIsEnabled();

	/**
	 * Returns a Long derived from the entry found by short code.
	 */
	Long getValueToBeUpdated(String shortCode);

	List<DropDown> findAllDropDownName();

	List<DropDown> getDropDownList(String dropDownType);

	/**
	 * Each of these returns one DropDown for the type name passed in.
	 */
	DropDown getByTypeForOUM(String selectOnlyOneUnitMeasureDropDown);

	DropDown getByTypeForRemark(String displayReferenceRemarks);

	/**
	 * @param type
	 * @return list drop down dropdown_value
	 */
	List<DropDown> getDropDownValueListByType(String type);

	/**
	 * @param shortCode
	 * @return percentage to be updated from drop down value using this short code.
	 */
	Float getPercentageByType(String shortCode);

	/**
	 * @return: List of type WSDropDown
	 * 
	 *          Description: used to get the data(dropdown) for implementing
	 *          customization of login page
	 */
	List<WSDropDown> getCustomizedloginPage();

	List<WSDropDown> getSoaSponsorTemplateSetup();

	/**
	 * @param type name of the logoType
	 * @return list
	 */
	List<WSDropDown> getLogInPageURLDetails(String type);

	DropDown getQuickCommentReadTime();

	List<WSDropDown> getAutoSelectAllLevelValue();

	DropDown getValDetailByType(String type);

	/**
	 * Returns a Long and takes no arguments.
	 */
	Long getTermsAndConditionsAcceptanceDays();

	List<WSDropDown> findDropDownByType(String shortCode);

}
