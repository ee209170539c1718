/*
 * Types the generic service operations to EmployeeLeaveRequestDetail and adds no methods of its
 * own.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;

public interface EmployeeLeaveRequestDetailService extends GenericService<EmployeeLeaveRequestDetail> {

}
