/*
 * Maps each web-service discount master into an ApplicantStudentDiscountMaster entity with Dozer
 * and saves it through the service, one create call per item in list order, with no checks of its
 * own.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.service.StudentDiscountMasterService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class DiscountWriter implements ItemWriter<WSApplicantStudentDiscountMaster> {
	
	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * The no-argument constructor leaves the dependencies unset until field injection fills them
	 * after construction.
	 */
	public DiscountWriter( ) {
	
	}

	@Override
	public void write(final List<? extends WSApplicantStudentDiscountMaster> wsStudentDiscountMasterList) throws Exception {
		for (WSApplicantStudentDiscountMaster wsStudentDiscountMaster : wsStudentDiscountMasterList) {
			// Only the fields Dozer can match are carried over into the entity.
			ApplicantStudentDiscountMaster studentDiscountMaster = mapper.map(wsStudentDiscountMaster, ApplicantStudentDiscountMaster.class);
			studentDiscountMasterService.create(studentDiscountMaster);
		}
	}
}
