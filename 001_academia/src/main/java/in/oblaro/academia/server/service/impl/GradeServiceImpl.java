/*
 * Spring service for Grade entities whose methods mostly forward to GradeDAO in read-only
 * transactions. checkUniqueness adds logic of its own: it asks the DAO for clashing grades, then
 * expands the new range and each stored range into whole-step values and rejects any overlap,
 * reporting the outcome as a status string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GradeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradeService")
public class GradeServiceImpl extends GenericServiceImpl<Grade> implements GradeService {

	@Autowired
	@Qualifier("gradeDAO")
	private GradeDAO gradeDAO;

	GradeServiceImpl() {}

	@Override
	public GenericDAO<Grade, Long> getBaseDAO() {
		return gradeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> findByGradeType(String gradeType) {
		return gradeDAO.findByGradeType(gradeType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> findAllByGradeType(String gradeType) {
		return gradeDAO.findAllByGradeType(gradeType);
	}

	/**
	 * Returns SUCCESS, INPUT_DATA_IS_NOT_UNIQUE when the DAO query finds any match, or
	 * GRADE_RANGE_IS_NOT_UNIQUE at the first stored grade sharing a value. Special grades skip
	 * every check. Example: 40 to 45 against a stored 45 to 50 shares 45 and is rejected.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String checkUniqueness(String gradeName, String gradeType, Float gradeRangeFrom, Float gradeRangeTo,
			Boolean hasGroup, Long gradeId, Boolean whetherSpecialGrade) {

		Boolean status = false;

		String value = "SUCCESS";
		
		if (Boolean.TRUE.equals(whetherSpecialGrade)) {
			return value;
		}

		status = gradeDAO.checkUniqueness(gradeName, gradeType, gradeRangeFrom, gradeRangeTo, hasGroup, gradeId)
				.isEmpty();

		if (status) {

			List<Float> inputFromUI = findAllBetweenRange(gradeRangeFrom, gradeRangeTo);

			// Other filters are left null and gradeId is passed as given; if no grades come back
			// the loop is skipped and SUCCESS stands.
			List<Grade> grades = gradeDAO.findAllGrades(null, gradeType, null, null, gradeId);

			for (Grade grade : grades) {
				List<Float> getFromDB = findAllBetweenRange(grade.getGradeRangeFrom(), grade.getGradeRangeTo());
				status = isgradeRangeIsUnique(inputFromUI, getFromDB);
				if (!status) {
					value = "GRADE_RANGE_IS_NOT_UNIQUE";
					return value;
				} else {
					value = "SUCCESS";
				}

			}

		} else {
			value = "INPUT_DATA_IS_NOT_UNIQUE";
			return value;
		}

		return value;
	}

	/**
	 * Lists from, from+1, and so on while not above to, so 40 to 42.5 yields 40, 41, 42. If from
	 * is above to the list is empty, and a null bound throws NullPointerException on unboxing. The
	 * increment rebinds only the local parameter.
	 */
	private List<Float> findAllBetweenRange(Float gradeRangeFrom, Float gradeRangeTo) {
		List<Float> output = new ArrayList<>();

		while (gradeRangeFrom <= gradeRangeTo) {
			output.add(gradeRangeFrom);
			gradeRangeFrom++;
		}
		return output;
	}

	/**
	 * Returns false at the first value present in both lists, compared with Float.equals; an empty
	 * list on either side gives true.
	 */
	private Boolean isgradeRangeIsUnique(List<Float> inputFromUI, List<Float> getFromDB) {
		Boolean status = true;
		for (Float dbValue : getFromDB) {
			for (Float uiValue : inputFromUI) {
				if (uiValue.equals(dbValue)) {
					status = false;
					break;
				}
			}
			if (!status) {
				return status;
			}

		}

		return status;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> findAllGradesForDetention(String gradeType) {
		return gradeDAO.findAllGradesForDetention(gradeType);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllGradeName() {
		return gradeDAO.findAllGradeName();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, List<Grade>> findGradesByGradeType(List<String> gradeTypesList) {
		return gradeDAO.findGradesByGradeType(gradeTypesList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> findAllBySpecialGradeType(List<String> gradeTypesList) {
		return gradeDAO.findAllBySpecialGradeType(gradeTypesList);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Grade> findAllSecondaryGrades() {
		return gradeDAO.findAllSecondaryGrades();
	}
}
