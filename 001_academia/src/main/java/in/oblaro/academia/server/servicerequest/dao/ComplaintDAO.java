/*
 * Data access for Complaint with generated ids. It declares single lookups by service request id,
 * which returns ComplaintDetail, and by request id, plus a report query.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.ComplaintDetail;

import java.util.Date;
import java.util.List;

public interface ComplaintDAO extends GenericIDGenDAO<Complaint, Long>{

	ComplaintDetail findDetailsByServiceRequest(Long serviceRequestId);

	Complaint findByRequestId(Long requestId);

	/**
	 * Report rows come back as WSComplaintModel objects, filtered by location, date range and
	 * complaint type, with the list criteria passed along.
	 */
	List<WSComplaintModel> fetchComplaintReportForAngularPortal(DataListCriteria dataListCriteria, Long academyLocationId,
			Date fromDate, Date toDate, Long complaintTypeId);

}
