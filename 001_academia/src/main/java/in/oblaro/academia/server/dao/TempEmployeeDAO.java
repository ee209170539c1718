/*
 * Declares data access for TempEmployeeLeave entities keyed by Long, returning one leave record
 * for a user id and date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TempEmployeeLeave;

import java.util.Date;

public interface TempEmployeeDAO extends GenericDAO<TempEmployeeLeave, Long> {

	public TempEmployeeLeave checkWhetherUserOnLeave(Long userId, Date checkDate);

}
