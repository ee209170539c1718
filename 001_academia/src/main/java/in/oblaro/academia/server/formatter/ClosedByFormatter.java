/*
 * Finds who closed a service request. It loads the execution detail for the request id in the
 * column, and returns the print name of the user who last updated that detail only when a closure
 * reason is set. Every other case gives "".
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ClosedByFormatter implements ResultFormatter, DataFormatter{
	private ExecutionDetailService executionDetailService;
	
	public ClosedByFormatter(ExecutionDetailService executionDetailService) {
		this.executionDetailService=executionDetailService;
	}

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		// The column's text form must be a valid long; a null column fails here.
		Long serviceRequestId=Long.parseLong(firstColumn.toString());
		ExecutionDetail executionDetail=executionDetailService.findExecutionDetailByServiceRequestId(serviceRequestId);
		if(executionDetail!=null) {
			if(executionDetail.getClosureReason()!=null) {
				// The last updater is taken as the closer, and a missing user gives "".
				User lastUpdatedBy=executionDetail.getLastUpdatedBy();
				return lastUpdatedBy!=null?lastUpdatedBy.getPrintName():"";
			}else {
				return "";
			}
		}else {
			return "";
		}
	}

}
