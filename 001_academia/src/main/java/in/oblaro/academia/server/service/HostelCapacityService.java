/*
 * Declares HostelCapacity lookups: one record for an academic term and hostel pair, or a list of
 * records for a hostel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelCapacity;

import java.util.List;

public interface HostelCapacityService extends GenericService<HostelCapacity> {

	HostelCapacity findByAcademicTermIdAndHostelId(Long academicTermId, Long id);

	public List<HostelCapacity> findAllHostelCapacityByHostelId(Long id);

}
