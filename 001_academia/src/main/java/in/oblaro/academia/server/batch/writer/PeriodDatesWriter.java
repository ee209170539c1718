/*
 * Maps a chunk of period activity-date rows to entities and hands the whole chunk to the service
 * in one createAll call, rather than saving row by row. An empty chunk still reaches createAll,
 * with an empty list.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.service.ProgramBatchPeriodActivityDateDetailsService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class PeriodDatesWriter implements ItemWriter<WSProgramBatchPeriodActivityDateDetails> {

	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private ProgramBatchPeriodActivityDateDetailsService programBatchPeriodActivityDateDetailsService;
	
	
	@Override
	public void write(List<? extends WSProgramBatchPeriodActivityDateDetails> wsPeriodActivityDateDetails) throws Exception {	
	    // Collecting first means the service sees every mapped row of the chunk together.
	    List<ProgramBatchPeriodActivityDateDetails> modelList=new ArrayList<>();
		for(WSProgramBatchPeriodActivityDateDetails wsProgramBatchPeriodActivityDateDetails:wsPeriodActivityDateDetails) {
			
			ProgramBatchPeriodActivityDateDetails programBatchPeriodActivityDateDetails
						=mapper.map(wsProgramBatchPeriodActivityDateDetails,ProgramBatchPeriodActivityDateDetails.class);
			
			modelList.add(programBatchPeriodActivityDateDetails);
			
		}
		programBatchPeriodActivityDateDetailsService.createAll(modelList);
	}
}
