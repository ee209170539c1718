/*
 * Declares a single operation that takes a list of special grade records and returns a String
 * result.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.server.model.ExamSpecialGrade;

import java.util.List;

public interface ExamSpecialGradeService {

    String updateSpecialGrade(List<ExamSpecialGrade> action);

}
