/*
 * Spring Batch writer that maps each timetable web entity to a MasterTimeTable with Dozer and
 * creates it through MasterTimeTableService, one item at a time. Items whose all-faculty flag
 * reads "true" in any letter case also add their faculty to a course-variant-to-faculty map, and
 * that map is handed to the service after each such item.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.service.MasterTimeTableService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CBSTimeTableWriter implements ItemWriter<WSMasterTimeTable> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private MasterTimeTableService masterTimeTableService;

	@Override
	public void write(List<? extends WSMasterTimeTable> wsMasterTimeTableList) throws Exception {

		// Keyed by course variant id and kept for the whole write call, so each service call
		// receives everything gathered so far: two flagged items for variant 7 with faculty 3 then
		// 5 give 7 -> [3] on the first call and 7 -> [3, 5] on the second.
		HashMap<Long, List<Long>> map = new HashMap<>();
		List<Long> facultyList = new ArrayList<Long>();
		MasterTimeTable masterTimeTable;

		for (WSMasterTimeTable wsMasterTimeTable : wsMasterTimeTableList) {

			masterTimeTable = mapper.map(wsMasterTimeTable, MasterTimeTable.class);

			if (wsMasterTimeTable.getIsAllFaculty().equalsIgnoreCase("TRUE")) {

				if (!map.containsKey(wsMasterTimeTable.getCourseVariantId())) {

					// each course variant gets its own faculty list
					facultyList = new ArrayList<Long>();
					facultyList.add(wsMasterTimeTable.getFacultyId());

					map.put(wsMasterTimeTable.getCourseVariantId(), facultyList);

				} else {

					List<Long> list = map.get(wsMasterTimeTable.getCourseVariantId());
					list.add(wsMasterTimeTable.getFacultyId());
					map.put(wsMasterTimeTable.getCourseVariantId(), list);
				}

				masterTimeTableService.addFacultyOnProgBatchCourseParamScreen(map);
			}

			// Every item is created, whether or not it took part in the faculty map.
			masterTimeTableService.create(masterTimeTable);

		}

	}

}
