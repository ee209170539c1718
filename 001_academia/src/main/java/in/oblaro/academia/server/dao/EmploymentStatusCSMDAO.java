/*
 * Declares one extra query that returns EmploymentStatusCSM records as a list and takes no filter
 * arguments.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmploymentStatusCSM;

import java.util.List;

public interface EmploymentStatusCSMDAO extends GenericDAO<EmploymentStatusCSM, Long>{
    public List<EmploymentStatusCSM> findAllEmploymentStatus();
}
