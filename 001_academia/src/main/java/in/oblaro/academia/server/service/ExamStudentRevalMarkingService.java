/*
 * Declares a single void mark-calculation call over a list of ExaminationStudentRevalMarking
 * entities, alongside the inherited GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;

import java.util.List;

public interface ExamStudentRevalMarkingService extends GenericService<ExaminationStudentRevalMarking>{

	void calculateMarkentry(List<ExaminationStudentRevalMarking> examinationStudentRevalMarkings);
	
}
