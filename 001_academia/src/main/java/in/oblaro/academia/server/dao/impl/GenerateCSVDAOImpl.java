/*
 * Exports roster data to CSV files. Each public method calls one MySQL stored procedure through a
 * native SQL query and writes every returned row to a file with a fixed name under the given path.
 * The path is joined to the file name by plain string concatenation, so it must end with a
 * separator: "/tmp/out/" gives "/tmp/out/section.csv". Rows are written with no header, with a
 * comma after every field including the last, and with one newline per row. Write failures are
 * logged and not rethrown.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GenerateCSVDAO;
import in.oblaro.academia.server.entity.Student;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("generateCSVDAO")
public class GenerateCSVDAOImpl extends GenericDAOImpl<Student, Long> implements GenerateCSVDAO {
	/**
	 * Binds the generic base to Student, although the methods here only run native SQL through
	 * getSQLQueryObject.
	 */
	public GenerateCSVDAOImpl() {
		super(Student.class);
	}

	/**
	 * Shared by all export methods, and every message it records, failures included, is logged at
	 * info level.
	 */
	private static final Logger logger = LogManager.getLogger();

	@Override
	public void generateSectionCSV(String path) {

		// Each result row is an Object[] and is read for 13 columns. A shorter row throws
		// ArrayIndexOutOfBoundsException, which the IOException handler below does not catch.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Sections()");
		// list() runs the procedure and loads every row into memory before the file is opened. If
		// the query throws, no file is touched, and an empty result still creates an empty file.
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			file = new File(path+"section"+".csv");
		}catch (Exception e) {
			logger.info("Section CSV not found");
		}

		// FileWriter replaces any existing file of this name, and try-with-resources closes it
		// even when a write fails partway.
		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				// A null column leaves its field empty, so a row ("A", null, "C", ...) starts
				// "A,,C,".
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				if(uiTranslation[2] != null)
					fw.append(uiTranslation[2].toString());
				fw.append(',');
				if(uiTranslation[3] != null)
					fw.append(uiTranslation[3].toString());
				fw.append(',');
				if(uiTranslation[4] != null)
					fw.append(uiTranslation[4].toString());
				fw.append(',');
				if(uiTranslation[5] != null)
					fw.append(uiTranslation[5].toString());
				fw.append(',');
				if(uiTranslation[6] != null)
					fw.append(uiTranslation[6].toString());
				fw.append(',');
				if(uiTranslation[7] != null)
					fw.append(uiTranslation[7].toString());
				fw.append(',');
				if(uiTranslation[8] != null)
					fw.append(uiTranslation[8].toString());
				fw.append(',');
				if(uiTranslation[9] != null)
					fw.append(uiTranslation[9].toString());
				fw.append(',');
				if(uiTranslation[10] != null)
					fw.append(uiTranslation[10].toString());
				fw.append(',');
				if(uiTranslation[11] != null)
					fw.append(uiTranslation[11].toString());
				fw.append(',');
				if(uiTranslation[12] != null)
					fw.append(uiTranslation[12].toString());
				// The comma after the thirteenth field leaves a trailing empty column, so every
				// line holds 13 commas before its newline.
				fw.append(',');

				fw.append('\n');
			}
		} catch (IOException e) {
			// The exception is only logged, so the caller sees a normal return and may be left
			// with a partially written file.
			logger.info("Error in file writing");
		}
	}

	@Override
	public void generateStudentCSV(String path) {

		// Student rows are read for five columns and written as five fields plus a trailing comma.
		// As in the section export, a row with fewer columns throws outside the IOException
		// handler.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Students()");
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			// The fixed name means repeated calls with the same path overwrite the same
			// student.csv.
			file = new File(path+"student"+".csv");
		}catch (Exception e) {
			logger.info("Student CSV not found");
		}

		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				if(uiTranslation[2] != null)
					fw.append(uiTranslation[2].toString());
				fw.append(',');
				if(uiTranslation[3] != null)
					fw.append(uiTranslation[3].toString());
				fw.append(',');
				if(uiTranslation[4] != null)
					fw.append(uiTranslation[4].toString());
				fw.append(',');

				fw.append('\n');
			}
		} catch (IOException e) {
			logger.info("Error in file writing");
		}
	}

	@Override
	public void generateStudentEnrolmentCSV(String path) {

		// Enrolment rows use only the first two columns, so a row ("x", "y") becomes the line
		// "x,y,".
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Student_Enrolment()");
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			file = new File(path+"studentenrolment"+".csv");
		}catch (Exception e) {
			logger.info("Studentenrolment CSV not found");
		}

		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				// Each line gets its newline right after the second field's comma, with no blank
				// column beyond it.
				fw.append('\n');
			}
		} catch (IOException e) {
			logger.info("Error in file writing");
		}
	}

	@Override
	public void generateTeacherCSV(String path) {

		// Teacher rows are read for five columns and use the same layout as the student export.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Teachers()");
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			file = new File(path+"teacher"+".csv");
		}catch (Exception e) {
			logger.info("Teacher CSV not found");
		}

		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				if(uiTranslation[2] != null)
					fw.append(uiTranslation[2].toString());
				fw.append(',');
				if(uiTranslation[3] != null)
					fw.append(uiTranslation[3].toString());
				fw.append(',');
				if(uiTranslation[4] != null)
					fw.append(uiTranslation[4].toString());
				fw.append(',');

				fw.append('\n');
			}
		} catch (IOException e) {
			logger.info("Error in file writing");
		}
	}


	@Override
	public void generateTeacherrosterCSV(String path) {

		// Roster rows are read for two columns and use the same layout as the enrolment export.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Teacher_Roster()");
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			file = new File(path+"teacherroster"+".csv");
		}catch (Exception e) {
			logger.info("Teacherroster CSV not found");
		}

		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				fw.append('\n');
			}
		} catch (IOException e) {
			logger.info("Error in file writing");
		}
	}

	@Override
	public void generateSchoolCSV(String path) {

		// School rows are read for thirteen columns and use the same layout as the section export,
		// ending each line with a trailing comma.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL SP_MSTeam_Schools()");
		List<Object[]> obj = callStoredProcedure_MYSQL.list();
		File file = null;
		try {
			file = new File(path+"school"+".csv");
		}catch (Exception e) {
			logger.info("School CSV not found");
		}

		try (FileWriter fw = new FileWriter(file)) {
			for (Object[] uiTranslation : obj) {
				if(uiTranslation[0] != null)
					fw.append(uiTranslation[0].toString());
				fw.append(',');
				if(uiTranslation[1] != null)
					fw.append(uiTranslation[1].toString());
				fw.append(',');
				if(uiTranslation[2] != null)
					fw.append(uiTranslation[2].toString());
				fw.append(',');
				if(uiTranslation[3] != null)
					fw.append(uiTranslation[3].toString());
				fw.append(',');
				if(uiTranslation[4] != null)
					fw.append(uiTranslation[4].toString());
				fw.append(',');
				if(uiTranslation[5] != null)
					fw.append(uiTranslation[5].toString());
				fw.append(',');
				if(uiTranslation[6] != null)
					fw.append(uiTranslation[6].toString());
				fw.append(',');
				if(uiTranslation[7] != null)
					fw.append(uiTranslation[7].toString());
				fw.append(',');
				if(uiTranslation[8] != null)
					fw.append(uiTranslation[8].toString());
				fw.append(',');
				if(uiTranslation[9] != null)
					fw.append(uiTranslation[9].toString());
				fw.append(',');
				if(uiTranslation[10] != null)
					fw.append(uiTranslation[10].toString());
				fw.append(',');
				if(uiTranslation[11] != null)
					fw.append(uiTranslation[11].toString());
				fw.append(',');
				if(uiTranslation[12] != null)
					fw.append(uiTranslation[12].toString());
				fw.append(',');
				fw.append('\n');
			}
		} catch (IOException e) {
			// As in the other exports, a write failure is logged at info level and the method
			// returns normally.
			logger.info("Error in file writing");
		}
	}

	


}
