/*
 * Reads and creates per-intake-year counter rows for ID formats; the lookup goes through criteria
 * and creation through a native INSERT.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdFormatCounterByIntakeYearDAO;
import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("idFormatCounterByIntakeYearDAO")
public class IdFormatCounterByIntakeYearDAOImpl extends GenericIDGenDAOImpl<IdFormatCounterByIntakeYear, Long>
		implements IdFormatCounterByIntakeYearDAO {

	public IdFormatCounterByIntakeYearDAOImpl() {
		super(IdFormatCounterByIntakeYear.class);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public IdFormatCounterByIntakeYear findDatabyIntakeYear(String intakeYear) {
		// Long.valueOf throws NumberFormatException on a non-numeric intakeYear. The droolRules
		// collection join can repeat the row, and setMaxResults(1) keeps uniqueResult to a single
		// row.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("idDefination", "idDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("idDefination.droolRules", "droolRules", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("intakeYear", Long.valueOf(intakeYear)));
		criteria.setMaxResults(1);
		return (IdFormatCounterByIntakeYear) criteria.uniqueResult();
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int createIdFormatCounterByIntakeYear(IdFormatCounterByIntakeYear ifc) {
		Session session = this.getCrntSession();
		
		// Values are written into the SQL text directly, so getIdDefination() must be non-null;
		// lastUpdate comes from the database's now() and lastUpdatedBy is fixed at 1. The backtick
		// quoting is MySQL syntax.
		String sql="INSERT INTO `id_format_counter_intake_year`(`currentCounter`,`intakeYear`,`idDefinition`,"
				+ "`startingPoint`,`lastUpdate`,`lastUpdatedBy`,`noOfDigits`) VALUES("
				+ ifc.getCurrentCounter()+","+ifc.getIntakeYear() +","
				+ ifc.getIdDefination().getId()+","+ifc.getStartingPoint()+","
				+ "now(),1,"+ifc.getNoOfDigits()+");";
		SQLQuery query=session.createSQLQuery(sql);
		
		return query.executeUpdate();
		
	}
}
