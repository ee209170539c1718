/*
 * Declares MobileGroupUser lookups on top of GenericDAO: the members of one group by its id, and
 * one user's group link for a given institute and group type.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileGroupUser;

import java.util.List;

public interface MobileGroupUserDAO extends GenericDAO<MobileGroupUser, Long>
{
	public List<MobileGroupUser> findByGroupId(final Long id);

	public MobileGroupUser findMobileGroupForStudent(final Long userId, final String instituteId,
			final MobileERPGroupType groupType);
}
