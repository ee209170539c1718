/*
 * Declares one lookup that returns WSNameValue pairs for ExamMalPracticType, beyond what
 * GenericService offers.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamMalPracticType;

import java.util.List;

public interface ExamMalPracticTypeService extends GenericService<ExamMalPracticType> {


    List<WSNameValue> findAllExamMalPractice();
}
