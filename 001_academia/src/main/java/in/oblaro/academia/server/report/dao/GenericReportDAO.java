/*
 * Base contract for report DAOs: it hands out a Hibernate Criteria for a given entity class or a
 * Query for raw SQL text, and either may fail with AcademiaApplicationException.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.exception.AcademiaApplicationException;

import org.hibernate.Criteria;
import org.hibernate.Query;

public interface GenericReportDAO {
	Criteria getCriteria(@SuppressWarnings("rawtypes") Class entityClass) throws AcademiaApplicationException;

	Query getSQLQueryObject(String sqlQuery) throws AcademiaApplicationException;
}
