/*
 * Serves a GET endpoint that, for one transaction date, builds up to three Excel workbooks
 * (application submissions, module registrations and module re-registrations) from service data
 * and returns each one as a Base64 string inside an AppModuleRegExcelFiles response. The endpoint
 * parses the date, asks AcademiaIntegrationFeesService for each record list, and hands each list
 * to a writer. Each writer fills a sheet, saves it to a uniquely named file in the working
 * directory, reads it back, encodes it and deletes it. In every list the first element carries the
 * column headings and is written unchanged as row 0, while later elements are data rows whose
 * packed fields the private helpers split and sum. Packed fields use ψ between entries and $
 * between the parts of one entry, and the helpers that decode them fill per-record HashMaps keyed
 * by one part of each entry.
 */
package in.oblaro.academia.server.aim.resource;

import in.oblaro.academia.server.aim.dto.AppModuleRegExcelFiles;
import in.oblaro.academia.server.aim.dto.AppSubmissionDetails;
import in.oblaro.academia.server.aim.dto.ModuleReRegistrationDetails;
import in.oblaro.academia.server.aim.dto.ModuleRegistrationDetails;
import in.oblaro.academia.server.aim.service.AcademiaIntegrationFeesService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;

/**
 * JAX-RS resource registered as a Spring bean so the service field can be injected; its only
 * fields are the logger and the service, so each call builds its own workbooks and response.
 */
@Controller
@Path("/academiaIntegrationFees")
public class AcademiaIntegrationFeesResource {
	/**
	 * Get a class-level logger instance for academia integration/fees related logs
	 */
	private static final Logger AIM_FEES_LOGGER = LogManager.getLogger("AcademiaIntegrationFeesLogger");
	/**
	 * Supplies the three record lists; the writers below treat the first element of each list as
	 * its header row.
	 */
	@Autowired
	AcademiaIntegrationFeesService academiaIntegrationFeesService;

	/**
	 * Callers need the COREERP or PUBLIC authority. The response always echoes transactionDate
	 * back. An unparseable date sets only the status message and makes no service call. Otherwise
	 * the three writers run in order, and each adds its Base64 file and sets status to "success"
	 * once its file is read back.
	 */
	@GET
	@Path("/getAppModuleRegFiles")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public AppModuleRegExcelFiles getAppModuleRegExcelFiles(@QueryParam("transDate") String transDate) {
		AIM_FEES_LOGGER.info("Application and Module Registration " + "Excel Files API CALLING For {}", transDate);
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		formatter.setLenient(false);
		AppModuleRegExcelFiles response = new AppModuleRegExcelFiles();
		response.setTransactionDate(transDate);
		// Stays null when parsing fails, which is what skips all file generation below.
		Date transationDate = null;
		// The parser is strict, so "32-01-2024" fails instead of rolling over to another date.
		try {
			transationDate = formatter.parse(transDate);
		} catch (ParseException e) {
			// The request still returns normally, so this message in status is the only sign that
			// the date was rejected.
			response.setStatus("Please enter valid date in dd-mm-yyyy format");
			AIM_FEES_LOGGER.info("INVALID TRANSACTION DATE FORMAT {} It Should be in dd-mm-yyyy format", transDate);
		}
		if(transationDate!=null){
			// Each list is fetched and written on its own, so one file can appear in the response
			// while another is missing because its write or read failed.
			List<AppSubmissionDetails> appSubmissionDetails = academiaIntegrationFeesService
					.getAppSubmissionDetails(transationDate);
			AIM_FEES_LOGGER.info("{} No. of records found for Application Submission File", appSubmissionDetails.size());
			if (appSubmissionDetails != null) {
				writeAppSubmissionFile(appSubmissionDetails, response);
			}
			List<ModuleRegistrationDetails> moduleRegDetails = academiaIntegrationFeesService
					.getModuleRegistrationDetails(transationDate);
			AIM_FEES_LOGGER.info("{} No. of records found for Module Registration File", moduleRegDetails.size());
			if (moduleRegDetails != null) {
				writeModuleRegistrationFile(moduleRegDetails, response);
			}
			List<ModuleReRegistrationDetails> moduleReRegDetails = academiaIntegrationFeesService
					.getModuleReRegistrationDetails(transationDate);
			AIM_FEES_LOGGER.info("{} No. of records found for Module Re-Registration File", moduleReRegDetails.size());
			if (moduleReRegDetails != null) {
				writeModuleReRegistrationFile(moduleReRegDetails, response);
			}
		}
		return response;
	}

