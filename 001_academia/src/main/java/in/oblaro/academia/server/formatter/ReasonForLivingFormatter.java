package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

/*
    Objective of this formatter is to get the reason with respect to service request id by calling common validation fun
 */
public class ReasonForLivingFormatter implements ResultFormatter, DataFormatter {

    private ServiceRequestService serviceRequestService;

    public ReasonForLivingFormatter(ServiceRequestService serviceRequestService){
        this.serviceRequestService=serviceRequestService;
    }

    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // The request type comes from the same row's REQUEST_TYPE column and is passed on as is,
        // null included.
        String requestType= (String) resultDocument.get("REQUEST_TYPE");
        // A null firstColumn throws NullPointerException, and a non-numeric one throws
        // NumberFormatException.
        Long serviceRequestId=Long.parseLong(firstColumn.toString());

        return serviceRequestService.checkValidationAndReturnReason(serviceRequestId,requestType);

    }
}
