/*
 * Declares the operations for LeaveServiceRequest entities over GenericIDGenService: lookup by
 * request id, creation with a ServiceRequestSetting, saving an ExecutionDetail, and two queries
 * that return AttendanceMarkingTypeModel lists.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.Date;
import java.util.List;

public interface LeaveServiceRequestService extends GenericIDGenService<LeaveServiceRequest> {

    LeaveServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(LeaveServiceRequest leaveServiceRequest, ServiceRequestSetting setting);
   /**
    * Both attendance queries share one signature, a from and a to Date, a request Date and a list
    * of program ids, so a call site can swap one for the other without a compile error.
    */
   List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequest(Date from,  Date to, Date dateofRequest,  List<Long> programIds);
    List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequestForCaptureAttendance(Date from,  Date to, Date dateofRequest,  List<Long> programIds);
}
