/*
 * Declares AlumniFundsAcademyLocationMapping persistence keyed by Long, with one lookup that takes
 * a single Long and returns a mapping list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniFundsAcademyLocationMapping;

import java.util.List;

public interface AlumniFundsAcademyLocationMappingDAO extends GenericDAO<AlumniFundsAcademyLocationMapping, Long> {


	List<AlumniFundsAcademyLocationMapping> findAcademyLocationByAlumniIds(Long id);

}
