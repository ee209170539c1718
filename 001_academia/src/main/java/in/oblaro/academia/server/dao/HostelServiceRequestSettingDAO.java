/*
 * Data access for HostelServiceRequestSetting entities built on GenericIDGenDAO rather than
 * GenericDAO. Both lookups return Sets, so entries equal under the entity's equals collapse into
 * one.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;

import java.util.Set;

/**
 * {@link HostelServiceRequestSetting} DAO
 */
public interface HostelServiceRequestSettingDAO extends GenericIDGenDAO<HostelServiceRequestSetting, Long> {

	Set<HostelServiceRequestSetting> findSRHostelLeaveSetting(Long academyId, Long hostelBlockId);

	Set<HostelServiceRequestSetting> findHostelDetailsBySRSId(Long id);

}
