/*
 * Queries GraduationRecordsforCertificate rows keyed by Long for certificate and course-group
 * data. Most filters are collections of student and program ids, and results are entities,
 * GraduationCertificateModel rows or NameValueModel pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.GraduationCertificateModel;
import in.oblaro.academia.server.entity.GraduationRecordsforCertificate;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface GraduationRecordsforCertificateDAO extends GenericDAO<GraduationRecordsforCertificate, Long>{

	List<GraduationRecordsforCertificate> findAllByStudentAndPrograms(Collection<Long> studentIds, Collection<Long> programIds);
	
	List<GraduationCertificateModel> findAllStudentsForGraduationCertificate();
	
	/**
	 * Accepts any Collection, so callers can pass either lists or sets of ids.
	 */
	List<NameValueModel> getDataForBuzzDistinction(Collection<Long> studentIds, Collection<Long> programIds);
	
	
	List<NameValueModel> findAllCourseGroupByProgramId(Collection<Long> programIds);

	/**
	 * Unlike the collection-based queries, this takes single program, student and batch ids plus a
	 * Set of course group ids.
	 */
	List<NameValueModel> findAllFailedCourseGroupByProgramId(Long programId ,Long studentId,Set<Long> courseGroupIds, Long batchId);
}
