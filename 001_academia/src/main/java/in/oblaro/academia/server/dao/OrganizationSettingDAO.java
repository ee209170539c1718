/*
 * Data-access contract for OrganizationSetting keyed by Long, listing the settings for one
 * organization id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OrganizationSetting;

import java.util.List;

public interface OrganizationSettingDAO extends GenericDAO<OrganizationSetting, Long>{
	public List<OrganizationSetting> findByOrganization(Long organizationId);
}
