/*
 * Declares Set-returning lookups of HostelServiceRequestSetting, built on GenericIDGenService
 * rather than GenericService. A Set keeps no duplicates by equals and promises no order.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;

import java.util.Set;

public interface HostelServiceRequestSettingService extends GenericIDGenService<HostelServiceRequestSetting> {

    Set<HostelServiceRequestSetting> findSRHostelLeaveSetting(Long academyLocationId, Long loginId);

    Set<HostelServiceRequestSetting> findHostelDetailsBySRSId(Long id);
}