	/**
	 * Writes one row per list element to the sheet ApplicationSubmission, in 24 columns (0–23).
	 * Row 0 copies the first element's fields as headings, with "SN" in column 0. Later rows get
	 * their 1-based serial number in column 0, blanks for null text fields, and decoded values in
	 * the RDBL, intake, programme and currency columns.
	 */
	private void writeAppSubmissionFile(List<AppSubmissionDetails> appSubmissionDetails,
			AppModuleRegExcelFiles response) {
		AIM_FEES_LOGGER.info("Writing Application Submission File");
		Workbook workbook = new XSSFWorkbook();
		// A millisecond timestamp plus a random UUID gives each call its own file name, so
		// concurrent requests in the same working directory do not overwrite each other's temp
		// files.
		String fileGenerateAt = DateUtil.formatDateToStringyyyyMMddHHmmSSsss(new Date()) + "-" + UUID.randomUUID();
		Sheet sheet = workbook.createSheet("ApplicationSubmission");
		// Starts at -1 so the increment at the top of the loop makes the first element row 0, the
		// header row.
		int rowNum = -1;
		AIM_FEES_LOGGER.info("Application Submission WorkBook Created Starting For Loop For Writing ");
		for (AppSubmissionDetails appSubDetail : appSubmissionDetails) {
			rowNum++;
			Row row = sheet.createRow(rowNum);
			row.createCell(0).setCellValue(rowNum == 0 ? "SN" : String.valueOf(rowNum));
			row.createCell(1).setCellValue(appSubDetail.getUser_id() != null ? appSubDetail.getUser_id() : "");
			row.createCell(2).setCellValue(appSubDetail.getSubmission() != null ? appSubDetail.getSubmission() : "");
			row.createCell(3).setCellValue(appSubDetail.getRdap() != null ? appSubDetail.getRdap() : "");
			// Keeps the first ψ part whole and cuts every later part to its last three characters,
			// e.g. "ABCψ12345ψ67" becomes "ABC-345-67", because "67" is shorter than three and
			// stays whole.
			row.createCell(4).setCellValue(collectMainInfo(appSubDetail.getRdbl_name(), "ψ", 3));
			row.createCell(5).setCellValue(appSubDetail.getNic() != null ? appSubDetail.getNic() : "");
			row.createCell(6).setCellValue(appSubDetail.getFirst_name() != null ? appSubDetail.getFirst_name() : "");
			row.createCell(7).setCellValue(appSubDetail.getLast_name() != null ? appSubDetail.getLast_name() : "");
			row.createCell(8).setCellValue(appSubDetail.getMaiden_name() != null ? appSubDetail.getMaiden_name() : "");
			row.createCell(9).setCellValue(appSubDetail.getIntake() != null ? appSubDetail.getIntake() : "");
			// The header row shows the label as given; data rows get a year/half code that
			// formatIntake derives from the raw intake text.
			row.createCell(10).setCellValue(
					rowNum == 0 ? appSubDetail.getIntake_formatted() : formatIntake(appSubDetail.getIntake()));
			row.createCell(11).setCellValue(appSubDetail.getLogin_email() != null ? appSubDetail.getLogin_email() : "");
			row.createCell(12)
					.setCellValue(appSubDetail.getContact_email() != null ? appSubDetail.getContact_email() : "");
			row.createCell(13).setCellValue(appSubDetail.getPhone() != null ? appSubDetail.getPhone() : "");
			row.createCell(14).setCellValue(appSubDetail.getMobile() != null ? appSubDetail.getMobile() : "");
			row.createCell(15).setCellValue(appSubDetail.getAddress() != null ? appSubDetail.getAddress() : "");
			row.createCell(16).setCellValue(appSubDetail.getCountry() != null ? appSubDetail.getCountry() : "");
			String programmes = appSubDetail.getProgramme();
			// Holds at most four programmes. A fifth or later ψ-separated value is
			// not written.
			String[] programmesAry = new String[] { "", "", "", "" };
			// A null or empty programme leaves all four cells blank; e.g. "AψB" fills columns 17
			// and 18 and leaves 19 and 20 empty.
			if (programmes != null && !programmes.equals("")) {
				String[] enrolledprogs = programmes.split("ψ");
				int index = -1;
				for (String prog : enrolledprogs) {
					index++;
					if (index < programmesAry.length) {
						programmesAry[index] = prog;
					}
				}
			}
			row.createCell(17).setCellValue(programmesAry[0]);
			row.createCell(18).setCellValue(programmesAry[1]);
			row.createCell(19).setCellValue(programmesAry[2]);
			row.createCell(20).setCellValue(programmesAry[3]);
			row.createCell(21).setCellValue(appSubDetail.getStatus() != null ? appSubDetail.getStatus() : "");
			// With -1 no part is shortened, so this only swaps ψ for "-", e.g. "XψY" becomes
			// "X-Y".
			row.createCell(22).setCellValue(collectMainInfo(appSubDetail.getCurrency(), "ψ", -1));
			// A missing amount is written as the text "0.0", not as a blank.
			row.createCell(23).setCellValue(appSubDetail.getAmount() != null ? appSubDetail.getAmount() : "0.0");
		}

		AIM_FEES_LOGGER.info("Application Submission WorkBook Created For Loop Finished");

		// try-with-resources closes the stream before the file is read back below, so the read
		// sees the finished workbook.
		try (FileOutputStream outputStream = new FileOutputStream("appSubmission" + fileGenerateAt + ".xlsx")) {
			workbook.write(outputStream);
			workbook.close();
			AIM_FEES_LOGGER.info("Application Submission Excel file written successfully.");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Writing Application Submission Excel file. {}", e.getMessage());
		}
		// Reading the bytes back turns the saved workbook into the Base64 string placed in the
		// response; status becomes "success" only on this path.
		try {
			byte[] fileContent = FileUtils.readFileToByteArray(new File("appSubmission" + fileGenerateAt + ".xlsx"));
			AIM_FEES_LOGGER.info("GENERATING BASE64 For the file");
			response.setAppSubmissionFile(Base64.getEncoder().encodeToString(fileContent));
			response.setStatus("success");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Reading Application Submission Excel file for base64 Conversion.{} ",
					e.getMessage());
		} finally {
			// Runs whether or not the read succeeded, so no temp file is left behind;
			// deleteQuietly does not throw if the file is absent.
			FileUtils.deleteQuietly(new File("appSubmission" + fileGenerateAt + ".xlsx"));
		}
	}
	
	/**
	 * Builds the sheet UserModule with 14 fixed leading columns, then 42 module columns (six
	 * module slots of seven fields each), then 13 trailing columns. The header row lays out module
	 * headings from ψ-separated label lists. Each data row groups its module fields by key so the
	 * seven values of one module sit side by side, then pads unused slots with blanks. The
	 * trailing columns stay under their headings as long as a row has at most six modules.
	 */
	private void writeModuleRegistrationFile(List<ModuleRegistrationDetails> moduleRegDetails,
			AppModuleRegExcelFiles response) {
		AIM_FEES_LOGGER.info("Writing Application Submission File");
		Workbook workbook = new XSSFWorkbook();
		String fileGenerateAt = DateUtil.formatDateToStringyyyyMMddHHmmSSsss(new Date()) + "-" + UUID.randomUUID();
		Sheet sheet = workbook.createSheet("UserModule");
		int rowNum = -1;
		AIM_FEES_LOGGER.info("Application Submission WorkBook Created Starting For Loop For Writing ");
		for (ModuleRegistrationDetails modRegDetail : moduleRegDetails) {
			rowNum++;
			Row row = sheet.createRow(rowNum);
			// colNum is incremented before every cell, so this running index alone decides each
			// column, and inserting a cell anywhere shifts every later one.
			int colNum = -1;
			colNum++;
			row.createCell(colNum).setCellValue(rowNum == 0 ? "SN" : String.valueOf(rowNum));
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getRdap() != null ? modRegDetail.getRdap() : "");
 			colNum++;
			row.createCell(colNum).setCellValue(collectMainInfo(modRegDetail.getRdbl(), "ψ", 3));
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getNic() != null ? modRegDetail.getNic() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getLearner_id() != null ? modRegDetail.getLearner_id() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getFirst_name() != null ? modRegDetail.getFirst_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getLast_name() != null ? modRegDetail.getLast_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getMaiden_name() != null ? modRegDetail.getMaiden_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getIntake() != null ? modRegDetail.getIntake() : "");
			colNum++;
			// Data rows pass intake_formatted through formatIntake here, whereas the application
			// sheet passes the raw intake.
			row.createCell(colNum).setCellValue(
					rowNum == 0 ? modRegDetail.getIntake_formatted() : formatIntake(modRegDetail.getIntake_formatted()));
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getLogin_email() != null ? modRegDetail.getLogin_email() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getContact_email() != null ? modRegDetail.getContact_email() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getProgramme() != null ? modRegDetail.getProgramme() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getProgramCodeForAccounting() != null ? modRegDetail.getProgramCodeForAccounting() : "");
			// Fresh for each record: maps a module key to a seven-slot array ordered id, name,
			// code, common code, fee, fee-ins, credit (indexes 0–6).
			HashMap<String, String[]> moduleInfo = new HashMap<String, String[]>();
			if (rowNum == 0) {
				// Six rows by seven columns, where each row is one module slot and each column one
				// field. makeHeader fills column c with the ψ-separated labels of one field.
				// Reading the grid row by row then emits module 1's seven headings, then module
				// 2's, and so on.
				String[][] headers = new String[6][7];
				makeHeader(headers, modRegDetail.getModule_id(), 0);
				makeHeader(headers, modRegDetail.getModule(), 1);
				makeHeader(headers, modRegDetail.getModule_code(), 2);
				makeHeader(headers, modRegDetail.getCommon_module_code(), 3);
				makeHeader(headers, modRegDetail.getModule_fee(), 4);
				makeHeader(headers, modRegDetail.getModule_fee_ins(), 5);
				makeHeader(headers, modRegDetail.getModule_credit(), 6);
				for (String[] heads : headers) {
					for (String head : heads) {
						colNum++;
						row.createCell(colNum).setCellValue(head);
					}
				}
			} else {
				// Each call decodes one field's "key$value" ψ-list into the shared map, so the
				// same key collects all of one module's fields across these calls.
				updateMapByIdName(moduleInfo, modRegDetail.getModule_id(), 0, 7);
				updateMapByIdName(moduleInfo, modRegDetail.getModule(), 1, 7);
				updateMapByIdName(moduleInfo, modRegDetail.getModule_code(), 2, 7);
				updateMapByIdName(moduleInfo, modRegDetail.getCommon_module_code(), 3, 7);
				// Fee entries carry three $ parts and are summed into slot 4 or slot 5, depending
				// on their first part.
				updateMapByFeeFIns(moduleInfo, modRegDetail.getModule_fee(), 4, 5, 7);
				updateMapByIdName(moduleInfo, modRegDetail.getModule_credit(), 6, 7);
				// Number of empty module slots to pad; e.g. two modules give (6 - 2) × 7 = 28
				// blank cells, and each array written before them always holds seven entries.
				int blankcourse = 6 - moduleInfo.size();
				// Modules come out in HashMap iteration order, not in the order they appear in the
				// packed fields.
				for (String[] courseDetails : moduleInfo.values()) {
					for (String course : courseDetails) {
						colNum++;
						row.createCell(colNum).setCellValue(course);
					}
				}
				for (int i = 0; i < blankcourse * 7; i++) {
					colNum++;
					row.createCell(colNum).setCellValue("");
				}
			}
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getPhone() != null ? modRegDetail.getPhone() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getMobile() != null ? modRegDetail.getMobile() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getAddress() != null ? modRegDetail.getAddress() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getCountry() != null ? modRegDetail.getCountry() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getGov_grant() != null ? modRegDetail.getGov_grant() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getStatus() != null ? modRegDetail.getStatus() : "");
			colNum++;
			row.createCell(colNum).setCellValue(collectMainInfo(modRegDetail.getCurrency(), "ψ", -1));
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getInstallment() != null ? modRegDetail.getInstallment() : "");
			colNum++;
			// Data rows show the sum of the third $ part of every ψ entry, e.g.
			// "C1$J1$10.5ψC2$J2$4.5" gives "15.0".
			row.createCell(colNum).setCellValue(rowNum==0 ? modRegDetail.getAmount() :Double.toString(sumAdjustedAmount(modRegDetail.getAmount())));
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getPayment_mode() != null ? modRegDetail.getPayment_mode() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getMyt_ref_no() != null ? modRegDetail.getMyt_ref_no() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getPayment_date() != null ? modRegDetail.getPayment_date() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modRegDetail.getUser_id() != null ? modRegDetail.getUser_id() : "");
		}

		AIM_FEES_LOGGER.info("Module Registartion WorkBook Created For Loop Finished");

		try (FileOutputStream outputStream = new FileOutputStream("moduleRegistration" + fileGenerateAt + ".xlsx")) {
			workbook.write(outputStream);
			workbook.close();
			AIM_FEES_LOGGER.info("Module Registartion Excel file written successfully.");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Writing Module Registartion Excel file. {}", e.getMessage());
		}
		try {
			byte[] fileContent = FileUtils.readFileToByteArray(new File("moduleRegistration" + fileGenerateAt + ".xlsx"));
			AIM_FEES_LOGGER.info("GENERATING BASE64 For the file");
			response.setModuleRegistration(Base64.getEncoder().encodeToString(fileContent));
			response.setStatus("success");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Reading Module Registartion Excel file for base64 Conversion.{} ",
					e.getMessage());
		} finally {
			FileUtils.deleteQuietly(new File("moduleRegistration" + fileGenerateAt + ".xlsx"));
		}
	}

	/**
	 * Builds the sheet ReRegistration, where each record after the header becomes one summary row
	 * followed by one detail row per module. Packed fields are decoded into a map of twelve-slot
	 * arrays (0 receipt, 1 module id, 2 module, 3 code, 4 common code, 5 credit, 6 fee, 7 fee-ins,
	 * 8 installment, 9 total, 10 penalty, 11 net). The summary row shows a comma-joined module
	 * list and per-record totals from calculateNetTotal. writeReRegModulesInfo then adds the
	 * detail rows and returns the row index to continue from.
	 */
	private void writeModuleReRegistrationFile(List<ModuleReRegistrationDetails> moduleReRegDetails,
			AppModuleRegExcelFiles response) {
		
		AIM_FEES_LOGGER.info("Writing Application Submission File");
		Workbook workbook = new XSSFWorkbook();
		String fileGenerateAt = DateUtil.formatDateToStringyyyyMMddHHmmSSsss(new Date()) + "-" + UUID.randomUUID();
		Sheet sheet = workbook.createSheet("ReRegistration");
		int rowNum = -1;
		AIM_FEES_LOGGER.info("Application Submission WorkBook Created Starting For Loop For Writing ");
		for (ModuleReRegistrationDetails modReRegDetail : moduleReRegDetails) {
			rowNum++;
			Row row = sheet.createRow(rowNum);
			int colNum = -1;
			colNum++;
			// Column 0 holds the receipt heading only on the header row; data rows leave it blank
			// because each receipt number goes on the module detail rows.
			row.createCell(colNum).setCellValue(rowNum == 0 ? modReRegDetail.getReceipt_no() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getStatus());
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getRdap() != null ? modReRegDetail.getRdap() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getStudent_id() != null ? modReRegDetail.getStudent_id() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getFirst_name() != null ? modReRegDetail.getFirst_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getLast_name() != null ? modReRegDetail.getLast_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getMaiden_name() != null ? modReRegDetail.getMaiden_name() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getIntake() != null ? modReRegDetail.getIntake() : "");
			colNum++;
			row.createCell(colNum).setCellValue(rowNum == 0 ? modReRegDetail.getIntake_formatted() : formatIntake(modReRegDetail.getIntake_formatted()));
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getPayment_semester()!=null ? modReRegDetail.getPayment_semester() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getProgramme() != null ? modReRegDetail.getProgramme() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getProgramCodeForAccounting()!=null ? modReRegDetail.getProgramCodeForAccounting() : "");
			// Computed once and used both in the currency column and inside the module summary
			// text.
			String currency = collectMainInfo(modReRegDetail.getCurrency(), "ψ", -1);
			HashMap<String, String[]> moduleInfo = new HashMap<String, String[]>();
			// Left at zero for the header row, which prints the header labels instead of these
			// totals.
			double[] totpenamt = {0,0,0};
			if(rowNum==0) {
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule_id());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule_code());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getCommon_module_code());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule_credit());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule_fee());
				colNum++;
				row.createCell(colNum).setCellValue(modReRegDetail.getModule_fee_ins());
			}else {
				// Every field here is keyed by the first $ part of its entries, so all of one
				// module key's slots meet in one array, with installment going to slot 8.
				updateMapByIdName(moduleInfo, modReRegDetail.getReceipt_no(), 0, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getModule_id(), 1, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getModule(), 2, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getModule_code(), 3, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getCommon_module_code(), 4, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getModule_credit(), 5, 12);
				updateMapByFeeFIns(moduleInfo, modReRegDetail.getModule_fee(), 6, 7, 12);
				updateMapByIdName(moduleInfo, modReRegDetail.getInstallment(), 8, 12);
				// Total and penalty entries have three $ parts, and the third part is added to
				// slot 9 or 10 of the key named in the first part.
				updateTotPenaltyAmt(moduleInfo, modReRegDetail.getTotal(), 9, 12);
				updateTotPenaltyAmt(moduleInfo, modReRegDetail.getPenalty_fee(), 10, 12);
				 // Also writes each module's slot 11 (total + penalty) and returns the record's
				 // grand total, penalty and net, in that order, for the three amount columns
				 // below.
				 totpenamt = calculateNetTotal(moduleInfo);
				colNum++;
				row.createCell(colNum).setCellValue("");
				colNum++;
				// Only the module-name column gets content on the summary row; the other six
				// module columns stay blank because their values go on the detail rows.
				row.createCell(colNum).setCellValue(collectReRegModulesInfo(moduleInfo,currency));
				colNum++;
				row.createCell(colNum).setCellValue("");
				colNum++;
				row.createCell(colNum).setCellValue("");
				colNum++;
				row.createCell(colNum).setCellValue("");
				colNum++;
				row.createCell(colNum).setCellValue("");
				colNum++;
				row.createCell(colNum).setCellValue("");
			}
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getGov_grant()!=null ? modReRegDetail.getGov_grant() : "");
			colNum++;
			row.createCell(colNum).setCellValue(currency);
			colNum++;
			// Installment is shown per module on the detail rows, so the summary row leaves it
			// blank.
			row.createCell(colNum).setCellValue(rowNum==0 ? modReRegDetail.getInstallment() : "");
			colNum++;
			row.createCell(colNum).setCellValue(rowNum==0 ? modReRegDetail.getTotal() : String.valueOf(totpenamt[0]));
			colNum++;
			row.createCell(colNum).setCellValue(rowNum==0 ? modReRegDetail.getPenalty_fee() : String.valueOf(totpenamt[1]));
			colNum++;
			row.createCell(colNum).setCellValue(rowNum==0 ? modReRegDetail.getNet_total() : String.valueOf(totpenamt[2]));
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getPayment_for()!=null ? modReRegDetail.getPayment_for() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getPayment_type()!=null ? modReRegDetail.getPayment_type() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getPaid_on()!=null ? modReRegDetail.getPaid_on() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getProcessed_on()!=null ? modReRegDetail.getProcessed_on() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getMyt_merch_ref_no()!=null ? modReRegDetail.getMyt_merch_ref_no() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getMyt_trade_no()!=null ? modReRegDetail.getMyt_trade_no() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getRemarks()!=null ? modReRegDetail.getRemarks() : "");
			colNum++;
			row.createCell(colNum).setCellValue(modReRegDetail.getUser_id()!=null ? modReRegDetail.getUser_id() : "");
			// Detail rows go straight after the summary row, and updating rowNum makes the next
			// record start below them; e.g. a summary at row 3 with two modules puts details at
			// rows 4 and 5 and the next record at row 6.
			if(moduleInfo.size()>0) {
				rowNum = writeReRegModulesInfo(sheet, moduleInfo, rowNum);
			}
		}
		AIM_FEES_LOGGER.info("Module Registartion WorkBook Created For Loop Finished");
		try (FileOutputStream outputStream = new FileOutputStream("moduleRegistration" + fileGenerateAt + ".xlsx")) {
			workbook.write(outputStream);
			workbook.close();
			AIM_FEES_LOGGER.info("Module Registartion Excel file written successfully.");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Writing Module Registartion Excel file. {}", e.getMessage());
		}
		try {
			byte[] fileContent = FileUtils.readFileToByteArray(new File("moduleRegistration" + fileGenerateAt + ".xlsx"));
			AIM_FEES_LOGGER.info("GENERATING BASE64 For the file");
			response.setModuleReRegistration(Base64.getEncoder().encodeToString(fileContent));
			response.setStatus("success");
		} catch (IOException e) {
			AIM_FEES_LOGGER.info("Exception on Reading Module Registartion Excel file for base64 Conversion.{} ",
					e.getMessage());
		} finally {
			FileUtils.deleteQuietly(new File("moduleRegistration" + fileGenerateAt + ".xlsx"));
		}
	}
	

	/**
	 * Splits on delimiter and joins the parts with "-", keeping the first part whole and cutting
	 * each later part to its last chars characters when chars is not -1 and the part is at least
	 * that long. A string without the delimiter comes back unchanged, and null or empty input
	 * gives "". The delimiter is used as a regex, and ψ has no special meaning there.
	 */
	private String collectMainInfo(String mainStr, String delimiter, int chars) {
		StringBuilder result = new StringBuilder();
		if (mainStr != null && !mainStr.equals("")) {
			String[] invoices = mainStr.split(delimiter);
			if (invoices.length > 1) {
				result.append(invoices[0]);
				for (int i = 1; i < invoices.length; i++) {
					if (invoices[i].length() >= chars && chars != -1) {
						result.append("-" + invoices[i].substring(invoices[i].length() - chars));
					} else {
						result.append("-" + invoices[i]);
					}
				}
			} else {
				result.append(mainStr);
			}
			return result.toString();
		}
		return "";
	}

	/**
	 * Turns free intake text into "year/half". The year is the first run of two or more digits or,
	 * if no run reaches two digits, the last run found. The half is 1 when the first month matched
	 * in jan..dec order is jan–jul and 2 for aug–dec. E.g. "Batch 5 Oct 19" gives "19/2"; null or
	 * empty input gives "/", and text with no month name gives a year with nothing after the
	 * slash.
	 */
	private String formatIntake(String intake) {
		String inYear = "";
		String inMonth = "";
		if (intake != null && !intake.equals("")) {
			Pattern digitPattern = Pattern.compile("\\d+");
			Matcher matcher = digitPattern.matcher(intake);
			while (matcher.find()) {
				inYear = matcher.group();
				if (inYear.length() >= 2) {
					break;
				}
			}
			String[] months = { "jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec" };
			for (int i = 0; i < months.length; i++) {
				// Months are tested in calendar order, so with two month names present the earlier
				// month wins rather than the one that comes first in the text, e.g. "Oct Mar"
				// gives half 1.
				if (intake.toLowerCase().contains(months[i])) {
					// Index 6 is jul, so this splits the year into jan–jul and aug–dec.
					if (i <= 6) {
						inMonth = "1";
						break;
					} else {
						inMonth = "2";
						break;
					}
				}
			}
		}
		return inYear + "/" + inMonth;
	}

	/**
	 * Decodes a ψ-list of "key$value" entries into moduleInfo, storing each value at valCol of the
	 * key's array and creating an arraySize array for a new key. An entry with no $ part stores ""
	 * so the key still gets its slot; e.g. "M1$MathsψM2" with valCol 1 gives M1 → [null, "Maths",
	 * …] and M2 → [null, "", …]. A repeated key overwrites its slot. The $ is escaped because
	 * split takes a regex and a bare $ matches end of input.
	 */
	private void updateMapByIdName(HashMap<String, String[]> moduleInfo, String idNamePair, int valCol, int arraySize) {
		String[] idNames = idNamePair.split("ψ");
		// split drops trailing empty strings, so a string made only of ψ yields no entries.
		if (idNames.length > 0) {
			for (String keyValStr : idNames) {
				String[] keyValues = keyValStr.split("\\$");
				if (keyValues.length > 0) {
					String[] module = moduleInfo.get(keyValues[0]);
					if (module == null) {
						module = new String[arraySize];
					}
					if (keyValues.length > 1) {
						module[valCol] = keyValues[1];
					} else {
						module[valCol] = "";
					}
					moduleInfo.put(keyValues[0], module);
				}
			}
		}
	}

	/**
	 * Places the ψ-separated labels of one field down column col of the grid, one label per module
	 * row, so the field must hold no more entries than the grid has rows.
	 */
	private void makeHeader(String[][] header, String headerStr, int col) {
		String[] headers = headerStr.split("ψ");
		int row = -1;
		if (headers.length > 0) {
			for (String head : headers) {
				row++;
				header[row][col] = head;
			}
		}
	}

	/**
	 * Decodes a ψ-list of "type$key$amount" entries, adding each amount to the key's feeIndex slot
	 * when the type is AF (in any case) and to feeInsIndex otherwise. The running value is kept as
	 * text in the array and re-parsed on each add, with blank or unparsable text counting as 0.
	 * E.g. "AF$M1$100ψX$M1$50ψAF$M1$20" leaves M1 with "120.0" at feeIndex and "50.0" at
	 * feeInsIndex. Entries without exactly three parts are skipped.
	 */
	private void updateMapByFeeFIns(HashMap<String, String[]> moduleInfo, String idNamePair, int feeIndex,
			int feeInsIndex, int arraySize) {
		String[] idNames = idNamePair.split("ψ");
		if (idNames.length > 0) {
			for (String keyValStr : idNames) {
				String[] keyValues = keyValStr.split("\\$");
				if (keyValues.length == 3) {
					int col = keyValues[0].equalsIgnoreCase("AF") ? feeIndex : feeInsIndex;
					String[] module = moduleInfo.get(keyValues[1]);
					if (module == null) {
						module = new String[arraySize];
					}
					double modTotFee = 0.0;
					double modFee = 0.0;
					try {
						modTotFee = module[col] != null && !module[col].equalsIgnoreCase("")
								? Double.parseDouble(module[col])
								: 0.0;
					} catch (Exception ex) {
						modTotFee = 0.0;
					}
					try {
						modFee = keyValues[2] != null && !keyValues[2].equalsIgnoreCase("")
								? Double.parseDouble(keyValues[2])
								: 0.0;
					} catch (Exception ex) {
						modFee = 0.0;
					}
					modTotFee = modTotFee + modFee;
					module[col] = String.valueOf(modTotFee);
					moduleInfo.put(keyValues[1], module);
				}
			}
		}
	}
	
	
	/**
	 * Adds the third $ part of every ψ entry that has exactly three parts; other entries add
	 * nothing, unparsable amounts count as 0, and null or empty input returns 0.0.
	 */
	private double sumAdjustedAmount(String cridAdjIdAmt) {
		String[] coursesAmount = cridAdjIdAmt != null ? cridAdjIdAmt.split("ψ") : new String[0];
		double amounts = 0.0;
		double amt = 0.0;
		if (cridAdjIdAmt != null && !cridAdjIdAmt.equalsIgnoreCase("") && coursesAmount.length > 0) {
			for (String crAmount : coursesAmount) {
				String[] crIdAdjIdAmount = crAmount.split("\\$");
				if (crIdAdjIdAmount.length == 3) {
					// amt is reassigned for every counted entry, so a failed parse adds 0 rather
					// than the previous entry's amount.
					try {
						amt = Double.parseDouble(crIdAdjIdAmount[2]);
					} catch (Exception ex) {
						amt = 0.0;
					}
					amounts = amounts+ amt;
				}
			}
		}
		return amounts;
	}
	
	
	/**
	 * Builds "module - currency fee" for each array longer than nine slots, using the fee in slot
	 * 6 or, when that is blank, the fee-ins in slot 7, and joins the results with commas; e.g. two
	 * modules give "A - X 100.0,B - X 50.0".
	 */
	private String collectReRegModulesInfo(HashMap<String, String[]> modulesInfo,String currency) {
		StringBuilder modulesdetail= new StringBuilder();
		int mods = 0;
		if(modulesInfo.size()>0) {
			for(String[] moduleInfos : modulesInfo.values()) {
				if(moduleInfos.length>9) {
					mods++;
					modulesdetail.append(moduleInfos[2]);
					modulesdetail.append(" - ");
					modulesdetail.append(currency);
					if(moduleInfos[6]!=null && !moduleInfos[6].equalsIgnoreCase("")) {
						modulesdetail.append(" ");
						modulesdetail.append(moduleInfos[6]);
					}else {
						modulesdetail.append(" ");
						modulesdetail.append(moduleInfos[7]);
					}
					// The running count is compared with the map size, so no comma follows the
					// last entry when every array qualifies, as all twelve-slot arrays here do.
					if(mods<modulesInfo.size()) {
						modulesdetail.append(",");
					}
				}
			}
		}
		return modulesdetail.toString();
	}
	
	/**
	 * Writes one detail row per module below rowNum and returns the last row index used. Cells
	 * line up under the header row's columns: receipt in column 0, the seven module fields in
	 * columns 12–18 and installment in column 21. The columns between them are not created.
	 */
	private int writeReRegModulesInfo(Sheet sheet, HashMap<String, String[]> modulesInfo,int rowNum) {
		for(String[] moduleInfo : modulesInfo.values()) {
			if(moduleInfo.length>9) {
				rowNum++;
				Row row = sheet.createRow(rowNum);
				int colNum = -1;
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[0]);//receipt No
				// Jumps from column 0 to 11 so the next increment lands on 12, the module-id
				// heading column.
				colNum += 11;
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[1]);// Module ID
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[2]);// Module
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[3]);// Student Module Reg Code
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[4]);// Common Module Reg Code
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[5]);// Credit
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[6]);// Module Fee
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[7]);// Module Fee inst
				// Skips columns 19 (gov grant) and 20 (currency) so installment lands in column
				// 21.
				colNum += 2;
				colNum++;
				row.createCell(colNum).setCellValue(moduleInfo[8]);// Installment
			}
		}
		return rowNum;
	}
	
	
	/**
	 * Keyed by the first $ part and always adding to colIndex: each "key$x$amount" entry adds its
	 * amount to that key's running text total. Blank or unparsable values count as 0, and entries
	 * without exactly three parts are skipped. E.g. "M1$a$10ψM1$b$5" leaves "15.0" at colIndex for
	 * M1.
	 */
	private void updateTotPenaltyAmt(HashMap<String, String[]> moduleInfo, String idNamePair, int colIndex,
			int arraySize) {
		String[] idNames = idNamePair.split("ψ");
		if (idNames.length > 0) {
			for (String keyValStr : idNames) {
				String[] keyValues = keyValStr.split("\\$");
				if (keyValues.length == 3) {
					int col = colIndex;
					String[] module = moduleInfo.get(keyValues[0]);
					if (module == null) {
						module = new String[arraySize];
					}
					double modTotFee = 0.0;
					double modFee = 0.0;
					try {
						modTotFee = module[col] != null && !module[col].equalsIgnoreCase("")
								? Double.parseDouble(module[col])
								: 0.0;
					} catch (Exception ex) {
						modTotFee = 0.0;
					}
					try {
						modFee = keyValues[2] != null && !keyValues[2].equalsIgnoreCase("")
								? Double.parseDouble(keyValues[2])
								: 0.0;
					} catch (Exception ex) {
						modFee = 0.0;
					}
					modTotFee = modTotFee + modFee;
					module[col] = String.valueOf(modTotFee);
					moduleInfo.put(keyValues[0], module);
				}
			}
		}
	}
	
	/**
	 * For every twelve-slot array, reads total (slot 9) and penalty (slot 10), treating null,
	 * blank or unparsable text as 0. It stores their sum in slot 11 and adds all three to the
	 * grand figures, ignoring arrays of any other length. Returns {total, penalty, net}; e.g.
	 * modules with 100/10 and 50/0 give {150.0, 10.0, 160.0}.
	 */
	private double[] calculateNetTotal(HashMap<String, String[]> modulesInfo) {
		double grandTotalAmt = 0.0;
		double grandPenaltyAmt = 0.0;
		double grandNetAmt = 0.0;
		for(String[] moduleInfo : modulesInfo.values()) {
			if(moduleInfo.length==12) {
				double totalAmount = 0.0;
				double penalty = 0.0;
				try {
					totalAmount = moduleInfo[9] != null && !moduleInfo[9].equalsIgnoreCase("")
							? Double.parseDouble(moduleInfo[9])
							: 0.0;
				} catch (Exception ex) {
					totalAmount = 0.0;
				}
				try {
					penalty = moduleInfo[10] != null && !moduleInfo[10].equalsIgnoreCase("")
							? Double.parseDouble(moduleInfo[10])
							: 0.0;
				} catch (Exception ex) {
					penalty = 0.0;
				}
				moduleInfo[11] = Double.toString(totalAmount+penalty);
				grandTotalAmt = grandTotalAmt+totalAmount;
				grandPenaltyAmt = grandPenaltyAmt + penalty;
				grandNetAmt = grandNetAmt + totalAmount + penalty;
			}
		}
		return new double[]{grandTotalAmt,grandPenaltyAmt,grandNetAmt};
	}
}
