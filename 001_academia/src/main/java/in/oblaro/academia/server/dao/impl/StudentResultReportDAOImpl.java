/*
 * Spring repository for StudentResultReportCSM rows, relying entirely on GenericDAOImpl's
 * inherited operations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentResultReportDAO;
import in.oblaro.academia.server.entity.StudentResultReportCSM;

import org.springframework.stereotype.Repository;

@Repository
public class StudentResultReportDAOImpl  extends GenericDAOImpl<StudentResultReportCSM, Long> implements StudentResultReportDAO {

	public StudentResultReportDAOImpl() {
		super(StudentResultReportCSM.class);
	}
}
