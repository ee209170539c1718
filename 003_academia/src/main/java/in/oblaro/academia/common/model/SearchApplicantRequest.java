/*
 * Search filters and paging for finding applicants, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchApplicantRequest {

	private Long applicationFormId;
	private String applicantName;
	private String applicationId;
	/**
	 * A primitive boolean, so it defaults to false and Lombok's getter is
	 * isApplicationIdMandatory.
	 */
	private boolean applicationIdMandatory;
	private String emailId;
	private Long idType;
	private String nationalId;
	/**
	 * A Boolean wrapper, so Lombok's accessors are getIsAppliedEarlierScreen and
	 * setIsAppliedEarlierScreen.
	 */
	private Boolean isAppliedEarlierScreen;
	private String feePlanType;
	private Integer limit;
	private Long page;
	private String receiptNo;
	private String requestType;
	private String stageName;
	private String token;
}
