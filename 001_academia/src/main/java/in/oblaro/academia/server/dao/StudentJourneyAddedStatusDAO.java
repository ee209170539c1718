/*
 * Persistence contract for StudentJourneyAddedStatus keyed by Long, with one argument-free list
 * query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;

import java.util.List;

public interface StudentJourneyAddedStatusDAO extends GenericDAO<StudentJourneyAddedStatus, Long>  {

	List<StudentJourneyAddedStatus> findAllStudentJourneyAddedStatusCSM();

}
