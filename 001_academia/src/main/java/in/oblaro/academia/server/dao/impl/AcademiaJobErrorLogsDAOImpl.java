/*
 * Spring repository bean for AcademiaJobErrorLogs entities keyed by Long; the constructor passes
 * the entity class to GenericDAOImpl, and no queries are added.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaJobErrorLogsDAO;
import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;

import org.springframework.stereotype.Repository;

@Repository("academiaJobErrorLogsDAO")
public class AcademiaJobErrorLogsDAOImpl extends GenericDAOImpl<AcademiaJobErrorLogs, Long>
		implements AcademiaJobErrorLogsDAO {

	public AcademiaJobErrorLogsDAOImpl() {
		super(AcademiaJobErrorLogs.class);
	}
}
