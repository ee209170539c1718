/*
 * Adds a lookup of one RegistrationType by its name string to the generic Long-keyed DAO.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.RegistrationType;

public interface RegistrationTypeDAO extends GenericDAO<RegistrationType,Long> {
    RegistrationType findByName(String name);
}
