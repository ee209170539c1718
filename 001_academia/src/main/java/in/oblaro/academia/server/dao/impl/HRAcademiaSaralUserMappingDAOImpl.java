/*
 * Spring repository for HRAcademiaSaralUserMapping entities; it adds no queries of its own, so all
 * data access comes from GenericDAOImpl bound to this entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HRAcademiaSaralUserMappingDAO;
import in.oblaro.academia.server.entity.HRAcademiaSaralUserMapping;

import org.springframework.stereotype.Repository;

@Repository("hrAcademiaSaralUserMappingDAO")
public class HRAcademiaSaralUserMappingDAOImpl extends GenericDAOImpl<HRAcademiaSaralUserMapping, Long>
		implements HRAcademiaSaralUserMappingDAO {

	public HRAcademiaSaralUserMappingDAOImpl() {
		super(HRAcademiaSaralUserMapping.class);
	}

}
