/*
 * Serves read-only lookups of deleted-student records through the injected DeleteStudentDAO. The
 * code-or-name search rewrites values as "code/value". The dropdown query turns DAO models into
 * WSNameValue items and orders them in two groups, items with a sequence first and items without
 * one after. The criteria list query returns the DAO's models unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.DeletedStudentAlphanumericSequenceUtil;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DeleteStudentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DeleteStudent;
import in.oblaro.academia.server.service.DeleteStudentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("deleteStudentServiceImpl")
public class DeleteStudentServiceImpl extends GenericServiceImpl<DeleteStudent> implements DeleteStudentService {

	@Autowired
	@Qualifier("deleteStudentDAO")
	private DeleteStudentDAO deleteStudentDAO;

	DeleteStudentServiceImpl() {
		super();

	}

	@Override
	public GenericDAO<DeleteStudent, Long> getBaseDAO() {
		return this.deleteStudentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByStudentCodeOrName(String codeOrName, Long academyLocationId) {
		List<WSNameValue> list = new ArrayList<>();
		// The initial empty list is discarded, so a null DAO result is returned as null.
		list = deleteStudentDAO.findByStudentCodeOrName(codeOrName, academyLocationId);
		if (list != null && !list.isEmpty()) {
			for (WSNameValue listModel : list) {
				// Code "S104" with value "Ravi" becomes "S104/Ravi" in the same object.
				String value = listModel.getCode() + "/" + listModel.getValue();
				listModel.setValue(value);
			}
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findDeleteStudentDropDownByCriteria(Long intakeYearId, Long academicTermId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Boolean status,
			Long academyLocationId, String dropDownType, String codeOrName) {

		// The DAO result is iterated directly, so it must be a list, never null.
		List<WSDeleteStudentModel> wsDeleteStudentModel = deleteStudentDAO.findDeleteStudentDropDownByCriteria(intakeYearId, academicTermId, programGroupId, programId, batchId, periodId, status, academyLocationId, dropDownType, codeOrName);
		List<WSNameValue> wsNameValue = new ArrayList<WSNameValue>();
		for (WSDeleteStudentModel deleteStudentModel : wsDeleteStudentModel) {
			WSNameValue nameValue = new WSNameValue();
			nameValue.setCode(deleteStudentModel.getCode());
			nameValue.setId(deleteStudentModel.getId());
			nameValue.setValue(deleteStudentModel.getValue());
			if(deleteStudentModel.getSequenceUpdated() != null) {
				// The sequence goes through toString and Integer.valueOf, so a Long 3 becomes 3.
				// Text that is not an integer, or a value outside int range, throws
				// NumberFormatException.
				nameValue.setSequence(Integer.valueOf(deleteStudentModel.getSequenceUpdated().toString()));
			}
			wsNameValue.add(nameValue);
		}
		// Items are split by whether a sequence was set. Each group is sorted separately with the
		// same comparator, so null-sequence items always end up after every sequenced item,
		// whatever the comparator does with null.
		List<WSNameValue> listOfIntakeYearsWithNullSequence = wsNameValue.stream().filter(item -> item.getSequence() == null).collect(Collectors.toList());
		List<WSNameValue> listOfIntakeYearsWithoutNullSequence = wsNameValue.stream().filter(item -> item.getSequence() != null).collect(Collectors.toList());
		Collections.sort(listOfIntakeYearsWithoutNullSequence, new DeletedStudentAlphanumericSequenceUtil());
		Collections.sort(listOfIntakeYearsWithNullSequence, new DeletedStudentAlphanumericSequenceUtil());
		// The returned list is the sequenced list with the null-sequence items appended. Sequences
		// 2, null and 1 come back as the two sequenced items in comparator order, followed by the
		// null one.
		listOfIntakeYearsWithoutNullSequence.addAll(listOfIntakeYearsWithNullSequence);

		return listOfIntakeYearsWithoutNullSequence;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDeleteStudentModel> findDeleteStudentsByCriteria(Long id, Long intakeYearId, Long academicTermId,
			Long programGroupId, Long programBatchId, Long batchId, Long periodId, Boolean status,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		return deleteStudentDAO.findDeleteStudentsByCriteria(id,intakeYearId, academicTermId, programGroupId, programBatchId,
				batchId, periodId, status, academyLocationId, dataListCriteria);
	}

}
