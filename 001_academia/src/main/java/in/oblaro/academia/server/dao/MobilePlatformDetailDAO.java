/*
 * Declares MobilePlatformDetail lookups by platform name, with a variant also filtered by a status
 * flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MobilePlatformDetail;

import java.util.List;

public interface MobilePlatformDetailDAO extends GenericDAO<MobilePlatformDetail, Long> {

	MobilePlatformDetail findByPlatform(String platform);

	/**
	 * Unlike findByPlatform, this returns a list and takes a primitive status flag.
	 */
	List<MobilePlatformDetail> findByPlatformAndStatus(String platform, boolean status);

}
