/*
 * Reads ProgramModeOffering lookup rows, either all of them or the single row whose value equals a
 * given name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramModeOfferingDao;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programmodeofferingdao")
public class ProgramModeOfferingDaoImpl extends GenericDAOImpl<ProgramModeOffering, Long>
		implements ProgramModeOfferingDao {

	public ProgramModeOfferingDaoImpl() {
		super(ProgramModeOffering.class);
	}

	@Override
	public List<ProgramModeOffering> findAll() throws AcademiaApplicationException {
		// No order is set, so the list comes back in whatever order the database yields.
		Criteria criteria = getCriteria(ProgramModeOffering.class);
		return criteria.list();
	}

	@Override
	public ProgramModeOffering findByName(String programModeOffering) {
		Criteria criteria = getCriteria();
		// Matches value exactly; uniqueResult returns null when nothing matches and throws if
		// several rows share the value.
		criteria.add(Restrictions.eq("value", programModeOffering));
		return (ProgramModeOffering) criteria.uniqueResult();
	}
}
