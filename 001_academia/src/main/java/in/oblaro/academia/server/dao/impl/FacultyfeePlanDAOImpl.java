/*
 * Repository for FacultyFeePlan entities with no queries of its own; GenericDAOImpl, bound to that
 * entity class, provides all data access.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyFeePlanDAO;
import in.oblaro.academia.server.entity.FacultyFeePlan;

import org.springframework.stereotype.Repository;

@Repository("facultyFeePlanDAO")
public class FacultyfeePlanDAOImpl extends GenericDAOImpl<FacultyFeePlan, Long> implements FacultyFeePlanDAO {

    public FacultyfeePlanDAOImpl() {
        super(FacultyFeePlan.class);
    }
}
