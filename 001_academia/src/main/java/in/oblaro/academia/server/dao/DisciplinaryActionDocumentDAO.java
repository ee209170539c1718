/*
 * Declares DisciplinaryActionDocument lookups: the documents for one disciplinary action id with a
 * DataListCriteria, and a single document fetched by its own document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;

import java.util.List;

public interface DisciplinaryActionDocumentDAO extends GenericDAO<DisciplinaryActionDocument, Long>{

	List<DisciplinaryActionDocument> findDocumentByDisciplinaryActionId(Long disciplinaryActionId,
			DataListCriteria dataListCriteria);

	DisciplinaryActionDocument findDisciplinaryActionDocument(Long disciplinaryActionDocumentId);

}
