/*
 * Spring Batch writer that maps web service student records to ProgramBatchStudent entities with
 * Dozer and saves them in groups. write() groups the mapped entities by section id and then by
 * date of transfer. callUpdates() then makes one updateStudentDetails call per section and date,
 * passing true and null as the last two arguments. An item that throws while being read or mapped
 * is logged and left out.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSProgramBatchStudentWriter implements ItemWriter<WSProgramBatchStudent> {

	@Autowired
	private ProgramBatchStudentService programbatchStudentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	private static final Logger logger = LogManager.getLogger();
	
	private static final String LOGGER_INFO = "Writing Student Section Transfer";
	
	@Override
	public void write(List<? extends WSProgramBatchStudent> wsprogrambatchStudentList) throws Exception {
		logger.info(LOGGER_INFO);
		// The outer key is the section id and the inner key is the date of transfer. For example,
		// items (section 5, date X), (5, X) and (5, Y) lead to one call with two students and one
		// call with one.
		Map<Long, Map<Date, List<ProgramBatchStudent>>> map = new HashMap<>();
		
		for(WSProgramBatchStudent pbs : wsprogrambatchStudentList) {
			try {
				Long sectionId = pbs.getSection().getId();
				Map<Date, List<ProgramBatchStudent>> miniMap = map.get(sectionId);
				Date dot =  pbs.getDateOfTransfer();
				if (miniMap == null) { 
					miniMap = new HashMap<>();
					List<ProgramBatchStudent> dateTxList = new ArrayList<>();
					mapAndAddToList(pbs, dateTxList);
					miniMap.put(dot, dateTxList);
				} else {
					List<ProgramBatchStudent> dateTxList = miniMap.get(dot);
					if(dateTxList == null) {
						dateTxList = new ArrayList<>();
						mapAndAddToList(pbs, dateTxList);
						miniMap.put(dot, dateTxList);
					} else {
						mapAndAddToList(pbs, dateTxList);
						miniMap.put(dot, dateTxList);
					}
				}
				map.put(sectionId, miniMap);
			} catch(Exception npe) {
				logger.error(npe);
			}
		}
		callUpdates(map);
	}
	
	private void mapAndAddToList(WSProgramBatchStudent pbs, List<ProgramBatchStudent> pbsList) {
		ProgramBatchStudent programBatchStudent = mapper.map(pbs, ProgramBatchStudent.class);
		if(pbsList != null) pbsList.add(programBatchStudent);
	}
	private void callUpdates(Map<Long, Map<Date, List<ProgramBatchStudent>>> map) {
		for(Long sectionId : map.keySet()) {
			Map<Date, List<ProgramBatchStudent>> miniMap = map.get(sectionId);
			for(Date date : miniMap.keySet()) {
				List<ProgramBatchStudent> pbsList = miniMap.get(date);
				// A HashMap keeps groups whose date of transfer is null, but those groups are
				// never sent to the service.
				if(date != null && pbsList != null) programbatchStudentService.updateStudentDetails(pbsList, date, true, null);
			}
		}
	}

}
