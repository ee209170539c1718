/*
 * Spring Batch writer that, for each incoming staff, updates basic staff information and the
 * person's personal information through their services, then updates the user's social detail with
 * the literal "Google", using a staff object built from the incoming id and emails.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserSocialDetailService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class UserUpdateWriter implements ItemWriter<WSStaff> {

	@Autowired
	private StaffService staffService;

	@Autowired
	private PersonService personService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;
	
	@Override
	public void write(List<? extends WSStaff> list) throws Exception {
		for (WSStaff wsStaff : list) {
			staffService.updateEmployeeBasicInfo(wsStaff, true);
			personService.updateEmployeePersonalInfo(wsStaff.getPerson(), true);
			// The staff passed on holds only the id and both email addresses; the person must be
			// present, as it is read without a null check.
			Staff staff = new Staff();
			staff.setId(wsStaff.getId());
			staff.setEmailId(wsStaff.getEmailId());
			Person person = new Person();
			person.setEmailId(wsStaff.getPerson().getEmailId());
			staff.setPerson(person);
			userSocialDetailService.updateUserSocialDetail(staff,"Google");
		}
	}

}
