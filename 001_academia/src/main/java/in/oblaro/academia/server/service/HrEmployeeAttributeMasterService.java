/*
 * Binds GenericService to HrEmployeeAttributeMaster and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;

public interface HrEmployeeAttributeMasterService extends GenericService<HrEmployeeAttributeMaster> {
}
