/*
 * Declares data access for ThesisApprovalStatus entities keyed by Long, with one parameterless
 * list query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ThesisApprovalStatus;

import java.util.List;

public interface ThesisApprovalStatusDAO extends GenericDAO<ThesisApprovalStatus, Long> {
	List<ThesisApprovalStatus> findAllThesisApprovalStatus();
}
