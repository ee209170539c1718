/*
 * Declares the TerminationServiceRequest contract on GenericIDGenService. It provides creation
 * against a ServiceRequestSetting, three lookups that each take one Long, and two ways to save an
 * ExecutionDetail. Creation is the only method here whose throws clause names ValidationException.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;

import java.util.List;

public interface TerminationServiceRequestService extends GenericIDGenService<TerminationServiceRequest> {

	Long saveExecutionDetails(ExecutionDetail entity);

	TerminationServiceRequest findByRequestId(Long id);

	TerminationServiceRequest findTerminationRequestById(Long id);

	/**
	 * Callers must be ready for ValidationException, which the throws clause declares.
	 */
	Long create(TerminationServiceRequest req, ServiceRequestSetting byServiceRequestSettingId) throws ValidationException;

	public TerminationServiceRequest findByServiceRequestId(Long serviceRequestId);
	
	/**
	 * Takes and returns a StringBuffer, along with a list of delimiter strings; this signature
	 * does not fix whether the returned buffer is the one passed in.
	 */
	StringBuffer saveExecutionDetailsNew (ExecutionDetail entity, StringBuffer sb, List<String> delimiter);

}
