/*
 * Declares complaint operations: recording execution details, fetching one complaint and building
 * a filtered report.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaint;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintModel;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.Complaint;

import java.util.Date;
import java.util.List;

public interface ComplaintService extends GenericIDGenService<Complaint> {
    Long saveExecutionDetails(ExecutionDetail detail);

    /**
     * Returns the web entity WSComplaint, not the Complaint entity the service is typed on.
     */
    WSComplaint findByRequestId(Long id);

    /**
     * Filters by complaint type, a from and to date and academy location, under the given list
     * criteria.
     */
    List<WSComplaintModel> fetchComplaintReportForAngularPortal(DataListCriteria dataListCriteria, Long complaintTypeId, Date fromDate, Date toDate, Long academyLocationId);
}
