/*
 * Serves the service-request report screens by passing query filters to DAOs inside read-only
 * transactions. Each method joins the caller's transaction, or starts one if there is none. Most
 * methods forward their arguments unchanged to ServiceRequestReportDAO, while document lookups go
 * to the document, voluntary-document and readmission DAOs. Result-list methods come in pairs with
 * count methods that take the same filters without paging, so a grid can show one page and the
 * total. findPendingAction alone reworks the DAO rows: it sets per-row document sets, encrypts
 * approval letter ids for one group, and fills father names through PersonDAO.
 */
package in.oblaro.academia.server.report.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRelatedPersonEntity;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.report.dao.ServiceRequestReportDAO;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestCriteria;
import in.oblaro.academia.server.report.model.ServiceRequestDetailResponse;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.ServiceRequestReportService;
import in.oblaro.academia.server.servicerequest.dao.ReadmissionServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDocumentDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestVoluntaryDocumentDAO;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this explicit bean name, so callers can inject it by that name as well as by
 * the ServiceRequestReportService interface.
 */
@Service("serviceRequestReportService")
public class ServiceRequestReportServiceImpl implements ServiceRequestReportService {

	@Autowired
	private ServiceRequestReportDAO serviceRequestReportDAO;

	@Autowired
	private ServiceRequestVoluntaryDocumentDAO serviceRequestVoluntaryDocumentDAO;
	
	@Autowired
	private ServiceRequestDocumentDAO serviceRequestDocumentDAO;

	/**
	 * The qualifier makes Spring pick the bean registered under exactly this name instead of
	 * resolving by type alone.
	 */
	@Autowired
	@Qualifier("readmissionServiceRequestDAO")
	private ReadmissionServiceRequestDAO readmissionServiceRequestDAO;
	
	/**
	 * Used only by findPendingAction, to look up the related persons of the requesters in one
	 * batch.
	 */
	@Autowired
	private PersonDAO personDao;

	/**
	 * Package-private no-argument constructor for Spring; the autowired fields are injected after
	 * construction and stay null until then.
	 */
	ServiceRequestReportServiceImpl() {
	}

