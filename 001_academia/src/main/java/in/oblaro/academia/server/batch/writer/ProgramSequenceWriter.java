/*
 * Loads each program named by a row's id and sets its program sequence to the row's value. Rows
 * are handled in chunk order, and the service is not called to update the loaded program.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.service.ProgramService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgramSequenceWriter implements ItemWriter<WSProgram> {

	@Autowired
	private ProgramService programService;
	
	@Override
	public void write(List<? extends WSProgram> wsPrograms) throws Exception {
		for(WSProgram wsProgram : wsPrograms){
			Program program = programService.findById(wsProgram.getId());
			program.setProgramSequence(wsProgram.getProgramSequence());
		}
	}

}
