/*
 * Builds CSV export files for an external learning system from database procedure results, and can
 * push them to an SFTP server. It also looks up a remote course by its code, downloads that
 * course's grade entries, and keys them by the student's organisation-defined id.
 * generateD2LCSVFile drives the export: it fetches rows through the DAO, writes one file per row
 * set with a shared timestamp, and then hands the collected paths to the SFTP helper. The grade
 * path runs getD2LGradeByCVCode, then getCourseVarD2LId, then getUserGradeByD2LCVID, then
 * collectUserGradeByJSON. The remaining methods turn flat student rows into ExaminationResult
 * entities and pass them to other services to be saved.
 */
package in.oblaro.academia.server.d2l.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.opencsv.CSVWriter;

import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.server.d2l.dao.D2LIntegrationDAO;
import in.oblaro.academia.server.d2l.dto.D2LCommonDTO;
import in.oblaro.academia.server.d2l.dto.D2LEnrollmentsDTO;
import in.oblaro.academia.server.d2l.dto.D2LGradeEntryDTO;
import in.oblaro.academia.server.d2l.dto.D2LGradeWrapperDTO;
import in.oblaro.academia.server.d2l.dto.D2LUsersDTO;
import in.oblaro.academia.server.d2l.dto.StudentDetailsForImportD2LGrade;
import in.oblaro.academia.server.d2l.job.D2LIntegrationProperties;
import in.oblaro.academia.server.d2l.rest.service.D2LRestService;
import in.oblaro.academia.server.d2l.service.D2LIntegrationService;
import in.oblaro.academia.server.d2l.service.D2lImportedGradeDetailsService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.D2lImportedGradeDetails;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamLogistic;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.PushFilesOnSFTP;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("d2lintegrationService")
public class D2LIntegrationServiceImpl implements D2LIntegrationService {

	@Autowired
	D2LIntegrationDAO d2lintegrationDAO;

	/**
	 * Holds the switches and settings read below. isActive and sftpActive are compared to "yes"
	 * without regard to case. generateAt is used both as a directory and as a string prefix of
	 * every file path.
	 */
	@Autowired
	D2LIntegrationProperties d2lIntegrationProperties;
	
	@Autowired
	GradeService gradeService;
	
	/**
	 * Each call returns a String array laid out as {status, body}. A length of 1 or less is
	 * treated as having no usable reply.
	 */
	@Autowired
	D2LRestService d2lRestService;
	
	/**
	 * A lazy proxy is injected here, so the target bean is only resolved on first use.
	 */
	@Autowired
	@Lazy
	ExaminationResultService examinationResultService;
	
	@Autowired
	@Lazy
	D2lImportedGradeDetailsService d2lImportedGradeDetailsService;

	/**
	 * Every method logs to this named logger, including parse failures that are otherwise
	 * swallowed.
	 */
	private static final Logger D2L_LOGGER = LogManager.getLogger("D2LIntegrationLogger");
	private static List<Grade> grade = null;

