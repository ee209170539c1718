/*
 * Adds no queries of its own, so ExamBlockPeriodMapping relies only on GenericDAO operations keyed
 * by Long.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamBlockPeriodMapping;

public interface ExamBlockPeriodMappingDAO extends GenericDAO<ExamBlockPeriodMapping, Long> {

}
