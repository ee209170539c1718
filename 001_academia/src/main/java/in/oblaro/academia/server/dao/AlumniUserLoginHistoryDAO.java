/*
 * Declares AlumniUserLoginHistory persistence keyed by Long, with one history list lookup by
 * alumni user id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniUserLoginHistory;

import java.util.List;

public interface AlumniUserLoginHistoryDAO extends GenericDAO<AlumniUserLoginHistory, Long> {

	List<AlumniUserLoginHistory> findAlumniUserHistoryByUserId(Long alumniUserId);

}
