/*
 * Declares data access for SequenceHeader entities with Long keys, covering name checks, grid
 * search, evaluation-plan lookups and method name listings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface SequenceHeaderDAO extends GenericDAO<SequenceHeader, Long> {

    /**
     * Returns the headers matching the name as a list rather than a Boolean, and the caller reads
     * the result from its contents.
     */
    public List<SequenceHeader> checkUniqueness(String name);

    public List<SequenceHeader> searchBySequenceHeaderOrPrefixNumber(DataListCriteria datalistCriteria, String searchText);

    /**
     * Filters by academy location, program, batch, header name and a list of method ids.
     */
    public List<SequenceHeader> findAllSequenceHeaderForEvaluationPlan(Long academyLocationId, Long programId, Long batchId, String sequenceHeaderName,
            List<Long> methods);

    public List<NameValueModel> findAllMethodName();

    /**
     * Takes academy location and sequence header ids, search text and DataListCriteria, and
     * returns NameValueModel pairs.
     */
    public List<NameValueModel> findMethodsAssigned(Long academyLocationId, Long sequenceHeaderId, String serachText, DataListCriteria datalistCriteria);
}
