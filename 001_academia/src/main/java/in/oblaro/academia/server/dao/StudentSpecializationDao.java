/*
 * Declares one extra query over StudentSpecialization entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentSpecialization;

import java.util.List;

public interface StudentSpecializationDao extends GenericDAO<StudentSpecialization, Long> {
	/**
	 * Takes no arguments.
	 */
	List<StudentSpecialization> findAllStudentSpecialization();
}
