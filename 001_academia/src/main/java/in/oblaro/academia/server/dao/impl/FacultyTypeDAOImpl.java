/*
 * Repository for FacultyTypeCSM entities that adds no queries of its own, so all persistence comes
 * from GenericDAOImpl bound to this class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyTypeDAO;
import in.oblaro.academia.server.entity.FacultyTypeCSM;

import org.springframework.stereotype.Repository;

@Repository("facultyTypeDAO")
public class FacultyTypeDAOImpl extends GenericDAOImpl<FacultyTypeCSM, Long> implements FacultyTypeDAO {

    public FacultyTypeDAOImpl() {
        super(FacultyTypeCSM.class);
    }
}
