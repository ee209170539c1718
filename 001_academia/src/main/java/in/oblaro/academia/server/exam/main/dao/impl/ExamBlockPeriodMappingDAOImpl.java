/*
 * Spring repository, registered under the bean name examBlockPeriodMappingDAO, that gives
 * ExamBlockPeriodMapping entities with Long keys the data-access operations inherited from
 * GenericDAOImpl and adds none of its own.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExamBlockPeriodMapping;
import in.oblaro.academia.server.exam.main.dao.ExamBlockPeriodMappingDAO;

import org.springframework.stereotype.Repository;

@Repository("examBlockPeriodMappingDAO")
public class ExamBlockPeriodMappingDAOImpl extends GenericDAOImpl<ExamBlockPeriodMapping, Long> implements ExamBlockPeriodMappingDAO {

	public ExamBlockPeriodMappingDAOImpl() {
		super(ExamBlockPeriodMapping.class);
	}

}
