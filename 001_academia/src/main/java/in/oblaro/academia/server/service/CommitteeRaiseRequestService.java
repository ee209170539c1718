/*
 * Declares operations on CommitteeRaiseRequest records: searches by student, membership type,
 * status, request type, academy location, creation date range, creator and approver, with
 * DataListCriteria for paging. It also covers an update of a participant from a WSCommitteeRequest
 * and bill generation for a participant tied to a request.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeRequest;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.entity.MemberShipDefination;

import java.util.Date;
import java.util.List;

public interface CommitteeRaiseRequestService extends GenericService<CommitteeRaiseRequest> {

	List<CommitteeRaiseRequest> findAllRequestsByStudentId(Long studentId, DataListCriteria criteria);

	/**
	 * Takes academyLocationId as a single String, whereas findAllRequestsByMembershipType takes a
	 * List<Long> of location ids.
	 */
	List<CommitteeRaiseRequest> findAllRequests(Long studentId, Long membershipTypeId, Long statusId,
			Long requestTypeId, String academyLocationId, Date createdOnFrom, Date createdOnTo, Long createdBy,
			DataListCriteria criteria);

	List<CommitteeRaiseRequest> findRequestsByMembershipTypeAndStudentName(Long membershipTypeId, String participantName);

	Long committeeParticipantUpdate(WSCommitteeRequest committeeRequest);

	/**
	 * The only method in this interface that declares Exception, so callers must catch or
	 * propagate it. The bill is linked to the request id passed last.
	 */
	void generateBillForParticipant(Long committeeStudentId, MemberShipDefination membershipDefination,
			Long committeeRequestId) throws Exception;

	List<CommitteeRaiseRequest> findAllRequestsByMembershipType(Long committeeId, Long membershipTypeId, Long statusId,
			List<Long> academyLocationIds, String name, Date createdOnFrom, Date createdOnTo, Long approverId,
			DataListCriteria criteria);

	List<CommitteeRaiseRequest> findAllRequestsByApproverId(Long userId);
}
