package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class GradeTermCreationWriter.
 */
public class GradeTermCreationWriter implements ItemWriter<PeriodTermDefinition> {

    /** The period term definition service. */
    @Autowired
    private PeriodTermDefinitionService periodTermDefinitionService;

    /**
     * Write.
     *
     * @param periodTermDefinitions the period term definitions
     * @throws Exception the exception
     */
    @Override
    public void write(List<? extends PeriodTermDefinition> periodTermDefinitions) throws Exception {
	// Items arrive as entities already, so no mapping is needed. Each one is created in chunk
	// order, and a failing create stops the rest of the chunk.
	for (PeriodTermDefinition periodTermDefinition : periodTermDefinitions) {
	    periodTermDefinitionService.create(periodTermDefinition);
	}
    }

}
