package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationSetting;

import java.util.List;

/**
 * DAO for AcademyLocationSetting entities keyed by Long id. The list finders take bare ids; the
 * single-result finder needs four ids together.
 */
public interface  AcademyLocationSettingDAO extends GenericDAO<AcademyLocationSetting, Long> {

	/**
	 * Fetch AcademyLocationSetting by AcademyLocation
	 * @param academyLocation
	 * @return
	 */
	List<AcademyLocationSetting> findByAcademyLocation(Long academyLocation);
	
	/**
	 * Fetch AcademyLocationSetting by EntitySetting
	 * @param entitySetting
	 * @return
	 */
	List<AcademyLocationSetting> findByEntitySetting(Long entitySetting);
	
	/**
	 * Fetch AcademyLocationSetting by academy, location, academic term and program type
	 * @param academyId
	 * @param locationId
	 * @param academicTermId
	 * @param programTypeId
	 * @return
	 */
	AcademyLocationSetting findByAcademyLocationAndEntitySetting(Long academyId,Long locationId,Long academicTermId,Long programTypeId);
	
}
