/*
 * Data access for HrSanctioningCombineLeaveType entities keyed by Long, listed either by
 * sanctioning setting id or by sanctioning leave type id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;

import java.util.List;

public interface HrSanctioningCombineLeaveTypeDAO extends GenericDAO<HrSanctioningCombineLeaveType, Long> {

	public List<HrSanctioningCombineLeaveType> findAllByHrSanctioningSattingId(Long hrSanctioningSattingId);

	public List<HrSanctioningCombineLeaveType> findHrSanctioningCombinedByLeaveTypeId(Long sanctioningLeaveTypeId);

}
