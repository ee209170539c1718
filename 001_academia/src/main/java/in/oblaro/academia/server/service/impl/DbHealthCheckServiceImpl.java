/*
 * Runs the database health checks through the DAO and turns each test's failure count into a
 * tab-separated text report. The report is written to a timestamped file under a configured
 * directory and then mailed. checkAndReport drives the whole flow, while prepareHeader and
 * prepareOtherRecords only format text. The same report text feeds the log messages, the file and
 * the mail body. A failed file write is only logged and the mail is still attempted; a failed send
 * is also only logged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DbHealthCheckDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DBHealthCheckModel;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.DbHealthCheckService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.mail.MessagingException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("dbHealthCheckService")
public class DbHealthCheckServiceImpl extends GenericServiceImpl<DBHealthCheckModel> implements DbHealthCheckService {

	@Autowired
	@Qualifier("dbHealthCheckDAO")
	private DbHealthCheckDAO dbHealthCheckDAO;

	@Autowired
	MailUtil mailUtil;

	DbHealthCheckServiceImpl() {
	}
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Directory that receives the report file, injected from the logLocationForFailedDButility
	 * property; the path may or may not end with the platform separator.
	 */
	@Value("${logLocationForFailedDButility}")
	private String DBFileLocation;

	static final String FILENAME = "dbHealthCheckUtilResult";

	/**
	 * Header cells are joined by three tabs and data cells by four.
	 */
	static final String TAB_SEPARATION_HEADER = "\t\t\t";
	static final String TAB_SEPARATION = "\t\t\t\t";

	/**
	 * Day, abbreviated month, four-digit year and 24-hour time; the same formatted instant appears
	 * in the file name, the mail subject and the mail body.
	 */
	static final String DATE_FORMAT_STING = "d MMM yyyy HH:mm:ss";

	@Override
	@Transactional
	public void checkAndReport() {
		// Both maps are keyed by test id: the first holds the failed-record text for each test
		// that ran, the second maps test ids to their descriptions.
		LinkedHashMap<Long, String> errorRecords = dbHealthCheckDAO.checkAndReport();
		LinkedHashMap<Long, String> idDescription = dbHealthCheckDAO.getAllIdandDesciption();
		StringBuilder sb = new StringBuilder();
		sb.append(prepareHeader());
		// Serial numbers start at 1 and follow the linked map's iteration order, so report rows
		// keep the order the DAO returned; a test id with no description is written as the text
		// null by string concatenation.
		int i = 1;
		for (Long test : errorRecords.keySet()) {
			logger.log(Level.INFO, "Ran test:" + test + ", Error records returned:" + errorRecords.get(test));
			sb.append(prepareOtherRecords(i++ + "", idDescription.get(test), errorRecords.get(test)) + "\n");
		}
		// One timestamp is taken so the file name and both mail fields show the same moment.
		Date dt = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_STING);
		FileWriter fw = null;
		try {
			// A path that already ends in a separator is used as is; otherwise a separator is
			// inserted and the file is created first if absent. Either way FileWriter overwrites
			// an existing file of that name.
			if (DBFileLocation.endsWith(File.separator)) {
				fw = new FileWriter(DBFileLocation + FILENAME + df.format(dt) + ".txt");
			} else {
				File file = new File(DBFileLocation + File.separator + FILENAME + df.format(dt) + ".txt");
				if (!file.exists()) {
					file.createNewFile();
				}
				fw = new FileWriter(file);
			}
			if (fw != null) {
				fw.write(sb.toString());
				fw.flush();
				fw.close();
			}
		} catch (IOException e1) {
			// On a write failure the whole report goes to the log instead, so the results are
			// still recorded.
			logger.log(Level.WARN, "Unable to write DB Health Check Util Log File" + sb.toString());
		}finally {
			// Closing again here covers the case where write or flush threw before the close
			// above.
			try {
				if (fw != null) {
					fw.close();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sending mail
		try {
			// The mail carries the same report as the file, preceded by a greeting and the run
			// time; a MessagingException is only logged with the report, so the job still ends
			// normally.
			mailUtil.sendMail("DB Health Check Job Results:" + df.format(dt), "Hello\n\n" + "Date of Job Run:"
					+ df.format(dt) + "\n\n" + "DB health check results:" + "\n" + sb.toString());
		} catch (MessagingException e) {
			logger.log(Level.WARN, "Unable to Send email. DB heath check utility results are:\n" + sb.toString());
		}

	}

	@Override
	public GenericDAO<DBHealthCheckModel, Long> getBaseDAO() {
		return dbHealthCheckDAO;
	}

	/**
	 * Builds the single header line: the three column titles joined by three tabs, with no
	 * trailing tab, ending in a newline.
	 */
	private String prepareHeader() {
		StringBuilder sb = new StringBuilder();
		String[] columns = new String[3];
		for (int j = 0; j < columns.length; j++) {
			if (j == 0) {
				columns[j] = new String("S.No:");
			} else if (j == 1) {
				columns[j] = new String("Test Description");
			} else if (j == 2) {
				columns[j] = new String("Count of Failed Records");
			}
		}

		for (int j = 0; j < columns.length; j++) {
			sb.append(columns[j]);
			if (j != columns.length - 1) {
				sb.append(DbHealthCheckServiceImpl.TAB_SEPARATION_HEADER);
			}
		}
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * Joins serial number, description and count with four tabs: number 1, description D and count
	 * 5 give 1\t\t\t\tD\t\t\t\t5. The caller appends the newline.
	 */
	private String prepareOtherRecords(String id, String description, String failedRecords) {
		return id + DbHealthCheckServiceImpl.TAB_SEPARATION + description + DbHealthCheckServiceImpl.TAB_SEPARATION
				+ failedRecords;
	}

}
