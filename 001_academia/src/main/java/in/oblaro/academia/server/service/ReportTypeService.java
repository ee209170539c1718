/*
 * Declares a GenericService contract typed on ReportType with no extra methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ReportType;

public interface ReportTypeService  extends GenericService<ReportType> {

}
