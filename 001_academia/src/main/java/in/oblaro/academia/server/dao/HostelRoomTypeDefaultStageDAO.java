/*
 * Data access for HostelRoomTypeDefaultStage entities keyed by Long, adding only a list lookup by
 * room type id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;

import java.util.List;

public interface HostelRoomTypeDefaultStageDAO extends GenericDAO<HostelRoomTypeDefaultStage, Long> {

	public List<HostelRoomTypeDefaultStage> findByRoomTypeId(Long roomTypeId);

}
