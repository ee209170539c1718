/*
 * Service for hostel service request settings, built on the ID-generating generic service base
 * with HostelServiceRequestSettingDAO as its base DAO. It adds two lookups, each passed straight
 * to the DAO inside a read-only transaction that joins any caller transaction. Both return Sets,
 * so results that are equal under the entity's equals collapse into one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.HostelServiceRequestSettingDAO;
import in.oblaro.academia.server.service.HostelServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelServiceRequestSettingServiceImpl")
public class HostelServiceRequestSettingServiceImpl extends GenericIDGenServiceImpl<HostelServiceRequestSetting> implements HostelServiceRequestSettingService {
    @Autowired
    HostelServiceRequestSettingDAO hostelServiceRequestSettingDAO;

    HostelServiceRequestSettingServiceImpl() {
        super();
    }

    @Override
    public GenericIDGenDAO<HostelServiceRequestSetting, Long> getBaseDAO() {
        return hostelServiceRequestSettingDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<HostelServiceRequestSetting> findSRHostelLeaveSetting(Long serviceRequestSettingId,
                                                                     Long hostelRoomAllotmentId) {
        return hostelServiceRequestSettingDAO.findSRHostelLeaveSetting(serviceRequestSettingId, hostelRoomAllotmentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<HostelServiceRequestSetting> findHostelDetailsBySRSId(Long SRSid) {

        return hostelServiceRequestSettingDAO.findHostelDetailsBySRSId(SRSid);
    }

}
