/*
 * Maps a chunk of program-completion rows to entities and passes the whole list to the service's
 * loader create method in a single call. Rows are not checked or defaulted here; every field comes
 * from the mapping.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramCompletionDetailsModel;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgramCompletionDetailsWriter extends CommonLoaderMapper implements ItemWriter<WSProgramCompletionDetailsModel>{

	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailsService;
	@Autowired
	private DozerBeanMapper mapper;
	

	@Override
	public void write(List<? extends WSProgramCompletionDetailsModel> programCompletionDetailModeltList) throws Exception {
		
		List<ProgramCompletionDetails> pcd= new ArrayList<>();
		for (WSProgramCompletionDetailsModel wsProgramCompletionDetailsModel: programCompletionDetailModeltList) {
			// Mapping happens for every row before any save, so a mapping error stops the chunk
			// before the service is called.
			ProgramCompletionDetails programCompletionDetails = mapper.map(wsProgramCompletionDetailsModel, ProgramCompletionDetails.class);
			pcd.add(programCompletionDetails);
		}
		programCompletionDetailsService.createRecordByLoder(pcd);
	}

}
