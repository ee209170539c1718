/*
 * Resolves a service request id to the requester name. It asks the service request service for a
 * name-value model and returns that model's code, or an empty string when either the model or its
 * code is null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

/*
    Objective of this formatter is to get requester name with respect to service request id
 */
public class RaisedByFormatter implements ResultFormatter, DataFormatter {

    private ServiceRequestService serviceRequestService;

    public RaisedByFormatter(ServiceRequestService serviceRequestService){
        this.serviceRequestService=serviceRequestService;
    }
    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // The column's string form must be a whole number: a null column throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        Long serviceRequestId=Long.parseLong(firstColumn.toString());
        NameValueModel serviceRequest=serviceRequestService.getServiceRequestForMultipleReason(serviceRequestId);
        if(serviceRequest != null){
            return  serviceRequest.getCode() != null ? serviceRequest.getCode() : "";
        }
        return "";

    }
}
