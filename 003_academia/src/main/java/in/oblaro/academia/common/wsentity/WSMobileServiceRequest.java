/*
 * Carries the fields of a service request: student and location ids, request id, date range,
 * status, group, requester, type and assignee. It is a plain holder with one getter and setter per
 * field and no checks, so every value may be null and no rule ties fromDate to endDate.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ServiceRequestGroup;

import java.util.Date;

public class WSMobileServiceRequest extends WSBaseEntity {

    private Long studentId;

    private Long academyLocationId;

    /**
     * Held as a String, unlike the numeric student and location ids.
     */
    private String requestId;

    /**
     * Date is mutable and the accessors pass the same object in and out, so changing a returned
     * Date changes this request.
     */
    private Date fromDate;

    private Date endDate;

    /**
     * Status, requester type, request type and assignee are free Strings, while the group alone is
     * typed by the ServiceRequestGroup enum.
     */
    private String serviceRequestStatus;

    private ServiceRequestGroup serviceRequestGroup;

    private Date requestedDate;

    private String requesterType;

    private String requestType;

    private String requestAssignedTo;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public ServiceRequestGroup getServiceRequestGroup() {
        return serviceRequestGroup;
    }

    public void setServiceRequestGroup(ServiceRequestGroup serviceRequestGroup) {
        this.serviceRequestGroup = serviceRequestGroup;
    }

    public String getServiceRequestStatus() {
        return serviceRequestStatus;
    }

    public void setServiceRequestStatus(String serviceRequestStatus) {
        this.serviceRequestStatus = serviceRequestStatus;
    }

    public Date getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(Date requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public void setRequesterType(String requesterType) {
        this.requesterType = requesterType;
    }
    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
    public String getRequestAssignedTo(){return requestAssignedTo;}

    public void setRequestAssignedTo(String requestAssignedTo) {this.requestAssignedTo = requestAssignedTo;}
}
