/*
 * Declares data access for EnquiryStudentSchoolSubject rows with Long keys: a list lookup by
 * student-detail id, and deletes by one id or by a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;

import java.util.List;

public interface EnquiryStudentSchoolSubjectDAO extends GenericDAO<EnquiryStudentSchoolSubject, Long> {

	void deleteEnquiryStudentSchoolSubject(Long id);

	List<EnquiryStudentSchoolSubject> findAllEnqStdSchoolSubByEnqStudenId(Long enqStudDtlId);

	void deleteBulkEnquiryStudentSchoolSubject(List<Long> subjectIds);
}
