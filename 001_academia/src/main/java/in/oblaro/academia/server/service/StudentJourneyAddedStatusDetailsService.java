/*
 * Extends GenericIDGenService rather than GenericService and adds one list query over
 * StudentJourneyAddedStatusDetails by a journey id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;

import java.util.List;

public interface StudentJourneyAddedStatusDetailsService  extends GenericIDGenService<StudentJourneyAddedStatusDetails>{

	List<StudentJourneyAddedStatusDetails> findAddedStatusByJourneyId(Long linkJourneyId);

}
