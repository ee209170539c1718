/*
 * Spring Batch writer that saves each attendance machine user item through the service by calling
 * update.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.service.AttendanceMachineUserService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BiometricUsersWriter implements ItemWriter<AttendanceMachineUser> {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	AttendanceMachineUserService attendanceMachineUserService;

	@Override
	public void write(List<? extends AttendanceMachineUser> items) throws Exception {

		for (AttendanceMachineUser attendanceMachineUser : items) {
			
				
				// Items with no attendance machine are skipped silently and are never passed to
				// the service.
				if(attendanceMachineUser.getAttendanceMachine()!=null) {
					attendanceMachineUserService.update(attendanceMachineUser);
				}
		}

	}

}
