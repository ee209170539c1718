/*
 * Looks up the active VoIP call setting. It extends GenericIDGenDAOImpl instead of the plain
 * generic base used by the other DAOs here.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VoipCallSettingDAO;
import in.oblaro.academia.server.entity.VoipCallSetting;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * The Class VoipCallSettingDAOImpl.
 */
@Repository("voipCallSettingDAO")
public class VoipCallSettingDAOImpl extends GenericIDGenDAOImpl<VoipCallSetting, Long> implements VoipCallSettingDAO {

    /**
     * Instantiates a new voip call setting dao impl.
     */
    public VoipCallSettingDAOImpl() {

        super(VoipCallSetting.class);
    }

    /** {@inheritDoc} */
    @Override
    public VoipCallSetting findActiveSettingUrl() {
        // Returns one setting whose isActive is true, or null when none is active. No order is
        // set, so if several are active the database decides which one comes back.
        final Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
        criteria.setMaxResults(1);
        return (VoipCallSetting) criteria.uniqueResult();
    }

}
