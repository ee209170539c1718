/*
 * Carries one HR leave request and binds as an XML root element through WSBaseEntity's subclass.
 * It holds who is on leave and who entered it, the period with half-day flags and duration
 * strings, the leave type, reason and status, a cancellation range, handover users and the
 * approval detail rows. Apart from getWithDraw, every accessor only reads or writes one field,
 * with no check and no copy. getWithDraw derives its result from status rather than returning what
 * setWithDraw stored.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSHREmpLeaveRequestHandoverUser;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveRequest extends WSBaseEntity{
	
    /**
     * Two separate name-value references, and nothing here requires the requesting user and the
     * entering user to match.
     */
    private WSNameValue leaveReqUser;	
    private WSNameValue leaveEnterBy;
    
    private WSDocument document;
    
	/**
	 * No check keeps fromDate on or before toDate, and totalDays is not computed from them here,
	 * so callers must keep the three consistent.
	 */
	private Date fromDate;
	private Date toDate;

    private WSNameValue hrLeaveTypeIDCode;
    private String reason;
	private HRLeaveRequestStatusEnum status;
	private Date requestDate;
	private String alternateEmpNames;
	/**
	 * The duration strings sit beside the Boolean half-day flags further down, and nothing here
	 * ties the two forms together.
	 */
	private String fromDuration;
	private String toDuration;
	private Boolean whetherDocumentUploaded;
	/**
	 * Double rather than an integer type, so fractional totals such as 1.5 can be held; null means
	 * no total was set.
	 */
	private Double totalDays;
	/**
	 * Written by getWithDraw as well as by setWithDraw, so its stored value can change during a
	 * read.
	 */
	private String withDraw;
	private Long hrLeaveReqId;
	private Long hrLeaveReqDetailId;
	
	private Boolean isHalfDayStart;
	private Boolean isHalfDayEnd;
	private Date claimDate;
	private Date leaveRequireOnDate;
	private EligibilityCtiteriaEnum eligibilityCriteria;
	/**
	 * Shared by reference: the setter stores the caller's list, so later changes to that list show
	 * through the getter.
	 */
	private List<WSHREmpLeaveRequestHandoverUser> hrEmpLeaveRequestHandoverUser;
	/**
	 * Raw List with no element type, so the compiler checks nothing that is added, and readers
	 * must cast each element themselves.
	 */
	private List alternateEmployeeIds;
	/**
	 * The cancellation range is held apart from fromDate and toDate, and nothing here checks that
	 * it falls inside the leave period.
	 */
	private Date cancelFrom; 
	private Date cancelTo; 
	private String cancelReason; 
	private Boolean isEventTrigger;
	/**
	 * Long here, while WSLeaveOfAbsenceRequestDetail in this package holds portalId as a String,
	 * so a value must be converted to move between them.
	 */
	private Long portalId; 
	
	 
	/**
	 * The approval rows are held as a Set, so duplicates are judged by whatever equals and
	 * hashCode WSHREmpLeaveRequestDetails inherits, because it declares neither itself.
	 */
	private Set<WSHREmpLeaveRequestDetails> hrEmpLeaveRequestDetails;
	
	
	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Double getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Double totalDays) {
		this.totalDays = totalDays;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public HRLeaveRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(HRLeaveRequestStatusEnum status) {
		this.status = status;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getAlternateEmpNames() {
		return alternateEmpNames;
	}

	public void setAlternateEmpNames(String alternateEmpNames) {
		this.alternateEmpNames = alternateEmpNames;
	}

	public String getFromDuration() {
		return fromDuration;
	}

	public void setFromDuration(String fromDuration) {
		this.fromDuration = fromDuration;
	}

	public String getToDuration() {
		return toDuration;
	}

	public void setToDuration(String toDuration) {
		this.toDuration = toDuration;
	}

	public Boolean getWhetherDocumentUploaded() {
		return whetherDocumentUploaded;
	}

	public void setWhetherDocumentUploaded(Boolean whetherDocumentUploaded) {
		this.whetherDocumentUploaded = whetherDocumentUploaded;
	}

	public Set<WSHREmpLeaveRequestDetails> getHrEmpLeaveRequestDetails() {
		return hrEmpLeaveRequestDetails;
	}

	public void setHrEmpLeaveRequestDetails(Set<WSHREmpLeaveRequestDetails> hrEmpLeaveRequestDetails) {
		this.hrEmpLeaveRequestDetails = hrEmpLeaveRequestDetails;
	}

   
	public WSNameValue getLeaveReqUser() {
		return leaveReqUser;
	}

	public void setLeaveReqUser(WSNameValue leaveReqUser) {
		this.leaveReqUser = leaveReqUser;
	}

	public WSNameValue getLeaveEnterBy() {
		return leaveEnterBy;
	}

	public void setLeaveEnterBy(WSNameValue leaveEnterBy) {
		this.leaveEnterBy = leaveEnterBy;
	}

	 

   
	public WSNameValue getHrLeaveTypeIDCode() {
		return hrLeaveTypeIDCode;
	}

	public void setHrLeaveTypeIDCode(WSNameValue hrLeaveTypeIDCode) {
		this.hrLeaveTypeIDCode = hrLeaveTypeIDCode;
	}

	/**
	 * Returns the WITHDRAWN code value only while status is PENDING, and stores it in withDraw.
	 * For any other status, including null, it returns null and leaves the field unchanged. A
	 * value passed to setWithDraw is therefore never read back directly: the getter overwrites it
	 * when status is PENDING and hides it otherwise.
	 */
	public String getWithDraw() {
		// Identity comparison is exact for enum constants and does not throw when status is null.
		if (status==HRLeaveRequestStatusEnum.PENDING) {
			 withDraw = HRLeaveRequestStatusEnum.WITHDRAWN.getCodeValue();
			 return withDraw;
		}
		else
		 return null;
	}

	 

	public Long getHrLeaveReqId() {
		return hrLeaveReqId;
	}

	public void setHrLeaveReqId(Long hrLeaveReqId) {
		this.hrLeaveReqId = hrLeaveReqId;
	}

	public Long getHrLeaveReqDetailId() {
		return hrLeaveReqDetailId;
	}

	public void setHrLeaveReqDetailId(Long hrLeaveReqDetailId) {
		this.hrLeaveReqDetailId = hrLeaveReqDetailId;
	}

	public void setWithDraw(String withDraw) {
		this.withDraw = withDraw;
	}
	 

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public Boolean getIsHalfDayStart() {
		return isHalfDayStart;
	}

	public void setIsHalfDayStart(Boolean isHalfDayStart) {
		this.isHalfDayStart = isHalfDayStart;
	}

	public Boolean getIsHalfDayEnd() {
		return isHalfDayEnd;
	}

	public void setIsHalfDayEnd(Boolean isHalfDayEnd) {
		this.isHalfDayEnd = isHalfDayEnd;
	}

	public Date getClaimDate() {
		return claimDate;
	}

	public void setClaimDate(Date claimDate) {
		this.claimDate = claimDate;
	}

	public Date getLeaveRequireOnDate() {
		return leaveRequireOnDate;
	}

	public void setLeaveRequireOnDate(Date leaveRequireOnDate) {
		this.leaveRequireOnDate = leaveRequireOnDate;
	}

	public EligibilityCtiteriaEnum getEligibilityCriteria() {
		return eligibilityCriteria;
	}

	public void setEligibilityCriteria(EligibilityCtiteriaEnum eligibilityCriteria) {
		this.eligibilityCriteria = eligibilityCriteria;
	}
 

	public List<WSHREmpLeaveRequestHandoverUser> getHrEmpLeaveRequestHandoverUser() {
		return hrEmpLeaveRequestHandoverUser;
	}

	public void setHrEmpLeaveRequestHandoverUser(List<WSHREmpLeaveRequestHandoverUser> hrEmpLeaveRequestHandoverUser) {
		this.hrEmpLeaveRequestHandoverUser = hrEmpLeaveRequestHandoverUser;
	}

	
	public List getAlternateEmployeeIds() {
		return alternateEmployeeIds;
	}

	public void setAlternateEmployeeIds(List alternateEmployeeIds) {
		this.alternateEmployeeIds = alternateEmployeeIds;
	}

	public Date getCancelFrom() {
		return cancelFrom;
	}

	public void setCancelFrom(Date cancelFrom) {
		this.cancelFrom = cancelFrom;
	}

	public Date getCancelTo() {
		return cancelTo;
	}

	public void setCancelTo(Date cancelTo) {
		this.cancelTo = cancelTo;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public Boolean getIsEventTrigger() {
		return isEventTrigger;
	}

	public void setIsEventTrigger(Boolean isEventTrigger) {
		this.isEventTrigger = isEventTrigger;
	}
	
}
