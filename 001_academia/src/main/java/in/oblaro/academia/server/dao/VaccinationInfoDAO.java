/*
 * Declares vaccination-record queries for one person id, either with a DataListCriteria paired
 * with findTotalCount on the same id or without one. It also declares a query for a Set of ids
 * that returns models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VaccinationInfo;

import java.util.List;
import java.util.Set;

public interface VaccinationInfoDAO extends GenericDAO<VaccinationInfo, Long> {
	List<VaccinationInfo> findbyPersonId(Long personId, DataListCriteria dataListCriteria);
	
	Long findTotalCount(Long personId);

	@Override
	VaccinationInfo findById(Long id);
	
	List<VaccinationInfo> findAllByPersonId(Long personId);

	List<WSVaccinationInfoModel> findByPersonIds(Set<Long> ids);
}
