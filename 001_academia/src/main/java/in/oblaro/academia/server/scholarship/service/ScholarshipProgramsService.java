/*
 * Declares the service for scholarship program records, each linking a program to a scholarship
 * academy location. Beyond the generic operations it offers lookups by scholarship id (paged or
 * not), by record id (optionally limited to named fields) and by location link ids.
 */
package in.oblaro.academia.server.scholarship.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * ScholarshipProgramsService Interface
 * 
 *
 */
public interface ScholarshipProgramsService extends GenericService<ScholarshipProgram> {

	List<ScholarshipProgram> findAllocatedPrograms(Long scholarshipId, DataListCriteria dataListCriteria);

	ScholarshipProgram findByScholarshipProgramId(Long id);
	
	List<ScholarshipProgram> findAllocatedProgramsList(Long scholarshipId);

	ScholarshipProgram findById(Long schProgramId, List<String> fields);
	
	List<ScholarshipProgram> findScholProgramsByScholAcademyLocations(List<Long> scholAcademyLocationIds);

}
