/*
 * Creates student hold records by passing each item, already an entity, straight to the hold
 * service with no mapping step.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentApplyHoldWriter implements ItemWriter<StudentApplyManageHold>{
	
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	
	@Override
	public void write(List<? extends StudentApplyManageHold> studentDetailModeltList) throws Exception {
		
		// Items are created in list order; an exception on one stops the loop and leaves the later
		// items unwritten.
		for(StudentApplyManageHold studentDetailModel : studentDetailModeltList) {
			
			studentApplyManageHoldService.create(studentDetailModel);
		}
		
	}

}
