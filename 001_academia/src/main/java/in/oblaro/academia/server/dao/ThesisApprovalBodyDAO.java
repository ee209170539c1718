/*
 * Declares data access for ThesisApprovalBody entities keyed by Long, with one parameterless list
 * query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ThesisApprovalBody;

import java.util.List;

public interface ThesisApprovalBodyDAO extends GenericDAO<ThesisApprovalBody, Long> {
	List<ThesisApprovalBody> findAllThesisApprovalBody();
}
