/*
 * Adds a criteria-driven grid query filtered by staff and employee ids, and a single-record lookup
 * by staff and person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EconomicInformation;

import java.util.List;

public interface EconomicInformationDAO extends GenericDAO<EconomicInformation, Long> {

	List<EconomicInformation> gridData(DataListCriteria criteria, Long staffId, Long empId);

	EconomicInformation findByPersonId(Long staffId, Long personId);

}
