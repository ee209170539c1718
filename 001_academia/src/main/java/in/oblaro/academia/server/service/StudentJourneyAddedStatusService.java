/*
 * Adds one query that takes no arguments and returns a List<StudentJourneyAddedStatus>, on top of
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;

import java.util.List;

public interface StudentJourneyAddedStatusService extends GenericService<StudentJourneyAddedStatus>  {


	List<StudentJourneyAddedStatus> findAllStudentJourneyAddedStatusCSM();

}
