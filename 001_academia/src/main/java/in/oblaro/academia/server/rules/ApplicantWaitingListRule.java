package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.model.NameValueForApplicantHostelWaitingListModel;

import java.util.List;

/**
 * Returns nothing, so results surface only through the passed models or side effects.
 * isBulkWaitingList is a boxed Boolean and may be null.
 */
public interface ApplicantWaitingListRule {
	

	/**
	 * Executes the rule to process or update the waiting list for applicants
	 * based on the provided waiting list model data.
	 *
	 * @param userName the name of the user triggering this rule
	 * @param list list of {@link NameValueForApplicantHostelWaitingListModel} containing applicant waiting list data
	 * @param roll the roll/identifier used for the rule context
	 * @param isBulkWaitingList flag indicating whether this is a bulk waiting list processing
	 */
	void executeRule(String userName,List<NameValueForApplicantHostelWaitingListModel> list,String roll,Boolean isBulkWaitingList);
}
