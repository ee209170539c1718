/*
 * Builds two exports from exam data: a course-wise event spreadsheet, and a ZIP download of stored
 * marksheet files grouped by student. For the spreadsheet, result rows are read once and tallied
 * into string-keyed count and sum maps and per-admission and per-event sequence numbers. A second
 * pass enriches each row with faculty names, rounded marks and those tallies before the report
 * template service renders it. For the ZIP, a comma-separated ID string is parsed, marksheet paths
 * are fetched and grouped by student, and the archive is only written when the response body is
 * streamed. Private helpers map stored paths to files under the configured marksheet location and
 * to flattened entry names.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobDetailsService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name marksheetJobDetailsService; the result and faculty DAOs and the
 * report template service used below are inherited from MarksheetJobDetailsServiceImpl.
 */
@Service("marksheetJobDetailsService")
public class MarksheetJobDetailsNewServiceImpl extends MarksheetJobDetailsServiceImpl implements MarksheetJobDetailsService {

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Lazy
	@Autowired
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
	
	/**
	 * Base directory for marksheet files: relative stored paths are resolved against it, and every
	 * zipped file must canonicalize to a path under it.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;
	
	@Autowired
	private FileHandler fileHandler;
	
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");


	/**
	 * Two passes over the same rows: the first fills the tally maps and the ID lists, and the
	 * second reads those tallies back, so the first must finish before the second starts.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateCourseWiseEventReportFalsebay(List<Long> examResultIds, Long reportTemplateId, ExportDocumentData exportDocumentData, List<Long> admissionIds) {
		Map<String, String> facultyName = new HashMap<>(0);
		List<Long> courseVariantIds = new ArrayList<>(0);
		List<Long> sectionIds = new ArrayList<>(0);
		List<Long> periodIds = new ArrayList<>(0);
		Map<Long,Integer> serialNoMap = new HashMap<>(0);
		Map<Long,Integer> eventNoMap = new HashMap<>(0);
		// Keys are "courseId-eventId" for the row count, with "PASS" or "FAIL" appended for status
		// counts; for course 7 and event 3 that gives "7-3", "7-3PASS" and "7-3FAIL".
		Map<String, Integer> passFailCountMap = new HashMap<>(0);
		// Key is "courseId-eventId" plus "TOTALMARKS", for example "7-3TOTALMARKS".
		Map<String, Double> totalMarksSum = new HashMap<>(0);
		// Key is "studentId_courseId" plus "WEIGHTAGE", so weightages add up per student and
		// course across events.
		Map<String,Double> weightageSum = new HashMap<>(0);
		List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = examinationResultDAO.generateCourseWiseEventReport(examResultIds);
		marksheetStudentLevelThreeModels.stream().forEach(model->{ 
			courseVariantIds.add(model.getCourseVariantId());
			sectionIds.add(model.getSectionId());
			periodIds.add(model.getPeriodId());
			getSerialNoAndEventCounter(serialNoMap, eventNoMap, model);
			//For getting Pass,Fail and RankCount
			getMultipleCounts(passFailCountMap, totalMarksSum, weightageSum, model);
		});
		// Collectors.toMap throws on a duplicate id or a null value; the map is looked up by
		// course variant id further down.
		List<NameValueModel> nameValueModels = studentCourseEnrollmentDAO.getStudentCountByPeriodId(periodIds);
		Map<Long, Long> enrollStudentCountMap = nameValueModels.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getSecondId)); 
		List<Map<String,Object>> findFacultyByCVAndPeriod= programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(periodIds, courseVariantIds, sectionIds, null, null);
		// Names for the same period, course variant and section are joined with ", ", so "A" then
		// "B" gives "A, B". If the first stored name is null, later names for that key are not
		// appended.
		for(Map<String, Object> map : findFacultyByCVAndPeriod) {
			if(!facultyName.containsKey(map.get("periodId")+ "-" + map.get("courseVariantId")+ "-" + map.get("sectionId"))) {
				facultyName.put(map.get("periodId")+ "-" + map.get("courseVariantId")+ "-" + map.get("sectionId"), (String)map.get("facultyName"));
			} else {
				if(facultyName.get(map.get("periodId")+ "-" + map.get("courseVariantId")+ "-" + map.get("sectionId")) != null) {
				String facultyNameNew = facultyName.get(map.get("periodId")+ "-" + map.get("courseVariantId")+ "-" + map.get("sectionId")).concat(", "+map.get("facultyName"));
				facultyName.put(map.get("periodId")+ "-" + map.get("courseVariantId")+ "-" + map.get("sectionId"), facultyNameNew);
				}
			}
		}
		marksheetStudentLevelThreeModels.stream().forEach(model->{ 
			// Rows whose period, variant and section have no faculty entry keep their existing
			// faculty name.
			if(facultyName.get(model.getPeriodId() + "-" + model.getCourseVariantId() + "-" + model.getSectionId()) != null) {
			model.setFacultyName(facultyName.get(model.getPeriodId() + "-" + model.getCourseVariantId() + "-" + model.getSectionId()));
			}
			// DecimalFormat "###0.##" keeps at most two decimals with half-even rounding, so
			// 12.3456 becomes 12.35 and 8.0 stays 8.0 after parsing back.
			if(model.getEffectiveMarks() != null) {
				model.setEffectiveMarks(Double.parseDouble(new DecimalFormat("###0.##").format(model.getEffectiveMarks())));
			}
			if(model.getEventMarksObtained() != null) {
				model.setEventMarksObtained(Double.parseDouble(new DecimalFormat("###0.##").format(model.getEventMarksObtained())));
			}
			if(model.getMethodMarksObtained() != null) {
				model.setMethodMarksObtained(Double.parseDouble(new DecimalFormat("###0.##").format(model.getMethodMarksObtained())));
			}
			// Overwritten on every row, so the location of the last row is what reaches the
			// report.
			exportDocumentData.setAcademyLocationId(model.getAcademyLocationId());
			// The three rank fields carry, in order, the total row count, the pass count and the
			// fail count for the row's course and event. A count is null when no row of that
			// status was seen.
			model.setPeriodRank(passFailCountMap.get(model.getCourseId() + "-" + model.getEventId()));
			model.setPeriodSectionRank(passFailCountMap.get(model.getCourseId() + "-" + model.getEventId() + "PASS"));
			model.setPeriodLevelRank(passFailCountMap.get(model.getCourseId() + "-" + model.getEventId() + "FAIL"));
			model.setEventTotalMarks(totalMarksSum.get(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS"));
			model.setEnrollStudentCount(enrollStudentCountMap.get(model.getCourseVariantId()));
			// This is the weightage sum over all events of this student's course, not the row's
			// own weightage.
			model.setExamEventWeightageTotal(weightageSum.get(model.getStudentId() + "_" + model.getCourseId() + "WEIGHTAGE"));
		});
		
		return reportTemplateService.generateXcelReport(exportDocumentData, marksheetStudentLevelThreeModels,null);
		
	}

	/**
	 * Counting is per row, so a student who appears twice for the same course and event is counted
	 * twice.
	 */
	private void getMultipleCounts(Map<String, Integer> passFailCountMap, Map<String, Double> totalMarksSum, Map<String, Double> weightageSum, MarksheetStudentLevelThreeModel model) {
		if(passFailCountMap.containsKey(model.getCourseId() + "-" + model.getEventId())) {
			Integer examGivenCount = passFailCountMap.get(model.getCourseId() + "-" + model.getEventId());
			examGivenCount = examGivenCount + 1;
			passFailCountMap.put(model.getCourseId() + "-" + model.getEventId(), examGivenCount);
		} else {
			passFailCountMap.put(model.getCourseId() + "-" + model.getEventId(), 1);
		}
		// Status is compared case-insensitively. A status that is neither pass nor fail only
		// raises the total row count.
		if(ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(model.getCourseExamStatus())) {
			if(passFailCountMap.containsKey(model.getCourseId() + "-" + model.getEventId() + "PASS")) {
				Integer passCount = passFailCountMap.get(model.getCourseId() + "-" + model.getEventId() + "PASS");
				passCount = passCount + 1;
				passFailCountMap.put(model.getCourseId() + "-" + model.getEventId() + "PASS", passCount);
			} else {
				passFailCountMap.put(model.getCourseId() + "-" + model.getEventId() + "PASS", 1);
			}
		}
		if(ExamResultStatusEnum.FAIL.toValue().equalsIgnoreCase(model.getCourseExamStatus())) {
			if(passFailCountMap.containsKey(model.getCourseId() + "-" + model.getEventId() + "FAIL")) {
				Integer failCount = passFailCountMap.get(model.getCourseId() + "-" + model.getEventId() + "FAIL");
				failCount = failCount + 1;
				passFailCountMap.put(model.getCourseId() + "-" + model.getEventId() + "FAIL", failCount);
			} else {
				passFailCountMap.put(model.getCourseId() + "-" + model.getEventId() + "FAIL", 1);
			}
		}
		// Null marks add nothing. If the first row of a course-event has null marks, the sum
		// starts at 0.0, so the key always exists once any row for it is seen.
		if(totalMarksSum.containsKey(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS")) {
			Double totalMarks = totalMarksSum.get(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS");
			if(model.getEventMarksObtained() != null) {
				totalMarks = model.getEventMarksObtained() + totalMarks;
				totalMarksSum.put(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS",totalMarks);
			}
		} else {
			if(model.getEventMarksObtained() != null) {
				totalMarksSum.put(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS",model.getEventMarksObtained());
			} else {
				totalMarksSum.put(model.getCourseId() + "-" + model.getEventId() + "TOTALMARKS",0.0);
			}
		}
		// The first row for a student and course stores its weightage as is; each later row adds
		// its weightage to the stored value.
		if(!weightageSum.containsKey(model.getStudentId() + "_" + model.getCourseId() + "WEIGHTAGE")) {
			weightageSum.put(model.getStudentId() + "_" + model.getCourseId() + "WEIGHTAGE",model.getExamEventWeightage());
		} else {
			weightageSum.put(model.getStudentId() + "_" + model.getCourseId() + "WEIGHTAGE",weightageSum.get(model.getStudentId() + "_" + model.getCourseId() + "WEIGHTAGE") + model.getExamEventWeightage());
		}
	}

	/**
	 * Numbers are given in first-seen order using the map size plus one. Admissions 10, 20, 10 get
	 * 1, 2, 1, and events are numbered the same way independently.
	 */
	private void getSerialNoAndEventCounter(Map<Long, Integer> serialNoMap, Map<Long, Integer> eventNoMap, MarksheetStudentLevelThreeModel model) {
		if(serialNoMap.containsKey(model.getAdmissionId())) {
			model.setSubListCount(serialNoMap.get(model.getAdmissionId()));
		} else {
			int serialNo = serialNoMap.size();
			serialNo = serialNo + 1;
			serialNoMap.put(model.getAdmissionId(), Integer.valueOf(serialNo));
			model.setSubListCount(serialNo);
		}
		if(eventNoMap.containsKey(model.getEventId())) {
			model.setCounter(eventNoMap.get(model.getEventId()));
		} else {
			int serialNo = eventNoMap.size();
			serialNo = serialNo + 1;
			eventNoMap.put(model.getEventId(), Integer.valueOf(serialNo));
			model.setCounter(serialNo);
		}
	}
	
	/**
	 * A null or empty set returns false without querying the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findBulkMarksheetStatus(Set<Long> studentIds, boolean isPublished) {
	    if (CollectionUtils.isEmpty(studentIds)) {
	        return false;
	    }
	    return marksheetJobDetailsDAO.findBulkMarksheetStatus(studentIds, isPublished);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response downloadBulkMarksheets(String studentIds, Boolean isPublished) throws IOException {
	    JOB_LOGGER.info("downloadBulkMarksheets called. studentIds ", studentIds);

	    // A null or blank string is answered with 400 before any parsing.
	    if (studentIds == null || studentIds.trim().isEmpty()) {
	        JOB_LOGGER.info("No student IDs provided");
	        return Response.status(Response.Status.BAD_REQUEST)
	                       .entity("No student IDs provided")
	                       .build();
	    }

	    // A null flag is treated as unpublished.
	    final boolean published = (isPublished != null) ? isPublished.booleanValue() : false;

	    // Parse IDs
	    Set<Long> studentIdSet = new HashSet<>();
	    // StringTokenizer returns no empty tokens for consecutive commas. The empty check still
	    // catches tokens that are only whitespace once trimmed.
	    StringTokenizer tokenizer = new StringTokenizer(studentIds, ",");
	    while (tokenizer.hasMoreTokens()) {
	        String token = tokenizer.nextToken().trim();
	        if (token.isEmpty()) {
	            continue;
	        }
	        boolean numeric = true;
	        // A token is kept only if it has an optional leading minus followed by digits. For
	        // "12, -5, abc", 12 and -5 are kept and abc is dropped. A lone "-" or a digit string
	        // too large for a long passes this scan, but Long.valueOf throws and the token is
	        // skipped; the set drops repeated IDs.
	        int start = (token.charAt(0) == '-') ? 1 : 0;
	        for (int i = start; i < token.length(); i++) {
	            char c = token.charAt(i);
	            if (c < '0' || c > '9') {
	                numeric = false;
	                break;
	            }
	        }
	        if (numeric) {
	            try {
	                studentIdSet.add(Long.valueOf(token));
	            } catch (NumberFormatException nfe) {
	                JOB_LOGGER.info("Skipping invalid student id token ", token);
	            }
	        }
	    }

	    // 400 is returned if no token yielded an ID.
	    if (studentIdSet.isEmpty()) {
	        JOB_LOGGER.info("No valid student IDs after parsing");
	        return Response.status(Response.Status.BAD_REQUEST)
	                       .entity("No valid student IDs provided")
	                       .build();
	    }

	    // In each returned row, getId is the student, getCode the stored file path, and getValue
	    // and getPrintName name that student's folder.
	    List<NameValueModel> marksheetList = marksheetJobDetailsDAO.findPathsOfAllMarksheets(studentIdSet, published);
	    JOB_LOGGER.info("marksheetList size from DAO: ", Integer.valueOf((marksheetList == null ? 0 : marksheetList.size())));

	    if (marksheetList == null || marksheetList.isEmpty()) {
	        JOB_LOGGER.info("No marksheets found for provided students");
	        return Response.status(Response.Status.NO_CONTENT)
	                       .entity("No marksheets found")
	                       .build();
	    }

	    // Grouping by student id
	    final Map<Long, List<NameValueModel>> grouped = new LinkedHashMap<>();
	    // LinkedHashMap keeps students in the order the DAO first returned them, which fixes the
	    // folder order inside the archive. Rows with a null entry or null student id are dropped.
	    for (NameValueModel nvm : marksheetList) {
	        if (nvm == null) { 
	        	continue;
	        }
	        Long sid = nvm.getId();
	        if (sid == null) {
	        	continue;
	        }
	        grouped.computeIfAbsent(sid, k -> new ArrayList<>()).add(nvm);
	    }
	    
	    JOB_LOGGER.info("Grouped into students" , grouped.size());

	    // Canonicalized once, before streaming, so an IOException here fails the request instead
	    // of a half-written body.
	    final File baseDir = new File(pdfLocation).getCanonicalFile();
	    JOB_LOGGER.info("Using pdfLocation (baseDir): " + baseDir.getPath());

	    // Build a StreamingOutput that zips each student's marksheets into a folder with flattened filenames
	    StreamingOutput stream = new StreamingOutput() {
	      // Runs when the container writes the response body, after the enclosing method has
	      // returned. By then all database work is done, and only files and the grouped map are
	      // read.
	      @Override
	      public void write(OutputStream output) throws IOException {
	        // The ZIP wraps the container's stream and is finished but not closed, so closing the
	        // underlying stream is left to the container.
	        ZipOutputStream zos = new ZipOutputStream(output);
	        byte[] buffer = new byte[8192];
	        // Entry names must be unique across the whole archive, because ZipOutputStream rejects
	        // a second entry with the same name.
	        Set<String> addedEntries = new HashSet<>();
	        int totalFilesAdded = 0;

	        for (Map.Entry<Long, List<NameValueModel>> entry : grouped.entrySet()) {
	          List<NameValueModel> filesForStudent = entry.getValue();
	          if (filesForStudent == null || filesForStudent.isEmpty()) {	        	  
	        	  continue;
	          }	  

	          // The folder is named from the student's first row: value "S01" and print name "Ann
	          // Lee" give "S01_Ann Lee/". The slash makes every entry for that student sit inside
	          // that folder.
	          NameValueModel first = filesForStudent.get(0);
	          String printName = (first != null && first.getPrintName() != null) ? sanitizeSegment(first.getPrintName()) : "Unknown";
	          String studentCode = (first != null && first.getValue() != null) ? sanitizeSegment(first.getValue()) : "Unknown";
	          String folderName = studentCode + "_" + printName;

	         
	          if (!folderName.endsWith("/")) {
	        	  folderName += "/";
	          }	  

	          for (NameValueModel nvm : filesForStudent) {
	            if (nvm == null) {
	            	continue;
	            }	

	            String marksheetPath = nvm.getCode();
	            if (marksheetPath == null || marksheetPath.trim().isEmpty()) {
	              JOB_LOGGER.info("Empty marksheetPath for student ", entry.getKey());
	              continue;
	            }

	            // The logs show the raw path and the canonical path separately, so a resolution
	            // problem can be traced.
	            File file = resolveFile(marksheetPath);
	            JOB_LOGGER.info("Resolved file (raw) = ", file.getPath());

	            File canonicalFile;
	            try {
	              // Canonicalization resolves ".." segments and symbolic links before the
	              // base-directory test. Path.startsWith compares whole name elements, so
	              // "/data/pdf2" does not count as under "/data/pdf".
	              canonicalFile = file.getCanonicalFile();
	              JOB_LOGGER.info("Canonical file = ", canonicalFile.getPath());
	              if (!canonicalFile.toPath().startsWith(baseDir.toPath())) {
	                JOB_LOGGER.info("Skipping file outside baseDir. canonical='", canonicalFile.getPath(), baseDir.getPath()    );
	                continue;
	              }
	            } catch (IOException ioe) {
	              JOB_LOGGER.info("Unable to canonicalize file ", file.getPath(), ioe.getMessage());
	              continue;
	            }

	            // Missing files and directories are skipped and logged, not treated as errors.
	            if (!canonicalFile.exists() || !canonicalFile.isFile()) {
	              JOB_LOGGER.info("File does not exist or is not a regular file: ", canonicalFile.getPath());
	              continue;
	            }

	            // Build a safe flattened filename from the DB path (so we avoid nested FS folders)
	            String normalizedDbPath = normalizeZipPath(marksheetPath);
	            // flatten to single file name: replace slashes with underscores
	            String flattenedFilename = normalizedDbPath.replace('/', '_').replaceAll("[^A-Za-z0-9_\\-\\.]", "_");
	            // If after flattening it's empty for some reason, fall back to actual FS name
	            if (flattenedFilename.isEmpty()) {
	              flattenedFilename = sanitizeSegment(canonicalFile.getName());
	            }

	            // The stored path, not the file-system name, is flattened. "sem1\marks/ann
	            // lee.pdf" normalizes to "sem1/marks/ann lee.pdf", then becomes
	            // "sem1_marks_ann_lee.pdf", giving the entry "S01_Ann Lee/sem1_marks_ann_lee.pdf".
	            String zipEntryName = folderName + flattenedFilename;

	            if (addedEntries.contains(zipEntryName)) {
	              JOB_LOGGER.info("Skipping duplicate zip entry: ", zipEntryName);
	              continue;
	            }
	            addedEntries.add(zipEntryName);
	            JOB_LOGGER.info("Adding file to zip: ", canonicalFile.getPath() + " -> " + zipEntryName);
	            ZipEntry zipEntry = new ZipEntry(zipEntryName);
	            // Each entry is opened, filled through the shared 8 KB buffer and closed in turn.
	            // A read error propagates out of write and cuts the download off partway.
	            zos.putNextEntry(zipEntry);
	            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(canonicalFile))) {
	              int len;
	              while ((len = bis.read(buffer)) != -1) {
	                zos.write(buffer, 0, len);
	              }
	            }
	            zos.closeEntry();
	            // Only entries that were fully copied are counted.
	            totalFilesAdded++;
	          }
	        }

	        JOB_LOGGER.info("Total files added to ZIP: ", Integer.valueOf(totalFilesAdded));
	        // With no files added, an empty but valid archive is still sent.
	        if (totalFilesAdded == 0) {
	          JOB_LOGGER.info("No files were added to the ZIP. Verify paths and permissions.");
	        }
	        
	        // finish writes the ZIP central directory, without which the archive is unreadable;
	        // flush then pushes the remaining bytes to the container.
	        zos.finish();
	        zos.flush();
	      }
	    };

	    // Every download gets the same fixed attachment name, whatever students were asked for.
	    String downloadFilename = "Student_Marksheets.zip";

	    return Response.ok(stream, "application/zip")
	                   .header("Content-Disposition", "attachment; filename=\"" + downloadFilename + "\"")
	                   .build();
	}

	/**
	 * If the file handler's result is absolute, it is used as is. Otherwise the raw stored path,
	 * not the handler's result, is resolved against pdfLocation.
	 */
	private File resolveFile(String marksheetPath) {
		
		File file = fileHandler.resolveFileLocation(marksheetPath);
		
		if(file.isAbsolute()) {
			return file;
		}
		
		return new File(pdfLocation, marksheetPath);
	}


	/**
	 * Backslashes become slashes, leading slashes are stripped and each segment is sanitized.
	 * Because sanitizeSegment never returns an empty string, an inner empty segment becomes
	 * "unknown", so "\a\\b" yields "a/unknown/b". A null or blank path yields "unknown".
	 */
	private String normalizeZipPath(String path) {
	    if (path == null || path.trim().isEmpty()) {
	        return "unknown";
	    }
	    String p = path.replace('\\', '/');
	    while (p.startsWith("/")) {
	        p = p.substring(1);
	    }
	    String[] parts = p.split("/");
	    StringBuilder sb = new StringBuilder();
	    for (String seg : parts) {
	        String s = sanitizeSegment(seg);
	        if (!s.isEmpty()) {
	            if (sb.length() > 0) {
	            	sb.append('/');
	            }	
	            sb.append(s);
	        }
	    }
	    String normalized = sb.toString();
	    return normalized.isEmpty() ? "unknown" : normalized;
	}


	/**
	 * Line breaks become spaces, each run of slashes or backslashes becomes one underscore, and
	 * each of <>:"|?* becomes an underscore, so "a/b:c" gives "a_b_c". Null or blank input gives
	 * "unknown".
	 */
	private String sanitizeSegment(String name) {
	    if (name == null) return "unknown";
	    String sanitized = name.replaceAll("[\\r\\n]", " ").trim();
	    sanitized = sanitized.replaceAll("[/\\\\]+", "_");        
	    sanitized = sanitized.replaceAll("[<>:\"|?*]", "_");    
	    sanitized = sanitized.trim();
	    if (sanitized.isEmpty()) {
	    	return "unknown";
	    }	
	    return sanitized;
	}


}
