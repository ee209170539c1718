/*
 * Declares data access for SelectionStageDocument entities with Long keys, adding queries by
 * selection process stage, by Applicability value, and by selection process plus stage.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageDocument;

import java.util.List;

public interface SelectionStageDocumentDAO extends GenericDAO<SelectionStageDocument, Long> {

    public List<SelectionStageDocument> findByCriteria(String searchText, DataListCriteria criteria, Long selectionProcessStageId);

    /**
     * Takes the same search text and stage id as findByCriteria, without DataListCriteria, and
     * returns a Long.
     */
    public Long findTotalSelectionStageDocumentCount(String searchText, Long selectionProcessStageId);

    public List<SelectionStageDocument> findBySelectionProcessStageAndApplicability(Long selectionProcessStageId, Applicability applicability);

    /**
     * Takes two separate ids, a selection process id and a stage id, rather than one selection
     * process stage id.
     */
    public List<SelectionStageDocument> findDocumentBySelectionProcessId(Long selectionProcessId, Long stageId);
}
