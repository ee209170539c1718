/*
 * Adds two single-result Salutation lookups by String, one by name and one by title code, to the
 * generic Long-keyed DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Salutation;

public interface SalutationDAO extends GenericDAO<Salutation, Long> {

	Salutation findByName(String gradingAndTitle);
	
	Salutation findByTitleCode(String titleCode);
}
