/*
 * Declares the persistence contract for leave-of-absence service requests on GenericIDGenDAO with
 * Long keys. It covers request and detail lookups, an existence check, an unfiltered listing of
 * leave models and per-student journey data.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;

import java.util.List;

public interface LeaveOfAbsenceServiceRequestDAO extends GenericIDGenDAO<LeaveOfAbsenceServiceRequest, Long> {

	LeaveOfAbsenceServiceRequest findByRequestId(Long requestId);

	LeaveOfAbsenceRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The return type is a primitive boolean, so the result is never null.
	 */
	boolean validateValidRequestExist(LeaveOfAbsenceServiceRequest leaveofAbsenceServiceRequest);

	/**
	 * Takes the same key as findDetailsByServiceRequest and returns the same detail type.
	 */
	LeaveOfAbsenceRequestDetail findFromBatchByServiceRequest(Long serviceRequestId);

	/**
	 * Takes no arguments, so callers cannot narrow the returned LeaveOfAbsenceModel list.
	 */
	List<LeaveOfAbsenceModel> getStudentStudentLeaveOfAbseneceRequest();

	/**
	 * Keyed by student id, and returns web-service journey models.
	 */
	List<WSStudentJourneyModel> findRequestDetailForServiceRequest(Long studentId);

}
