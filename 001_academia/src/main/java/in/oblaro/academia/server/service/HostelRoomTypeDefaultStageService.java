/*
 * Declares the HostelRoomTypeDefaultStage service, adding only a lookup of those rows by room type
 * id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;

import java.util.List;

public interface HostelRoomTypeDefaultStageService extends GenericService<HostelRoomTypeDefaultStage> {

    List<HostelRoomTypeDefaultStage> findByRoomTypeId(Long roomTypeId);

}
