/*
 * Declares a grade import service whose method types chain together. The student detail lists that
 * fetchStudentInfoToSyncGrade returns, keyed by BigInteger, hold the input type of
 * examinationResultTransform. Its ExaminationResult output is the element type updateExamResult
 * takes as a list. The last method takes a list of the same imported grade detail type that the
 * code lookup returns in a Long-keyed map.
 */
package in.oblaro.academia.server.d2l.service;

import in.oblaro.academia.server.d2l.dto.StudentDetailsForImportD2LGrade;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public interface D2LIntegrationService {
	void generateD2LCSVFile();
	Map<BigInteger, List<StudentDetailsForImportD2LGrade>> fetchStudentInfoToSyncGrade();
	Map<Long, D2lImportedGradeDetails> getD2LGradeByCVCode(String fileUploadId,String destPath);
	ExaminationResult examinationResultTransform(StudentDetailsForImportD2LGrade studentInfo);
	Grade getGradeDetailByName(List<Grade> gradeList, String name,String userId);
	void updateExamResult(List<ExaminationResult> updateExamResultList);
	void createD2LImportedGrade(List<D2lImportedGradeDetails> d2lImportedGradeDetails);

}
