/*
 * Declares the student scholarship document service over ScholarshipDocumentStudent entities: an
 * update from WsScholarshipDocumentStudent returning a Long, and two single-entity lookups that
 * each take one Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WsScholarshipDocumentStudent;
import in.oblaro.academia.server.entity.ScholarshipDocumentStudent;

public interface ScholarshipDocumentStudentService extends GenericService<ScholarshipDocumentStudent> {

	Long updateDocumentDetail(WsScholarshipDocumentStudent wsScholarshipDocumentStudent);

	ScholarshipDocumentStudent findScholarshipDocumentByDocumentId(Long id);

	ScholarshipDocumentStudent findScholarshipDocumentById(Long documentId);

}
