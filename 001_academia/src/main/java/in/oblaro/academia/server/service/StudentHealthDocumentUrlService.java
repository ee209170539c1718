/*
 * Declares one query over StudentHealthDocumentUrl: a list for a health id, shaped by a
 * DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;

import java.util.List;

public interface StudentHealthDocumentUrlService extends GenericService<StudentHealthDocumentUrl> {

	List<StudentHealthDocumentUrl> findStudentHealthDocumentUrlByHealthId(Long healthId,DataListCriteria wsDataListCriteria);

}
