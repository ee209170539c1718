package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MobilePlatformDetail;

import java.util.List;

/**
 * Declares platform lookups over GenericService typed to MobilePlatformDetail, keyed by a platform
 * String.
 */
public interface MobilePlatformDetailService extends GenericService<MobilePlatformDetail> {

    MobilePlatformDetail findByPlatform(String platform);

    /**
     * Unlike findByPlatform, this returns a list and also filters on the primitive isActive flag,
     * so a status must always be given.
     */
    List<MobilePlatformDetail> findByPlatformAndStatus(String platform, boolean isActive);

}
