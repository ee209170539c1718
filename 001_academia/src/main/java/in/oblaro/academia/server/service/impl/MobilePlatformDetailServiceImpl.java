/*
 * Serves mobile platform detail records by handing lookups to the injected
 * MobilePlatformDetailDAO, which also backs the inherited generic operations through getBaseDAO.
 * Both finders run in read-only transactions that join a caller's transaction or start one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MobilePlatformDetailDAO;
import in.oblaro.academia.server.entity.MobilePlatformDetail;
import in.oblaro.academia.server.service.MobilePlatformDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName : MobilePlatformDetailServiceImpl
 * @Description :  Implementation class for Mobile Platform Detail module service implementation
 *
 */
@Service("mobilePlatformDetailService")
public class MobilePlatformDetailServiceImpl extends GenericServiceImpl<MobilePlatformDetail> implements MobilePlatformDetailService {
    /** The Mobile Platform Detail module dao. */
    @Autowired
    MobilePlatformDetailDAO mobilePlatformDetailDAO;

    /**
     * Hands GenericServiceImpl the DAO it uses for the inherited generic operations on
     * MobilePlatformDetail.
     */
    @Override
    public GenericDAO<MobilePlatformDetail, Long> getBaseDAO() {
        return mobilePlatformDetailDAO;
    }

    /**
     * Returns one record for the platform as the DAO resolves it; whatever the DAO yields for no
     * match is passed back unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MobilePlatformDetail findByPlatform(String platform) {
        return mobilePlatformDetailDAO.findByPlatform(platform);
    }

    /**
     * Filters by platform and status flag together, returning the DAO's list as is.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MobilePlatformDetail> findByPlatformAndStatus(String platform, boolean status) {
        return mobilePlatformDetailDAO.findByPlatformAndStatus(platform, status);
    }
}
