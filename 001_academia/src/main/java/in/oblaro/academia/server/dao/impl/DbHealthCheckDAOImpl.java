/*
 * Runs health-check SQL queries stored as DBHealthCheckModel rows and reports each result under
 * that row's id. getAllIdandDesciption returns the descriptions for the same ids, so the two maps
 * can be joined by key. Both methods return LinkedHashMaps, which keep the order in which findAll
 * returns the rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DbHealthCheckDAO;
import in.oblaro.academia.server.entity.DBHealthCheckModel;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("dbHealthCheckDAO")

public class DbHealthCheckDAOImpl extends GenericDAOImpl<DBHealthCheckModel, Long> implements DbHealthCheckDAO {

	public DbHealthCheckDAOImpl() {
		super(DBHealthCheckModel.class);
	}

	@Override
	public LinkedHashMap<Long,String> checkAndReport() {
		Logger logger = LogManager.getLogger();
		logger.log(Level.INFO,"GOT HERE");
		List<DBHealthCheckModel> dbHealthCheckQueries = findAll();
		LinkedHashMap<Long,String> results = new LinkedHashMap<Long,String>();
		// Each query is built as countSelect, a space, then qry, and runs as native SQL. It is
		// expected to return exactly one BigInteger.
		for (DBHealthCheckModel query : dbHealthCheckQueries) {
			StringBuilder sb = new StringBuilder();
			sb.append(query.getCountSelect() + " " + query.getQry());
			Query qry = getSQLQueryObject(sb.toString());
			List<BigInteger> res = null;
			try {
				res = qry.list();
				// Zero or several rows, like a HibernateException, record the text Error in Query
				// instead of a count, so one failing check does not stop the others.
				if (res.size() == 1) {
					BigInteger big = res.get(0);
					results.put(query.getId(), big.toString());
				} else {
					results.put(query.getId(),"Error in Query");
				}
			} catch (HibernateException he) {
				// TODO Log an exception
				results.put(query.getId(),"Error in Query");
			}
		}
		return results;
	}

	@Override
	public LinkedHashMap<Long,String> getAllIdandDesciption() {
		LinkedHashMap<Long,String> results = new LinkedHashMap<Long,String>();
		
		List<DBHealthCheckModel> dbHealthCheckQueries = findAll();
		
		for(DBHealthCheckModel dbhc:dbHealthCheckQueries){
			results.put(dbhc.getId(), dbhc.getDescription());
		}
		return results;
	}	
}
