/*
 * Declares data access for committee requests raised by students, with listings by student, by
 * approver and by a filtered search.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;

import java.util.Date;
import java.util.List;

public interface CommitteeRaiseRequestDAO extends GenericDAO<CommitteeRaiseRequest, Long> {

	List<CommitteeRaiseRequest> findAllRequestsByStudentId(Long studentId, DataListCriteria criteria);

	/**
	 * Takes one request user type id, while findAllRequestsByMembershipType takes a list; both
	 * take a from/to Date pair and end with DataListCriteria.
	 */
	List<CommitteeRaiseRequest> findAllRequests(Long committeeId, Long membershipTypeId, Long statusId,
			Long requestUserTypeId, String requestStudentName, Date requestDateFrom, Date requestDateTo,
			Long ApproverId, DataListCriteria criteria);

	List<CommitteeRaiseRequest> findRequestsByMembershipTypeAndStudentName(Long membershipTypeId, String studentName);

	List<CommitteeRaiseRequest> findAllRequestsByMembershipType(Long committeeId, Long membershipTypeId, Long statusId,
			List<Long> requestUserTypeId, String requestStudentName, Date requestDateFrom, Date requestDateTo,
			Long ApproverId, DataListCriteria criteria);

	List<CommitteeRaiseRequest> findAllRequestsByApproverId(Long apporverId);

}
