/*
 * Extends GenericService<VaccinationInfo> with per-person queries: a criteria-driven list, a Long
 * count, an unpaged list, and a batch lookup that returns WSVaccinationInfoModel objects.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.VaccinationInfo;

import java.util.List;
import java.util.Set;

public interface VaccinationInfoService extends GenericService<VaccinationInfo>{

	List<VaccinationInfo> findbyPersonId(Long personId, DataListCriteria dataListCriteria);

	Long findTotalCount(Long personId);

	@Override
	VaccinationInfo findById(Long vaccinationInfoId);

	List<VaccinationInfo> findAllByPersonId(Long studentId);

	/**
	 * Because the argument is a Set, duplicate person ids are collapsed before the call.
	 */
	List<WSVaccinationInfoModel> findByPersonIds(Set<Long> studentPersonIds);

}
