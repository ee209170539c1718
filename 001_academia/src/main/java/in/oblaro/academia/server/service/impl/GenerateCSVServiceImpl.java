/*
 * Exports data to CSV files in a fixed folder, one DAO call per file, then starts a shell script
 * located beside the deployed web application. The steps run in a fixed order: section, student,
 * student enrolment, teacher, teacher roster, school, then the script.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenerateCSVDAO;
import in.oblaro.academia.server.service.GenerateCSVService;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("generateCSVService")
public class GenerateCSVServiceImpl implements GenerateCSVService {

	GenerateCSVServiceImpl() {
		super();
	}

	@Autowired
	private GenerateCSVDAO generateCSVDAO;

	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	/**
	 * Target folder passed to every DAO export; it is created when missing.
	 */
	private String foldarPath = "/home/csvadmin/CSV/";

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void generateCSV(Long timeValue) {
		// An exception ends the run at that step, skipping later files and the script. It is only
		// logged, so the caller never sees the failure.
		try {
			File file = new File(foldarPath);
			if (!file.exists()) {
				file.mkdir();
			}

			for (int i = 0; i <= 6; i++) {
				if (i == 0) {
					generateCSVDAO.generateSectionCSV(foldarPath);
				} else if (i == 1) {
					generateCSVDAO.generateStudentCSV(foldarPath);
				} else if (i == 2) {
					generateCSVDAO.generateStudentEnrolmentCSV(foldarPath);
				} else if (i == 3) {
					generateCSVDAO.generateTeacherCSV(foldarPath);
				} else if (i == 4) {
					generateCSVDAO.generateTeacherrosterCSV(foldarPath);
				} else if (i == 5) {
					generateCSVDAO.generateSchoolCSV(foldarPath);
				} else if (i == 6) {
					sendCSVAtClientLocation();
				}
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Exception : {} ", e);
		}
	}
	
	/**
	 * The class's code-source path is cut at its first WEB-INF, and csvScript.sh is run from the
	 * part before that. The process starts without being waited on, and a launch failure is only
	 * logged.
	 */
	public void sendCSVAtClientLocation() {
		File fileLocation = new File(GenerateCSVServiceImpl.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		String[] filePath = fileLocation.getPath().split("WEB-INF");
		ProcessBuilder pb = new ProcessBuilder(filePath[0]+"csvScript.sh");
		try {
			pb.start();
		} catch (IOException e) {
			feesAndToolEventLogger.error("Exception : {} ", e);
		}
	}

}
