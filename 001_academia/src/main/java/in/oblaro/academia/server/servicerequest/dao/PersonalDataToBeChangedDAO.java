/*
 * Extends the generic Long-keyed DAO for PersonalDataToBeChanged with one lookup that returns a
 * photo URL string for an id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;

public interface PersonalDataToBeChangedDAO extends GenericDAO<PersonalDataToBeChanged, Long> {
    String findPersonalDataPhotoUrl(Long id);
}
