/*
 * Adds one list query, gridData, which returns SchedulePaymentMode entities for a
 * DataListCriteria, to the generic Long-keyed DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SchedulePaymentMode;

import java.util.List;

public interface SchedulePaymentModeDAO extends GenericDAO<SchedulePaymentMode, Long>{

	public List<SchedulePaymentMode> gridData(DataListCriteria dataCriteria);
}
