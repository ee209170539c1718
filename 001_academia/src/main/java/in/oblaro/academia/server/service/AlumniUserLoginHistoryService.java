/*
 * Extends the generic AlumniUserLoginHistory service with one lookup that returns a list of login
 * history entries for a user id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniUserLoginHistory;

import java.util.List;

/**
 * The Interface AlumniUserLoginHistoryService.
 */
public interface AlumniUserLoginHistoryService extends GenericService<AlumniUserLoginHistory> {

public List<AlumniUserLoginHistory>	findAlumniUserHistoryByUserId(Long userId);

}
