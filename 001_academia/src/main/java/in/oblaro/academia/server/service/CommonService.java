/*
 * Declares helpers for list exports: filling academy location details on an ExportListDTO from the
 * servlet request, turning a list of any type into ResultDocument rows, and preparing the search
 * filter on the same DTO.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.model.basic.ExportListDTO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface CommonService {

	void fillAcademyLocationDetails(ExportListDTO exportListDTO, HttpServletRequest request);

	<T> List<ResultDocument> prepareExportExcelData(ExportListDTO exportListDTO, List<T> listToBeExported);

	void prepareSearchFilter(ExportListDTO exportListDTO);
}
