/*
 * Declares the service contract for StudentRegistrationAcceptance entities and adds one lookup by
 * student and period.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentRegistrationAcceptance;

import java.util.List;
import java.util.Map;

public interface StudentRegistrationAcceptanceService extends GenericService<StudentRegistrationAcceptance> {
	/**
	 * Takes one student id and a list of period ids, and returns raw Map rows rather than typed
	 * entities.
	 */
	List<Map> findByStudentIdAndPeriodId(Long studentId,List<Long> periodIds);

}
