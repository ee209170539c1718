/*
 * Spring service for TrainingType entities with no logic of its own; its single override hands the
 * generic base class the DAO injected under the "trainingTypeDAO" qualifier.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TrainingTypeDAO;
import in.oblaro.academia.server.entity.TrainingType;
import in.oblaro.academia.server.service.TrainingTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("trainingTypeService")
public class TrainingTypeServiceImpl extends GenericServiceImpl<TrainingType> implements TrainingTypeService {
	
	@Autowired
	@Qualifier("trainingTypeDAO")
	private TrainingTypeDAO trainingTypeDAO;

	TrainingTypeServiceImpl() {
	}

	@Override
	public GenericDAO<TrainingType, Long> getBaseDAO() {
		return trainingTypeDAO;
	}

}
