/*
 * Data access for AcademicAward records, adding one lookup by name to the generic DAO.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicAward;

public interface AcademicAwardDAO extends GenericDAO<AcademicAward, Long>{
    
    AcademicAward findByName(String name);
}
