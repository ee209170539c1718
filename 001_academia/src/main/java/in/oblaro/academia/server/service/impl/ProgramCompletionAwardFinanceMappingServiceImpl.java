/*
 * Maintains the links between a program completion award type and program categories. Reads turn
 * the stored mappings into id/name pairs, and saves bulk-create one mapping per category id.
 * Updates compare the stored set with the requested set, then add and delete only the difference.
 * The update calls the save method directly, so both run inside the update's write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramCompletionAwardFinanceMappingDAO;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramCompletionAwardFinanceMapping;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.service.ProgramCompletionAwardFinanceMappingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ProgramCompletionAwardFinanceMappingService")
public class ProgramCompletionAwardFinanceMappingServiceImpl extends GenericServiceImpl<ProgramCompletionAwardFinanceMapping> implements ProgramCompletionAwardFinanceMappingService {

	@Autowired
	private ProgramCompletionAwardFinanceMappingDAO programCompletionAwardFinanceMappingDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findByprogramCompletionAwardTypeId(Long programCompletionAwardTypeId) {
		// Each stored mapping for the award type becomes one pair taken from its program category.
		List<ProgramCompletionAwardFinanceMapping> programCompletionAwardFinanceMapping = programCompletionAwardFinanceMappingDAO.findByprogramCompletionAwardTypeId(programCompletionAwardTypeId);
		if (programCompletionAwardFinanceMapping != null && !programCompletionAwardFinanceMapping.isEmpty())  {
			List<WSNameValue> returnList = programCompletionAwardFinanceMapping.stream().map(model -> {
				WSNameValue nameValue = new WSNameValue();
				// Each mapping must carry a ProgramCategory, or these getters throw a
				// NullPointerException.
				nameValue.setId(model.getProgramCategory().getId());
				nameValue.setValue(model.getProgramCategory().getCategoryName());
				return nameValue;
			}).collect(Collectors.toList());
			return returnList;
		}
		// A null or empty DAO result gives a new empty list rather than null.
		return new ArrayList<>();
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveProgramCompletionAwardFinanceMapping(Long programCompletionAwardTypeId, List<Long> programGroupFinanceIds ) {
		// An empty list returns 0 without touching the DAO. A null list throws a
		// NullPointerException here.
		if (programGroupFinanceIds.isEmpty()) {
			return 0L;
		}
		// Each element becomes one mapping, so a repeated id in the input produces two mappings.
		List<ProgramCompletionAwardFinanceMapping> programCompletionAwardFinanceMapping = programGroupFinanceIds.stream().map(programGroupFinanceId -> {
			ProgramCompletionAwardFinanceMapping model = new ProgramCompletionAwardFinanceMapping();
			// Only the ids are set on these category and award type objects; they act as
			// references for the mapping row.
			ProgramCategory programCategory = new ProgramCategory();
			ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM = new ProgramCompletionAwardTypeCSM();
			programCategory.setId(programGroupFinanceId);
			programCompletionAwardTypeCSM.setId(programCompletionAwardTypeId);
			model.setProgramCategory(programCategory);
			model.setProgramCompletionAwardTypeCSM(programCompletionAwardTypeCSM);
			return model;
		}).collect(Collectors.toList());
		
		programCompletionAwardFinanceMappingDAO.createAll(programCompletionAwardFinanceMapping);
		// Returns 1 whenever at least one mapping was handed to createAll.
		return 1L;	
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateProgramCompletionAwardFinanceMapping(Long programCompletionAwardTypeId, List<Long> programCategoryIdes ) {

	    List <ProgramCompletionAwardFinanceMapping> programCompletionAwardTypeList = programCompletionAwardFinanceMappingDAO.findByprogramCompletionAwardTypeId(programCompletionAwardTypeId);
		List <Long> exitstingProgramGroupFinance = programCompletionAwardTypeList.stream().map((model) -> model.getProgramCategory().getId()).collect(Collectors.toList());
		
		List <Long> ProgramCompletionAwardFinanceMappingAdded  = programCategoryIdes.stream().filter(programcategoryId -> !exitstingProgramGroupFinance.contains(programcategoryId)).collect(Collectors.toList());
		Set <Long> ProgramCompletionAwardFinanceMappingDeleted  = exitstingProgramGroupFinance.stream().filter(programcategoryId -> !programCategoryIdes.contains(programcategoryId)).collect(Collectors.toSet());

		// The DAO deletes entity instances rather than ids, so this picks out the stored mapping
		// objects whose category id is in the deleted set. Objects.equals compares the Long values
		// instead of their references.
		List <ProgramCompletionAwardFinanceMapping> roleDeletedObject = programCompletionAwardTypeList.stream().filter(rols->ProgramCompletionAwardFinanceMappingDeleted.stream().anyMatch(roleDeleted->Objects.equals(rols.getProgramCategory().getId(), roleDeleted))).collect(Collectors.toList());
		
		if (!ProgramCompletionAwardFinanceMappingAdded.isEmpty()) {
			// This self-call runs inside the transaction this method already holds.
			saveProgramCompletionAwardFinanceMapping(programCompletionAwardTypeId, ProgramCompletionAwardFinanceMappingAdded);
		}
		
		if (!ProgramCompletionAwardFinanceMappingDeleted.isEmpty()) {
			// When the deleted set is non-empty, roleDeletedObject holds at least one entity,
			// because the set was built from those same mappings.
			programCompletionAwardFinanceMappingDAO.deleteAllInstance(roleDeletedObject);
		}
		return 0L;	
	}

}
