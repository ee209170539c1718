/*
 * Lists documents for a disciplinary action id, applying list criteria, in addition to the
 * inherited generic operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;

import java.util.List;

public interface DisciplinaryActionDocumentService extends GenericService<DisciplinaryActionDocument> {

    List<DisciplinaryActionDocument> findDocumentByDisciplinaryActionId(Long refId, DataListCriteria criteria);
}
