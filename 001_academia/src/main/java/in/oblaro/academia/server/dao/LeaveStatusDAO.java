/*
 * GenericDAO over LeaveStatus and Long, plus one finder taking a code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LeaveStatus;

public interface LeaveStatusDAO extends GenericDAO<LeaveStatus, Long> {

	LeaveStatus findDefaultLeaveStatus(String code);

}
