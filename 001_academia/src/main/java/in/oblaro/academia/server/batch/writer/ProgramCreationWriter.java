/*
 * Creates programs from loader rows one at a time. Each program gets fixed defaults and linked
 * areas of interest, then it is saved, and any extra details are saved against it. When
 * integration is on, a program-created event is queued on a pooled executor. Any exception for a
 * row is handed to throwBindException with that row's number, so a failure names the loader line.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramOtherDetails;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgramCreationWriter extends CommonLoaderMapper implements ItemWriter<WSProgram>{

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramService programService;
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	@Override
	public void write(List<? extends WSProgram> wsPrograms) throws Exception {
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<>(); 
		for(WSProgram wsProgram : wsPrograms){
			try{
			Program program = MappingUtil.includeCustomData(mapper, wsProgram, Program.class);
			// Every loaded program gets the current time as last update and true for HTML content
			// and new admissions, whatever the row held.
			program.setLastUpdate(new Date());
			program.setIsHtmlContent(true);
			program.setWhetherCreateNewAdmission(true);
		    // Null entries are skipped; the rest get a back-reference so they are saved as
		    // children of this program.
		    program.getProgramAreaOfInterests().forEach(prog -> {if (prog != null) prog.setProgram(program);});
			Long prgId = programService.createBulkPrograms(program);
			// Extra details are only saved when the program id is positive and details exist. A
			// null id would fail on unboxing here and be caught below.
			if(prgId > 0 && wsProgram.getProgramOtherDetails() != null && (wsProgram.getProgramOtherDetails() instanceof WSProgramOtherDetails)){			
					ProgramOtherDetails pod = MappingUtil.includeCustomData(mapper, wsProgram.getProgramOtherDetails(), ProgramOtherDetails.class);
					pod.setProgram(program);
					programOtherDetailsService.createBulkProgramOtherDetails(pod);
			}
			if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
				// The event runs on the pool, so saving the next row does not wait for it.
				futureResultList.add(executor.submit(() -> {
					suCurriculumIntegrationEventsService.createUpdateProgramEvent(prgId, "PROGRAM_CREATED", "PROGRAM CREATED");
					return "SUCCESS";
					}));
			}
			}catch(Exception ex){
				throwBindException("Error in Line Number:"+wsProgram.getRowNumber(), ex.getMessage());
			}
		}
		// Shutdown stops the executor taking new tasks; events already submitted keep running
		// after write returns.
		executor.shutdown();
	}

}
