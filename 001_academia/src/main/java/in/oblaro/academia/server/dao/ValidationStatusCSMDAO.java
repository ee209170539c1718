/*
 * Binds GenericDAO to ValidationStatusCSM and adds one query with no arguments that returns a list
 * of them.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ValidationStatusCSM;

import java.util.List;

public interface ValidationStatusCSMDAO extends GenericDAO<ValidationStatusCSM,Long> {

    List<ValidationStatusCSM> findAllValidationStatusCSM();
}
