/*
 * Spring Batch writer whose items are whole lists of faculty assignments. It walks every
 * assignment of every list, maps each one to ProgramBatchCourseFaculty with Dozer, and then
 * creates it or updates it.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseFacultyMappingWriter implements ItemWriter<List<WSAssignFaculty>> {

	@Autowired
	private DozerBeanMapper					mapper;

	@Autowired
	private ProgramBatchCourseFacultyService	programBatchCourseFacultyService;

	@Autowired
	private ProgramBatchCourseParamameterService	programBatchCourseParamameterService;

	@Override
	public void write(List<? extends List<WSAssignFaculty>> wsAssignFacultyListList) throws Exception{
		for(List<WSAssignFaculty> wsAssignFacultyList : wsAssignFacultyListList)
		{
			for(WSAssignFaculty wsAssignFaculty : wsAssignFacultyList)
			{
				ProgramBatchCourseFaculty programBatchCourseFaculty = mapper.map(wsAssignFaculty, ProgramBatchCourseFaculty.class);
				// An assignment without an id is new and is created only if it names a faculty, so
				// a row with neither id nor faculty id is skipped. An assignment with an id is
				// updated.
				if(wsAssignFaculty.getId() == null)
				{
					if(wsAssignFaculty.getFacultyId()!= null)
					{
						String response = programBatchCourseFacultyService.createRecord(programBatchCourseFaculty);
						// The parameter lookup by the mapped programBatchCourseParam id runs only
						// when createRecord returns exactly "SUCCESS", compared case-sensitively.
						if("SUCCESS".equals(response))
							programBatchCourseParamameterService.findById(programBatchCourseFaculty.getProgramBatchCourseParam().getId());
					}
				}
				else
					programBatchCourseFacultyService.update(programBatchCourseFaculty);
			}
		}
		
	}

}
