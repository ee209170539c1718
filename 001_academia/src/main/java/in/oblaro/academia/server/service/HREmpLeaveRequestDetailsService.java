/*
 * Covers leave request details: two list methods keyed by a Long id, two void event methods for
 * escalation, and an update from a web model.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequestDetails;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;

import java.util.List;

public interface HREmpLeaveRequestDetailsService extends GenericService<HREmpLeaveRequestDetails> {

	List<HREmpLeaveRequestDetails> gridData(Long id);

	/**
	 * Returns nothing and takes the entity itself; the approver variant below has the same
	 * signature, so the method name decides which one runs.
	 */
	void hrLeaveReuestEscaletedToRequesterEvent(HREmpLeaveRequestDetails requestDetails);

	void hrLeaveReuestEscaletedToApproverEvent(HREmpLeaveRequestDetails requestDetails);

	/**
	 * Takes the web-layer model rather than the entity, unlike the two escalation event methods
	 * above.
	 */
	void updateEscalatedRequest(WSHREmpLeaveRequestDetails wsRequest);

	List<HREmpLeaveRequestDetails> getHREmpLeaveRequestDetails(Long id);

}
