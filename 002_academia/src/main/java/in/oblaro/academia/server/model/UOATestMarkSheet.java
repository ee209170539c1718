/*
 * Builds a sample mark sheet in memory from main. It creates a MarkSheetModel, fills the student
 * details object the model hands out, appends two course mark rows as String maps, and then
 * attaches the details object back to the model.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UOATestMarkSheet {

	public static void main (String args[]) {
		
		MarkSheetModel uOAMarkSheetModel =new MarkSheetModel();
		/*Set Student Details*/
		StdPrimaryDetails stdPrimaryDetails=uOAMarkSheetModel.getInstanceOFStdPrimaryDetails();
		// The details are filled here, and the same reference is handed to setStdPrimaryDetails at
		// the end of main.
		setStdDetails(stdPrimaryDetails);
		
		setMarksOfStudents(uOAMarkSheetModel);
		
		uOAMarkSheetModel.setStdPrimaryDetails(stdPrimaryDetails);
	}
	
	
	public static void setStdDetails(StdPrimaryDetails stdPrimaryDetails) {
		
		stdPrimaryDetails.setRollNoOrStdNo("700240");
		stdPrimaryDetails.setStdName("Sample Student");
		stdPrimaryDetails.setAgent("direct");
		stdPrimaryDetails.setYear("2013");
		stdPrimaryDetails.setRegistrationDate("01/01/2012");
		stdPrimaryDetails.setIdNo("23232/32/32");
		stdPrimaryDetails.setCourseCode("BPE13");
		stdPrimaryDetails.setProgram("Bachlor Of Education (Primary Education)");
	}


	public static void setMarksOfStudents(MarkSheetModel uOAMarkSheetModel) {

		// Rows are appended to the list returned by getStdMarks, and that same list is then passed
		// back to setStdMarks.
		ArrayList<HashMap<String,String>> stdMarks=uOAMarkSheetModel.getStdMarks();
		
		Map<String, String> stdMark=new HashMap<>();
		stdMark.put("courseCode", "PE104");
		stdMark.put("courseName", "Education Psychology");
		stdMark.put("minMarks", "50");
		stdMark.put("avrgAssignmentMarks", "49");
		stdMark.put("fianlExamMarks", "52");
		stdMark.put("averageExamMarks", "50");
		stdMark.put("gradeStatus", "C");
		stdMark.put("examDate", "Dec-13");
		// The cast succeeds because stdMark, though declared as Map, always holds a HashMap here.
		stdMarks.add((HashMap<String, String>) stdMark);
		
		// This second row has no examDate key, so looking up examDate on it returns null.
		stdMark=new HashMap<>();
		stdMark.put("courseCode", "PE205");
		stdMark.put("courseName", "Social Studies");
		stdMark.put("minMarks", "50");
		stdMark.put("avrgAssignmentMarks", "0");
		stdMark.put("fianlExamMarks", "0");
		stdMark.put("averageExamMarks", "0");
		stdMark.put("gradeStatus", "TO Be Written");
		stdMarks.add((HashMap<String, String>) stdMark);
	    uOAMarkSheetModel.setStdMarks(stdMarks);
		
	}
	
	
	
}
