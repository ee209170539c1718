/*
 * Exports student information for the Syllabusplus group allocation job as a file with the .vkm
 * extension. generateVKMFile reads rows from the DAO in a read-only transaction and appends them
 * to a timestamped file under the configured student path, logging to jobTomcat. On an I/O error
 * the partial file is deleted and the error is rethrown unchecked.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.SyllabusplusStudentInfoDAO;
import in.oblaro.academia.server.schedular.job.SyllabusPlusProperties;
import in.oblaro.academia.server.service.SyllabusplusStudentInfoService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("syllabusplusStudentInfoService")
public class SyllabusplusStudentInfoServiceImpl implements SyllabusplusStudentInfoService{
	
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");
	
	@Autowired
	SyllabusplusStudentInfoDAO syllabusplusStudentDAO;
	
	private SyllabusPlusProperties syllabusPlusProperties;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void generateVKMFile() {
		// The bean is looked up on each call and stored in the field so the catch block can
		// rebuild the same file path.
		syllabusPlusProperties = (SyllabusPlusProperties) ServerApplicationContextUtil.getBeanById("syllabusPlusProperties");
		
		DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");  

		String filename = "Syllabusplus"+ datetime .format(LocalDateTime.now()) + ".vkm";
		
		List<Object[]> studentInfo = syllabusplusStudentDAO.getVKMFileInfo();
		
		JOB_LOGGER.info(studentInfo.size()+ " Records read for Syllabusplus Group Allocation Student Information Job");
		
		String newLine = System.getProperty("line.separator");

		try{
			// The path is built by plain concatenation, so the configured student path must end
			// with a separator. With zero rows nothing is written and no file is created.
			File file = new File(syllabusPlusProperties.getStudentFilePath() + filename);
			
			for(Object[] objary: studentInfo){
				for(Object obj: objary){
					// String values are written back to back with no quotes or separators, and
					// other values are skipped, so row {"AB", null, 7, "CD"} becomes ABCD.
					if(obj instanceof String){
						FileUtils.writeStringToFile(file,(String)obj,StandardCharsets.UTF_8,true);
					}
				}
				// Unlike the CSV export, every row ends with the system line separator, the last
				// row included.
				FileUtils.writeStringToFile(file,newLine,StandardCharsets.UTF_8,true);
			}
			
			JOB_LOGGER.info(filename+" File Successfully written for Syllabusplus Group Allocation Student Information Job");

		}catch(IOException e){
			// Failures are logged, the partly written file is removed and the error is passed to the caller.
			JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Student Information Job Service: "+e.getMessage());
			FileUtils.deleteQuietly(new File(syllabusPlusProperties.getStudentFilePath() + filename));
			throw new UncheckedIOException(e);
		}
	}
}
