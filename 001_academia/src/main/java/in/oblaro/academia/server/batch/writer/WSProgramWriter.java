/*
 * Spring Batch writer that hands each program in the chunk, in list order, to
 * ProgramResource.create, making one call per item with no mapping of its own.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.server.rs.ProgramResource;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSProgramWriter implements ItemWriter<WSProgram>{

	@Autowired
	ProgramResource programResource;

	@Override
	public void write(List<? extends WSProgram> wsProgramsList) throws Exception {
		for(WSProgram program : wsProgramsList) {
			programResource.create(program);
		}
	}
}
