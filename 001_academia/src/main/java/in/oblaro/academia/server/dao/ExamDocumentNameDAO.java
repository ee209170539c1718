/*
 * Data-access contract for ExamDocumentName entities keyed by Long, adding a keyword lookup that
 * returns name-value pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamDocumentName;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamDocumentNameDAO extends GenericDAO<ExamDocumentName, Long> {

	List<NameValueModel> findAllDocument(String keyword);
}
