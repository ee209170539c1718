/*
 * Declares data access for exam-room detail records, adding two lookups keyed by an exam center id
 * to the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CenterRoomDetailDAO extends GenericDAO<CenterRoomDetail, Long>{

    public List<CenterRoomDetail> findCenterRoomDetailByExamCenterId(Long examCenterId,String pattern);

    public List<NameValueModel> findRoomNoByCeriteria(Long examCenterId);

    
}
