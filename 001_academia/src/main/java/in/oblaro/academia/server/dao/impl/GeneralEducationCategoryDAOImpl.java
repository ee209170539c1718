/*
 * Reads general education categories, adding to the inherited generic operations one query for
 * those whose status is active.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;
import in.oblaro.academia.server.dao.GeneralEducationCategoryDAO;
import in.oblaro.academia.server.entity.GeneralEducationCategory;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("generalEducationCategoryDAO")
public class GeneralEducationCategoryDAOImpl extends GenericDAOImpl<GeneralEducationCategory, Long> implements GeneralEducationCategoryDAO {

	public GeneralEducationCategoryDAOImpl() {
		super(GeneralEducationCategory.class);
	}

	/**
	 * Matches the status column against the ACTIVE constant of
	 * DublinDescriptorsActiveInactiveEnum. The list is returned unordered and runs directly
	 * through criteria.list.
	 */
	@Override
	public List<GeneralEducationCategory> findAllActiveGeneralEducationCategory() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", DublinDescriptorsActiveInactiveEnum.ACTIVE));
		return criteria.list();
	}
}
