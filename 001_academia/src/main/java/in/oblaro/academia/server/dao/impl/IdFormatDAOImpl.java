/*
 * Loads the ID formats of one definition and the dynamic-format records for a set of ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdFormatDAO;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("idFormatDAO")
public class IdFormatDAOImpl extends GenericDAOImpl<IdFormat, Long> implements IdFormatDAO {

	public IdFormatDAOImpl() {
		super(IdFormat.class);
	}

	@Override
	public List<IdFormat> getIdFormats(Long idDefinitionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("idDefinitionId.id", idDefinitionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<IdFormatDynamic> getIdFormatDynamic(List<Long> idformats) {
		if (idformats == null || idformats.isEmpty())
			return new ArrayList<>();
		// Nulls are removed from the caller's own list, which changes it; if only nulls were given
		// the method returns early again, so no IN query is built from an empty list.
		idformats.removeIf(item -> item == null);
		if (idformats.isEmpty())
			return new ArrayList<>();
		Criteria criteria = getCriteria(IdFormatDynamic.class);
		criteria.add(Restrictions.in("id", idformats));
		return criteria.list();
	}

}
