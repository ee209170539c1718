/*
 * Declares access to SouthAfricanValidation records keyed by Long, with one lookup by the
 * relevantTo string.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.SouthAfricanValidation;

public interface SouthAfricanValidationDAO extends GenericDAO<SouthAfricanValidation, Long> {

    SouthAfricanValidation findByRelevantTo(String relevantTo);
}
