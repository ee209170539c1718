/*
 * Declares ScholarshipDocumentStudent lookups: a list per nomination id, and single results by
 * document id or by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;

import java.util.List;

public interface ScholarshipDocumentStudentDAO extends GenericDAO<ScholarshipDocumentStudent, Long>{

	public List<ScholarshipDocumentStudent> findByScholarshipNominateId(Long scholarshipNominateId );
	
	public ScholarshipDocumentStudent findScholarshipDocumentByDocumentId(Long id);

	public ScholarshipDocumentStudent findScholarshipDocumentById(Long id);

}