	/**
	 * The whole export runs in one read-only transaction, so all DAO reads, file writes and the
	 * SFTP push happen inside it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void generateD2LCSVFile() {

		D2L_LOGGER.info("CHECKING D2L-INTEGRATION ACTIVE");
		// Computed once so every file in a run carries the same timestamp, which lets the files of
		// one batch be matched up.
		String fileName = "", fileGenerateAt = DateUtil.formatDateToStringyyyyMMddHHmmSSsss(new Date());
		List<String> filesToSFTP = new ArrayList<>();
		// getIsActive must not be null, or this call throws before any file is written. When the
		// value is not "yes", no files are made, but the SFTP step below still runs with an empty
		// list.
		if (d2lIntegrationProperties.getIsActive().equalsIgnoreCase("yes")) {
			D2L_LOGGER.info("D2L-INTEGRATION ACTIVE");
			// The order of this array fixes the numeric prefix of the first six files. Users and
			// enrollments follow as 7 and 8.
			String[] commonProcs = { "d2l1Other", "d2l2Departments", "d2l3Semesters", "d2l4Templates", "d2l5Offerings",
					"d2l6Sections" };
			for (String proc : commonProcs) {
				// Character 3 of the name is the sequence digit and the rest is the label. For
				// example, "d2l3Semesters" gives "3-Semesters-{" + stamp + "}.csv".
				fileName = proc.substring(3, 4) + "-" + proc.substring(4) + "-{" + fileGenerateAt + "}.csv";
				List<D2LCommonDTO> commonDTOs = d2lintegrationDAO.fetchD2LCommonDetail(proc);
				D2L_LOGGER.info("THIS PROCEDURE " + proc + " RETURN " + commonDTOs.size() + " RECORDS WRITING IN "
						+ d2lIntegrationProperties.getGenerateAt() + fileName);
				writeCSV(fileName, commonDTOs);
				// The path is built by plain string joining, so generateAt must end with a
				// separator to match the Path that writeCSV resolves.
				filesToSFTP.add(d2lIntegrationProperties.getGenerateAt() + fileName);
			}

			fileName = "7-Users-{" + fileGenerateAt + "}.csv";
			List<D2LUsersDTO> d2lUsers = d2lintegrationDAO.fetchD2LUsersDetail();
			D2L_LOGGER.info("THIS PROCEDURE d2l7Users RETURN " + d2lUsers.size() + " RECORDS WRITING IN "
					+ d2lIntegrationProperties.getGenerateAt() + fileName);
			writeUsersCSV(fileName, d2lUsers);
			filesToSFTP.add(d2lIntegrationProperties.getGenerateAt() + fileName);

			fileName = "8-Enrollments-{" + fileGenerateAt + "}.csv";
			List<D2LEnrollmentsDTO> d2lEnrollments = d2lintegrationDAO.fetchD2LEnrollmentsDetail();
			D2L_LOGGER.info("THIS PROCEDURE d2l8Enrollments RETURN " + d2lEnrollments.size() + " RECORDS WRITING IN "
					+ d2lIntegrationProperties.getGenerateAt() + fileName);
			writeEnrollmentsCSV(fileName, d2lEnrollments);
			filesToSFTP.add(d2lIntegrationProperties.getGenerateAt() + fileName);

		}
		// This is checked on its own, apart from isActive. A push failure is only logged and never
		// undoes the files written above.
		if (d2lIntegrationProperties.getSftpActive().equalsIgnoreCase("yes")) {
			try {
				// A non-numeric port setting makes parseInt throw here. The catch below also
				// handles that case.
				PushFilesOnSFTP.pushFilesOnSFTP(d2lIntegrationProperties.getSftpServer(),
						Integer.parseInt(d2lIntegrationProperties.getSftpPost()),
						d2lIntegrationProperties.getSftpUserName(), d2lIntegrationProperties.getSftpPassword(),
						d2lIntegrationProperties.getSftpFilePath(), filesToSFTP, D2L_LOGGER);
			} catch (Exception ex) {
				D2L_LOGGER.info("EXCEPTION AT PUSHING FILES ON SFTP " + ex.getMessage());
			}
		}
	}

	/**
	 * Writes one row per DTO in a fixed 12-column order. Each file is fully rewritten, so the row
	 * order follows the DAO's list order.
	 */
	private void writeCSV(String fileName, List<D2LCommonDTO> commonDTOs) {
		Path directory = Paths.get(d2lIntegrationProperties.getGenerateAt());
		Path filePath = directory.resolve(fileName);
		try {
			// A failure in this block is only logged. The FileWriter below then makes its own
			// attempt, and a failure there is what stops the run.
			if (Files.notExists(directory)) {
				Files.createDirectories(directory);
				D2L_LOGGER.info("DIRECTORY CREATED");
			}
			// createFile is skipped when the file exists. That can only happen if a file with the
			// same timestamp name is already present.
			if (Files.notExists(filePath)) {
				Files.createFile(filePath);
				D2L_LOGGER.info("FILE CREATED " + d2lIntegrationProperties.getGenerateAt() + fileName);
			}

		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeCSV Method On CREATE FILES " + e.getMessage());
		}

		// The separator is a comma, the quote and escape characters are both ", and lines end with
		// "\n". An embedded quote is therefore written doubled. FileWriter truncates any existing
		// content.
		try (CSVWriter writer = new CSVWriter(
				new FileWriter(new File(d2lIntegrationProperties.getGenerateAt() + fileName)), ',', '"', '"', "\n")) {
			for (D2LCommonDTO commonDTO : commonDTOs) {
				String[] row = { commonDTO.getType(), commonDTO.getAction(), commonDTO.getCode(), commonDTO.getName(),
						commonDTO.getStart_date(), commonDTO.getEnd_date(), commonDTO.getIs_active(),
						commonDTO.getDepartment_code(), commonDTO.getTemplate_code(), commonDTO.getSemester_code(),
						commonDTO.getOffering_code(), commonDTO.getCustom_code() };
				writer.writeNext(row);
			}
		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeCSV Method " + e.getMessage());
			// The exception is rethrown unchecked, so it leaves generateD2LCSVFile. The later
			// files are then not written and the SFTP push is skipped.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Does the same create-then-write steps as writeCSV, with the 13-column user layout below.
	 */
	private void writeUsersCSV(String fileName, List<D2LUsersDTO> d2lUsers) {
		Path directory = Paths.get(d2lIntegrationProperties.getGenerateAt());
		Path filePath = directory.resolve(fileName);
		try {
			if (Files.notExists(directory)) {
				Files.createDirectories(directory);
				D2L_LOGGER.info("DIRECTORY CREATED");
			}
			if (Files.notExists(filePath)) {
				Files.createFile(filePath);
				D2L_LOGGER.info("FILE CREATED " + d2lIntegrationProperties.getGenerateAt() + fileName);
			}
		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeUsersCSV Method On CREATE FILES " + e.getMessage());
		}

		try (CSVWriter writer = new CSVWriter(
				new FileWriter(new File(d2lIntegrationProperties.getGenerateAt() + fileName)), ',', '"', '"', "\n")) {
			for (D2LUsersDTO d2lUser : d2lUsers) {
				// The column order here is the file's layout. Reordering this array changes the
				// meaning of every column in the user file.
				String[] row = { d2lUser.getType(), d2lUser.getAction(), d2lUser.getUsername(),
						d2lUser.getOrg_defined_id(), d2lUser.getFirst_name(), d2lUser.getLast_name(),
						d2lUser.getPassword(), d2lUser.getIs_active(), d2lUser.getRole_name(), d2lUser.getEmail(),
						d2lUser.getRelationships(), d2lUser.getPref_first_name(), d2lUser.getPref_last_name() };
				writer.writeNext(row);
			}
		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeUsersCSV Method " + e.getMessage());
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Does the same create-then-write steps as writeCSV, with five columns per enrollment row.
	 */
	private void writeEnrollmentsCSV(String fileName, List<D2LEnrollmentsDTO> d2lEnrollments) {
		Path directory = Paths.get(d2lIntegrationProperties.getGenerateAt());
		Path filePath = directory.resolve(fileName);
		try {
			if (Files.notExists(directory)) {
				Files.createDirectories(directory);
				D2L_LOGGER.info("DIRECTORY CREATED");
			}
			if (Files.notExists(filePath)) {
				Files.createFile(filePath);
				D2L_LOGGER.info("FILE CREATED " + d2lIntegrationProperties.getGenerateAt() + fileName);
			}

		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeEnrollmentsCSV Method On CREATE FILES " + e.getMessage());
		}

		try (CSVWriter writer = new CSVWriter(
				new FileWriter(new File(d2lIntegrationProperties.getGenerateAt() + fileName)), ',', '"', '"', "\n")) {
			for (D2LEnrollmentsDTO d2lEnrollment : d2lEnrollments) {
				// Writes type, action, child code, role and parent code, which links each child
				// code to a parent code.
				String[] row = { d2lEnrollment.getType(), d2lEnrollment.getAction(), d2lEnrollment.getChild_code(),
						d2lEnrollment.getRole_name(), d2lEnrollment.getParent_code() };
				writer.writeNext(row);
			}
		} catch (IOException e) {
			D2L_LOGGER.info("EXCEPTION in writeEnrollmentsCSV Method " + e.getMessage());
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Groups rows by course variant id, keeping the DAO's row order inside each group. A row with
	 * a null courseVarId makes groupingBy throw, because null keys are not allowed there.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<BigInteger, List<StudentDetailsForImportD2LGrade>> fetchStudentInfoToSyncGrade() {
		List<StudentDetailsForImportD2LGrade> detailsForImportGrade = d2lintegrationDAO.getDetailsForImportD2LGrade();
		return detailsForImportGrade.stream()
				.collect(Collectors.groupingBy(student -> student.getCourseVarId(), Collectors.toList()));
	}
	
	
	/**
	 * Returns null when the course lookup or the grade fetch fails. An empty map means the grade
	 * reply succeeded but no entry had both a user id and a grade value.
	 */
	@Override
	public Map<Long, D2lImportedGradeDetails> getD2LGradeByCVCode(String courseVarCode,String accessToken) {
		// The result is never null, because the helper starts from "" and only ever replaces it
		// with a parsed value or "-1".
		String d2lCourseVarId = getCourseVarD2LId(courseVarCode,accessToken);
		HashMap<Long, D2lImportedGradeDetails> studentsGrade = null;
		// "-1" marks a non-200 reply, and in that case null is returned. An empty id, from a short
		// reply or no matching item, also returns null.
		if(!d2lCourseVarId.equals("-1") && !d2lCourseVarId.isEmpty()) {
		studentsGrade = getUserGradeByD2LCVID(d2lCourseVarId,accessToken);
		}
		return studentsGrade;
	}

	/**
	 * Maps a course code to the remote system's identifier string. It returns "-1" for a non-200
	 * status and "" when the reply is short or has no exact code match.
	 */
	public String getCourseVarD2LId(String coursevarCode, String accessToken) {
		D2L_LOGGER.info("GETTING D2LCOURSEVARID FOR COURSECODE:- "+coursevarCode);
		String[] courseVarDetailsRes = d2lRestService.getD2LDetailsByCode(coursevarCode, accessToken);
		String courseVarId = "";
		// A reply of length 0 or 1 keeps the initial "", which callers treat like a missing
		// course.
		if (courseVarDetailsRes.length > 1) {
			// The status is compared as text. Only the exact string "200" counts as success, so
			// "201" leads to "-1".
			if (courseVarDetailsRes[0].equals("200")) {
				courseVarId = getCourseVarIdByJSON(courseVarDetailsRes[1], coursevarCode);
			} else {
				courseVarId = "-1";
				D2L_LOGGER.info("THIS COURSECODE NOT FOUND IN D2L :- "+coursevarCode+" COURSECODE-D2L-ID:- "+courseVarId);
			}
		}
		D2L_LOGGER.info("COURSECODE FOUND IN D2L :- "+coursevarCode+" COURSECODE-D2L-ID:- "+courseVarId);
		return courseVarId;
	}

	/**
	 * Scans the Items array for an exact, case-sensitive Code match. Example: with Items
	 * [{Code:"CS101-A",Identifier:"6606"}] and code "CS101-A", the method returns "6606".
	 */
	private String getCourseVarIdByJSON(String courseVarJSON, String courseVarCode) {
		String d2lCourseVarId = "";
		String d2lCourseVarCode = "";
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode root = mapper.readTree(courseVarJSON);

			// path() gives a missing node instead of null, so an absent "Items" key fails isArray
			// and the scan is skipped without an exception.
			JsonNode items = root.path("Items");
			if (items.isArray()) {
				// The loop stops at the first item whose Code matches exactly. If none matches,
				// or the Items array is empty or missing, "" is returned.
				for (JsonNode item : items) {
					// asText on a missing Code yields "". A code-less item can therefore only
					// match an empty search code.
					d2lCourseVarCode = item.path("Code").asText();
					if (d2lCourseVarCode.equals(courseVarCode)) {
						d2lCourseVarId = item.path("Identifier").asText();
						break;
					}
				}
			}
		} catch (IOException e) {
			// Malformed JSON lands here, since Jackson's parse exceptions are IOExceptions. The
			// method then returns "".
			D2L_LOGGER.info(" EXCEPTION in D2LIntegrationServiceImpl::getCourseVarIdByJSON JSON IS:- "+courseVarJSON);
		}
		return d2lCourseVarId;
	}
	
	/**
	 * Reply layout is {status, body}. The map stays null unless the status is "200". The body, when
	 * present, is logged afterwards.
	 */
	private HashMap<Long, D2lImportedGradeDetails> getUserGradeByD2LCVID(String d2lCourseVarId,String accessToken) {
		HashMap<Long, D2lImportedGradeDetails> studentGradeMap = null;
		D2L_LOGGER.info("GETTING D2L grades for D2LCourseCodeId:- "+d2lCourseVarId);
		// The id passed in has already been checked to be neither "-1" nor "".
		String[] gradeDetailsRes = d2lRestService.getD2LGradesByD2LCourseVarId(d2lCourseVarId,accessToken);
		if(gradeDetailsRes.length>1) {
			if (gradeDetailsRes[0].equals("200")) {
				studentGradeMap = collectUserGradeByJSON(gradeDetailsRes[1],d2lCourseVarId);
			} else {
				D2L_LOGGER.info("GRADES NOT FOUND FOR D2LCourseCodeId:- "+d2lCourseVarId);
			}
		} 
		// The log shows the body for both success and failure replies, whenever the array has a
		// second element.
		D2L_LOGGER.info("GRADES FOR D2LCourseCodeId:- "+d2lCourseVarId+" GRADES "+(gradeDetailsRes.length>1 ? gradeDetailsRes[1] : ""));
		return studentGradeMap;
	}
	
	/**
	 * Builds a map from the numeric OrgDefinedId to one detail record per graded entry. Only
	 * entries with a User, a non-null OrgDefinedId and a GradeValue are kept.
	 */
	private HashMap<Long, D2lImportedGradeDetails> collectUserGradeByJSON(String gradeJSON,String d2lCourseVarId) {
		ObjectMapper mapper = new ObjectMapper();
		Long d2lCourseVarIdLong = 0L;
		
		// The map is created before parsing. If anything fails midway, the entries added so far
		// are still returned, and a total failure gives an empty map rather than null.
		HashMap<Long, D2lImportedGradeDetails> studentGradeMap = new HashMap<>();
		try {
			// Deserialize into top-level DTO
			D2LGradeWrapperDTO wrapper = mapper.readValue(gradeJSON, D2LGradeWrapperDTO.class);
			// A JSON object without Objects leaves this list null. The loop then throws, and the
			// outer catch returns the still-empty map.
			for (D2LGradeEntryDTO entry : wrapper.Objects) {
				if (entry.User != null && entry.User.OrgDefinedId != null) {
				    if(entry.GradeValue != null) { // entries without a grade value are skipped
				    	D2lImportedGradeDetails detail = new D2lImportedGradeDetails();
				    	try {
				    		// Reset for each entry, so a failed id parse stores 0 and not the
				    		// value left over from the previous entry.
				    		d2lCourseVarIdLong = 0L;
				    		detail.setD2lUserId(parseLong(entry.User.Identifier));
				    		detail.setD2lDisplayGrade(entry.GradeValue.DisplayedGrade);
				    		detail.setD2lLastModified(parseTimestamp(entry.GradeValue.LastModified));
				    		// String.valueOf turns a null reference into the text "null" rather
				    		// than null.
				    		detail.setD2lLastModifiedBy(String.valueOf(entry.GradeValue.LastModifiedBy));
				    		detail.setD2lReleasedDate(parseTimestamp(entry.GradeValue.ReleasedDate));
				    		detail.setD2lGradeObjectIdentifier(entry.GradeValue.GradeObjectIdentifier);
				    		detail.setD2lGradeObjectName(entry.GradeValue.GradeObjectName);
				    		// This is the only call in the block that can throw, since the other
				    		// parsers return null on bad input. So the catch below only ever
				    		// covers this one conversion.
				    		d2lCourseVarIdLong = Long.parseLong(d2lCourseVarId);
				    	} catch (Exception e) {
				    		D2L_LOGGER.info(" EXCEPTION in D2LIntegrationServiceImpl::collectUserGradeByJSON parsing d2lCourseVarId");
						}
				    	// Every kept entry gets the same course id, because it is parsed from the
				    	// one argument.
				    	detail.setD2lCoursevarId(d2lCourseVarIdLong);
						// The key is parsed leniently, so every non-numeric OrgDefinedId maps to
						// the single null key. A later entry with the same key replaces the
						// earlier one, and the last entry wins.
						studentGradeMap.put(parseLong(entry.User.OrgDefinedId), detail);
				    }
				}
			}

		} catch (Exception e) {
			D2L_LOGGER.info(" EXCEPTION in D2LIntegrationServiceImpl::collectUserGradeByJSON JSON IS:- "+gradeJSON);
		}
		
		return studentGradeMap;
	}

	/**
	 * Returns null for null or non-numeric text. Long.parseLong does not trim, so " 12" and "12a"
	 * both give null, while "12" gives 12.
	 */
	private static Long parseLong(String value) {
		try {
			return value != null ? Long.parseLong(value) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Turns 'T' into a space and drops every 'Z' to fit the JDBC timestamp form "yyyy-mm-dd
	 * hh:mm:ss[.f]". The result is read in the JVM's default zone. Offsets such as "+05:30" make
	 * valueOf throw, which gives null.
	 */
	private static Timestamp parseTimestamp(String isoString) {
		try {
			return isoString != null ? Timestamp.valueOf(isoString.replace("T", " ").replace("Z", "")) : null;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Copies a flat student row into a new ExaminationResult that carries the row's id. Related
	 * entities are built as bare objects holding only their id, and each is set only when its
	 * source id is non-null.
	 */
	@Override
	public ExaminationResult examinationResultTransform(StudentDetailsForImportD2LGrade studentDetailForD2LGrade) {
		ExaminationResult examResult = new ExaminationResult();
		// getId must be non-null. longValue keeps only the low 64 bits of the BigInteger.
		examResult.setId(studentDetailForD2LGrade.getId().longValue());
		// This is forced to FALSE whatever the source row held, so the result is marked as needing
		// recalculation.
		examResult.setCalculationDone(Boolean.FALSE);
		
		examResult.setIsCarryforward(studentDetailForD2LGrade.getIsCarryforward());
		examResult.setStudentRemarkSubmitted(studentDetailForD2LGrade.getStudentRemarkSubmitted());
		examResult.setWhetherExamAttended(studentDetailForD2LGrade.getWhetherExamAttended());
		examResult.setWhetherMalpracticeReported(studentDetailForD2LGrade.getWhetherMalpracticeReported());
		examResult.setWhetherPublish(studentDetailForD2LGrade.getWhetherPublish());
		examResult.setWhetherResultApproved(studentDetailForD2LGrade.getWhetherResultApproved());
		examResult.setWhetherRevaluation(studentDetailForD2LGrade.getWhetherRevaluation());
		examResult.setWhetherShowInMarksheet(studentDetailForD2LGrade.getWhetherShowInMarksheet());
		examResult.setWhetherSpecialGrade(studentDetailForD2LGrade.getWhetherSpecialGrade());
		
		examResult.setNonDetentionApplicableDate(studentDetailForD2LGrade.getNonDetentionApplicableDate());
		examResult.setPublishDate(studentDetailForD2LGrade.getPublishDate());
		
		examResult.setEffectiveMarks(studentDetailForD2LGrade.getEffectiveMarks());
		examResult.setFinalMarks(studentDetailForD2LGrade.getFinalMarks());
		examResult.setGraceMarksGiven(studentDetailForD2LGrade.getGraceMarksGiven());
		examResult.setGradePoints(studentDetailForD2LGrade.getGradePoints());
		examResult.setNetMarksGiven(studentDetailForD2LGrade.getNetMarksGiven());
		examResult.setPenultyMarksGiven(studentDetailForD2LGrade.getPenultyMarksGiven());
		examResult.setSimilarityIndex(studentDetailForD2LGrade.getSimilarityIndex());
		examResult.setTotalMarksGiven(studentDetailForD2LGrade.getTotalMarksGiven());
		
		// A null priority is kept as null. Otherwise intValue narrows the number to int.
		examResult.setCalculationPriority(studentDetailForD2LGrade.getCalculationPriority()!=null? studentDetailForD2LGrade.getCalculationPriority().intValue():null);
		examResult.setCourseRank(studentDetailForD2LGrade.getCourseRank());
		examResult.setSectionRank(studentDetailForD2LGrade.getSectionRank());
		
		examResult.setApplicationNumber(studentDetailForD2LGrade.getApplicationNumber());
		examResult.setApplicationStatus(studentDetailForD2LGrade.getApplicationStatus());
		examResult.setCenterStatus(studentDetailForD2LGrade.getCenterStatus());
		examResult.setDocumentStatus(studentDetailForD2LGrade.getDocumentStatus());
		examResult.setEvaluationGroupStatus(studentDetailForD2LGrade.getEvaluationGroupStatus());
		examResult.setExaminorRemark(studentDetailForD2LGrade.getExaminorRemark());
		examResult.setExamResultStatus(studentDetailForD2LGrade.getExamResultStatus());
		examResult.setExamUniqueCode(studentDetailForD2LGrade.getExamUniqueCode());
		examResult.setFeesStatus(studentDetailForD2LGrade.getFeesStatus());
		examResult.setFinalDescription(studentDetailForD2LGrade.getFinalDescription());
		examResult.setFinalGrade(studentDetailForD2LGrade.getFinalGrade());
		examResult.setHallticket(studentDetailForD2LGrade.getHallticket());
		examResult.setMalPracticeAction(studentDetailForD2LGrade.getMalPracticeAction());
		examResult.setNonDetentionRemark(studentDetailForD2LGrade.getNonDetentionRemark());
		examResult.setQuestionPaperCode(studentDetailForD2LGrade.getQuestionPaperCode());
		examResult.setReasonForNonDetention(studentDetailForD2LGrade.getReasonForNonDetention());
		examResult.setRevaluerRemark(studentDetailForD2LGrade.getRevaluerRemark());
		examResult.setReviewerRemark(studentDetailForD2LGrade.getReviewerRemark());
		examResult.setRoomAllocationStatus(studentDetailForD2LGrade.getRoomAllocationStatus());
		examResult.setStatus(studentDetailForD2LGrade.getStatus());
		examResult.setStudentRemark(studentDetailForD2LGrade.getStudentRemark());
		
		// Each guarded block leaves the reference null when the id is missing, instead of setting
		// an empty entity.
		if(studentDetailForD2LGrade.getAdmissionId()!=null) {
			Admission admission = new Admission();
			admission.setId(studentDetailForD2LGrade.getAdmissionId().longValue());
			examResult.setAdmission(admission);
		}
		if(studentDetailForD2LGrade.getCourseVariantId()!=null) {
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(studentDetailForD2LGrade.getCourseVariantId().longValue());
			examResult.setCourseVariant(courseVariant);
		}
		if(studentDetailForD2LGrade.getEvaluationGroupId()!=null) {
			EvaluationGroup evaluationGroup = new EvaluationGroup();
			evaluationGroup.setId(studentDetailForD2LGrade.getEvaluationGroupId().longValue());
			examResult.setEvaluationGroup(evaluationGroup);
		}
		if(studentDetailForD2LGrade.getEvaluationDetailSequenceId()!=null) {
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(studentDetailForD2LGrade.getEvaluationDetailSequenceId().longValue());
			examResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
		}
		if(studentDetailForD2LGrade.getLogisticId()!=null) {
			ExamLogistic examLogistic = new ExamLogistic();
			examLogistic.setId(studentDetailForD2LGrade.getLogisticId().longValue());
			examResult.setExamLogistic(examLogistic);
		}
		if(studentDetailForD2LGrade.getMalpracticeTypeId()!=null) {
			ExamMalPracticType examMalPracticType = new ExamMalPracticType();
			examMalPracticType.setId(studentDetailForD2LGrade.getMalpracticeTypeId().longValue());
			examResult.setExamMalPracticType(examMalPracticType);
		}
		if(studentDetailForD2LGrade.getPeriodId()!=null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(studentDetailForD2LGrade.getPeriodId().longValue());
			examResult.setPeriod(period);
		}
		if(studentDetailForD2LGrade.getQuestionPaperId()!=null) {
			QuestionPaper questionPaper = new QuestionPaper();
			questionPaper.setId(studentDetailForD2LGrade.getQuestionPaperId().longValue());
			examResult.setQuestionPaper(questionPaper);
		}
		examResult.setQuestionPaperCode(studentDetailForD2LGrade.getQuestionPaperCode());
		
		// The stored reason code is converted to the enum only when present, so a null code leaves
		// the reason unset.
		examResult.setReasonForNonApproval(studentDetailForD2LGrade.getReasonForNonApproval()!=null? ReasonForNonApprovalEnum.fromCodeName(studentDetailForD2LGrade.getReasonForNonApproval()):null);
		if(studentDetailForD2LGrade.getFromTransferSectionId()!=null) {
			Section fromTransferSection = new Section();
			fromTransferSection.setId(studentDetailForD2LGrade.getFromTransferSectionId().longValue());
			examResult.setFromTransferSection(fromTransferSection);
		}
		if(studentDetailForD2LGrade.getSectionId()!=null) {
			Section section = new Section();
			section.setId(studentDetailForD2LGrade.getSectionId().longValue());
			examResult.setSection(section);
		}
		if(studentDetailForD2LGrade.getMalPracticeReportedBy()!=null) {
			User malPracticeReportedBy = new User();
			malPracticeReportedBy.setId(studentDetailForD2LGrade.getMalPracticeReportedBy().longValue());
			examResult.setMalPracticeReportedBy(malPracticeReportedBy);
		}
		if(studentDetailForD2LGrade.getNonDetentionApprovedBy()!=null) {
			User nonDetentionApprovedBy = new User();
			nonDetentionApprovedBy.setId(studentDetailForD2LGrade.getNonDetentionApprovedBy().longValue());
			examResult.setNonDetentionApprovedBy(nonDetentionApprovedBy);
		}
		if(studentDetailForD2LGrade.getResultApproverId()!=null) {
			User resultApprover = new User();
			resultApprover.setId(studentDetailForD2LGrade.getResultApproverId().longValue());
			examResult.setResultApprover(resultApprover);
		}
		if(studentDetailForD2LGrade.getResultPublishBy()!=null) {
			User resultPublishBy = new User();
			resultPublishBy.setId(studentDetailForD2LGrade.getResultPublishBy().longValue());
			examResult.setResultPublishBy(resultPublishBy);
		}
		return examResult;
	}
	
	/**
	 * Matches type and name ignoring case. Example: "letter" and "a" match a Grade with "LETTER"
	 * and "A". A Grade whose own type or name is null makes the filter throw.
	 */
	@Override
	public Grade getGradeDetailByName(List<Grade> grades,String gradeType,String gradeName) {
		List<Grade> grade = grades.stream().filter(g->g.getGradeType().equalsIgnoreCase(gradeType) &&  g.getGradeName().equalsIgnoreCase(gradeName)).collect(Collectors.toList());
		// When several grades match, the first in list order is returned. When none match, the
		// result is null.
		if(grade.size()>0)
			return grade.get(0);
		else
			return null;
	}

	/**
	 * Runs in a read-write transaction that joins the caller's transaction if there is one. The
	 * work is passed on to the lazily resolved service.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateExamResult(List<ExaminationResult> examResult) {
		examinationResultService.updateAll(examResult);
	}

	/**
	 * Saves the imported grade records in a read-write transaction, joining an existing
	 * transaction when called inside one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createD2LImportedGrade(List<D2lImportedGradeDetails> d2lImportedGradeDetails) {
		d2lImportedGradeDetailsService.createAll(d2lImportedGradeDetails);
	}
}
