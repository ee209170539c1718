/*
 * Declares two location lookups: a list of EmployeeJobPostingLocation rows for a posting id, and a
 * single row for a location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;

import java.util.List;

public interface EmployeeJobPostingLocationDAO extends GenericDAO<EmployeeJobPostingLocation, Long>{

    List<EmployeeJobPostingLocation> findByEmpJobPostingId(Long id);

    EmployeeJobPostingLocation finByLocationId(Long locationId);

    
}
