/*
 * Declares ApplicationOwner queries: a duplicate check, a grid fetch paired with a count that
 * takes the same ApplicationOwnerSearchCriteria, and a lookup by PBS id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ApplicationOwnerSearchCriteria;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.model.ApplicationOwnerModel;

import java.util.List;

public interface ApplicationOwnerDAO extends GenericDAO<ApplicationOwner, Long>{

    public boolean checkDuplicateData(ApplicationOwner applicationOwner);
    /**
     * Returns ApplicationOwnerModel rows rather than ApplicationOwner entities.
     */
    public List<ApplicationOwnerModel> gridData(ApplicationOwnerSearchCriteria criteria);
    public Long gridDataCount(ApplicationOwnerSearchCriteria criteria);
    public ApplicationOwner findApplicationOwnerByPBSId(Long pbsId);
}
