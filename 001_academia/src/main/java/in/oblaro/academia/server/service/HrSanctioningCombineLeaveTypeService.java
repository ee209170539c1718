/*
 * Binds GenericService to HrSanctioningCombineLeaveType and adds a list lookup by one id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;

import java.util.List;

public interface HrSanctioningCombineLeaveTypeService  extends  GenericService<HrSanctioningCombineLeaveType> {
    List<HrSanctioningCombineLeaveType> findAllByHrSanctioningSattingId(Long id);
}
