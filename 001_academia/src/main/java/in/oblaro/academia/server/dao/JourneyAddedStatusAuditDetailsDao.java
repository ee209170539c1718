/*
 * Declares data access for JourneyAddedStatusAuditDetails entities keyed by Long, extending
 * GenericIDGenDAO, with one list lookup by parent audit id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;

import java.util.List;

public interface JourneyAddedStatusAuditDetailsDao extends GenericIDGenDAO<JourneyAddedStatusAuditDetails, Long>{

	List<JourneyAddedStatusAuditDetails> findAddedStatusByStudentJourneyAuditDetailsId(Long studentJourneyAuditDetailsId);

}
