/*
 * Creates program batches (intakes) from loader rows one at a time. Each row is mapped to an
 * entity and given the next sequence number for its program. Its result statuses are rebuilt as
 * child records pointing back at the batch, and the batch is saved. When curriculum integration is
 * on, a separate thread then sends a "PROGRAM_INTAKE_CREATED" event for the saved id.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchResultStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgramBatchWriter implements ItemWriter<WSBatch> {

	@Autowired
	private BatchService batchService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writting bulk batches";

	@Override
	public void write(List<? extends WSBatch> wsBatchs) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for(WSBatch wsBatch : wsBatchs) {
			Batch batchEntity = MappingUtil.includeCustomData(mapper, wsBatch, Batch.class);
			// The next sequence is looked up per row, after earlier rows of the chunk were saved,
			// so the service sees their numbers.
			Long batchSequence = batchService.getBatchSequence(batchEntity.getProgram().getId());
			// The Long is narrowed through its text form; a value outside the int range makes
			// parseInt throw NumberFormatException and stops the chunk.
			batchEntity.setProgramBatchSeq(Integer.parseInt(batchSequence.toString()));
			Set<BatchResultStatus> batchResultStatusSet = new HashSet<BatchResultStatus>();
			// With no result statuses on the row, the mapped entity's own status field is left as
			// mapping produced it.
			if(wsBatch.getBatchResultStatus()!=null) {
				for(WSBatchResultStatus ws: wsBatch.getBatchResultStatus()) {
					BatchResultStatus batchResultStatus = new BatchResultStatus();
					WSNameValue wsResultStatus = ws.getResultStatus();
					// Id, value and code are copied field by field into a new status object, and
					// each child gets a back-reference to the batch entity so both sides of the
					// relation are set.
					TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
					resultStatus.setId(wsResultStatus.getId());
					resultStatus.setValue(wsResultStatus.getValue());
					resultStatus.setCode(wsResultStatus.getCode());
					batchResultStatus.setResultStatus(resultStatus);
					batchResultStatus.setBatch(batchEntity);
					batchResultStatusSet.add(batchResultStatus);
				}
				batchEntity.setBatchResultStatus(batchResultStatusSet);
			}
			Long batchId = batchService.createBulkBatches(batchEntity);
			if(suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
				// A new thread is started per batch and not joined, so write returns without
				// waiting for the event, and an error in it does not fail the chunk.
				new Thread(() -> suCurriculumIntegrationEventsService.findSQSBatchByIdForLoader(batchId,"PROGRAM_INTAKE_CREATED","PROGRAM INTAKE CREATED")).start();
			}
		}

	}

}
