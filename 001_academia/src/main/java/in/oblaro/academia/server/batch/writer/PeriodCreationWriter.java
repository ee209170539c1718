/*
 * Turns each period-configuration row from a loader chunk into a saved period. It sets defaults,
 * links a home room, and attaches a sequence record named after the period number. Then it saves
 * the period and, when a home room was given, asks the service to create a default section for it.
 * Rows are handled one at a time, so a failure partway leaves earlier rows of the chunk already
 * passed to the service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class PeriodCreationWriter implements ItemWriter<WSProgramBatchPeriodConfiguration> {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Override
	public void write(List<? extends WSProgramBatchPeriodConfiguration> programBatchPeriodConfigurations) throws Exception {
		for(WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration: programBatchPeriodConfigurations){
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = MappingUtil.includeCustomData(mapper, wsProgramBatchPeriodConfiguration, ProgramBatchPeriodConfiguration.class);
			// Only period number 1 is marked as the program's current period; every other number
			// gets false, so the flag is always set explicitly.
			if(programBatchPeriodConfiguration.getProgramPeriodSeq().equals(1))
				programBatchPeriodConfiguration.setIsCurrentPeriodOfProgram(true);
			else
				programBatchPeriodConfiguration.setIsCurrentPeriodOfProgram(false);
			// set class room in period
			if(wsProgramBatchPeriodConfiguration.getHomeRoom() != null && wsProgramBatchPeriodConfiguration.getHomeRoom().getId() != null && !wsProgramBatchPeriodConfiguration.getHomeRoom().getId().equals(0L)) {
				// Only the id is copied into a fresh resource, which acts as a reference to the
				// existing room.
				Resource classRoom = new Resource();
				classRoom.setId(wsProgramBatchPeriodConfiguration.getHomeRoom().getId());
				programBatchPeriodConfiguration.setClassRoom(classRoom);
			}
			// The sequence record takes the period number as its name, so period 3 gives "3". The
			// record is linked from both sides, and the mapped collection must already be non-null
			// for the add to work.
			ProgramPeriodSequence programPeriodSequence = new ProgramPeriodSequence();
			programPeriodSequence.setSequenceName(String.valueOf(programBatchPeriodConfiguration.getProgramPeriodSeq()));
			programBatchPeriodConfiguration.getProgramPeriodSequences().add(programPeriodSequence);
			programPeriodSequence.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			programBatchPeriodConfiguration.setSpecializationReq(programBatchPeriodConfiguration.getSpecializationReq());
			programBatchPeriodConfiguration.setWhetherPlacementPeriod(false);
			// The id returned here is needed because the default section is created against the
			// saved period.
			Long savedPeriodId = programBatchPeriodConfigurationService.create(programBatchPeriodConfiguration);
			if (savedPeriodId != null && wsProgramBatchPeriodConfiguration.getHomeRoom() != null && wsProgramBatchPeriodConfiguration.getHomeRoom().getId() != null && !wsProgramBatchPeriodConfiguration.getHomeRoom().getId().equals(0L)) {
				programBatchPeriodConfigurationService.createDefaultSectionForPeriod(programBatchPeriodConfiguration, savedPeriodId);
			}
		}
	}
}
