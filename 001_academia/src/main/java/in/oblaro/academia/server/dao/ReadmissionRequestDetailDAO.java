/*
 * Data access for ReadmissionRequestDetail entities, with separate deletes of child and parent
 * detail rows for one service request id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetail;

public interface ReadmissionRequestDetailDAO extends GenericDAO<ReadmissionRequestDetail, Long> {


	void deleteChildDetailByRequestId(Long serviceRequestId);

	void deleteParentDetailByRequestId(Long serviceRequestId);

}
