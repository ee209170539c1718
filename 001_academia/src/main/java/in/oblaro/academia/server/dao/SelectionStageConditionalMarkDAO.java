/*
 * Declares data access for SelectionStageConditionalMark entities, keyed by Long through
 * GenericDAO, with every added query scoped to one selection process stage id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;

import java.util.List;

public interface SelectionStageConditionalMarkDAO extends GenericDAO<SelectionStageConditionalMark, Long> {

    /**
     * Takes free search text and DataListCriteria alongside the stage id, and returns the matching
     * entities as a list.
     */
    public List<SelectionStageConditionalMark> findByCriteria(String searchText, DataListCriteria criteria, Long selectionProcessStageId);

    /**
     * Takes the same search text and stage id as findByCriteria, without DataListCriteria, and
     * returns a Long.
     */
    public Long findTotalSelectionStageConditonalMarkCount(String searchText, Long selectionProcessStageId);

    public List<SelectionStageConditionalMark> findBySelectionProcessStageId(Long selectionProcessStageId);

}
