/*
 * Adds one gridData method returning SchedulePaymentMode entities for a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SchedulePaymentMode;

import java.util.List;

public interface SchedulePaymentModeService extends GenericService<SchedulePaymentMode> {

    List<SchedulePaymentMode> gridData(DataListCriteria criteria);

}
