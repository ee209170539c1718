/*
 * Lists AttendanceRule records for a grid page described by DataListCriteria; other operations
 * come from GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttendanceRule;

import java.util.List;

public interface AttendanceRuleDAO extends GenericDAO<AttendanceRule, Long> {

	List<AttendanceRule> gridData(DataListCriteria listCriteria);

}
