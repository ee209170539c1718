/*
 * Returns a grid page of AttendanceRange records for one attendance rule id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttendanceRange;

import java.util.List;

public interface AttendanceRangeDAO extends GenericDAO<AttendanceRange, Long> {

	/**
	 * The rule id comes before the list criteria, the reverse of the order in several other
	 * gridData methods.
	 */
	List<AttendanceRange> gridData(Long attendanceRule,DataListCriteria listCriteria);

}
