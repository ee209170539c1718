/*
 * Declares the service contract for StudentResultReportCSM entities and adds no members of its
 * own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentResultReportCSM;

public interface StudentResultReportService extends GenericService<StudentResultReportCSM>
{

}
