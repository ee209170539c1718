/*
 * Declares PlacementJobApplicationResume access: a grid shaped only by DataListCriteria and the
 * records for one application id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobApplicationResume;

import java.util.List;

public interface PlacementJobApplicationResumeDAO extends GenericDAO<PlacementJobApplicationResume, Long> {

    /**
     * Takes no entity filter, so only DataListCriteria narrows the rows.
     */
    public List<PlacementJobApplicationResume> gridData(DataListCriteria dataListCriteria);
    
    public List<PlacementJobApplicationResume> findRecordByAppId(Long appId);

}
