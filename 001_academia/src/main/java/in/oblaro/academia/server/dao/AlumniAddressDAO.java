/*
 * Declares AlumniAddress persistence keyed by Long, plus a list lookup by alumni person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniAddress;

import java.util.List;

public interface AlumniAddressDAO extends GenericDAO<AlumniAddress, Long> {

	List<AlumniAddress> findAddressDetailsByAlumniPersonId(Long alumniPersonId);

}
