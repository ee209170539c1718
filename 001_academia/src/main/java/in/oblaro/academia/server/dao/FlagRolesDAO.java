/*
 * Declares FlagRoles lookups by a flag-related id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FlagRoles;

import java.util.List;

public interface FlagRolesDAO extends GenericDAO<FlagRoles, Long> {

	List<FlagRoles> findByFlagId(Long entityId);

	/**
	 * Returns only ids; its parameter is named academiaPersonId.
	 */
	List<Long> findAllFlagRolesIdsByFlagId(Long academiaPersonId);
}
