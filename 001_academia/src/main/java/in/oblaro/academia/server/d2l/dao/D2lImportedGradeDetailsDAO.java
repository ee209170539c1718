/*
 * Typed DAO for D2lImportedGradeDetails with Long keys; it adds nothing to GenericDAO.
 */
package in.oblaro.academia.server.d2l.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;

public interface D2lImportedGradeDetailsDAO extends GenericDAO<D2lImportedGradeDetails, Long> {

}
