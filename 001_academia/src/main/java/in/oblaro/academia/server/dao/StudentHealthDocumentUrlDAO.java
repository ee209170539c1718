/*
 * Persistence contract for StudentHealthDocumentUrl keyed by Long, adding a paged list query for
 * one health id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;

import java.util.List;

public interface StudentHealthDocumentUrlDAO extends GenericDAO<StudentHealthDocumentUrl, Long> {

	List<StudentHealthDocumentUrl> findStudentHealthDocumentUrlByHealthId(Long healthId, DataListCriteria criteria);

}
