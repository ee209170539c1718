/*
 * Declares the persistence contract for exchange semester service requests on GenericIDGenDAO with
 * Long keys. It covers single-request lookups, an existence check, unfiltered listings,
 * per-student journey data and two duplicate checks over sets of admission ids. Some methods
 * return entities and others return model classes.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.StudentExchangeSemesterModel;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;

import java.util.List;
import java.util.Set;

public interface ExchangeSemesterServiceRequestDao
		extends GenericIDGenDAO<ExchangeSemesterServiceRequest, Long> {

	ExchangeSemesterServiceRequest findByRequestId(Long requestId);

	ExchangeSemesterRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The return type is a primitive boolean, so the result is never null.
	 */
	boolean validateValidRequestExist(ExchangeSemesterServiceRequest exchangeSemesterServiceRequest);

	/**
	 * Takes the same key as findDetailsByServiceRequest and returns the same detail type.
	 */
	ExchangeSemesterRequestDetail findFromBatchByServiceRequest(Long serviceRequestId);

	/**
	 * Takes no arguments, so callers cannot narrow the result list.
	 */
	List<StudentExchangeSemesterModel> getAllStudentExchangeSmesterTransferRequest();
	/**
	 * Also takes no arguments and returns job models rather than entities.
	 */
	List<ExchangeSemesterJobModel> getStudentExchangeSemester();

	/**
	 * Keyed by student id rather than by request id, and returns web-service journey models.
	 */
	List<WSStudentJourneyModel> findRequestDetailForServiceRequest(Long studentId);

	/**
	 * The result is a boxed Boolean, so callers that unbox it must allow for null. The Set
	 * parameters mean duplicate ids collapse before the call.
	 */
	Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> admIds, Set<Long> periodIds, Long journeyId);

	/**
	 * This is like findRequestByAdmIdsAndPeriodIds without the period ids, and it also returns a
	 * boxed Boolean.
	 */
	Boolean findExchangeRequestByAdmissionAndStudentId(Set<Long> admIds, Long journeyId);

}
