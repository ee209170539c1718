/*
 * Declares, over GenericIDGenService, a save that takes a location id and a Boolean flag and
 * returns a String. It also declares a lookup whose result comes back as an Optional, so callers
 * must handle the case where no setting is present.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentJourneyDashboardSetting;

import java.util.Optional;

public interface StudentJourneyDashboardSettingService  extends GenericIDGenService<StudentJourneyDashboardSetting> {
	public  String  saveStudentJourneyDashboardSetting(Long academyLocationId,Boolean active) ;
	public Optional<StudentJourneyDashboardSetting> findByAcademyLocationId(Long academyLocationId);
}
