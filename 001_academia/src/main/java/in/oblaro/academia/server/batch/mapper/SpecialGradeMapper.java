/*
 * Maps one exam-result row, read by zero-based column position, into a
 * WSExamResultUpdateSpecialGrade. Id columns are parsed into longs when non-blank. The special
 * grade is checked against the grades defined for the row's grade type, and that grade's result
 * status and grade point are copied. A missing or unknown special grade goes to
 * throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSExamResultUpdateSpecialGrade;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.service.GradeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.validation.BindException;

/**
 * Special grade mapper for exam result updates.
 */
public class SpecialGradeMapper extends CommonLoaderMapper implements FieldSetMapper<WSExamResultUpdateSpecialGrade> {

	/**
	 * Zero-based column indexes passed to FieldSet.readString(int); column 19 holds the special
	 * grade and column 9 the grade type used to validate it.
	 */
	private static final int ADMISSION_ID_DB = 1;
	private static final int PERIOD_ID_DB = 5;
	private static final int SECTION_ID_DB = 6;
	private static final int COURSE_VARIENT_ID_DB = 8;
	private static final int GRADE_TYPE = 9;
	private static final int PERIOE_NAME = 15;

	private static final int SPECIAL_GRADE_HEADER = 19;

	private static final String INVALID_SPECIAL_GRADE = "Invalid Special Grade";
	private static final String SPECIAL_GRADE_NOT_ENTERED = "Special Grade Not Entered";

	@Autowired
	private GradeService gradeService;
	
	@Autowired
    @Qualifier("evaluationPlanDAO")
    private EvaluationPlanDAO evaluationPlanDAO;

	@Override
	public WSExamResultUpdateSpecialGrade mapFieldSet(FieldSet fieldSet) throws BindException {
		WSExamResultUpdateSpecialGrade wsExamResultUpdateSpecialGrade = new WSExamResultUpdateSpecialGrade();
		
		// Each id column is optional: a null or blank cell leaves the field unset, and otherwise
		// the raw string goes to Long.parseLong, which throws NumberFormatException on non-numeric
		// text.
		String admissionId = fieldSet.readString(ADMISSION_ID_DB);
		if (admissionId != null && !"".equals(admissionId.trim())) {
			wsExamResultUpdateSpecialGrade.setAdmissionId(Long.parseLong(admissionId));
		}
		String courseVarientDb = fieldSet.readString(COURSE_VARIENT_ID_DB);
		if (courseVarientDb != null && !"".equals(courseVarientDb.trim())) {
			wsExamResultUpdateSpecialGrade.setCourseVariantId(Long.parseLong(courseVarientDb));
		}

		String periodDb = fieldSet.readString(PERIOD_ID_DB);
		if (periodDb != null && !"".equals(periodDb.trim())) {
			wsExamResultUpdateSpecialGrade.setPeriodId(Long.parseLong(periodDb));
		}
		
		String periodName  = fieldSet.readString(PERIOE_NAME);
		if (periodName != null && !"".equals(periodName.trim())) {
			wsExamResultUpdateSpecialGrade.setPeriodName(periodName);
		}

		String sectionId = fieldSet.readString(SECTION_ID_DB);
		if (sectionId != null && !"".equals(sectionId.trim())) {
			wsExamResultUpdateSpecialGrade.setSectionId(Long.parseLong(sectionId));		}

		String specialGrade = fieldSet.readString(SPECIAL_GRADE_HEADER);
		if (specialGrade != null && !"".equals(specialGrade.trim())) {

			// When the grade type cell is blank, the special grade is neither validated nor
			// copied, so the returned object carries no special grade.
			String gradeType = fieldSet.readString(GRADE_TYPE);
			if (gradeType != null && !"".equals(gradeType.trim())) {
				
				List<Grade> list = gradeService.findAllByGradeType(gradeType);

				// Grades of this type are keyed by name, so matching is exact and case-sensitive:
				// "ab" does not find a grade named "AB", and a duplicated name keeps the last
				// grade listed.
				Map<String, Grade> gradeMap = new HashMap<>();
				for (Grade g : list) {
					gradeMap.put(g.getGradeName(), g);
				}
				if (gradeMap.containsKey(specialGrade)) {
					wsExamResultUpdateSpecialGrade.setSpecialGrade(specialGrade);
					wsExamResultUpdateSpecialGrade.setResultStatus(gradeMap.get(specialGrade).getResultStatus());
					wsExamResultUpdateSpecialGrade.setGradePoint(gradeMap.get(specialGrade).getGradePoint());
				} else {
					try {
						throwBindException(INVALID_SPECIAL_GRADE, specialGrade);
					} catch (Exception e) {
						throwBindException(INVALID_SPECIAL_GRADE, specialGrade);
					}

				}
			}
		} else {
			// A missing or blank special grade is reported with its raw value, which may be null.
			try {
				throwBindException(SPECIAL_GRADE_NOT_ENTERED, specialGrade);
			} catch (Exception e) {
				throwBindException(SPECIAL_GRADE_NOT_ENTERED, specialGrade);
			}

		}

		return wsExamResultUpdateSpecialGrade;
	}

}
