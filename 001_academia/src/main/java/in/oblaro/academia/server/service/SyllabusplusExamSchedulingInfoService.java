/*
 * Declares four CSV or file generators. Each takes a file name and a Date and returns nothing, so
 * results are visible only as side effects.
 */
package in.oblaro.academia.server.service;

import java.util.Date;

public interface SyllabusplusExamSchedulingInfoService {
	/**
	 * Same file-name-plus-date, void-return shape as the other three methods.
	 */
	void generateExamSchedulingInfoCSV(String fileName, Date currentDate);
	
	void generateExamSchedulingStudentInfoCSV(String fileName, Date currentDate);
	
	void generateOfferedCoursesInProgramBatchInfoCSV(String fileName, Date currentDate);
	
	void generateSyllabusplusModuleAndActivityNumbersInfoUEF(String fileName, Date currentDate);
}
