/*
 * Declares lookups over drop-down records identified by combinations of type, name, value and
 * sequence. Some return entities and others return WSDropDown models for named configuration
 * groups. A few return a single value, such as a Float percentage or a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.entity.DropDown;

import java.util.List;

public interface DropDownDAO extends GenericDAO<DropDown, Long> {

	List<DropDown> getDropDownListByType(String type);

	List<WSDropDown> getMobileAppInfo();

	DropDown findInsuranceTypeByNameValue(String type, String name);

	List<WSDropDown> getNSFASDetails(List<String> nsfasAccountDetailTypes);

	/**
	 * Takes a Long code as well as type and sequence, and sequence is a boxed Integer, so a null
	 * can be passed for it.
	 */
	DropDown getByTypeAndSequence(Long code, String type, Integer sequence);

	List<DropDown> findAllDropDownNames();

	DropDown findByName(String name);

	DropDown getValDetailByType(String type);

	List<DropDown> getMsgDetailByType(String emailSubject);

	DropDown getByTypeAndName(String type, String name);

	DropDown getByTypeAndValue(String type, String name);

	DropDown getRefundRuleDate();

	List<WSDropDown> getHostelOptInInfo();

	List<WSDropDown> getPostPoetSummarizationJobDate();

	DropDown findByValue(String value);

	DropDown getByTypeForOUM(String type);

	DropDown getByTypeForRemark(String type);

	List<WSDropDown> getQuotationAdditionalInformationSAList();

    List<WSDropDown> getQuotationAdditionalInformationInternationalList();

	List<WSDropDown> getQuotationDetailsInternationalList();

	List<WSDropDown> getQuotationDetailsSAList();

    /**
     * Returns a boxed Float, which can be null, so unboxing it into a primitive float needs a null
     * check first.
     */
    Float getPercentageByType(String reportName);

    List<WSDropDown> getCustomizedloginPage();

    List<WSDropDown> getSoaSponsorTemplateSetup();

	List<WSDropDown> getLogInPageURLDetails(String clientCode);

	DropDown getQuickCommentReadTime();

	List<WSDropDown> getAutoSelectAllLevelValue();

	String getTermsAndConditionsAcceptanceDays();

    List<WSDropDown> getSurveyConfigurationList(List<String> codesList);

	List<WSDropDown> findDropDownListByType(String statusYesNo);
}
