/*
 * Declares access to TerminationReason records keyed by Long, plus one query for the active
 * reasons of an academy location.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.TerminationReason;

import java.util.List;

public interface TerminationReasonDAO extends GenericDAO<TerminationReason, Long> {

    List<TerminationReason> findAllActiveReasonByAcademyLocationIdForTermination(Long academyLocationId);
}
