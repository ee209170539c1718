/*
 * Service for the default stage rows of a hostel room type, built on the generic service base with
 * HostelRoomTypeDefaultStageDAO as its base DAO. Besides what it inherits, it adds one read-only
 * lookup by room type id. The day-wise stage service uses that lookup, along with
 * deleteAllInstance and updateAll on this service, to sync a room type's stored default stages
 * with a submitted list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRoomTypeDefaultStageDAO;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelRoomTypeDefaultStageService")
public class HostelRoomTypeDefaultStageServiceImpl extends GenericServiceImpl<HostelRoomTypeDefaultStage> implements HostelRoomTypeDefaultStageService {

    @Autowired
    HostelRoomTypeDefaultStageDAO hostelRoomTypeDefaultStageDAO;

    HostelRoomTypeDefaultStageServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<HostelRoomTypeDefaultStage, Long> getBaseDAO() {
        return hostelRoomTypeDefaultStageDAO;
    }

    @Override
    @Transactional(readOnly = true , propagation = Propagation.REQUIRED)
    public List<HostelRoomTypeDefaultStage> findByRoomTypeId(Long roomTypeId) {
        return hostelRoomTypeDefaultStageDAO.findByRoomTypeId(roomTypeId);
    }

}
