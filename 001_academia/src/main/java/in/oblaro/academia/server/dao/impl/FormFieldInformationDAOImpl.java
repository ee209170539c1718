/*
 * Loads FormFieldInformation rows through a Hibernate criteria built from the inherited generic
 * DAO, optionally limited to one module information record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FormFieldInformationDAO;
import in.oblaro.academia.server.entity.FormFieldInformation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "formFieldInformationDAO")
public class FormFieldInformationDAOImpl extends GenericDAOImpl<FormFieldInformation, Long>
		implements FormFieldInformationDAO {

	public FormFieldInformationDAOImpl() {
		super(FormFieldInformation.class);
	}

	@Override
	public List<FormFieldInformation> formFieldInformationByModuleInformId(Long moduleInformationId) {
		Criteria criteria = getCriteria(FormFieldInformation.class);
		criteria.createAlias("moduleInformation", "moduleInformation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("moduleInformation.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, so every row is returned; the portal join adds no filter
		// either way.
		if (moduleInformationId != null) {
			criteria.add(Restrictions.eq("moduleInformation.id", moduleInformationId));
		}
		return criteria.list();
	}

}
