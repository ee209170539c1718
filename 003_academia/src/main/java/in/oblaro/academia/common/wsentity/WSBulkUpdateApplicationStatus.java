/*
 * Describes one application row in a bulk status update: display labels, the current application
 * and offer statuses, the status to apply, reason ids, and the application and application-program
 * ids.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBulkUpdateApplicationStatus {

	private String applicantName;
	private String academyLocationName;
	private String programCode;
	private String programName;
	private String batchName;
	private String seatTypeName;
	private ApplicationStatus currentApplicationStatus;
	private ApplicationProgramStatus currentOfferStatus;
	private ApplicationProgramStatus modifyApplicationStatus;
	private Long rejectedReasonId;
	private Long withdrawnReasonId;
	private Long applicationId;
	private Long applicationProgramId;
	/**
	 * Starts as an empty HashMap, so callers can put entries into it without a null check unless a
	 * setter call has replaced it; both keys and values are Long ids.
	 */
	private Map<Long, Long> applProgToPrgmSlctnPrcsMap = new HashMap<Long, Long>();
	private String applicantCode;
}
