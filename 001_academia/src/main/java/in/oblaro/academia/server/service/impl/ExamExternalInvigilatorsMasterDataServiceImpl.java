/*
 * Saves external invigilator master records from an import model and lists the active invigilators
 * as name-value pairs. createDetails maps the model to an entity with Dozer. It then looks up any
 * existing row with the same identification number and either updates that row or inserts a new
 * one, all within one read-write transaction. The identification number therefore acts as the key
 * for the insert-or-update choice.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamExternalInvigilatorsMasterDataDAO;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorsMasterData;
import in.oblaro.academia.server.model.ImportInvigilatorsModel;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamExternalInvigilatorsMasterDataServiceImpl extends GenericServiceImpl<ExamExternalInvigilatorsMasterData>
		implements ExamExternalInvigilatorsMasterDataService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	ExamExternalInvigilatorsMasterDataDAO examExternalInvigilatorsMasterDataDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createDetails(ImportInvigilatorsModel importInvigilatorsModel) {
		ExamExternalInvigilatorsMasterData masterData = mapper.map(importInvigilatorsModel,
				ExamExternalInvigilatorsMasterData.class);
		// The lookup uses the model's identification number, not the mapped entity, so the choice
		// depends only on the imported value.
		Long id = examExternalInvigilatorsMasterDataDAO
				.findByIdentificationNumber(importInvigilatorsModel.getIdentificationNumber());
		if (id != null) {
			// Giving the mapped entity the existing id makes update overwrite that row instead of
			// adding a second record for the same identification number.
			masterData.setId(id);
			examExternalInvigilatorsMasterDataDAO.update(masterData);
		} else {
			// A null id means no row matched, so a new record is created.
			examExternalInvigilatorsMasterDataDAO.create(masterData);
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllActiveInvigilators() {
		return examExternalInvigilatorsMasterDataDAO.findAllActiveInvigilators();
	}
}
