/*
 * Typed GenericDAO binding for HrEmployeeAttributeMaster with Long keys; it declares no further
 * queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;

public interface HrEmployeeAttributeMasterDAO extends GenericDAO<HrEmployeeAttributeMaster, Long> {
}
