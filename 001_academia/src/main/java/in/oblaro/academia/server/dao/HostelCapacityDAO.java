/*
 * Declares HostelCapacity lookups: a single capacity per academic term and hostel, and a list of
 * all capacities for a hostel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelCapacity;

import java.util.List;

public interface HostelCapacityDAO extends GenericDAO<HostelCapacity, Long> {

    public HostelCapacity findByAcademicTermIdAndHostelId(Long academicTerm, Long hostelId);

    public List<HostelCapacity> findAllHostelCapacityByHostelId(Long hostelId) ;
}
