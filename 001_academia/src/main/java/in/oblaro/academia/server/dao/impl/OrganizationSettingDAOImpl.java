/*
 * Lists the settings of one organization by left-joining the organization and filtering on its id;
 * an id with no settings gives an empty list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OrganizationSettingDAO;
import in.oblaro.academia.server.entity.OrganizationSetting;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("organizationSettingDAO")
public class OrganizationSettingDAOImpl extends GenericDAOImpl<OrganizationSetting, Long> implements OrganizationSettingDAO {

	public OrganizationSettingDAOImpl() {
		super(OrganizationSetting.class);
	}

	@Override
	public List<OrganizationSetting> findByOrganization(Long id) {
		Criteria criteria = getCriteria(OrganizationSetting.class);
		// The left outer join adds no filtering of its own; the id restriction alone decides which
		// settings are returned.
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", id));
		return (List<OrganizationSetting>) criteria.list();
	}
}
