/*
 * Declares the session diary document service: GenericService operations plus one lookup by
 * session id shaped by a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;

import java.util.List;

public interface CourseSessionDiaryDocumentService extends GenericService<CourseSessionDiaryDocument>{

	List<CourseSessionDiaryDocument> findDocumentBySessionDiaryId(Long sessionId, DataListCriteria dataListCriteria);
}
