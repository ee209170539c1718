/*
 * Exports module information for the Syllabusplus group allocation job as a CSV file.
 * generateModuleInfoCSV reads rows from the DAO inside a read-only transaction, builds a
 * timestamped file name and appends each row to a file under the configured module path, one write
 * call per fragment. Progress and failures go to the jobTomcat log. On an I/O error the partial
 * file is deleted before the error is rethrown unchecked.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.SyllabusplusModuleInfoDAO;
import in.oblaro.academia.server.schedular.job.SyllabusPlusProperties;
import in.oblaro.academia.server.service.SyllabusplusModuleInfoService;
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

@Service("syllabusplusModuleInfoService")
public class SyllabusplusModuleInfoServiceImpl implements SyllabusplusModuleInfoService{
	
	private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");
	
	@Autowired
	SyllabusplusModuleInfoDAO syllabusplusModuleDAO;

	private SyllabusPlusProperties syllabusPlusProperties;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void generateModuleInfoCSV() {
		// The properties bean is fetched from the application context on every call and kept in
		// the field, which the catch block reads again to locate the file to delete.
		syllabusPlusProperties = (SyllabusPlusProperties) ServerApplicationContextUtil.getBeanById("syllabusPlusProperties");
		
		// HH is the 24-hour clock field (00–23); the
		// milliseconds keep names from the same second apart.
		DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");  
		
		// The timestamp follows the prefix directly, with no separator between them.
		String filename = "Syllabusplus"+ datetime .format(LocalDateTime.now()) + ".csv";
		
		List<Object[]> moduleInfo = syllabusplusModuleDAO.getModuleInfo();
		
		JOB_LOGGER.info(moduleInfo.size()+ " Records read for Syllabusplus Group Allocation Module Information Job");
		
		String newLine = System.getProperty("line.separator");

		try{
			// The configured path and the name are joined by plain concatenation, so the path must
			// already end with a separator. With zero rows no write happens and no file is
			// created.
			File file = new File(syllabusPlusProperties.getModuleFilePath() + filename);

			int records = moduleInfo.size();
			int fields = 0;
			for(int i = 0; i < records; i++){
				Object[] objary = moduleInfo.get(i);
				fields = objary.length;
				// Example row {"A", 5, null, "B"}: j=0 writes "A" and a comma, j=1 and j=2 write
				// only commas, and j=3 writes "B" with no comma, giving "A",,,"B".
				for(int j = 0; j < fields; j++){
					// Only String values are written, each inside double quotes. Null and
					// non-String entries write an empty field, followed by their comma.
					if(objary[j] instanceof String){
						// Each call opens the file in append mode, and the first write creates it.
						FileUtils.writeStringToFile(file,"\"",StandardCharsets.UTF_8,true);
						FileUtils.writeStringToFile(file, (String) objary[j],StandardCharsets.UTF_8,true);
						FileUtils.writeStringToFile(file,"\"",StandardCharsets.UTF_8,true);
					}
					if(j != fields - 1){
						FileUtils.writeStringToFile(file,",",StandardCharsets.UTF_8,true);
					}
				}
				// Line breaks go only between rows, so the file has no trailing newline.
				if(i != records - 1)
				{
					FileUtils.writeStringToFile(file,newLine,StandardCharsets.UTF_8,true);
				}
			}
			
			JOB_LOGGER.info(filename+" File Successfully written for Syllabusplus Group Allocation Module Information Job");

		}catch(IOException e){
			// Failures are logged, the partly written file is removed and the error is passed to the caller.
			JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: "+e.getMessage());
			FileUtils.deleteQuietly(new File(syllabusPlusProperties.getModuleFilePath() + filename));
			throw new UncheckedIOException(e);
		}
	}
}