	/**
	 * Propagation REQUIRED with readOnly marks every report query as a read inside the caller's
	 * transaction, or inside a new one when none is open.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestReportResponse> findServiceLevelGraph(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findServiceLevelGraph(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReportResponseModel> findReqestClosureRate(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findReqestClosureRate(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestReportResponse> findRequestCount(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findRequestCount(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestDetailResponse> findServiceRequestRaised(Long requester, ArrayList<Long> statusIn,
			int firstRec, int lastRec, boolean whetherNotIn, String requestId, String status, Long requestTypeId,
			String subRequestType, Long freeFormRequestCat, Long freeFormRequestId, String certificateCat,
			Long certificateId, String serviceRequestGroup, Long beyondSLA, String executionDateFrom,
			String executionDateTo) {
		// firstRec and lastRec bound the page of rows returned, and whetherNotIn is passed through
		// for the DAO to decide how statusIn is applied; the filters must match those sent to
		// findServiceRequestRaisedCount so the total fits the page.
		return serviceRequestReportDAO.findServiceRequestRaised(requester, statusIn, firstRec, lastRec, whetherNotIn,
				requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat,
				certificateId, serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findServiceRequestRaisedCount(Long requester, ArrayList<Long> statusIn, boolean whetherNotIn,
			String requestId, String status, Long requestTypeId, String subRequestType, Long freeFormRequestCat,
			Long freeFormRequestId, String certificateCat, Long certificateId, String serviceRequestGroup,
			Long beyondSLA, String executionDateFrom, String executionDateTo) {
		// Same filters as findServiceRequestRaised but without paging, giving the total row count
		// across all pages.
		return serviceRequestReportDAO.findServiceRequestRaisedCount(requester, statusIn, whetherNotIn, requestId,
				status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat,
				certificateId, serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestDetailResponse> findPendingAction(Long requester, ArrayList<Long> statusIn, int firstRec,
			int lastRec, String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, Date requestFromDate, Date requestToDate, Long studentId, String requestBy,
			String requesterType, Long employeeId, Boolean isAutoFollowUp) {
		// Fetches one page of pending rows; everything after this call reworks these same objects
		// in place.
		List<ServiceRequestDetailResponse> serviceRequestDetailList =  serviceRequestReportDAO.findPendingAction(requester, statusIn, firstRec,
				lastRec, requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId,
				certificateCat, certificateId, serviceRequestGroup, requestFromDate, requestToDate, studentId,
				requestBy, requesterType, employeeId, isAutoFollowUp);

		// Requester ids are gathered in row order into a list, so a requester with several rows
		// appears more than once.
		List<Long> studentIds = new ArrayList<>();
		
		for(ServiceRequestDetailResponse detail : serviceRequestDetailList){
			// Each row gets its own new set holding just its voluntary document id; a null id
			// gives a set containing null, since HashSet accepts null.
			Set<Long> valDocuments = new HashSet<>();
			studentIds.add(detail.getRequester());
			valDocuments.add(detail.getValDocumentId());
			detail.setValDocuments(valDocuments);
			
			//EXAM_RELATED
			if (StringUtils.isNotBlank(serviceRequestGroup)
					&& StringUtils.equalsIgnoreCase(serviceRequestGroup, "EXAM_RELATED")) {
				
					// Only for the EXAM_RELATED group, matched ignoring case so "exam_related"
					// also qualifies, the numeric approval letter id is exposed as an encrypted
					// string from DAOUtil; rows with a null id keep no approval letter id set.
					Long approvalLetterId = detail.getApprovalLetterIds();
					if(approvalLetterId != null) {
						String encApprovalLetterId = DAOUtil.encryptData(approvalLetterId);
						detail.setApprovalLetterId(encApprovalLetterId);
					}
			}
		}
		
		// One lookup for all collected requester ids, instead of one query per row.
		List<WSRelatedPersonEntity> relatedPersons = personDao.findParentByStudentId(studentIds);
	
		// Each related person is matched against every row, so the cost grows with persons times
		// rows; for rows with requesters 7, 7 and 9 and one related person for 7, both rows for 7
		// get that name and row 9 is left unchanged. If two related persons share a person id, the
		// one later in the list wins.
		for(WSRelatedPersonEntity relatedPerson : relatedPersons) {
			for(ServiceRequestDetailResponse detail : serviceRequestDetailList) {
				if(detail.getRequester().equals(relatedPerson.getPersonId())) {
					detail.setFatherName(relatedPerson.getRelatedPersonName());
				}	
			}
		}
		
		// The returned list is the DAO's list, with the rows changed in place above.
		return serviceRequestDetailList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPendingActionCount(Long requester, ArrayList<Long> statusIn, String requestId, String status,
			Long requestTypeId, String subRequestType, Long freeFormRequestCat, Long freeFormRequestId,
			String certificateCat, Long certificateId, String serviceRequestGroup, Date requestFromDate,
			Date requestToDate, Long studentId, String requestBy, String requesterType, Long employeeId,
			Boolean autoFollowupCheck) {
		// autoFollowupCheck carries the same filter as isAutoFollowUp in findPendingAction, so the
		// count matches the pending list, though the count rows get no name or encryption changes.
		return serviceRequestReportDAO.findPendingActionCount(requester, statusIn, requestId, status, requestTypeId,
				subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
				serviceRequestGroup, requestFromDate, requestToDate, studentId, requestBy, requesterType, employeeId,autoFollowupCheck);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestDetailResponse> findExecutedRequest(Long requester, ArrayList<Long> statusIn,
			int firstRec, int lastRec, String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, Long beyondSLA, String executionDateFrom, String executionDateTo,
			Long academyLocationId) {
		// Unlike the raised-request queries, this pair also filters by academyLocationId.
		return serviceRequestReportDAO.findExecutedRequest(requester, statusIn, firstRec, lastRec, requestId, status,
				requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
				serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findExecutedRequestCount(Long requester, ArrayList<Long> statusIn, String requestId, String status,
			Long requestTypeId, String subRequestType, Long freeFormRequestCat, Long freeFormRequestId,
			String certificateCat, Long certificateId, String serviceRequestGroup, Long beyondSLA,
			String executionDateFrom, String executionDateTo, Long academyLocationId) {
		// Count counterpart of findExecutedRequest; it takes the same filters, including the
		// location, but no paging bounds.
		return serviceRequestReportDAO.findExecutedRequestCount(requester, statusIn, requestId, status, requestTypeId,
				subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
				serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestGridModel> findFollowupScheduled(
			ServiceRequestCriteria serviceRequestCriteria) {
		// These grid and count methods take one criteria object instead of separate filter
		// arguments.
		return serviceRequestReportDAO.findFollowupScheduled(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findFollowupScheduledCount(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findFollowupScheduledCount(serviceRequestCriteria);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestGridModel> findUnassignedRequest(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findUnassignedRequest(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findUnassignedRequestCount(ServiceRequestCriteria serviceRequestCriteria) {
		return serviceRequestReportDAO.findUnassignedRequestCount(serviceRequestCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ServiceRequestReportResponse> findClosureReasonCount(ServiceRequestCriteria serviceRequestCriteria) {
		// Returns closure reasons with their counts for the given criteria.
		return serviceRequestReportDAO.findClosureReasonCount(serviceRequestCriteria);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findDocumentByServiceReqId(Long serviceReqId) {
		// Document lookups go to separate DAOs by document kind: attached documents here,
		// voluntary documents in findValDocumentByServiceReqId.
		return serviceRequestDocumentDAO.findDocumentByServiceReqId(serviceReqId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSNameValue> findValDocumentByServiceReqId(Long serviceReqId) {
		return serviceRequestVoluntaryDocumentDAO.findValDocumentByServiceReqId(serviceReqId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public ReadmissionServiceRequest findDocumentByServiceReqIdForReAdmission(Long serviceReqId) {
		// Unlike the other document lookups, this returns the readmission request entity itself
		// rather than name-value pairs.
		return readmissionServiceRequestDAO.findDocumentByServiceReqIdForReAdmission(serviceReqId);
	}

}
