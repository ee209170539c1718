/*
 * Declares access to ProgramPeriodType records keyed by Long, plus a single-result lookup by a
 * type name string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramPeriodType;

public interface ProgramPeriodTypeDAO extends GenericDAO<ProgramPeriodType, Long> {

	public ProgramPeriodType findTypeName(String string);

}
