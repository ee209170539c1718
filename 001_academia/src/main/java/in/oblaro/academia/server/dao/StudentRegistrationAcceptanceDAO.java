/*
 * Declares a query over StudentRegistrationAcceptance entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentRegistrationAcceptance;

import java.util.List;
import java.util.Map;

public interface StudentRegistrationAcceptanceDAO extends GenericDAO<StudentRegistrationAcceptance, Long> {

	/**
	 * selectedPeriod is a List, so several periods match in one call; rows come back as untyped
	 * Maps.
	 */
	List<Map> findByStudentIdAndPeriodId(Long admissionID,List<Long> selectedPeriod);

}
