/*
 * Spring repository bean giving SectionGroupPeriod entities, keyed by Long, the inherited
 * GenericDAOImpl operations, with no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SectionGroupPeriodDAO;
import in.oblaro.academia.server.entity.SectionGroupPeriod;

import org.springframework.stereotype.Repository;

@Repository("sectionGroupPeriodDAO")
public class SectionGroupPeriodDAOImpl extends GenericDAOImpl<SectionGroupPeriod, Long> implements SectionGroupPeriodDAO {

	public SectionGroupPeriodDAOImpl() {
		super(SectionGroupPeriod.class);
	}
}
