/*
 * Declares AffiliatedUniversity persistence keyed by Long, plus one lookup by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AffiliatedUniversity;

public interface AffiliatedUniversityDAO extends GenericDAO<AffiliatedUniversity, Long>  {
	AffiliatedUniversity findByName(String name);
}
