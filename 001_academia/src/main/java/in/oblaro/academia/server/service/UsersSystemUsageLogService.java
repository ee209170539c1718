/*
 * A standalone interface, not a GenericService. It declares an insert that returns a Long and a
 * usage-count query over a Long number of days.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSystemUsage;

import java.util.List;

public interface UsersSystemUsageLogService  {

	Long insertUsersModuleAccessData(Long userId);

	List<WSSystemUsage> findSystemUsageCount(Long lastXDays);



}
