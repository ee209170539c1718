/*
 * Declares the service contract for StudentSpecialization entities and adds one unfiltered
 * listing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentSpecialization;

import java.util.List;

public interface StudentSpecializationService extends GenericService<StudentSpecialization> {
	/**
	 * Takes no arguments, so it cannot narrow its result by any filter.
	 */
	public List<StudentSpecialization> findAllStudentSpecialization();
	
}
