package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EconomicInformation;

import java.util.List;

public interface EconomicInformationService extends GenericService<EconomicInformation> {

	/**
	 * Filters grid rows by person and academic year as well as paging criteria.
	 */
	List<EconomicInformation> gridData(DataListCriteria dataListCriteria, Long person, Long academicYearId);

	/**
	 * @param personId
	 * @param academicYearId - Id of current AY
	 * @return EconomicInformation of current year or last recent year
	 */
	EconomicInformation findByPersonId(Long personId, Long academicYearId);

}
