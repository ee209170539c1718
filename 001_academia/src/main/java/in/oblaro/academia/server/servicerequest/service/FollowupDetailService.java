/*
 * Types GenericService to FollowupDetail and adds a search that returns FollowupDetail rows under
 * a DataListCriteria, plus a matching count; both take a String and a service request id.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;

import java.util.List;

public interface FollowupDetailService extends GenericService<FollowupDetail> {
    List<FollowupDetail> findAll(String s, DataListCriteria dataListCriteria,Long serviceRequestId);
    Long findAllCount(String s, Long serviceRequestId);
}
