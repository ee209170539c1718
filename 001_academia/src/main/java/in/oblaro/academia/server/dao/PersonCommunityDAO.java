/*
 * Queries PersonCommunity records. A person's records are filtered by Status with list criteria,
 * and a total count comes from a matching call without criteria. A further lookup filters by
 * person, community, category, type, district and state ids. Report queries are driven by a
 * CommunityReportFilterModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AgeGroupReportCountModel;
import in.oblaro.academia.common.model.AgeGroupReportInfoModel;
import in.oblaro.academia.common.model.CommunityReportFilterModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.model.PersonCommunityModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface PersonCommunityDAO extends GenericDAO<PersonCommunity, Long> {

    /**
     * Pairs with findTotalCount, which takes the same person id and a Status but no
     * DataListCriteria.
     */
    List<PersonCommunity> findbyPersonIdAndStatus(Long personId, DataListCriteria dataListCriteria, Status status);

    Long findTotalCount(Long personId, Status active);
    
    PersonCommunity findById(Long id);

    public List<PersonCommunityModel> findByCriteria(Long personId, Long communityId, Long categoryId, Long typeId, Long districtId, Long stateId);

    /**
     * The count and info report queries take the same CommunityReportFilterModel, so one filter
     * object can drive both result lists.
     */
    public List<AgeGroupReportCountModel> findCountModelListForJasperReport(CommunityReportFilterModel filter);

    public List<AgeGroupReportInfoModel> findInfoModelListForJasperReport(CommunityReportFilterModel filter);
    
    public Map<Long, String> findSinlingInfoModelListForJasperReport(List<Long> studentIds, List<Long> personIds);

    public List<PersonCommunityModel> getCommunityName(Long personId);
    
    /**
     * Returns a raw MultiMap; get yields a collection per key that callers must cast.
     */
    public MultiMap findbystudentIdsAndStatus(List<Long> studentIds, Status status);
    
}
