/*
 * Finds the active VOIP call setting in a read-only transaction by delegating to a lazily resolved
 * DAO. It extends the ID-generating generic base and overrides no getBaseDAO, so its link to
 * storage beyond this query is not set here.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.VoipCallSettingDAO;
import in.oblaro.academia.server.entity.VoipCallSetting;
import in.oblaro.academia.server.service.VoipCallSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 * VoipCallSettingServiceImpl class is using for voipCallSetting service Implementation.
 ****************************************************************************/

@Service("voipCallSettingService")
public class VoipCallSettingServiceImpl extends GenericIDGenServiceImpl<VoipCallSetting> implements VoipCallSettingService {

    @Autowired
    @Lazy
    VoipCallSettingDAO voipCallSettingDAO;

    /**
     * Takes no arguments; how the active setting is selected is decided entirely by the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public VoipCallSetting findActiveSettingUrl() {
        return this.voipCallSettingDAO.findActiveSettingUrl();
    }
}
