/*
 * Declares the queries for StudentSpecializationEnrollment entities with Long keys. Some return
 * WSStudentSpecializationEnrollment models for listing, and the others return entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;

import java.util.Date;
import java.util.List;

public interface StudentSpecializationEnrollmentDAO extends GenericDAO<StudentSpecializationEnrollment, Long>{
	/**
	 * DataListCriteria carries the list settings, and search is a free-text String applied
	 * together with the id filters.
	 */
	List<WSStudentSpecializationEnrollment> findAllSpecializedStudent(Long seasonId, Long curriculumId, Long templateId, DataListCriteria dataListCriteria, Long collegeId, String search);
	  
	List<WSStudentSpecializationEnrollment> getRecordByprogramBatchSpecialId(Long seasonWiseCurriculumTemplateId, Long specializationId);
	
	StudentSpecializationEnrollment findStudentSpecialization(Long admissionId);

	/**
	 * A section id plus a Date select the enrollments.
	 */
	List<StudentSpecializationEnrollment>  findAllSpecializedStudentBySectionId(Long sectionId,Date date);

	/**
	 * This is the batch form, taking a list of ids in one call.
	 */
	List<StudentSpecializationEnrollment> findStudentsSpecialization(List<Long> vsSelected);

	/**
	 * Returns only a String for one admission id, not the entity.
	 */
	String findStudentsSpecializationName(Long admissionId);
}
