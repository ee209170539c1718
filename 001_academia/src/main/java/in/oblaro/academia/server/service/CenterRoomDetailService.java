/*
 * Adds two CenterRoomDetail lookups to GenericService: rooms by exam centre and exam type, and
 * name-value room numbers by exam centre only.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CenterRoomDetailService extends GenericService<CenterRoomDetail> {

	List<CenterRoomDetail> findCenterRoomDetailByExamCenterId(Long examCenterId,Long examTypeId);

	List<NameValueModel> findRoomNoByCeriteria(Long examCenterId);
}
