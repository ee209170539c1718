/*
 * Spring repository, registered under the bean name examBlockMasterMappingDAO, that gives
 * ExamBlockMasterMapping entities with Long keys the data-access operations inherited from
 * GenericDAOImpl and adds none of its own.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExamBlockMasterMapping;
import in.oblaro.academia.server.exam.main.dao.ExamBlockMasterMappingDAO;

import org.springframework.stereotype.Repository;

@Repository("examBlockMasterMappingDAO")
public class ExamBlockMasterMappingDAOImpl extends GenericDAOImpl<ExamBlockMasterMapping, Long> implements ExamBlockMasterMappingDAO {

	public ExamBlockMasterMappingDAOImpl() {
		super(ExamBlockMasterMapping.class);
	}

}
