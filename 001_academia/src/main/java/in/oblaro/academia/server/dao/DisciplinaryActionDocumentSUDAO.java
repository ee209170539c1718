/*
 * Declares DisciplinaryActionSUDocument lookups by disciplinary action id. They take either one id
 * with a DataListCriteria or a list of ids with no criteria, so the documents of several actions
 * can be read in one call.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;

import java.util.List;

public interface DisciplinaryActionDocumentSUDAO extends GenericDAO<DisciplinaryActionSUDocument, Long>{

	List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionId(Long disciplinaryActionId,
			DataListCriteria dataListCriteria);

	List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionIds(List<Long> disciplinaryActionIds);
}
