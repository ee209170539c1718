/*
 * Declares a leave check for one employee id on a given date, over TempEmployeeLeave records
 * managed through GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TempEmployeeLeave;

import java.util.Date;

public interface TempEmployeeService extends GenericService<TempEmployeeLeave> {
    Boolean checkWhetherUserOnLeave(Long originalEmployeeId, Date taskDate);

}
