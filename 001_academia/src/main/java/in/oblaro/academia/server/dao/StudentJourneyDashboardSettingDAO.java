/*
 * Persistence contract for StudentJourneyDashboardSetting on GenericIDGenDAO, with its one
 * academy-location lookup wrapped in an Optional.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentJourneyDashboardSetting;

import java.util.Optional;

public interface StudentJourneyDashboardSettingDAO extends GenericIDGenDAO<StudentJourneyDashboardSetting, Long> {

	Optional<StudentJourneyDashboardSetting> findByAcademyLocationId(Long academyLocationId);

}
