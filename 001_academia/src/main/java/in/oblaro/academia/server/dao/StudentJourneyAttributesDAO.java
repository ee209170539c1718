/*
 * Persistence contract for StudentJourneyAttributes keyed by Long; both queries take a list of
 * journey ids, one reading Long ids and one deleting and returning a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentJourneyAttributes;

import java.util.List;

public interface StudentJourneyAttributesDAO extends GenericDAO<StudentJourneyAttributes, Long> {

	List<Long> findAttributrDetailsByJourneyId(List<Long> CsmCoursetJourneyIdList);

	String deleteByStudentJourneyIds(List<Long> studentJourneyIds);

}
