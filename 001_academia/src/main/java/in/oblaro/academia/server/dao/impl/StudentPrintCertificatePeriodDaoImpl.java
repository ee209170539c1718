/*
 * Spring repository bean for StudentPrintCertificatePeriod entities with a Long key; it declares
 * no queries and inherits all its data access from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPrintCertificatePeriodDAO;
import in.oblaro.academia.server.entity.StudentPrintCertificatePeriod;

import org.springframework.stereotype.Repository;

@Repository("studentPrintCertificatePeriodDAO")
public class StudentPrintCertificatePeriodDaoImpl extends GenericDAOImpl<StudentPrintCertificatePeriod, Long> implements StudentPrintCertificatePeriodDAO{

	public StudentPrintCertificatePeriodDaoImpl() {
		super(StudentPrintCertificatePeriod.class);
	}
 
}
