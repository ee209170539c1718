/*
 * Creates one master timetable entry per item and, for items flagged as all-faculty, also records
 * the faculty against its course variant. The course-variant-to-faculty map grows across the
 * chunk. The whole map goes to the service after each flagged item, so entries from earlier items
 * are passed again with later ones.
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

public class MasterTimeTableWriter implements ItemWriter<WSMasterTimeTable> {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private MasterTimeTableService masterTimeTableService;

    @Override
    public void write(List<? extends WSMasterTimeTable> wsMasterTimeTableList) throws Exception {
        HashMap<Long, List<Long>> map = new HashMap<Long, List<Long>>();
        for (WSMasterTimeTable wsMasterTimeTable:wsMasterTimeTableList)
        {
            MasterTimeTable masterTimeTable = mapper.map(wsMasterTimeTable, MasterTimeTable.class);
            // The flag is a string compared to "TRUE" ignoring case; any other value skips the
            // faculty step, but the entry is still created.
            if(wsMasterTimeTable.getIsAllFaculty().equalsIgnoreCase("TRUE"))
            {
                // The first faculty for a course variant starts a new list and later ones are
                // appended, so a faculty repeated in the chunk appears twice.
                if(!map.containsKey(wsMasterTimeTable.getCourseVariantId()))
                {
                    List<Long> facultyList = new ArrayList<Long>();
                    facultyList.add(wsMasterTimeTable.getFacultyId());
                    map.put(wsMasterTimeTable.getCourseVariantId(), facultyList);
                } else {
                    List<Long> list=map.get(wsMasterTimeTable.getCourseVariantId());
                    list.add(wsMasterTimeTable.getFacultyId());
                    map.put(wsMasterTimeTable.getCourseVariantId(), list);
                }
                masterTimeTableService.addFacultyOnProgBatchCourseParamScreen(map);
            }
            masterTimeTableService.create(masterTimeTable);
        }
    }
}
