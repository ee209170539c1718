/*
 * Persistence contract for StudentJourneyAddedStatusDetails on GenericIDGenDAO; it reads and
 * deletes by journey id, and the delete returns a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;

import java.util.List;

public interface StudentJourneyAddedStatusDetailsDao extends GenericIDGenDAO<StudentJourneyAddedStatusDetails, Long> {

	List<StudentJourneyAddedStatusDetails> findAddedStatusByJourneyId(Long id);

	String deleteByStudentJourneyId(Long studentJourneyId);

}
