/*
 * Applies new period sequence numbers from a loader chunk to stored periods, but first rejects
 * batches whose rows repeat a number. Rows are grouped by batch id, with inner keys of the form
 * "batchId_periodSeq". If any key repeats, every row of that batch in the chunk is dropped, not
 * just the repeat. The remaining rows each load their period by id, set its sequence, and update
 * it. Duplicates are only detected within the one chunk passed to write.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramPeriodSeq;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class PeriodSequenceWriter implements ItemWriter<WSProgramPeriodSeq> {

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Override
	public void write(List<? extends WSProgramPeriodSeq> wsProgramPeriodSeq) throws Exception {
		// Outer key is the batch id; the inner map holds the first row seen for each
		// batch-and-sequence key.
		Map<Long, Map<String, WSProgramPeriodSeq>> batchSeqMap = new HashMap<>();
		List<WSProgramPeriodSeq> dummyData = new ArrayList<>();
		List<WSProgramPeriodSeq> duplicateRecordList = new ArrayList<>();
		List<WSProgramPeriodSeq> finalRecordList = new ArrayList<>();
		// Starts as a copy of all rows so that whole batches can be removed from it later.
		finalRecordList.addAll(wsProgramPeriodSeq);
		for (WSProgramPeriodSeq wsPeriod : wsProgramPeriodSeq) {
			if (batchSeqMap.containsKey(wsPeriod.getBatchId())) {
				Map<String, WSProgramPeriodSeq> tempBatchSeqMap = batchSeqMap.get(wsPeriod.getBatchId());
				if (!tempBatchSeqMap.containsKey(wsPeriod.getBatchId() + "_" + wsPeriod.getPeriodSeq())) {
					tempBatchSeqMap.put(wsPeriod.getBatchId() + "_" + wsPeriod.getPeriodSeq(), wsPeriod);
					batchSeqMap.put(wsPeriod.getBatchId(), tempBatchSeqMap);
				} else {
					// A repeat of an already seen batch-and-sequence key. For example, rows (batch
					// 7, seq 1), (batch 7, seq 1) and (batch 8, seq 2) put the second batch 7 row
					// here.
					dummyData.add(wsPeriod);
				}
			} else {

				// First row for a batch always starts a new inner map, so the containsKey check
				// below is always false here.
				Map<String, WSProgramPeriodSeq> tempBatchSeqMap = new HashMap<>();
				if (!tempBatchSeqMap.containsKey(wsPeriod.getBatchId() + "_" + wsPeriod.getPeriodSeq())) {
					tempBatchSeqMap.put(wsPeriod.getBatchId() + "_" + wsPeriod.getPeriodSeq(), wsPeriod);
					batchSeqMap.put(wsPeriod.getBatchId(), tempBatchSeqMap);
				}
			} 
		}
		if (!dummyData.isEmpty()) {
			for (WSProgramPeriodSeq wsPeriod : wsProgramPeriodSeq) {
				// Any row sharing a batch id with a repeat is collected; in the example, both
				// batch 7 rows are collected and only batch 8 goes on to be updated.
				if (dummyData.stream().anyMatch(list -> list.getBatchId().equals(wsPeriod.getBatchId()))) {
					duplicateRecordList.add(wsPeriod);
				}
			}
			finalRecordList.removeAll(duplicateRecordList);
		}
		if (!finalRecordList.isEmpty()) {
			for (WSProgramPeriodSeq wsPeriod : finalRecordList) {
				ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService
						.findById(wsPeriod.getPeriodId());
				period.setProgramPeriodSeq(wsPeriod.getPeriodSeq());
				programBatchPeriodConfigurationService.update(period);
			}
		}
	}
}
