/*
 * Spring service bean that records which enrollment bill and refund bill belong to a student's
 * course enrollment for a period. createCourseFeeRefundRuleBill builds a CourseFeeRefundRuleBills
 * row from raw ids and saves it in a writable transaction. WeatherRefundBillGenerated asks the DAO
 * for a Boolean keyed by an enrollment id, inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseFeeRefundRuleBillsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeRefundRuleBills;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.CourseFeeRefundRuleBillsService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseFeeRefundRuleBillsService")
public class CourseFeeRefundRuleBillsServiceImpl extends GenericServiceImpl<CourseFeeRefundRuleBills>
		implements CourseFeeRefundRuleBillsService {
	
	@Autowired
	@Qualifier("courseFeeRefundRuleBillsDAO")
	private CourseFeeRefundRuleBillsDAO courseFeeRefundRuleBillsDAO;

	CourseFeeRefundRuleBillsServiceImpl() {
	}

	@Override
	public GenericDAO<CourseFeeRefundRuleBills, Long> getBaseDAO() {
		return courseFeeRefundRuleBillsDAO;
	}

	/**
	 * Each related entity is a new object that carries only its id, so the saved row refers to
	 * those records by key without loading them first. A null id leaves that reference without an
	 * id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCourseFeeRefundRuleBill(StudentCourseEnrollment sce,Long admissionId,Long studentId,Long courseId,
			Long periodId,String transactionType,Long BillId,Long refundBillId,Long userId) {
		
		User user=new User();
		user.setId(userId);
		
		BillHeader refundBill=new BillHeader();
		refundBill.setId(refundBillId);
		
		BillHeader enrollmentBill=new BillHeader();
		enrollmentBill.setId(BillId);
		
		Student student=new Student();
		student.setId(studentId);
		
		Admission admission=new Admission();
		admission.setId(admissionId);
		
		Course course=new Course();
		course.setId(courseId);
		
		ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
		period.setId(periodId);
		
		
		CourseFeeRefundRuleBills courseFeeRefundRuleBills=new CourseFeeRefundRuleBills();
		
		// The enrollment is the only association passed in as an entity rather than built from an
		// id.
		courseFeeRefundRuleBills.setStudentCourseEnrollment(sce);
		courseFeeRefundRuleBills.setAdmission(admission);
		courseFeeRefundRuleBills.setStudent(student);
		courseFeeRefundRuleBills.setCourse(course);
		courseFeeRefundRuleBills.setProgBatchPeriodConfig(period);
		
		courseFeeRefundRuleBills.setTransactionType(transactionType);
		courseFeeRefundRuleBills.setEnrollmentBill(enrollmentBill);
		courseFeeRefundRuleBills.setRefundBill(refundBill);
		courseFeeRefundRuleBills.setLastUpdatedBy(user);
		// The audit timestamp comes from the server clock at the moment of the call, not from the
		// start of the transaction.
		courseFeeRefundRuleBills.setLastUpdate(new Date());
		
		courseFeeRefundRuleBillsDAO.create(courseFeeRefundRuleBills);
		// Always returns 1 after create, whatever id the row received. A failure in create
		// surfaces as an exception instead of a different return value.
		return 1L;
		
		
	}

	/**
	 * Passes the enrollment id straight to the DAO and returns its Boolean unchanged inside a
	 * read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean WeatherRefundBillGenerated(Long sceId) {
		return courseFeeRefundRuleBillsDAO.WeatherRefundBillGenerated(sceId);
	}
	

}
